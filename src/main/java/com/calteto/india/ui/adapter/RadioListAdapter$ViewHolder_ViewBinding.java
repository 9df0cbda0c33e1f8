/*
 * Connects a RadioListAdapter.ViewHolder to the views of one inflated row and later detaches them.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * "_ViewBinding" and runs the constructor, which fills the five view fields. unbind reverses that
 * and may be called only once.
 */
package com.calteto.india.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteto.india.R;

public class RadioListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RadioListAdapter.ViewHolder target;

  @UiThread
  public RadioListAdapter$ViewHolder_ViewBinding(RadioListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view is not of the given type.
    // The quoted field name goes into that error message.
    target.rlbg = Utils.findRequiredViewAsType(source, R.id.rlbg, "field 'rlbg'", RelativeLayout.class);
    target.relativeImage = Utils.findRequiredViewAsType(source, R.id.relativeImage, "field 'relativeImage'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvdesc = Utils.findRequiredViewAsType(source, R.id.tvdesc, "field 'tvdesc'", TextView.class);
    target.ivinstalled = Utils.findRequiredViewAsType(source, R.id.ivinstalled, "field 'ivinstalled'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlbg = null;
    target.relativeImage = null;
    target.tvname = null;
    target.tvdesc = null;
    target.ivinstalled = null;
  }
}
