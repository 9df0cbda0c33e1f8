/*
 * Loads the station list once from the Firebase "India" node, carries over saved favourite flags,
 * stores the list in preferences and builds a two-tab pager of stations and favourites. A
 * mini-player bar shows the current station from the shared PlayerConstants state (ITEM_LIST,
 * SONG_NUMBER, SONG_PAUSED). Its views are held in static fields so that the static updateUI,
 * changeButton and animation methods can be called from elsewhere, but only after initViews has
 * run. Billing decides the pro flag, and initAd loads banner and interstitial ads only while that
 * flag is false. A shared click counter decides when an interstitial is shown.
 */
package com.calteto.india.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calteto.india.R;
import com.calteto.india.audioplayer.Controls;
import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.audioplayer.service.SongService;
import com.calteto.india.model.RadioStation;
import com.calteto.india.ui.fragment.FavouritesFragment;
import com.calteto.india.ui.fragment.StationsFragment;
import com.calteto.india.util.AppUtil;
import com.calteto.india.util.CommonsCore;
import com.calteto.india.util.FontUtil;
import com.calteto.india.util.IntentUtil;
import com.calteto.india.util.KLog;
import com.calteto.india.util.PreferenceUtil;
import com.calteto.india.util.ToastUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    /**
     * Index of the selected pager page, set in onPageSelected. onFavourite and changeButton
     * refresh StationsFragment when it is 0 and FavouritesFragment for any other value.
     */
    static int currentFragmentIndex = 0;
    /**
     * These static views are assigned in initViews. updateUI catches the resulting exception if
     * they are still null, but changeButton and the buffering animation methods do not.
     */
    static ImageView ivPlayPauseAnimation;
    static ImageView ivPlayPause;
    static ImageView ivfavourite, ivup;
    static TextView tvname;
    static TextView tvchannel;
    static LinearLayout llplayer;
    static RelativeLayout rlPlayPause;
    /**
     * Cleared and refilled on each onDataChange, then written to preferences.
     */
    ArrayList<RadioStation> radioStations = new ArrayList<>();
    @BindView(R.id.ivnoads)
    ImageView ivnoads;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Set true by the interstitial's onAdLoaded and false by its onError. An interstitial is shown
     * only while this is true.
     */
    boolean isAdLoaded = false;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    AdView adView;
    @BindView(R.id.banner_container)
    LinearLayout banner_container;
    private DatabaseReference mFirebaseDatabase;
    private InterstitialAd mInterstitialAd;
    private BillingProcessor bp;
    /**
     * Becomes true only in onBillingInitialized. Until then onPro shows a toast instead of
     * starting a purchase.
     */
    private boolean readyToPurchase = false;
    /**
     * The same product id is passed to purchase and to isPurchased.
     */
    private final String PURCHASE_ID = "dollar_1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before init, because initViews, setListeners and getStations use the
        // bound views.
        ButterKnife.bind(this);
        // bp is created here, before onResume calls updatePurchase, which uses bp without a null
        // check.
        initIAB();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updatePurchase ends with initAd, so the ad views are rebuilt on every resume while the
        // user is not pro.
        updatePurchase();
        try {
            boolean isServiceRunning = AppUtil.isServiceRunning(getApplicationContext(), SongService.class.getName());
            // Shows the bar for the current station only while the service runs; otherwise hides
            // it.
            if (isServiceRunning) {
                updateUI();
            } else {
                llplayer.setVisibility(View.GONE);
            }

            // Sets the play or pause icon, saves that state and refreshes the visible tab.
            changeButton();

            // Replaces the shared handler with one whose callback returns false, so the callback
            // itself consumes no message.
            PlayerConstants.PROGRESSBAR_HANDLER = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            });
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        if (bp != null)
            bp.release();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void initIAB() {
        // This activity is the handler, so the billing callbacks below are delivered to it.
        bp = BillingProcessor.newBillingProcessor(MainActivity.this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", MainActivity.this);
        bp.initialize();
    }

    private void initAd() {
        // After a purchase, updatePurchase sets the pro flag before calling this method, so no ads
        // are created from then on.
        if (!PreferenceUtil.isPro().get()) {
            adView = new AdView(MainActivity.this, getResources().getString(R.string.fb_app_banner_id), AdSize.BANNER_HEIGHT_50);
            // Clearing the container first keeps repeated calls, one per resume, from stacking
            // banners.
            banner_container.removeAllViews();
            banner_container.addView(adView);

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    banner_container.setVisibility(View.GONE);
                    if (AppUtil.isOnLine()) {
                        if (adView != null) {
                            adView.loadAd();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container becomes visible only after an ad has actually loaded.
                    banner_container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();


            mInterstitialAd = new InterstitialAd(MainActivity.this, getResources().getString(R.string.fb_app_interstitial_id));
            mInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Loads a fresh ad after dismissal; onAdLoaded then sets isAdLoaded again.
                    mInterstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Marks the ad as unavailable, then retries the load while online.
                    isAdLoaded = false;
                    if (AppUtil.isOnLine()) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.loadAd();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    isAdLoaded = true;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            AdSettings.clearTestDevices();
            mInterstitialAd.loadAd();
        }
    }

    private void init() {
        // Each child of this node is read as one station in getStations.
        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("India");
        initViews();
        setListeners();
        getStations();
    }

    private void initViews() {
        llplayer = findViewById(R.id.llplayer);
        rlPlayPause = findViewById(R.id.rlPlayPause);
        ivPlayPauseAnimation = findViewById(R.id.ivPlayPauseAnimation);
        ivPlayPause = findViewById(R.id.ivPlayPause);
        tvname = findViewById(R.id.tvname);
        tvchannel = findViewById(R.id.tvchannel);
        ivfavourite = findViewById(R.id.ivfavourite);
        ivup = findViewById(R.id.ivup);
        // tvtitle comes from ButterKnife, so this step relies on the bind done in onCreate.
        FontUtil.applyFontClanProBook(tvtitle, tvname, tvchannel);
    }

    private void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change counts as a click toward an interstitial, and it is counted
                // before the new index is stored.
                checkForInterstitialAd();
                currentFragmentIndex = position;
                switch (currentFragmentIndex) {
                    case 0:
                        StationsFragment.refresh();
                        break;
                    case 1:
                        FavouritesFragment.refresh();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startStationDetailsActivity(MainActivity.this);
            }
        });
        rlPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. If the service is not running, play from SONG_NUMBER. If
                // playback is paused, resume it and count a click. Otherwise, pause.
                boolean isServiceRunning = AppUtil.isServiceRunning(getApplicationContext(), SongService.class.getName());
                if (!isServiceRunning) {
                    playSong(PlayerConstants.SONG_NUMBER);
                } else {
                    if (PlayerConstants.SONG_PAUSED) {
                        Controls.playControl(getApplicationContext());
                        checkForInterstitialAd();
                    } else {
                        Controls.pauseControl(getApplicationContext());
                    }
                }

            }
        });
    }

    @OnClick(R.id.ivradios)
    public void onRadios() {
        IntentUtil.startRadioListActivity(MainActivity.this);
    }

    @OnClick(R.id.ivfavourite)
    public void onFavourite() {
        // SONG_NUMBER must be a valid index in ITEM_LIST. The flag is toggled, saved, reflected in
        // the star icon, and then the visible tab is refreshed.
        RadioStation radioStation = PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER);
        radioStation.setFavourite(!radioStation.isFavourite());
        PreferenceUtil.updateRadioStation(radioStation);
        ivfavourite.setImageResource(radioStation.isFavourite() ? R.drawable.mytuner_vec_star_filled : R.drawable.mytuner_vec_star);
        if (currentFragmentIndex == 0) {
            StationsFragment.refresh();
        } else {
            FavouritesFragment.refresh();
        }
    }

    @OnClick(R.id.ivnoads)
    public void onPro() {
        if (readyToPurchase)
            bp.purchase(MainActivity.this, PURCHASE_ID);
        else
            ToastUtil.showToast(R.string.unable_to_initiate_purchase);
    }

    private void getStations() {
        // When offline, only a toast is shown, and this method does not retry, so the pager stays
        // without an adapter.
        if (AppUtil.isOnLine()) {
            progressBar.setVisibility(View.VISIBLE);
            mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    progressBar.setVisibility(View.GONE);
                    radioStations.clear();
                    ArrayList<RadioStation> tmpRadioStations = new ArrayList<>();
                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                        // Each child snapshot is mapped onto a RadioStation through its
                        // no-argument constructor and setters or fields.
                        tmpRadioStations.add(dsp.getValue(RadioStation.class));
                    }

                    //To make sure fav details are updated
                    for (RadioStation tmpRadioStation : tmpRadioStations) {
                        for (RadioStation prefRadioStation : PreferenceUtil.getRadioStations()) {
                            if (tmpRadioStation.getId().equalsIgnoreCase(prefRadioStation.getId())) {
                                if (prefRadioStation.isFavourite()) {
                                    tmpRadioStation.setFavourite(true);
                                }
                            }
                        }
                        radioStations.add(tmpRadioStation);
                    }
                    // The merged list replaces the stored one, so the fragments read up-to-date
                    // favourites.
                    PreferenceUtil.setRadioStations(radioStations);

                    // The adapter is built only after the data has arrived, so both tabs are
                    // created after the stations are stored.
                    FragmentPagerItemAdapter pagerItemAdapter = new FragmentPagerItemAdapter(
                            getSupportFragmentManager(), FragmentPagerItems.with(MainActivity.this)
                            .add(getResources().getString(R.string.stations), StationsFragment.class)
                            .add(getResources().getString(R.string.favourites), FavouritesFragment.class)
                            .create());
                    viewPager.setAdapter(pagerItemAdapter);
                    viewPagerTab.setViewPager(viewPager);

                    // Removing the listener after the first snapshot makes this a one-time read,
                    // and later database changes do not rebuild the pager.
                    mFirebaseDatabase.removeEventListener(this);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressBar.setVisibility(View.GONE);
                    // Hides the spinner and shows the database error message.
                    ToastUtil.showToast(databaseError.toException().getMessage());
                }
            });
        } else {
            ToastUtil.showToast(R.string.no_internet);
        }
    }

    public void playSong(int position) {
        /*
        Load and play sound from here
         */
        PlayerConstants.SONG_PAUSED = false;
        // SONG_PAUSED and SONG_NUMBER are set before the service starts or is signalled, so it
        // picks up the new position.
        PlayerConstants.SONG_NUMBER = position;
        // Drops the chosen station's stored bitmap.
        PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER).setBitmap(null);
        boolean isServiceRunning = AppUtil.isServiceRunning(getApplicationContext(), SongService.class.getName());
        // A stopped service is started; a running one is sent an empty message on
        // SONG_CHANGE_HANDLER so that it switches stations.
        if (!isServiceRunning) {
            Intent i = new Intent(getApplicationContext(), SongService.class);
            startService(i);
        } else {
            PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                    .obtainMessage());
        }
        // Updates the bar and the button at once, without waiting for the service.
        updateUI();
        changeButton();
        checkForInterstitialAd();
        AppUtil.hideKeyboard(MainActivity.this);
    }

    /**
     * Exceptions, such as SONG_NUMBER being out of range or views not yet bound, are only logged.
     */
    public static void updateUI() {
        try {
            RadioStation radioStation = PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER);
            tvname.setText(radioStation.getName());
            tvchannel.setText(radioStation.getDescription());
            ivfavourite.setImageResource(radioStation.isFavourite() ? R.drawable.mytuner_vec_star_filled : R.drawable.mytuner_vec_star);
            llplayer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    public static void changeButton() {
        // Paused shows the play icon and records a pause in both preferences and AppUtil. Playing
        // shows the pause icon and records the current station as playing in both.
        if (PlayerConstants.SONG_PAUSED) {
            ivPlayPause.setImageResource(R.drawable.mytuner_vec_play);
            PreferenceUtil.setPauseRadioStation();
            AppUtil.setPauseRadioStation();
        } else {
            ivPlayPause.setImageResource(R.drawable.mytuner_vec_pause);
            PreferenceUtil.setPlayRadioStation(PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER));
            AppUtil.setPlayRadioStation(PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER));
        }

        if (currentFragmentIndex == 0) {
            StationsFragment.refresh();
        } else {
            FavouritesFragment.refresh();
        }
    }

    /**
     * Runs updateUI and then changeButton, so the bar and the button are refreshed together.
     */
    public static void changeUI() {
        updateUI();
        changeButton();
    }

    /**
     * Ad Related....
     */
    private void checkForInterstitialAd() {
        // This counter is a static field shared through AppUtil. Page changes, resumes from the
        // mini-player and playSong all increase it.
        AppUtil.clickCount++;

        // Show an interstitial on every fourth counted click
        if (AppUtil.clickCount >= 4) {
            // The count is reset to 0 only when an interstitial is shown. If no ad is loaded at 4,
            // the count keeps rising and the first counted click after one loads shows it.
            if (isAdLoaded)
                displayInterstitial();
        }
    }

    /**
     * Playback is paused before the ad is shown, and the counter is reset only when an ad really
     * is shown.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null && isAdLoaded) {
            Controls.pauseControl(getApplicationContext());
            mInterstitialAd.show();
            AppUtil.clickCount = 0;
        }
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
        // The no-ads button appears once billing is ready; updatePurchase hides it again if the
        // product is already owned.
        ivnoads.setVisibility(View.VISIBLE);
        updatePurchase();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // updatePurchase then sets the pro flag and hides the no-ads button.
        ToastUtil.showToast(R.string.thanks_for_purchase);
        updatePurchase();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        ToastUtil.showToast(R.string.unable_to_process_billing);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Restored purchases go through the same check as a new purchase.
        updatePurchase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees each result first; only results it does not handle go to the
        // superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updatePurchase() {
        // The pro flag is set to true here and is never cleared in this class. The initAd call
        // that follows does nothing once the flag is true.
        if (bp.isPurchased(PURCHASE_ID)) {
            PreferenceUtil.isPro().set(true);
            ivnoads.setVisibility(View.GONE);
        }
        initAd();
    }

    public static void startBufferingAnim() {
        // Uses the context from CommonsCore and the rotate animation on the overlay image while
        // the stream is buffering.
        ivPlayPauseAnimation.startAnimation(AnimationUtils.loadAnimation(CommonsCore.getContext(), R.anim.rotate));
    }

    public static void stopBufferingAnim() {
        // Clearing the animation stops the rotation that startBufferingAnim started.
        ivPlayPauseAnimation.clearAnimation();
    }
}
