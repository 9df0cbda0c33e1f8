/*
 * Starts the station details, other radios and recordings screens from a given activity, using
 * plain explicit intents with no extras or flags, so each screen opens in the caller's task.
 */
package com.calteto.india.util;

import android.app.Activity;
import android.content.Intent;

import com.calteto.india.ui.activity.RadioListActivity;
import com.calteto.india.ui.activity.RecordingListActivity;
import com.calteto.india.ui.activity.StationDetailsActivity;

public class IntentUtil {

    public static void startStationDetailsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, StationDetailsActivity.class));
    }

    public static void startRadioListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RadioListActivity.class));
    }

    public static void startRecordingListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RecordingListActivity.class));
    }
}
