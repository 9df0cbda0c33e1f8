/*
 * All three levels share one tag, so filtering logcat by that tag shows all of the app's output.
 */
package com.calteto.india.util;

import android.util.Log;

/**
 * Logs under one tag. Callers pass e.getMessage(), which may be null, so a null message is
 * logged as "null" instead of throwing.
 */
public class KLog {

    private static final String TAG = "IndiaRadio";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
