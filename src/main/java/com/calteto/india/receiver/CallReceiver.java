package com.calteto.india.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calteto.india.audioplayer.Controls;
import com.calteto.india.audioplayer.service.SongService;
import com.calteto.india.util.AppUtil;
import com.calteto.india.util.KLog;

/**
 * The `CallReceiver` class is a BroadcastReceiver that handles incoming calls
 * to pause the audio playback when a call is received. It checks whether the
 * `SongService` is running and pauses the audio playback accordingly.
 *
 * <p>This receiver is designed to automatically pause audio playback when a
 * call is received, ensuring that the audio does not interfere with the call.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Pause song when call received
            boolean isServiceRunning = AppUtil.isServiceRunning(context, SongService.class.getName());
            if (isServiceRunning) {
                Controls.pauseControl(context);
            }
        } catch (Exception e) {
            // Errors are logged and dropped, so the broadcast still completes.
            KLog.e(e.getMessage());
        }
    }
}
