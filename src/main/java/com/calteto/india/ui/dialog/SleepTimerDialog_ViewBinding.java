/*
 * Connects SleepTimerDialog's label, message, minute picker and two buttons to its layout, and
 * routes the button clicks to onYes and onNo. The constructor throws, naming the field, when a
 * view is missing or of the wrong type. unbind clears every field and both listeners, and it may
 * run only once.
 */
package com.calteto.india.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteto.india.R;

public class SleepTimerDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so its null value marks the bindings as cleared.
   */
  private SleepTimerDialog target;

  /**
   * The button views are stored so their listeners can still be removed after the dialog's fields
   * are nulled.
   */
  private View btnyesView;
  private View btnnoView;

  @UiThread
  public SleepTimerDialog_ViewBinding(SleepTimerDialog target) {
    // Uses the dialog window's decor view as the search root, so it needs setContentView to have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepTimerDialog_ViewBinding(final SleepTimerDialog target, View source) {
    this.target = target;

    View view;
    target.tvlbl = Utils.findRequiredViewAsType(source, R.id.tvlbl, "field 'tvlbl'", TextView.class);
    target.tvmsg = Utils.findRequiredViewAsType(source, R.id.tvmsg, "field 'tvmsg'", TextView.class);
    target.npminute = Utils.findRequiredViewAsType(source, R.id.npminute, "field 'npminute'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btnyes, "field 'btnyes' and method 'onYes'");
    target.btnyes = Utils.castView(view, R.id.btnyes, "field 'btnyes'", Button.class);
    btnyesView = view;
    // Debouncing drops repeat clicks until the first is handled, so a double tap reports the
    // minutes only once.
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
    SleepTimerDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvlbl = null;
    target.tvmsg = null;
    target.npminute = null;
    target.btnyes = null;
    target.btnno = null;

    // Detaches through the stored views, as target.btnyes and target.btnno were nulled above.
    btnyesView.setOnClickListener(null);
    btnyesView = null;
    btnnoView.setOnClickListener(null);
    btnnoView = null;
  }
}
