/*
 * Robolectric tests for recording a playing station and for the screen of saved recordings. setUp
 * starts the first station and opens its station screen, because recording is refused while
 * nothing plays. The Microphone shadow replaces MediaRecorder: start fails while busy is set, and
 * stop fails unless the output file exists. A test therefore makes the microphone "write" by
 * creating the recorder's file with audioFile between the two record clicks. audioFile also
 * registers a duration with the metadata retriever shadow, and the recordings list shows that
 * duration for each file.
 */
package com.calteto.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calteto.india.app.App;
import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.RecordingListActivity;
import com.calteto.india.ui.activity.StationDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingTest.Microphone.class)
public class RecordingTest {

    /**
     * The device's microphone: it refuses to start while another app holds it, and a recorder
     * stopped before it wrote any audio fails to stop.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static, because Robolectric makes one shadow per recorder and the screen creates its
         * recorder only when recording starts, so the test cannot reach that instance beforehand;
         * setUp clears it.
         */
        static boolean busy;

        @Implementation
        protected void start() {
            if (busy) {
                throw new RuntimeException("start failed.");
            }
            super.start();
        }

        @Implementation
        protected void stop() {
            // getOutputPath is the file the screen gave the recorder; if no file exists there,
            // nothing was written and stop throws.
            if (!new File(getOutputPath()).isFile()) {
                throw new RuntimeException("stop failed.");
            }
            super.stop();
        }
    }

    /**
     * Both are rebuilt by setUp for every test; details is the station screen opened from main.
     */
    private MainActivity main;
    private StationDetailsActivity details;

    @Before
    public void setUp() {
        Host.reset();
        // Cleared here because the busy-microphone test sets it, and a static field would keep
        // that value into later tests.
        Microphone.busy = false;
        main = Host.launchMain();
        // A station must be playing before recording is allowed, so it is started before its
        // screen opens.
        PlaybackTest.tapStation(main, 0);
        details = PlaybackTest.openStationScreen(main);
    }

    /** The device's part: what the microphone writes, and the length the file's metadata gives. */
    static File audioFile(File file, long durationMs) throws Exception {
        // Three bytes are enough: the shadow checks only that the file exists, and the length
        // comes from the registered metadata, not the bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Example: 125500 ms registered for alpha.mp3 is shown as 02:05 in the list, which is 2
        // minutes and 5.5 seconds with the half second dropped.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return file;
    }

    /** Records, lets the microphone write, stops, and returns the naming dialog. */
    private Dialog recordAndStop() throws Exception {
        // The file must be written between the two clicks, or the shadow's stop throws and no
        // naming dialog appears.
        Host.click(details.findViewById(R.id.ivrecording));
        audioFile(App.getRecorderFile(), 4000);
        Host.click(details.findViewById(R.id.ivrecording));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void recordingIsSavedUnderTheGivenName() throws Exception {
        Host.click(details.findViewById(R.id.ivrecording));
        // Read by its field name from the activity, so renaming that field breaks this test.
        MediaRecorder recorder = ReflectionHelpers.getField(details, "mediaRecorder");
        assertEquals(App.getRecorderFile().getAbsolutePath(), shadowOf(recorder).getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
        assertEquals(View.VISIBLE, details.findViewById(R.id.chronometer).getVisibility());
        assertEquals(R.drawable.stop_recoding, PlaybackTest.image(details.findViewById(R.id.ivrecording)));
        // While a recording runs, the sleep-timer button refuses with a toast instead of opening
        // its dialog.
        Host.click(details.findViewById(R.id.ivalarm));
        assertEquals("Please stop recording first", ShadowToast.getTextOfLatestToast());

        audioFile(App.getRecorderFile(), 4000);
        Host.click(details.findViewById(R.id.ivrecording));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etname);
        // The name field is prefilled with eight digits, an underscore and six digits.
        assertTrue(name.getText().toString().matches("\\d{8}_\\d{6}"));
        name.setText("morning show");
        Host.click(dialog.findViewById(R.id.btnyes));

        // After saving, a file with the given name and .m4a exists and the recorder's working file
        // is gone, so the next recording starts from no file.
        assertTrue(App.getFile("morning show.m4a").isFile());
        assertFalse(App.getRecorderFile().exists());
        assertEquals("Recording saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.chronometer).getVisibility());
        assertEquals(R.drawable.start_recoding, PlaybackTest.image(details.findViewById(R.id.ivrecording)));
    }

    @Test
    public void recordingNeedsAPlayingStation() {
        // This pauses the playing station, so the record click that follows finds nothing playing.
        Host.click(details.findViewById(R.id.rlPlayPause));
        Host.click(details.findViewById(R.id.ivrecording));
        assertEquals("Please play a station first", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.start_recoding, PlaybackTest.image(details.findViewById(R.id.ivrecording)));
    }

    @Test
    public void aBusyMicrophoneOrAStopBeforeAnyAudioLeavesNoRecording() {
        View record = details.findViewById(R.id.ivrecording);
        Microphone.busy = true;
        // With the microphone busy, start throws and the button keeps its start image, so no
        // recording state is left behind.
        Host.click(record);
        assertEquals(R.drawable.start_recoding, PlaybackTest.image(record));

        // Stopped before the microphone wrote anything: no recording is offered for saving.
        Microphone.busy = false;
        Host.click(record);
        Host.click(record);
        assertEquals(R.drawable.start_recoding, PlaybackTest.image(record));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.chronometer).getVisibility());
        // Robolectric clears its dialog record between tests, so null here means no dialog was
        // shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        Dialog dialog = recordAndStop();
        EditText name = dialog.findViewById(R.id.etname);
        name.setText("");
        Host.click(dialog.findViewById(R.id.btnyes));
        // The dialog stays open with an error on the field, and nothing is saved under an empty
        // name.
        assertEquals("This field is required", name.getError().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noDeletesTheRecording() throws Exception {
        Dialog dialog = recordAndStop();
        Host.click(dialog.findViewById(R.id.btnno));
        // Choosing no deletes the recorder's working file and closes the dialog.
        assertFalse(App.getRecorderFile().exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recordingsListPlaysAndSharesASavedRecording() throws Exception {
        audioFile(App.getFile("alpha.mp3"), 125500);
        audioFile(App.getFile("beta.mp3"), 4000);
        // A pending recorder file sits beside the two saved files, and the list is expected to
        // leave it out.
        audioFile(App.getRecorderFile(), 1000);
        Host.click(details.findViewById(R.id.ivfolder));
        Intent intent = shadowOf(details).getNextStartedActivity();
        RecordingListActivity recordings = Robolectric.buildActivity(RecordingListActivity.class, intent).setup().get();
        Host.settle();

        RecyclerView list = recordings.findViewById(R.id.recyclerList);
        List<String> names = MainScreenTest.names(list);
        // Sorted before comparing because only which files appear is checked, not their order.
        assertEquals(List.of("alpha.mp3", "beta.mp3"), names.stream().sorted().toList());
        // Rows are found through the index of their name, since their order is not fixed.
        View alpha = list.getChildAt(names.indexOf("alpha.mp3"));
        assertEquals("02:05", ((TextView) alpha.findViewById(R.id.tvduration)).getText().toString());

        Host.click(alpha);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's own player, read by field name; it is separate from the station's player
        // that Host.player() returns.
        MediaPlayer player = ReflectionHelpers.getField(dialog, "mediaPlayer");
        assertTrue(shadowOf(player).isReallyPlaying());
        assertEquals(DataSource.toDataSource(App.getFile("alpha.mp3").getPath()), shadowOf(player).getDataSource());
        // Opening a recording pauses the station: the flag is set and the station's player stops,
        // so two streams never play together.
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertFalse(shadowOf(Host.player()).isReallyPlaying());

        Host.click(dialog.findViewById(R.id.ivPlayPause));
        assertFalse(shadowOf(player).isReallyPlaying());
        Host.click(dialog.findViewById(R.id.ivPlayPause));
        assertTrue(shadowOf(player).isReallyPlaying());

        Host.click(dialog.findViewById(R.id.ivshare));
        // Sharing goes through a chooser, and the share intent itself is the chooser's
        // EXTRA_INTENT, carrying the file Uri and a text.
        Intent chooser = shadowOf(recordings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(App.getFile("alpha.mp3")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Recorded with India Radio"));

        // Backing out of the dialog releases its player, which the shadow reports as state END.
        dialog.onBackPressed();
        Host.settle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void recordingsThatCannotBeReadStillOpen() throws Exception {
        File plain = App.getFile("plain.m4a");
        Files.write(plain.toPath(), new byte[]{1, 2, 3});
        File corrupt = App.getFile("corrupt.m4a");
        Files.write(corrupt.toPath(), new byte[]{1, 2, 3});
        // Reading corrupt.m4a's metadata and preparing it for playback both throw, while plain.m4a
        // has no metadata registered at all.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(corrupt.getPath()), new IllegalArgumentException("corrupt"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(corrupt.getPath()), new IOException("Prepare failed."));
        RecordingListActivity recordings = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        Host.settle();
        RecyclerView list = recordings.findViewById(R.id.recyclerList);
        List<String> names = MainScreenTest.names(list);

        // With no duration in its metadata, the recording opens and plays.
        Host.click(list.getChildAt(names.indexOf("plain.m4a")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf((MediaPlayer) ReflectionHelpers.getField(dialog, "mediaPlayer")).isReallyPlaying());
        dialog.dismiss();

        // One that cannot be played opens paused, and play tries again.
        Host.click(list.getChildAt(names.indexOf("corrupt.m4a")));
        dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf((MediaPlayer) ReflectionHelpers.getField(dialog, "mediaPlayer")).isReallyPlaying());
        assertEquals(R.drawable.mytuner_vec_play, PlaybackTest.image(dialog.findViewById(R.id.ivPlayPause)));
        // Play tries again, but preparing still fails, so the icon stays on play.
        Host.click(dialog.findViewById(R.id.ivPlayPause));
        assertEquals(R.drawable.mytuner_vec_play, PlaybackTest.image(dialog.findViewById(R.id.ivPlayPause)));
    }

    @Test
    public void recordingsSearchNarrowsByFileName() throws Exception {
        audioFile(App.getFile("alpha.mp3"), 1000);
        audioFile(App.getFile("beta.mp3"), 1000);
        RecordingListActivity recordings = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        Host.settle();
        View screen = recordings.getWindow().getDecorView();
        // The upper-case query still finds beta.mp3, so matching on file names ignores case; an
        // empty query restores both.
        MainScreenTest.search(screen, "BET");
        assertEquals(List.of("beta.mp3"), MainScreenTest.names(screen));
        MainScreenTest.search(screen, "");
        assertEquals(2, MainScreenTest.names(screen).size());
    }
}
