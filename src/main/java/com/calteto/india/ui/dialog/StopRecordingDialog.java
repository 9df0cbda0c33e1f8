/*
 * Asks for a name for a recording that is being stopped, prefilled with the current time, and
 * hands the trimmed name to the callback. onNo reports and closes at once. onYes reports and
 * closes only after isValidate accepts the field. Because the dialog cannot be cancelled, the two
 * buttons are the only way out.
 */
package com.calteto.india.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calteto.india.R;
import com.calteto.india.ui.inteface.StopRecordingDialogCallback;
import com.calteto.india.util.FontUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StopRecordingDialog extends AlertDialog {
    @BindView(R.id.tvlbl)
    TextView tvlbl;
    @BindView(R.id.tvmsg)
    TextView tvmsg;
    @BindView(R.id.etname)
    EditText etname;
    @BindView(R.id.btnyes)
    Button btnyes;
    @BindView(R.id.btnno)
    Button btnno;

    private Context context;
    private StopRecordingDialogCallback callback;

    public StopRecordingDialog(Context context, StopRecordingDialogCallback callback) {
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

        setCancelable(false);
        setContentView(R.layout.dialog_stop_recording);
        ButterKnife.bind(this);

        FontUtil.applyFontClanProBook(tvlbl, tvmsg);
        FontUtil.applyFontClanProBook(new EditText[]{etname});
        FontUtil.applyFontClanProBook(new Button[]{btnyes, btnno});

        // Default recording name is the current timestamp
        etname.setText(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
    }

    @OnClick(R.id.btnno)
    public void onNo() {
        callback.onNo();
        dismiss();
    }

    @OnClick(R.id.btnyes)
    public void onYes() {
        if (isValidate()) {
            // Leading and trailing spaces are trimmed off before the name is passed on.
            callback.onYes(etname.getText().toString().trim());
            dismiss();
        }
    }

    /**
     * Returns false and marks the name field with an error when it is blank. Otherwise it returns
     * true and leaves the field untouched.
     */
    private boolean isValidate() {
        boolean isValid = true;
        View focusView = null;
        // An empty field, or one of only spaces, fails, so the callback never receives an empty
        // name.
        if (etname != null && etname.getText().toString().trim().isEmpty()) {
            focusView = etname;
            isValid = false;
            etname.setError(context.getString(R.string.this_field_is_required));
        }
        // Moves focus to the failing field so the user sees its error.
        if (focusView != null) focusView.requestFocus();
        return isValid;
    }
}
