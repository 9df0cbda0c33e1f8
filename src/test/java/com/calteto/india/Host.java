package com.calteto.india;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.audioplayer.service.SongService;
import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.SplashScreenActivity;
import com.calteto.india.util.AppUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that Robolectric leaves to its caller: it runs the services that the app starts
 * and stops, lists them as running, lets the main thread run, and tells the media player that
 * every stream and file plays.
 */
public class Host {

    /** The database file that the build names. */
    public static final String DATABASE = System.getProperty("radio.database");

    private static ServiceController<SongService> songService;

    /**
     * Resets the app's static state, which outlives each test as it would not outlive a new
     * process, and makes every source playable.
     */
    public static void reset() {
        ReflectionHelpers.setStaticField(MainActivity.class, "currentFragmentIndex", 0);
        PlayerConstants.ITEM_LIST = new ArrayList<>();
        PlayerConstants.SONG_NUMBER = 0;
        PlayerConstants.SONG_PAUSED = true;
        PlayerConstants.SONG_CHANGE_HANDLER = null;
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
        AppUtil.clickCount = 0;
        songService = null;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(185000, 0));
    }

    /**
     * Opens the app from its launcher, as J1 does, and lets the stations arrive.
     */
    public static MainActivity launchMain() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /**
     * Clicks the view as a user does and lets everything that follows run.
     */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * The media player of the running SongService, or null when none runs.
     */
    public static MediaPlayer player() {
        return songService == null ? null : ReflectionHelpers.getField(songService.get(), "mediaPlayer");
    }

    /**
     * Runs the main thread and the started and stopped services until nothing is left to do.
     */
    public static void settle() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        while (true) {
            // Long enough for the next frame, which lays out the lists again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowApp.getNextStartedService();
            Intent stopped = shadowApp.getNextStoppedService();
            if (started == null && stopped == null) {
                return;
            }
            // Binding to the store's billing service is recorded here too; no store runs here.
            if (started != null && started.getComponent() != null) {
                if (songService == null) {
                    songService = Robolectric.buildService(SongService.class, started).create();
                    setSongServiceRunning(true);
                }
                songService.withIntent(started).startCommand(0, 1);
            }
            if (stopped != null && songService != null) {
                setSongServiceRunning(false);
                songService.destroy();
                songService = null;
            }
        }
    }

    /** Lists SongService among the running services, or lists none. */
    private static void setSongServiceRunning(boolean running) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, SongService.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setServices(running ? List.of(info) : List.of());
    }
}
