/*
 * Connects AppInstallUpdateDialog's six view fields to the views in its layout and routes clicks
 * on btnyes and btnno to onYes and onNo. The constructor resolves each id under the given source
 * view and throws, naming the field, when a view is missing or of the wrong type. unbind clears
 * every field and listener, and it may run only once.
 */
package com.calteto.india.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteto.india.R;

public class AppInstallUpdateDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here marks the bindings as already
   * cleared.
   */
  private AppInstallUpdateDialog target;

  /**
   * The button views are kept here as well, so unbind can still remove their listeners after
   * nulling the dialog's fields.
   */
  private View btnyesView;
  private View btnnoView;

  @UiThread
  public AppInstallUpdateDialog_ViewBinding(AppInstallUpdateDialog target) {
    // Searches the dialog window's decor view, so it finds the views only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInstallUpdateDialog_ViewBinding(final AppInstallUpdateDialog target, View source) {
    this.target = target;

    View view;
    target.notifyIcon = Utils.findRequiredViewAsType(source, R.id.notifyIcon, "field 'notifyIcon'", ImageView.class);
    target.notifyPicture = Utils.findRequiredViewAsType(source, R.id.notifyPicture, "field 'notifyPicture'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvbody = Utils.findRequiredViewAsType(source, R.id.tvbody, "field 'tvbody'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnyes, "field 'btnyes' and method 'onYes'");
    target.btnyes = Utils.castView(view, R.id.btnyes, "field 'btnyes'", Button.class);
    btnyesView = view;
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // quick double tap calls onYes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnno, "field 'btnno' and method 'onNo'");
    target.btnno = Utils.castView(view, R.id.btnno, "field 'btnno'", Button.class);
    btnnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInstallUpdateDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifyIcon = null;
    target.notifyPicture = null;
    target.tvtitle = null;
    target.tvbody = null;
    target.btnyes = null;
    target.btnno = null;

    // Uses the stored view, since target.btnyes was nulled just above.
    btnyesView.setOnClickListener(null);
    btnyesView = null;
    btnnoView.setOnClickListener(null);
    btnnoView = null;
  }
}
