/*
 * Holds one recording's file as it passes from the list to the player dialog.
 */
package com.calteto.india.model;

import java.io.File;

/**
 * A saved recording.
 */
public class MediaModel {

    File file;

    public MediaModel(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
