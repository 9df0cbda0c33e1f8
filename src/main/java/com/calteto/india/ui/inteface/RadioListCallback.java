/*
 * Callback that hands one selected Radio to onRadioList.
 */
package com.calteto.india.ui.inteface;

import com.calteto.india.model.Radio;

public interface RadioListCallback {
    void onRadioList(Radio radio);
}
