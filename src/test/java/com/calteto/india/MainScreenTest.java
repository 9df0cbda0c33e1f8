package com.calteto.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calteto.india.model.RadioStation;
import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.SplashScreenActivity;
import com.calteto.india.util.PreferenceUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        System.setProperty("radio.database", Host.DATABASE);
    }

    /** The visible tab's page. */
    static View page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    /** The names that the visible tab's grid shows. */
    static List<String> shown(MainActivity main) {
        return names(page(main));
    }

    static void search(MainActivity main, String text) {
        search(page(main), text);
    }

    /** The names that the list on this screen shows. */
    static List<String> names(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvname)).getText().toString());
        }
        return names;
    }

    /** Types into this screen's search box. */
    static void search(View screen, String text) {
        ((EditText) screen.findViewById(R.id.etsearch)).setText(text);
        Host.settle();
    }

    @Test
    public void launcherOpensMainScreenWithItsTabs() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.settle();
        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        assertEquals("Stations", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Favourites", ((TextView) tabs.getTabAt(1)).getText().toString());
    }

    @Test
    public void stationsTabShowsTheDatabaseStations() {
        MainActivity main = Host.launchMain();
        assertEquals(List.of("Delhi Classic FM", "Mumbai Beats", "Chennai Carnatic", "Kolkata Talk"), shown(main));
    }

    @Test
    public void searchNarrowsByNameOrDescriptionAndClearingRestores() {
        MainActivity main = Host.launchMain();
        search(main, "mumbai");
        assertEquals(List.of("Mumbai Beats"), shown(main));
        search(main, "BENGALI");
        assertEquals(List.of("Kolkata Talk"), shown(main));
        search(main, "");
        assertEquals(4, shown(main).size());
    }

    @Test
    public void favouritesTabShowsOnlyFavouritesWithItsOwnSearch() {
        RadioStation delhi = new RadioStation("st1", "", "", "", "");
        delhi.setFavourite(true);
        RadioStation chennai = new RadioStation("st3", "", "", "", "");
        chennai.setFavourite(true);
        PreferenceUtil.setRadioStations(List.of(delhi, chennai));

        MainActivity main = Host.launchMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.settle();
        assertEquals(List.of("Delhi Classic FM", "Chennai Carnatic"), shown(main));
        search(main, "carnatic");
        assertEquals(List.of("Chennai Carnatic"), shown(main));
        search(main, "");
        assertEquals(2, shown(main).size());
    }

    @Test
    public void offlineShowsNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Host.launchMain();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void missingDatabaseShowsTheStandInsError() {
        System.setProperty("radio.database", "/nonexistent/database.json");
        Host.launchMain();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/nonexistent/database.json"));
    }

    @Test
    public void storedListRules() {
        RadioStation a = new RadioStation("a", "first", "", "A", "");
        RadioStation b = new RadioStation("b", "", "", "B", "");
        RadioStation c = new RadioStation("c", "", "", "C", "");
        PreferenceUtil.setRadioStations(List.of(a, b, c));

        // Adding an id that is already there keeps the stored station.
        PreferenceUtil.addRadioStation(new RadioStation("A", "second", "", "A2", ""));
        assertEquals(3, PreferenceUtil.getRadioStations().size());
        assertEquals("first", PreferenceUtil.getRadioStations().get(0).getDescription());

        // Updating keeps the station's position.
        b.setFavourite(true);
        PreferenceUtil.updateRadioStation(b);
        assertEquals("B", PreferenceUtil.getRadioStations().get(1).getName());
        assertTrue(PreferenceUtil.getRadioStations().get(1).isFavourite());

        // Playing marks the one station and clears the others.
        PreferenceUtil.setPlayRadioStation(a);
        PreferenceUtil.setPlayRadioStation(c);
        List<RadioStation> stored = PreferenceUtil.getRadioStations();
        assertFalse(stored.get(0).isPlaying());
        assertFalse(stored.get(1).isPlaying());
        assertTrue(stored.get(2).isPlaying());
    }
}
