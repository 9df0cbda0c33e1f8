/*
 * Holds playback state in static mutable fields that every component shares; the media-button
 * receiver reads SONG_PAUSED to choose between play and pause.
 */
package com.calteto.india.audioplayer;

import android.os.Handler;

import com.calteto.india.model.RadioStation;

import java.util.ArrayList;
import java.util.List;

public class PlayerConstants {


    public static List<RadioStation> ITEM_LIST = new ArrayList<>();

    public static int SONG_NUMBER = 0;
    /**
     * Starts true, so a first play/pause press before any playback calls play.
     */
    public static boolean SONG_PAUSED = true;
    public static boolean SONG_CHANGED = false;

    // Handler to update UI timer, progress bar etc,.
    public static Handler SONG_CHANGE_HANDLER;
    public static Handler PROGRESSBAR_HANDLER;
    public static Handler PLAY_PAUSE_HANDLER;
}
