package com.calteto.india.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity every screen of the app extends.
 */
public class BaseActivity extends AppCompatActivity {
}
