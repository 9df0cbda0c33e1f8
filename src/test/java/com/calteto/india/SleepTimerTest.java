/*
 * Robolectric tests for the sleep timer on the station screen. chooseMinutes opens the timer
 * dialog, sets the minute picker and confirms. Confirming a non-zero value stores the minutes in
 * PreferenceUtil.sleepTime, schedules one alarm and enables CallReceiver, while zero clears all
 * three. Firing the alarm stops the player and clears the stored minutes. A phone-state broadcast
 * pauses playback through CallReceiver, and with no playback service it leaves the player absent.
 */
package com.calteto.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.NumberPicker;

import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.receiver.CallReceiver;
import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.StationDetailsActivity;
import com.calteto.india.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    private Context context;
    /**
     * Kept for the whole test so each check can see the alarms the screen schedules through the
     * app's AlarmManager.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        Host.reset();
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Opens the station screen of a playing station and picks these minutes in the timer dialog. */
    private void chooseMinutes(StationDetailsActivity details, int minutes) {
        Host.click(details.findViewById(R.id.ivalarm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.npminute)).setValue(minutes);
        Host.click(dialog.findViewById(R.id.btnyes));
    }

    private StationDetailsActivity playAndOpenStationScreen() {
        MainActivity main = Host.launchMain();
        PlaybackTest.tapStation(main, 0);
        return PlaybackTest.openStationScreen(main);
    }

    private int callReceiverState() {
        // The timer's state shows up in this component setting: enabled once a timer is set,
        // disabled after it is cancelled.
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, CallReceiver.class));
    }

    @Test
    public void sleepTimerStopsThePlayerWhenItFires() throws Exception {
        StationDetailsActivity details = playAndOpenStationScreen();
        // Taken before choosing, so the trigger time can be checked against 30 minutes from here.
        long before = System.currentTimeMillis();
        chooseMinutes(details, 30);

        assertEquals(30, PreferenceUtil.sleepTime().get());
        assertEquals("Radio will turn off in 30 minute", ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Example: before plus 30 × 60,000 = 1,800,000 ms, with 5,000 ms of slack for the time the
        // click takes.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 30 * 60_000L) < 5_000);

        // The dialog opens on the stored minutes.
        Host.click(details.findViewById(R.id.ivalarm));
        assertEquals(30, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.npminute)).getValue());

        // Sending the scheduled PendingIntent stands in for the alarm firing; settle lets the work
        // it starts run.
        alarm.operation.send();
        Host.settle();
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertNull(Host.player());
        assertEquals(0, PreferenceUtil.sleepTime().get());
        assertEquals(R.drawable.mytuner_vec_play, PlaybackTest.image(details.findViewById(R.id.ivPlayPause)));
    }

    @Test
    public void zeroMinutesCancelsTheTimer() {
        StationDetailsActivity details = playAndOpenStationScreen();
        // A timer is set first, so choosing zero has an alarm and an enabled receiver to cancel.
        chooseMinutes(details, 1);
        chooseMinutes(details, 0);

        assertEquals(0, PreferenceUtil.sleepTime().get());
        assertEquals("Sleep timer is off", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, callReceiverState());
    }

    @Test
    public void aCallPausesPlaybackWhileTheTimerIsSet() {
        StationDetailsActivity details = playAndOpenStationScreen();
        chooseMinutes(details, 10);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, callReceiverState());

        // The receiver is enabled by the timer and gets the broadcast; the intent carries no
        // call-state extra, yet playback still pauses.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        Host.settle();
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertFalse(shadowOf(Host.player()).isReallyPlaying());
    }

    @Test
    public void aCallWithoutTheServiceDoesNothing() {
        Host.launchMain();
        // Called directly because no timer enabled the receiver; with nothing played, it must not
        // create a player.
        new CallReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        Host.settle();
        assertNull(Host.player());
        assertTrue(PlayerConstants.SONG_PAUSED);
    }
}
