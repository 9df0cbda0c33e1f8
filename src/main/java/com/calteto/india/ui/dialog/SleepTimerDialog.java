/*
 * Lets the user pick a sleep-timer length of 0 to 90 minutes, starting from the stored
 * PreferenceUtil.sleepTime value, and reports the choice. onCreate sets up the NumberPicker and
 * keeps the message line in step with it, 0 meaning the timer is off. onYes passes the picked
 * minutes to the callback, onNo passes nothing, and each then dismisses. The dialog does not write
 * the preference itself.
 */
package com.calteto.india.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calteto.india.R;
import com.calteto.india.ui.inteface.SleepTimerDialogCallback;
import com.calteto.india.util.FontUtil;
import com.calteto.india.util.PreferenceUtil;

public class SleepTimerDialog extends AlertDialog {
    @BindView(R.id.tvlbl)
    TextView tvlbl;
    @BindView(R.id.tvmsg)
    TextView tvmsg;
    @BindView(R.id.npminute)
    NumberPicker npminute;
    @BindView(R.id.btnyes)
    Button btnyes;
    @BindView(R.id.btnno)
    Button btnno;

    private Context context;
    private SleepTimerDialogCallback callback;

    public SleepTimerDialog(Context context, SleepTimerDialogCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Only the two buttons close the dialog, so the callback always hears one of the two
        // outcomes.
        setCancelable(false);
        setContentView(R.layout.dialog_sleep_timer);
        ButterKnife.bind(this);

        FontUtil.applyFontClanProBook(tvlbl, tvmsg);
        FontUtil.applyFontClanProBook(new Button[]{btnyes, btnno});

        // The range is set before setValue, since the picker adjusts any value outside its current
        // range.
        npminute.setMinValue(0);
        npminute.setMaxValue(90);
        npminute.setValue(PreferenceUtil.sleepTime().get());
        // Rewrites the message on every change. Picking 15 shows the radio_will_off text, then "
        // 15 ", then the minute text.
        npminute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal == 0) {
                    tvmsg.setText(context.getString(R.string.sleep_timer_off));
                } else {
                    tvmsg.setText(context.getString(R.string.radio_will_off)+" "+newVal+" "+context.getString(R.string.minute));
                }
            }
        });
        // The change listener fires only on later changes, so the first message is set here from
        // the starting value.
        if (npminute.getValue() == 0) {
            tvmsg.setText(context.getString(R.string.sleep_timer_off));
        } else {
            tvmsg.setText(context.getString(R.string.radio_will_off)+" "+npminute.getValue()+" "+context.getString(R.string.minute));
        }
    }

    @OnClick(R.id.btnno)
    public void onNo() {
        callback.onNo();
        dismiss();
    }

    @OnClick(R.id.btnyes)
    public void onYes() {
        // The picker's value is read at click time, so it is whatever is showing when yes is
        // tapped.
        callback.onYes(npminute.getValue());
        dismiss();
    }
}
