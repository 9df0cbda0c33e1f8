/*
 * Receives a tapped station and its position, which the fragments use as a playback index.
 */
package com.calteto.india.ui.inteface;

import com.calteto.india.model.RadioStation;

public interface RadioStationCallback {
    public void onRadioStation(RadioStation radio, int position);
}
