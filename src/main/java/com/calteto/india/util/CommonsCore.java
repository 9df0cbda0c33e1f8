/*
 * Keeps the application context rather than the one passed in, so an Activity handed to init is
 * never retained. getContext returns null until init has run.
 */
package com.calteto.india.util;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own, such as toasts and the
 * preferences. App sets it at startup.
 */
public class CommonsCore {

    private static Context context;

    public static void init(Context con) {
        context = con.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
