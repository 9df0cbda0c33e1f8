/*
 * Owns one MediaPlayer for the service's lifetime. onCreate installs the two handlers in
 * PlayerConstants, which is the only way Controls reaches the service, and onDestroy clears them
 * so later commands are dropped. A station change resets the player, sets the new URL and prepares
 * it asynchronously; onPrepared then starts playback unless a pause arrived in the meantime. Each
 * change rebuilds the notification and calls the screens' static updaters, and those refresh calls
 * are guarded so a closed screen cannot stop the service.
 */
package com.calteto.india.audioplayer.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.calteto.india.R;
import com.calteto.india.audioplayer.Controls;
import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.audioplayer.receiver.AudioReceiver;
import com.calteto.india.model.RadioStation;
import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.StationDetailsActivity;
import com.calteto.india.util.KLog;

/**
 * Streams PlayerConstants.ITEM_LIST.get(SONG_NUMBER) and takes its commands through
 * SONG_CHANGE_HANDLER and PLAY_PAUSE_HANDLER. After each change it refreshes its notification and
 * both screens.
 */
public class SongService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * One id is used for both notify and cancel, so each refresh replaces the single notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    private MediaPlayer mediaPlayer;
    /**
     * The stream can only start once prepareAsync has finished.
     */
    private boolean prepared = false;
    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(this, AudioReceiver.class);
        // Sends hardware media-button presses to AudioReceiver while the service lives; onDestroy
        // undoes it.
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

        // Handler(Callback) binds to the looper of the creating thread, which is the main thread
        // because onCreate runs there, so playStation runs on the main thread.
        PlayerConstants.SONG_CHANGE_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                playStation();
                return true;
            }
        });
        PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any obj other than PLAY pauses, including null.
                if (Controls.PLAY.equals(msg.obj)) {
                    resume();
                } else {
                    pause();
                }
                return true;
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playStation();
        // With START_NOT_STICKY the service is not recreated after the system kills the process,
        // so playback never restarts on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Queued messages are dropped before the handlers are nulled, so no pending command
        // reaches the released player.
        PlayerConstants.SONG_CHANGE_HANDLER.removeCallbacksAndMessages(null);
        PlayerConstants.PLAY_PAUSE_HANDLER.removeCallbacksAndMessages(null);
        PlayerConstants.SONG_CHANGE_HANDLER = null;
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
        mediaPlayer.release();
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        // The paused flag is set before refreshScreens, so the screens redraw in the stopped
        // state.
        PlayerConstants.SONG_PAUSED = true;
        stopBufferingAnim();
        refreshScreens();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    private void playStation() {
        // prepared stays false until onPrepared, so a resume or pause that arrives during
        // buffering only changes SONG_PAUSED.
        PlayerConstants.SONG_PAUSED = false;
        prepared = false;
        try {
            // reset returns the player to the idle state that setDataSource requires, whether the
            // previous stream was playing, paused or still preparing.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER).getStreamURL());
            mediaPlayer.prepareAsync();
            startBufferingAnim();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        refresh();
    }

    private void resume() {
        PlayerConstants.SONG_PAUSED = false;
        // Before preparation finishes, only the flag changes; onPrepared then starts playback
        // because SONG_PAUSED is now false.
        if (prepared) {
            mediaPlayer.start();
        }
        refresh();
    }

    private void pause() {
        PlayerConstants.SONG_PAUSED = true;
        // The isPlaying check keeps pause from being called on a player that was prepared but
        // never started.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        refresh();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        stopBufferingAnim();
        // A pause received while buffering takes effect here: the stream stays prepared but silent
        // until resume.
        if (!PlayerConstants.SONG_PAUSED) {
            mp.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        KLog.e("MediaPlayer error " + what + " " + extra);
        stopBufferingAnim();
        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // OnCompletionListener.
        return true;
    }

    private void refresh() {
        showNotification();
        refreshScreens();
    }

    /**
     * Either screen may not have been opened yet, which leaves its static views null.
     */
    private void refreshScreens() {
        try {
            MainActivity.changeUI();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        try {
            StationDetailsActivity.changeUI();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    private void startBufferingAnim() {
        try {
            MainActivity.startBufferingAnim();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        StationDetailsActivity.startBufferingAnim();
    }

    private void stopBufferingAnim() {
        try {
            MainActivity.stopBufferingAnim();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        StationDetailsActivity.stopBufferingAnim();
    }

    private void showNotification() {
        RadioStation station = PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon_lolipop)
                .setContentTitle(station.getName())
                .setContentText(station.getDescription())
                .setContentIntent(action("com.calteto.india.view"))
                .setOngoing(!PlayerConstants.SONG_PAUSED)
                .addAction(R.drawable.ic_previous, getString(R.string.previous), action("com.calteto.india.previous"));
        if (PlayerConstants.SONG_PAUSED) {
            // The middle action toggles: it shows Play while paused and Pause while playing.
            builder.addAction(R.drawable.mytuner_vec_play, getString(R.string.play), action("com.calteto.india.play"));
        } else {
            builder.addAction(R.drawable.mytuner_vec_pause, getString(R.string.pause), action("com.calteto.india.pause"));
        }
        builder.addAction(R.drawable.ic_next, getString(R.string.next), action("com.calteto.india.next"))
                .addAction(R.drawable.ic_back, getString(R.string.close), action("com.calteto.india.delete"));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(this, AudioReceiver.class).setAction(action);
        // All actions share request code 0, but their intents differ in action, so each
        // PendingIntent stays distinct. FLAG_UPDATE_CURRENT updates an existing one instead of
        // creating a duplicate.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
