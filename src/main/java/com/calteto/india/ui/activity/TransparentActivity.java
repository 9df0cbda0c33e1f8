/*
 * Has no layout of its own: it only hosts the dialog and finishes on either answer, so nothing
 * stays behind once the dialog closes.
 */
package com.calteto.india.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calteto.india.ui.dialog.AppInstallUpdateDialog;
import com.calteto.india.ui.inteface.AppInstallUpdateDialogCallback;

/**
 * Shows a push message, handed over in the extra "bundle", in AppInstallUpdateDialog over
 * whatever is on screen, and closes with the dialog.
 */
public class TransparentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole message arrives as one nested Bundle; both answers read from it.
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        new AppInstallUpdateDialog(this, bundle, new AppInstallUpdateDialogCallback() {
            @Override
            public void onYes() {
                // Yes opens the bundle's "link" string as a URI in whichever app handles it, then
                // closes.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("link"))));
                finish();
            }

            @Override
            public void onNo() {
                // Opened from the tray, the app itself was not running in front: open it.
                if (bundle.getBoolean("is_app_in_bg")) {
                    startActivity(new Intent(TransparentActivity.this, SplashScreenActivity.class));
                }
                finish();
            }
        }).show();
    }
}
