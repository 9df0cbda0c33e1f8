/*
 * Builds the recordings list once in onCreate from a listing of the folder that holds
 * App.getRecorderFile, skipping subfolders and the recorder file itself. The search box filters
 * the adapter on every edit, and tapping a recording opens a dialog that plays it. The list is not
 * rebuilt while the screen stays open, so a recording saved meanwhile appears only when the screen
 * is created again.
 */
package com.calteto.india.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.calteto.india.R;
import com.calteto.india.app.App;
import com.calteto.india.model.MediaModel;
import com.calteto.india.ui.adapter.RecordingListAdapter;
import com.calteto.india.ui.dialog.MiniAudioPlayerDialog;
import com.calteto.india.ui.inteface.RecordingListCallback;
import com.calteto.india.util.FontUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved recordings; a tap plays one in MiniAudioPlayerDialog.
 */
public class RecordingListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);
        EditText etsearch = findViewById(R.id.etsearch);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        FontUtil.applyFontClanProBook(new EditText[]{etsearch});

        final RecordingListAdapter recordingListAdapter = new RecordingListAdapter(this, new RecordingListCallback() {
            @Override
            public void onRecordingList(MediaModel mediaModel) {
                new MiniAudioPlayerDialog(RecordingListActivity.this, mediaModel).show();
            }
        });
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(recordingListAdapter);
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                recordingListAdapter.applyFilter(s.toString());
            }
        });

        // The folder also holds the file being recorded, which is no saved recording.
        File recorderFile = App.getRecorderFile();
        List<Object> items = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty. Otherwise the files arrive in no guaranteed order, and the adapter receives
        // them in that order.
        File[] files = recorderFile.getParentFile().listFiles();
        if (files != null) {
            for (File file : files) {
                // The equals check compares abstract paths, which match here because both Files
                // are built on the same folder File.
                if (file.isFile() && !file.equals(recorderFile)) {
                    items.add(new MediaModel(file));
                }
            }
        }
        recordingListAdapter.setItems(items);
    }
}
