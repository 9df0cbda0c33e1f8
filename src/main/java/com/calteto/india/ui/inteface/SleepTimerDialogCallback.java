/*
 * Dialog callback: onYes carries a minute count, and onNo carries nothing.
 */
package com.calteto.india.ui.inteface;

public interface SleepTimerDialogCallback {

    void onYes(int minute);

    void onNo();

}
