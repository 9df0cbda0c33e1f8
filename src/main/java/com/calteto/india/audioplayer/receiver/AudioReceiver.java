/*
 * Turns media-button key presses and the app's own player broadcast actions into calls on
 * Controls. A headset hook or play/pause key toggles using the shared SONG_PAUSED flag, while the
 * next and previous keys step through Controls. The custom actions map one to one onto play,
 * pause, previous, next, stopping the service, or opening the splash screen.
 */
package com.calteto.india.audioplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.calteto.india.audioplayer.Controls;
import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.audioplayer.service.SongService;
import com.calteto.india.ui.activity.SplashScreenActivity;
import com.calteto.india.util.KLog;

public class AudioReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction().equals(
                Intent.ACTION_MEDIA_BUTTON)) {

            // The pressed key arrives as a KeyEvent in the extras under EXTRA_KEY_EVENT.
            KeyEvent keyEvent = (KeyEvent) intent
                    .getExtras().get(Intent.EXTRA_KEY_EVENT);


            // Each physical press sends a down event and then an up event; acting only on the down
            // one keeps a single press from toggling twice.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // The toggle is decided by the shared flag: when SONG_PAUSED is false playback
                    // is paused, otherwise play is called.
                    if (!PlayerConstants.SONG_PAUSED)
                        Controls.pauseControl(context);
                    else
                        Controls.playControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    KLog.d("TAG: KEYCODE_MEDIA_NEXT");
                    Controls.nextControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    KLog.d("TAG: KEYCODE_MEDIA_PREVIOUS");
                    Controls.previousControl(context);
                    break;
            }

        } else if (intent.getAction().equals(
                "com.calteto.india.play")) {
            Controls.playControl(context);

        } else if (intent.getAction().equals(
                "com.calteto.india.pause")) {
            Controls.pauseControl(context);

        } else if (intent.getAction().equals(
                "com.calteto.india.previous")) {
            Controls.previousControl(context);

        } else if (intent.getAction().equals(
                "com.calteto.india.next")) {
            Controls.nextControl(context);

        } else if (intent.getAction().equals(
                "com.calteto.india.delete")) {
            // Dismiss action: playback is paused through Controls before SongService is stopped.
            Controls.pauseControl(context);
            Intent i = new Intent(context, SongService.class);
            context.stopService(i);
        } else if (intent.getAction().equals("com.calteto.india.view")){
            Intent in = new Intent(context, SplashScreenActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs a new
            // task.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }

    /**
     * Returns the fully qualified name of the runtime class, such as
     * com.calteto.india.audioplayer.receiver.AudioReceiver.
     */
    public String ComponentName() {
        return getClass().getName();
    }
}
