package com.calteto.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calteto.india.audioplayer.Controls;
import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.model.RadioStation;
import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.StationDetailsActivity;
import com.calteto.india.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private Context context;

    @Before
    public void setUp() {
        Host.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** Taps the image of the station at this grid position. */
    static void tapStation(MainActivity main, int position) {
        RecyclerView list = MainScreenTest.page(main).findViewById(R.id.recyclerList);
        Host.click(list.getChildAt(position).findViewById(R.id.relativeImage));
    }

    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static boolean streaming(String url) {
        ShadowMediaPlayer player = shadowOf(Host.player());
        return player.getDataSource().equals(DataSource.toDataSource(url)) && player.isReallyPlaying();
    }

    static Notification notification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    /** Fires the notification action with this title. */
    static void notificationAction(Context context, String title) throws Exception {
        for (Notification.Action action : notification(context).actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    static void mediaKey(Context context, int action, int keyCode) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        Host.settle();
    }

    static StationDetailsActivity openStationScreen(MainActivity main) {
        Host.click(main.findViewById(R.id.llplayer));
        Intent intent = shadowOf(main).getNextStartedActivity();
        StationDetailsActivity details = Robolectric.buildActivity(StationDetailsActivity.class, intent).setup().get();
        Host.settle();
        return details;
    }

    @Test
    public void tappingAStationPlaysIt() {
        MainActivity main = Host.launchMain();
        tapStation(main, 1);

        assertTrue(streaming("https://streams.example.com/mumbai-beats"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llplayer).getVisibility());
        // The grid's cells have their own tvname: read the player bar's.
        View bar = main.findViewById(R.id.llplayer);
        assertEquals("Mumbai Beats", text(bar.findViewById(R.id.tvname)));
        assertEquals("Bollywood hits and film music", text(main.findViewById(R.id.tvchannel)));
        assertEquals(R.drawable.mytuner_vec_pause, image(main.findViewById(R.id.ivPlayPause)));
        RecyclerView list = MainScreenTest.page(main).findViewById(R.id.recyclerList);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE,
                    list.getChildAt(i).findViewById(R.id.visualizer).getVisibility());
        }
        Notification notification = notification(context);
        assertEquals("Mumbai Beats", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bollywood hits and film music", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(4, notification.actions.length);
    }

    @Test
    public void everyPlayPauseControlTogglesTheSameStream() throws Exception {
        MainActivity main = Host.launchMain();
        tapStation(main, 0);
        String url = "https://streams.example.com/delhi-classic";

        Host.click(main.findViewById(R.id.rlPlayPause));
        assertFalse(streaming(url));
        assertEquals(R.drawable.mytuner_vec_play, image(main.findViewById(R.id.ivPlayPause)));
        Host.click(main.findViewById(R.id.rlPlayPause));
        assertTrue(streaming(url));

        StationDetailsActivity details = openStationScreen(main);
        Host.click(details.findViewById(R.id.rlPlayPause));
        assertFalse(streaming(url));
        assertEquals(R.drawable.mytuner_vec_play, image(details.findViewById(R.id.ivPlayPause)));
        assertEquals(R.drawable.mytuner_vec_play, image(main.findViewById(R.id.ivPlayPause)));

        mediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(streaming(url));
        assertEquals(R.drawable.mytuner_vec_pause, image(details.findViewById(R.id.ivPlayPause)));

        notificationAction(context, "Pause");
        assertFalse(streaming(url));
        notificationAction(context, "Play");
        assertTrue(streaming(url));
        assertEquals(R.drawable.mytuner_vec_pause, image(main.findViewById(R.id.ivPlayPause)));
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndCloseStops() throws Exception {
        MainActivity main = Host.launchMain();
        tapStation(main, 3);
        StationDetailsActivity details = openStationScreen(main);

        Host.click(details.findViewById(R.id.ivnext));
        assertTrue(streaming("https://streams.example.com/delhi-classic"));
        assertEquals("Delhi Classic FM", text(details.findViewById(R.id.textNowPlaying)));
        assertEquals("Delhi Classic FM", text(main.findViewById(R.id.llplayer).findViewById(R.id.tvname)));

        Host.click(details.findViewById(R.id.ivprevious));
        assertTrue(streaming("https://streams.example.com/kolkata-talk"));

        mediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertTrue(streaming("https://streams.example.com/chennai-carnatic"));
        mediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(streaming("https://streams.example.com/kolkata-talk"));

        notificationAction(context, "Next");
        assertTrue(streaming("https://streams.example.com/delhi-classic"));
        assertEquals("Delhi Classic FM", notification(context).extras.getString(Notification.EXTRA_TITLE));
        notificationAction(context, "Previous");
        assertTrue(streaming("https://streams.example.com/kolkata-talk"));

        notificationAction(context, "Close");
        assertNull(Host.player());
        assertNull(notification(context));
        assertEquals(R.drawable.mytuner_vec_play, image(main.findViewById(R.id.ivPlayPause)));
    }

    @Test
    public void starTogglesTheFavouriteOnBothScreens() {
        MainActivity main = Host.launchMain();
        tapStation(main, 2);

        Host.click(main.findViewById(R.id.ivfavourite));
        assertEquals(R.drawable.mytuner_vec_star_filled, image(main.findViewById(R.id.ivfavourite)));
        assertTrue(PreferenceUtil.getRadioStations().get(2).isFavourite());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.settle();
        assertEquals(List.of("Chennai Carnatic"), MainScreenTest.shown(main));

        StationDetailsActivity details = openStationScreen(main);
        assertEquals(R.drawable.mytuner_vec_star_filled, image(details.findViewById(R.id.ivfavourite)));
        Host.click(details.findViewById(R.id.ivfavourite));
        assertEquals(R.drawable.mytuner_vec_star, image(details.findViewById(R.id.ivfavourite)));
        assertFalse(PreferenceUtil.getRadioStations().get(2).isFavourite());
    }

    @Test
    public void stationScreenShowsTheStationAndSetsTheVolume() {
        MainActivity main = Host.launchMain();
        tapStation(main, 0);
        StationDetailsActivity details = openStationScreen(main);

        assertEquals("Delhi Classic FM", text(details.findViewById(R.id.textNowPlaying)));
        assertEquals("Hindustani classical around the clock", text(details.findViewById(R.id.textAlbumArtist)));
        assertTrue(((ImageView) details.findViewById(R.id.relativeImage)).getDrawable() != null);
        assertTrue(((ImageView) details.findViewById(R.id.ivbg)).getDrawable() != null);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = details.findViewById(R.id.music_control);
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        details.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        details.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void shareOffersTheStationAndTheStoreLink() {
        MainActivity main = Host.launchMain();
        tapStation(main, 1);
        StationDetailsActivity details = openStationScreen(main);

        Host.click(details.findViewById(R.id.ivshare));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Mumbai Beats\nBollywood hits and film music"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.calteto.india"));
    }

    @Test
    public void controlsWrapAtBothEnds() {
        PlayerConstants.ITEM_LIST = List.of(new RadioStation(), new RadioStation(), new RadioStation());
        PlayerConstants.SONG_NUMBER = 2;
        Controls.nextControl(context);
        assertEquals(0, PlayerConstants.SONG_NUMBER);
        assertFalse(PlayerConstants.SONG_PAUSED);
        Controls.previousControl(context);
        assertEquals(2, PlayerConstants.SONG_NUMBER);
        Controls.previousControl(context);
        assertEquals(1, PlayerConstants.SONG_NUMBER);
    }

    @Test
    public void mediaKeyActsOnDownOnly() {
        MainActivity main = Host.launchMain();
        tapStation(main, 0);
        mediaKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(PlayerConstants.SONG_PAUSED);
        mediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(PlayerConstants.SONG_PAUSED);
    }

    @Test
    public void searchingWhilePlayingKeepsThePlayersList() {
        List<RadioStation> favourites = new ArrayList<>();
        for (String id : List.of("st1", "st2", "st3")) {
            RadioStation station = new RadioStation(id, "", "", "", "");
            station.setFavourite(true);
            favourites.add(station);
        }
        PreferenceUtil.setRadioStations(favourites);
        MainActivity main = Host.launchMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.settle();
        tapStation(main, 0);
        MainScreenTest.search(main, "chennai");
        mediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(streaming("https://streams.example.com/mumbai-beats"));

        // Opened again, the app shows its stations tab, and the player keeps that list too.
        main = Host.launchMain();
        tapStation(main, 0);
        MainScreenTest.search(main, "kolkata");
        mediaKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(streaming("https://streams.example.com/mumbai-beats"));
    }

    @Test
    public void tappingAnotherStationChangesTheRunningStream() {
        MainActivity main = Host.launchMain();
        tapStation(main, 0);
        MediaPlayer first = Host.player();
        tapStation(main, 2);
        assertSame(first, Host.player());
        assertTrue(streaming("https://streams.example.com/chennai-carnatic"));
        assertEquals("Chennai Carnatic", notification(context).extras.getString(Notification.EXTRA_TITLE));
    }
}
