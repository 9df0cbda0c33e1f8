/*
 * Robolectric tests of ads and the remove-ads purchase on the main and station screens. They check
 * that banners are added, that the fourth counted action shows an interstitial which pauses
 * playback and resets AppUtil.clickCount, and that a pro user gets no ads. They also check how the
 * no-ads button behaves when billing binds, cannot bind, or throws. Each test starts from
 * Host.reset and runs AsyncTasks inline, so billing setup has finished before the assertions run.
 */
package com.calteto.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.StationDetailsActivity;
import com.calteto.india.util.AppUtil;
import com.calteto.india.util.PreferenceUtil;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The intent action the billing client binds to; declaring it unbindable simulates a device
     * without the store.
     */
    private static final String BILLING = "com.android.vending.billing.InAppBillingService.BIND";

    @Before
    public void setUp() {
        Host.reset();
        // Billing restores its history in an AsyncTask: run it on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static boolean hasBanner(LinearLayout container) {
        // True only when the container is visible and holds exactly one child that is an AdView,
        // meaning a banner was added once and not hidden.
        return container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView
                && container.getVisibility() == View.VISIBLE;
    }

    /** Three counted actions: a played station, a resumed play and a tab change. */
    private static void threeCountedActions(MainActivity main) {
        PlaybackTest.tapStation(main, 0);
        Host.click(main.findViewById(R.id.rlPlayPause));
        Host.click(main.findViewById(R.id.rlPlayPause));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.settle();
    }

    @Test
    public void bannersShowAndTheFourthActionShowsAnInterstitial() {
        MainActivity main = Host.launchMain();
        assertTrue(hasBanner(main.findViewById(R.id.banner_container)));

        // The three actions leave the count at 3 with the station still playing, so no
        // interstitial has fired yet.
        threeCountedActions(main);
        assertEquals(3, AppUtil.clickCount);
        assertFalse(PlayerConstants.SONG_PAUSED);

        StationDetailsActivity details = PlaybackTest.openStationScreen(main);
        assertTrue(hasBanner(details.findViewById(R.id.banner_container)));
        // Next is the fourth counted action: the count goes from 3 to 4 and the interstitial
        // shows.
        Host.click(details.findViewById(R.id.ivnext));
        // The interstitial paused playback and the count starts again.
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertEquals(0, AppUtil.clickCount);
        Host.click(details.findViewById(R.id.ivprevious));
        // Counting starts again: previous takes the count from 0 to 1.
        assertEquals(1, AppUtil.clickCount);
    }

    @Test
    public void anInterstitialNotLoadedAtTheFourthActionShowsAtTheNext() {
        MainActivity main = Host.launchMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        threeCountedActions(main);
        // Marks the interstitial as not loaded, so the fourth action passes without one and is
        // only counted.
        ReflectionHelpers.setField(main, "isAdLoaded", false);
        pager.setCurrentItem(0);
        Host.settle();
        assertEquals(4, AppUtil.clickCount);
        assertFalse(PlayerConstants.SONG_PAUSED);

        ((InterstitialAd) ReflectionHelpers.getField(main, "mInterstitialAd")).loadAd();
        Host.settle();
        pager.setCurrentItem(1);
        Host.settle();
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertEquals(0, AppUtil.clickCount);
    }

    @Test
    public void proUserGetsNoAds() {
        // Pro is stored before launch, so the screen sees it while setting up ads.
        PreferenceUtil.isPro().set(true);
        MainActivity main = Host.launchMain();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.banner_container)).getChildCount());

        threeCountedActions(main);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.settle();
        // Past 4 with no interstitial loaded, nothing shows and the count keeps rising.
        assertEquals(5, AppUtil.clickCount);
        assertFalse(PlayerConstants.SONG_PAUSED);
    }

    @Test
    public void removeAdsButtonAppearsOnceBillingIsReadyAndBuysNothingWithoutAStore() {
        MainActivity main = Host.launchMain();
        View noAds = main.findViewById(R.id.ivnoads);
        assertEquals(View.VISIBLE, noAds.getVisibility());
        // With no store there is nothing to buy: the tap leaves the user non-pro and the banner in
        // place.
        Host.click(noAds);
        assertFalse(PreferenceUtil.isPro().get());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void withoutBillingTheButtonStaysHiddenAndATapIsRefused() {
        // Binding to the billing action now fails, so billing never becomes ready.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BILLING);
        MainActivity main = Host.launchMain();
        View noAds = main.findViewById(R.id.ivnoads);
        assertEquals(View.GONE, noAds.getVisibility());
        Host.click(noAds);
        assertEquals("Unable to start the purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtil.isPro().get());
    }

    @Test
    public void aBillingErrorIsShown() {
        // bindService now throws, and the app reports this as a billing error toast.
        shadowOf(RuntimeEnvironment.getApplication()).setThrowInBindService(new SecurityException("no store"));
        Host.launchMain();
        assertEquals("Unable to process billing", ShadowToast.getTextOfLatestToast());
    }
}
