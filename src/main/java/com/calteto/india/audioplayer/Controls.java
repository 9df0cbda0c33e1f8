/*
 * Static entry points that turn a user command into shared player state plus a handler message.
 * They hold no state of their own and ignore the context they are given, so they behave the same
 * from any caller.
 */
package com.calteto.india.audioplayer;

import android.content.Context;
import android.os.Handler;

/**
 * Player commands from the screens, the notification, media buttons and receivers. Play and pause
 * reach the running SongService through PLAY_PAUSE_HANDLER; next and previous move SONG_NUMBER
 * through ITEM_LIST, wrapping at both ends, and signal SONG_CHANGE_HANDLER.
 */
public class Controls {

    public static final String PLAY = "play";
    public static final String PAUSE = "pause";

    public static void playControl(Context context) {
        sendPlayPause(PLAY);
    }

    public static void pauseControl(Context context) {
        sendPlayPause(PAUSE);
    }

    public static void nextControl(Context context) {
        int size = PlayerConstants.ITEM_LIST.size();
        if (size > 0) {
            // With 3 stations, index 2 wraps to 0 and any other index moves up by one. With an
            // empty list nothing happens.
            changeSong(PlayerConstants.SONG_NUMBER < size - 1 ? PlayerConstants.SONG_NUMBER + 1 : 0);
        }
    }

    public static void previousControl(Context context) {
        int size = PlayerConstants.ITEM_LIST.size();
        if (size > 0) {
            // With 3 stations, index 0 wraps to 2 and any other index moves down by one.
            changeSong(PlayerConstants.SONG_NUMBER > 0 ? PlayerConstants.SONG_NUMBER - 1 : size - 1);
        }
    }

    /**
     * Without a running service there is no handler, and nothing is playing to act on.
     */
    private static void sendPlayPause(String command) {
        Handler handler = PlayerConstants.PLAY_PAUSE_HANDLER;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, command));
        }
    }

    private static void changeSong(int songNumber) {
        // The index and the unpaused flag are set before the message is sent, so the service reads
        // the new station when the message runs. With no service running, the state still changes
        // and is used at the next start.
        PlayerConstants.SONG_NUMBER = songNumber;
        PlayerConstants.SONG_PAUSED = false;
        Handler handler = PlayerConstants.SONG_CHANGE_HANDLER;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
