// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): reads its child of the JSON
// file and hands it to each listener on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final File file;
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(File file, String path) {
        this.file = file;
        this.path = path;
    }

    /**
     * Unlike Firebase, the file is read only once per listener, so later changes to the data never
     * reach it.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(listener);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(ValueEventListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        JsonElement child;
        try (Reader reader = new FileReader(file)) {
            child = JsonParser.parseReader(reader).getAsJsonObject().get(path);
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError("Cannot read the database " + file + ": " + e));
            return;
        }
        listener.onDataChange(new DataSnapshot(child));
    }
}
