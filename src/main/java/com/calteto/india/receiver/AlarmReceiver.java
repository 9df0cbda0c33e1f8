package com.calteto.india.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.calteto.india.audioplayer.Controls;
import com.calteto.india.audioplayer.service.SongService;
import com.calteto.india.util.KLog;
import com.calteto.india.util.PreferenceUtil;

/**
 * The `AlarmReceiver` class is a BroadcastReceiver that handles scheduled alarms
 * to pause a song and stop the SongService. It provides functionality to set and
 * cancel alarms using AlarmManager.
 *
 * <p>When the alarm is triggered, the song is paused, and the SongService is stopped.
 * The class also provides methods to set and cancel alarms.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {


    /**
     * The AlarmManager used to schedule alarms.
     */
    AlarmManager mAlarmManager;

    /**
     * The PendingIntent for the scheduled alarm.
     */
    PendingIntent mPendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Pause song when alarm
            Controls.pauseControl(context);
            // Stopping SongService after the pause ends playback. The stored sleep time is then
            // reset to 0 once the alarm has fired.
            Intent i = new Intent(context, SongService.class);
            context.stopService(i);
            PreferenceUtil.sleepTime().set(0);
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so a failing step skips the later ones
            // without crashing the receiver.
            KLog.e(e.getMessage());
        }
    }

    /**
     * Sets an alarm using AlarmManager.
     *
     * @param context The application context.
     * @param time    The time in milliseconds at which the alarm should be triggered.
     */
    public void setAlarm(Context context, Long time) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 with the same explicit intent yields the same PendingIntent each time.
        // AlarmManager.set replaces any alarm already scheduled for it, so only one such alarm
        // exists at a time.
        mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP reads time as wall-clock milliseconds since the epoch and wakes the device. A
        // null Long fails when it is unboxed.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, mPendingIntent);
        // Enable CallReceiver while the alarm is set.
        ComponentName receiver = new ComponentName(context, CallReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP keeps the running app alive when the component state changes. Only
        // cancelAlarm disables the receiver again; firing the alarm does not.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels a previously set alarm using AlarmManager.
     *
     * @param context The application context.
     */
    public void cancelAlarm(Context context) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Built with the same request code and intent as in setAlarm, so it matches the
        // PendingIntent that setAlarm scheduled.
        mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
        mAlarmManager.cancel(mPendingIntent);
        // Disable CallReceiver once the alarm is cancelled.
        ComponentName receiver = new ComponentName(context, CallReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
