/*
 * Forwards straight to MainActivity and finishes, so pressing Back from the main screen does not
 * return here.
 */
package com.calteto.india.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the main screen and closes itself.
 */
public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
