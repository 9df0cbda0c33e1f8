/*
 * Attaches a RecordingListAdapter.ViewHolder to the image and two text views of one row, throwing
 * if any required id is missing or of another type, and detaches them on unbind.
 */
package com.calteto.india.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteto.india.R;

public class RecordingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordingListAdapter.ViewHolder target;

  @UiThread
  public RecordingListAdapter$ViewHolder_ViewBinding(RecordingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.relativeImage = Utils.findRequiredViewAsType(source, R.id.relativeImage, "field 'relativeImage'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvduration = Utils.findRequiredViewAsType(source, R.id.tvduration, "field 'tvduration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingListAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one nulled the target. Clearing the fields
    // drops the holder's hold on the row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeImage = null;
    target.tvname = null;
    target.tvduration = null;
  }
}
