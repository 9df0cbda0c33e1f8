/*
 * Dialog callback: onYes carries a name string, and onNo carries nothing.
 */
package com.calteto.india.ui.inteface;

public interface StopRecordingDialogCallback {
    void onYes(String name);

    void onNo();
}
