/*
 * Dialog callback with two outcomes, onYes and onNo, carrying no data.
 */
package com.calteto.india.ui.inteface;

public interface AppInstallUpdateDialogCallback {
    void onYes();

    void onNo();
}
