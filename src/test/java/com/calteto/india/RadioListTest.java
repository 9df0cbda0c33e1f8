/*
 * Robolectric tests for the screen that lists other radio apps, read from the JSON file named by
 * the radio.database system property. The screen is built either from the intent the main screen's
 * radios button starts or directly through open(). Host.settle runs afterwards so the rows exist
 * before they are read. Two tests point the property at another file, and tearDown puts the
 * default back.
 */
package com.calteto.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.RadioListActivity;
import com.calteto.india.ui.activity.StationDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioListTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        // System properties outlive a single test in the same JVM, so without this a temporary or
        // missing path would leak into the next test.
        System.setProperty("radio.database", Host.DATABASE);
    }

    private static RadioListActivity open() {
        // Built without an intent, and setup() takes the activity through create, start and
        // resume.
        RadioListActivity radios = Robolectric.buildActivity(RadioListActivity.class).setup().get();
        // Settling before returning lets the list finish loading, so callers can read rows at
        // once.
        Host.settle();
        return radios;
    }

    private static List<String> names(RadioListActivity radios) {
        // Reads the whole window, so the same name reader serves the main screen and this one.
        return MainScreenTest.names(radios.getWindow().getDecorView());
    }

    @Test
    public void radiosButtonListsTheOtherAppsAndOpensTheirStorePage() {
        MainActivity main = Host.launchMain();
        Host.click(main.findViewById(R.id.ivradios));
        // Building the list screen from this exact intent checks the screen as the main screen
        // really opens it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        RadioListActivity radios = Robolectric.buildActivity(RadioListActivity.class, intent).setup().get();
        Host.settle();

        assertEquals(List.of("India Radio", "World Radio"), names(radios));
        RecyclerView list = radios.findViewById(R.id.recyclerList);
        // Rows are read by position, so index 1 is World Radio only because of the order asserted
        // just above.
        View world = list.getChildAt(1);
        assertEquals("Stations from every continent", ((TextView) world.findViewById(R.id.tvdesc)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivinstalled).getVisibility());
        assertEquals(View.GONE, world.findViewById(R.id.ivinstalled).getVisibility());

        Host.click(world);
        Intent store = shadowOf(radios).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The entry's store link is expected as the Play Store details URL for that package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.worldradio", store.getDataString());
    }

    @Test
    public void entriesWithoutAnImageStillShowAndOpen() throws Exception {
        File database = File.createTempFile("radio", ".json");
        database.deleteOnExit();
        // Neither entry has an image field, and each of the India and Radios sections holds a
        // single item.
        Files.writeString(database.toPath(), "{\"India\": [{\"id\": \"s1\", \"name\": \"Pune Pop\","
                + " \"streamURL\": \"https://streams.example.com/pune-pop\"}],"
                + " \"Radios\": [{\"id\": \"r1\", \"name\": \"World Radio\", \"playStoreURL\": \"com.example.worldradio\"}]}");
        // Set before launching, so the screens built afterwards load this file; tearDown restores
        // the default.
        System.setProperty("radio.database", database.getPath());
        MainActivity main = Host.launchMain();
        assertEquals(List.of("Pune Pop"), MainScreenTest.shown(main));
        // The imageless station still plays its stream and names itself on the station screen.
        PlaybackTest.tapStation(main, 0);
        assertTrue(PlaybackTest.streaming("https://streams.example.com/pune-pop"));
        StationDetailsActivity details = PlaybackTest.openStationScreen(main);
        assertEquals("Pune Pop", PlaybackTest.text(details.findViewById(R.id.textNowPlaying)));

        RadioListActivity radios = open();
        assertEquals(List.of("World Radio"), names(radios));
        Host.click(((RecyclerView) radios.findViewById(R.id.recyclerList)).getChildAt(0));
        // The JSON gives only a package name in playStoreURL, so the expected intent data shows
        // that the screen prefixes the Play Store details URL.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.worldradio",
                shadowOf(radios).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchNarrowsByNameAndClearingRestores() {
        RadioListActivity radios = open();
        // The upper-case query still finds World Radio, so matching ignores case; an empty query
        // then brings back both entries.
        MainScreenTest.search(radios.getWindow().getDecorView(), "WORLD");
        assertEquals(List.of("World Radio"), names(radios));
        MainScreenTest.search(radios.getWindow().getDecorView(), "");
        assertEquals(2, names(radios).size());
    }

    @Test
    public void offlineShowsNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen is expected to toast and list nothing, rather than
        // load the file.
        shadowOf(cm).setActiveNetworkInfo(null);
        RadioListActivity radios = open();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(names(radios).isEmpty());
    }

    @Test
    public void databaseErrorShowsItsMessage() {
        // A path that cannot exist; the toast is expected to contain that path, so the error
        // message says where the read failed.
        System.setProperty("radio.database", "/nonexistent/radios.json");
        open();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/nonexistent/radios.json"));
    }
}
