/*
 * Callback that hands a single MediaModel to onRecordingList.
 */
package com.calteto.india.ui.inteface;

import com.calteto.india.model.MediaModel;

public interface RecordingListCallback {
    void onRecordingList(MediaModel mediaModel);
}
