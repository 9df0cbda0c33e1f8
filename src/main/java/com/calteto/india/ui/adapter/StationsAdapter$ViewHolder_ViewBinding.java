/*
 * Attaches a StationsAdapter.ViewHolder to six views of one station row, including the loading
 * indicator used as a playback visualizer, and detaches them on unbind. ButterKnife.bind in the
 * holder's constructor looks this class up by the holder's binary name plus "_ViewBinding".
 */
package com.calteto.india.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteto.india.R;
import com.wang.avi.AVLoadingIndicatorView;

public class StationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StationsAdapter.ViewHolder target;

  @UiThread
  public StationsAdapter$ViewHolder_ViewBinding(StationsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linearBottom, "field 'linearBottom'", LinearLayout.class);
    target.linearVisualizer = Utils.findRequiredViewAsType(source, R.id.linearVisualizer, "field 'linearVisualizer'", LinearLayout.class);
    target.rlbg = Utils.findRequiredViewAsType(source, R.id.rlbg, "field 'rlbg'", RelativeLayout.class);
    target.relativeImage = Utils.findRequiredViewAsType(source, R.id.relativeImage, "field 'relativeImage'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    // The visualizer type comes from an external indicator library, so this lookup also fails if
    // the layout puts a view of another type under that id.
    target.visualizer = Utils.findRequiredViewAsType(source, R.id.visualizer, "field 'visualizer'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationsAdapter.ViewHolder target = this.target;
    // Unbind works once: the nulled target makes a second call throw, and all six fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBottom = null;
    target.linearVisualizer = null;
    target.rlbg = null;
    target.relativeImage = null;
    target.tvname = null;
    target.visualizer = null;
  }
}
