/*
 * Static helpers shared across screens, services and receivers. They cover null-safe strings,
 * ActivityManager checks for a running service or a foreground app, network and keyboard handling,
 * the playing flags on the player's station list, and a blocking image download. It also holds the
 * interstitial action counter. isOnLine needs CommonsCore to be initialised; the other helpers
 * take their context from the caller.
 */
package com.calteto.india.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.model.RadioStation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AppUtil {

    /**
     * Counts the actions that lead to an interstitial ad; the screens reset it when one shows.
     */
    public static int clickCount = 0;

    public static String getValue(String value) {
        // Turns null into an empty string, so callers can display or concatenate the result
        // without a null check.
        return value == null ? "" : value;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and the match is on the full class
        // name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (className.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isOnLine() {
        ConnectivityManager manager = (ConnectivityManager) CommonsCore.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used; it still belongs to this
        // activity's window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Marks the matching station of the player's list as playing and every other one as not, as
     * PreferenceUtil does for the stored list.
     */
    public static void setPlayRadioStation(RadioStation station) {
        for (RadioStation radioStation : PlayerConstants.ITEM_LIST) {
            // Ids are compared ignoring case, so every station whose id matches in any letter case
            // ends up marked as playing.
            radioStation.setPlaying(radioStation.getId().equalsIgnoreCase(station.getId()));
        }
    }

    public static void setPauseRadioStation() {
        for (RadioStation radioStation : PlayerConstants.ITEM_LIST) {
            radioStation.setPlaying(false);
        }
    }

    /**
     * Returns null when the image cannot be fetched or decoded.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // Runs on the calling thread. On the main thread Android refuses network access with
            // an exception, which is caught below and turns into null. decodeStream also returns
            // null for data it cannot decode.
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            KLog.e(e.getMessage());
            return null;
        }
    }

    /**
     * True unless a foreground process of this app is running.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process with foreground importance counts; a process that is merely
                // visible leaves the app reported as in the background.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : process.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        // A null process list is also reported as in the background.
        return true;
    }
}
