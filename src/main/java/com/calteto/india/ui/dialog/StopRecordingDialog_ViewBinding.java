/*
 * Connects a StopRecordingDialog to its layout. The constructor looks up two labels, a name field
 * and two buttons under a root view, stores them in the dialog's fields and sends button taps to
 * the dialog's onYes and onNo. unbind undoes all of this and may run only once per binding.
 */
package com.calteto.india.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteto.india.R;

public class StopRecordingDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private StopRecordingDialog target;

    /**
     * The button views are kept here as well as in the dialog, so unbind can still detach their
     * listeners after it has nulled the dialog's fields.
     */
    private View btnYesView;
    private View btnNoView;

    @UiThread
    public StopRecordingDialog_ViewBinding(StopRecordingDialog target) {
        // Uses the dialog window's decor view as the search root, so the dialog's content must
        // already be in its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StopRecordingDialog_ViewBinding(final StopRecordingDialog target, View source) {
        this.target = target;

        target.tvlbl = Utils.findRequiredViewAsType(source, R.id.tvlbl, "field 'tvlbl'", TextView.class);
        target.tvmsg = Utils.findRequiredViewAsType(source, R.id.tvmsg, "field 'tvmsg'", TextView.class);
        target.etname = Utils.findRequiredViewAsType(source, R.id.etname, "field 'etname'", EditText.class);

        // A required lookup throws if the id is missing, and the quoted text names the field and
        // method in that error.
        View btnyesview = Utils.findRequiredView(source, R.id.btnyes, "field 'btnyes' and method 'onYes'");
        target.btnyes = Utils.castView(btnyesview, R.id.btnyes, "field 'btnyes'", Button.class);
        btnYesView = btnyesview;
        // The debouncing listener ignores a tap that comes before the previous one has finished,
        // so a quick double tap calls onYes only once.
        btnyesview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYes();
            }
        });

        View btnnoview = Utils.findRequiredView(source, R.id.btnno, "field 'btnno' and method 'onNo'");
        target.btnno = Utils.castView(btnnoview, R.id.btnno, "field 'btnno'", Button.class);
        btnNoView = btnnoview;
        btnnoview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StopRecordingDialog target = this.target;
        // A second call finds target already null and fails here instead of touching views that
        // were released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvlbl = null;
        target.tvmsg = null;
        target.etname = null;
        target.btnyes = null;
        target.btnno = null;

        btnYesView.setOnClickListener(null);
        btnYesView = null;
        btnNoView.setOnClickListener(null);
        btnNoView = null;
    }
}
