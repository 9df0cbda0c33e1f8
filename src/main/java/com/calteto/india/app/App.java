/*
 * Sets up the shared context and fonts once at process start and creates the recordings folder
 * under the app's external files directory; getFile and getRecorderFile resolve names inside that
 * folder, so they need onCreate to have run first.
 */
package com.calteto.india.app;

import android.app.Application;

import com.calteto.india.util.CommonsCore;
import com.calteto.india.util.FontUtil;

import java.io.File;

public class App extends Application {

    private static File recordingsFolder;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonsCore.init(this);
        FontUtil.init(this);
        recordingsFolder = new File(getExternalFilesDir(null), "recordings");
        recordingsFolder.mkdirs();
    }

    /**
     * The file MediaRecorder writes to; it is renamed into a saved recording or deleted.
     */
    public static File getRecorderFile() {
        return getFile("recorder.tmp");
    }

    /**
     * A file of this name in the recordings folder.
     */
    public static File getFile(String name) {
        return new File(recordingsFolder, name);
    }
}
