/*
 * Shows the station that PlayerConstants.ITEM_LIST and SONG_NUMBER point at: its image, a blurred
 * copy as the background, its name and description, and a favourite star. Taps become calls on
 * Controls, or start SongService when it is not running. The views that static methods touch are
 * held in static fields, so changeUI, changeButton and the buffering-animation methods can update
 * the screen without an instance, once getViews has filled them. A volume bar mirrors the music
 * stream, and banner and interstitial ads load unless PreferenceUtil.isPro is set. A microphone
 * recording can also run, and while it does, isRecordingStarted blocks most controls and the back
 * key.
 */
package com.calteto.india.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.calteto.india.R;
import com.calteto.india.app.App;
import com.calteto.india.audioplayer.Controls;
import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.audioplayer.service.SongService;
import com.calteto.india.model.RadioStation;
import com.calteto.india.receiver.AlarmReceiver;
import com.calteto.india.ui.dialog.SleepTimerDialog;
import com.calteto.india.ui.dialog.StopRecordingDialog;
import com.calteto.india.ui.inteface.SleepTimerDialogCallback;
import com.calteto.india.ui.inteface.StopRecordingDialogCallback;
import com.calteto.india.util.AppUtil;
import com.calteto.india.util.CommonsCore;
import com.calteto.india.util.FontUtil;
import com.calteto.india.util.IntentUtil;
import com.calteto.india.util.KLog;
import com.calteto.india.util.PreferenceUtil;
import com.calteto.india.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class StationDetailsActivity extends BaseActivity {

  /**
   * Static so the static update methods can reach them. getViews fills them in onCreate, and each
   * later instance overwrites them with its own views.
   */
  static TextView tvNowPlaying, tvAlbumArtist;
  static ImageView ivfavourite, ivPlayPause, ivPlayPauseAnimation, relativeImage;
  static RelativeLayout rlPlayPause;
  static LinearLayout llbg;
  static ImageView ivbg;
  AudioManager audioManager;
  /**
   * True only between a successful MediaRecorder.start and stopRecording. While it is set,
   * play/pause, folder, share, alarm and back show a toast instead of acting, and so do previous
   * and next once the service runs.
   */
  boolean isRecordingStarted = false;
  /**
   * Set by the interstitial listener when an ad is ready and cleared when a load fails.
   * checkForInterstitialAd and displayInterstitial show an ad only while it is true.
   */
  boolean isAdLoaded = false;
  MediaRecorder mediaRecorder;
  @BindView(R.id.banner_container)
  LinearLayout banner_container;
  AdView adView;
  @BindView(R.id.music_control)
  SeekBar music_control;
  @BindView(R.id.ivfolder)
  ImageView ivfolder;
  @BindView(R.id.ivalarm)
  ImageView ivalarm;
  @BindView(R.id.ivprevious)
  ImageView ivprevious;
  @BindView(R.id.ivnext)
  ImageView ivnext;
  @BindView(R.id.ivrecording)
  ImageView ivrecording;
  @BindView(R.id.chronometer)
  Chronometer chronometer;
  private InterstitialAd mInterstitialAd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Makes volume changes from this screen apply to the music stream, the same stream the volume
    // bar drives.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    setContentView(R.layout.activity_station_details);
    // Binding must come before initAd and init, which use banner_container, music_control and
    // chronometer.
    ButterKnife.bind(this);
    initAd();
    init();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The service may have changed station while this screen was hidden, so the station details
    // are refreshed only if it runs. The play/pause icon is refreshed from SONG_PAUSED in every
    // case.
    boolean isServiceRunning =
        AppUtil.isServiceRunning(getApplicationContext(), SongService.class.getName());
    if (isServiceRunning) {
      updateUI();
    }
    changeButton();
  }

  @Override
  protected void onDestroy() {
    // adView stays null for pro users, hence the check.
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }

  /**
   * The volume up and down keys step the volume bar by one. setProgress keeps the value within
   * 0..max and fires the bar's listener, which sets the stream volume. Returning true consumes the
   * key.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = true;
    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      music_control.setProgress(music_control.getProgress() + 1);
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
      music_control.setProgress(music_control.getProgress() - 1);
    } else {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  private void initAd() {
    // For pro users no ad objects are made: adView and mInterstitialAd stay null, so
    // displayInterstitial does nothing.
    if (!PreferenceUtil.isPro()
        .get()) {
      adView = new AdView(this, getResources()
          .getString(R.string.fb_app_banner_id),
          AdSize.BANNER_HEIGHT_50);
      banner_container.removeAllViews();
      // Add the ad view to your activity layout
      banner_container.addView(adView);
      adView.setAdListener(new AdListener() {
        // After a failed banner load the container is hidden and, when online, another load starts
        // right away.
        @Override public void onError(Ad ad, AdError adError) {
          banner_container.setVisibility(View.GONE);
          if (AppUtil.isOnLine() && adView != null) {
            adView.loadAd();
          }
        }

        @Override public void onAdLoaded(Ad ad) {
          banner_container.setVisibility(View.VISIBLE);
        }

        @Override public void onAdClicked(Ad ad) {

        }

        @Override public void onLoggingImpression(Ad ad) {

        }
      });
      adView.loadAd();
      mInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_app_interstitial_id));
      // Set listeners for the Interstitial Ad
      mInterstitialAd.setAdListener(new InterstitialAdListener() {
        // A failed interstitial load marks no ad ready and, when online, asks for another.
        @Override public void onError(Ad ad, AdError adError) {
          isAdLoaded = false;
          if (AppUtil.isOnLine() && mInterstitialAd != null) {
            mInterstitialAd.loadAd();
          }
        }

        @Override public void onAdLoaded(Ad ad) {
          isAdLoaded = true;
        }

        @Override public void onAdClicked(Ad ad) {

        }

        @Override public void onLoggingImpression(Ad ad) {

        }

        @Override public void onInterstitialDisplayed(Ad ad) {

        }

        // A shown interstitial is used up, so a fresh one is requested for the next time.
        @Override public void onInterstitialDismissed(Ad ad) {
          mInterstitialAd.loadAd();
        }
      });

      AdSettings.clearTestDevices();
      // Load ads into Interstitial Ads
      mInterstitialAd.loadAd();
    }
  }

  /**
   * Pauses playback before the ad covers the screen and resets the shared click count, so the
   * count must climb to 4 again before the next ad. Does nothing for pro users or while no ad is
   * loaded.
   */
  public void displayInterstitial() {
    // If Ads are loaded, show Interstitial else show nothing.
    if (mInterstitialAd != null && isAdLoaded) {
      Controls.pauseControl(getApplicationContext());
      mInterstitialAd.show();
      AppUtil.clickCount = 0;
    }
  }

  private void init() {
    getViews();
    setListeners();
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    // The bar's range is the stream's own volume steps, so each progress value is a stream volume
    // index. For example, a stream max of 15 gives a bar of 0..15 that starts at the current
    // volume.
    music_control.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    music_control.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

    music_control.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Runs for every progress change, whether it comes from a touch or from onKeyDown's
        // setProgress.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_PLAY_SOUND);
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  private void getViews() {
    ivbg = findViewById(R.id.ivbg);
    llbg = findViewById(R.id.llbg);
    relativeImage = findViewById(R.id.relativeImage);
    ivfavourite = findViewById(R.id.ivfavourite);
    tvNowPlaying = findViewById(R.id.textNowPlaying);
    tvAlbumArtist = findViewById(R.id.textAlbumArtist);

    rlPlayPause = findViewById(R.id.rlPlayPause);
    ivPlayPauseAnimation = findViewById(R.id.ivPlayPauseAnimation);
    ivPlayPause = findViewById(R.id.ivPlayPause);

    // Selecting the text views lets long titles scroll when the layout sets them to marquee.
    tvNowPlaying.setSelected(true);
    tvAlbumArtist.setSelected(true);
    FontUtil.applyFontClanProBook(
        chronometer,
        tvNowPlaying,
        tvAlbumArtist
    );
  }

  private void setListeners() {
    rlPlayPause.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        playPauseSong();
      }
    });
  }

  /**
   * When paused with no service running, the service is started and the screen refreshed at once.
   * When paused with the service running, Controls resumes play and the tap counts toward an
   * interstitial. When playing, the tap only pauses. The whole action is refused while recording.
   */
  private void playPauseSong() {
    if (!isRecordingStarted) {
      if (PlayerConstants.SONG_PAUSED) {
        PlayerConstants.SONG_PAUSED = false;
        boolean isServiceRunning =
            AppUtil.isServiceRunning(getApplicationContext(), SongService.class.getName());
        if (!isServiceRunning) {
          Intent i = new Intent(getApplicationContext(), SongService.class);
          startService(i);
          updateUI();
          changeButton();
        } else {
          Controls.playControl(getApplicationContext());
          checkForInterstitialAd();
        }
      } else {
        Controls.pauseControl(getApplicationContext());
      }
    } else {
      ToastUtil.showToast(getString(R.string.please_stop_recording));
    }
  }

  /**
   * Reads the current station from the shared list. Any exception, such as an index out of range,
   * a null image address or views not yet found, is printed and leaves the screen as it stood,
   * possibly part-updated, since the image loads are started before the texts are set.
   */
  private static void updateUI() {
    try {
      String songName = PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER).getName();
      String artist = PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER).getDescription();
      // Picasso refuses an empty address; null loads nothing and clears the image instead.
      String imageURL = PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER).getImageURL();
      if (imageURL.isEmpty()) {
        imageURL = null;
      }

      Picasso.with(CommonsCore.getContext())
          .load(imageURL)
          .into(relativeImage);

      // A second load of the same address goes through a blur of radius 6. Only on success does
      // the bitmap fill ivbg and llbg switch to R.color.transparent_less so the blur shows
      // through. A failure leaves both unchanged.
      Picasso.with(CommonsCore.getContext())
          .load(imageURL)
          .transform(new BlurTransformation(CommonsCore.getContext(), 6))
          .into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              ivbg.setImageBitmap(bitmap);
              llbg.setBackgroundResource(R.color.transparent_less);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
          });
      ivfavourite.setImageResource(PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER).isFavourite() ? R.drawable.mytuner_vec_star_filled : R.drawable.mytuner_vec_star);

      tvNowPlaying.setText(songName);
      tvAlbumArtist.setText(artist);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void changeButton() {
    // The icon shows the action a tap will take: play while paused, pause while playing.
    if (PlayerConstants.SONG_PAUSED) {
      ivPlayPause.setImageResource(R.drawable.mytuner_vec_play);
    } else {
      ivPlayPause.setImageResource(R.drawable.mytuner_vec_pause);
    }
  }

  /**
   * Static, so the station details and the button can be redrawn together without an instance.
   */
  public static void changeUI() {
    updateUI();
    changeButton();
  }

  public static void startBufferingAnim() {
    // The null check lets this be called before any instance has found its views. The same holds
    // in stopBufferingAnim.
    if (ivPlayPauseAnimation != null) {
      ivPlayPauseAnimation
          .startAnimation(AnimationUtils.loadAnimation(CommonsCore.getContext(),
              R.anim.rotate));
    }
  }

  public static void stopBufferingAnim() {
    if (ivPlayPauseAnimation != null) {
      ivPlayPauseAnimation.clearAnimation();
    }
  }

  @OnClick(R.id.ivback)
  public void onBack() {
    onBackPressed();
  }

  @OnClick(R.id.ivfavourite)
  public void onFavourite() {
    // Toggles the flag on the shared station object itself, so the list sees the change too. The
    // change is then saved through PreferenceUtil, and the star is drawn from the new value.
    RadioStation radioStation = PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER);
    radioStation.setFavourite(!radioStation.isFavourite());
    PreferenceUtil.updateRadioStation(radioStation);
    ivfavourite.setImageResource(radioStation.isFavourite() ? R.drawable.mytuner_vec_star_filled : R.drawable.mytuner_vec_star);
  }

  @OnClick(R.id.ivprevious)
  public void onPrevious() {
    // SONG_PAUSED is cleared in both branches. Without a running service, the tap only starts it
    // at the current station and does not step back. With the service running, stepping is refused
    // while recording.
    PlayerConstants.SONG_PAUSED = false;
    boolean isServiceRunning =
        AppUtil.isServiceRunning(getApplicationContext(), SongService.class.getName());
    if (!isServiceRunning) {
      Intent i = new Intent(getApplicationContext(), SongService.class);
      startService(i);
      updateUI();
      changeButton();
    } else {
      if (!isRecordingStarted) {
        Controls.previousControl(getApplicationContext());
        checkForInterstitialAd();
      } else {
        ToastUtil.showToast(getString(R.string.please_stop_recording));
      }
    }
  }

  @OnClick(R.id.ivnext)
  public void onNext() {
    // Works like onPrevious, but steps with nextControl.
    PlayerConstants.SONG_PAUSED = false;
    boolean isServiceRunning =
        AppUtil.isServiceRunning(getApplicationContext(), SongService.class.getName());
    if (!isServiceRunning) {
      Intent i = new Intent(getApplicationContext(), SongService.class);
      startService(i);
      updateUI();
      changeButton();
    } else {

      if (!isRecordingStarted) {
        Controls.nextControl(getApplicationContext());
        checkForInterstitialAd();
      } else {
        ToastUtil.showToast(getString(R.string.please_stop_recording));
      }
    }
  }

  private void checkForInterstitialAd() {
    // AppUtil.clickCount is shared across screens. The ad is offered once the count reaches 4 after
    // this increment, which is the fourth counted play, next or previous since the last shown ad, or
    // the first one after an ad has loaded.
    AppUtil.clickCount++;
    if (AppUtil.clickCount >= 4) {
      if (isAdLoaded) {
        displayInterstitial();
      }
    }
  }

  @OnClick(R.id.ivfolder)
  public void onFolder() {
    if (!isRecordingStarted) {
      IntentUtil.startRecordingListActivity(this);
    } else {
      ToastUtil.showToast(getString(R.string.please_stop_recording));
    }
  }

  @OnClick(R.id.ivshare)
  public void onShare() {
    if (!isRecordingStarted) {
      share();
    } else {
      ToastUtil.showToast(getString(R.string.please_stop_recording));
    }
  }

  private void share() {
    try {
      Intent i = new Intent(android.content.Intent.ACTION_SEND);
      i.setType("text/plain");
      i.putExtra(android.content.Intent.EXTRA_SUBJECT,
          getResources().getString(R.string.app_name));
      // Joins the app name, the station's name and description filled into R.string.app_info, and
      // a store address built from this package name. Intent.createChooser then lets the user pick
      // the app to share with.
      String sAux =
          getResources().getString(R.string.app_name) + "\n\n" + getString(R.string.app_info,
              PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER).getName() + "\n"
                  + PlayerConstants.ITEM_LIST.get(PlayerConstants.SONG_NUMBER).getDescription(),
              getString(
                  R.string.app_name)) + "\n\n";
      sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
      i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
      startActivity(Intent.createChooser(i, getResources().getString(R.string.share)));
    } catch (Exception e) {
    }
  }

  @OnClick(R.id.ivalarm)
  public void onAlarm() {
    if (!isRecordingStarted) {
      sleepTimer();
    } else {
      ToastUtil.showToast(getString(R.string.please_stop_recording));
    }
  }

  private void sleepTimer() {
    SleepTimerDialog dialog = new SleepTimerDialog(this, new SleepTimerDialogCallback() {
      @Override
      public void onNo() {

      }

      @Override
      public void onYes(int time) {
        // The chosen minutes are saved before acting on them.
        PreferenceUtil.sleepTime()
            .set(time);
        // Zero cancels any pending alarm. Any other value sets an alarm that many minutes from
        // now; for example, 30 gives the current time plus 1,800,000 ms, with cancelAlarm called
        // before setAlarm.
        if (time == 0) {
          new AlarmReceiver().cancelAlarm(getApplicationContext());
          ToastUtil.showToast(getString(R.string.sleep_timer_off));
        } else {
          long interval = TimeUnit.MINUTES.toMillis(time);
          Long afterTime = new GregorianCalendar().getTimeInMillis() + interval;

          new AlarmReceiver().cancelAlarm(getApplicationContext());
          new AlarmReceiver().setAlarm(getApplicationContext(), afterTime);
          ToastUtil.showToast(getString(R.string.radio_will_off)
              + " "
              + time
              + " "
              + getString(R.string.minute));
        }
      }
    });
    dialog.show();
  }

  @OnClick(R.id.ivrecording)
  public void onRecording() {
    // Recording needs playback running, judged only by SONG_PAUSED. The same button starts or
    // stops a recording, depending on isRecordingStarted.
    if (!PlayerConstants.SONG_PAUSED) {
      if (!isRecordingStarted) {
        // starting recording
        startRecording();
      } else {
        // stopping recording
        stopRecording();
      }
    } else {
      ToastUtil.showToast(getString(R.string.please_play_song));
    }
  }

  private void startRecording() {
    // A new recorder is built on each start. The setters follow the order MediaRecorder requires:
    // source, then format, then encoder, then output file, then prepare and start. The microphone
    // is the source. The output goes to App.getRecorderFile, a temporary file that stopRecording
    // later keeps or deletes.
    mediaRecorder = new MediaRecorder();
    try {
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      mediaRecorder.setOutputFile(App.getRecorderFile().getAbsolutePath());

      mediaRecorder.prepare();
      mediaRecorder.start();
      ToastUtil.showToast(getString(R.string.recording_started));
      chronometer.setVisibility(View.VISIBLE);
      chronometer.setBase(SystemClock.elapsedRealtime());
      chronometer.start();
      // The flag flips only after start() succeeds, so a failed prepare or start, such as a denied
      // or busy microphone, leaves the controls unlocked.
      isRecordingStarted = true;
      ivrecording.setImageResource(R.drawable.stop_recoding);
    } catch (IOException | RuntimeException e) {
      KLog.e("recording failed: " + e.getMessage());
      // Releasing frees the microphone. mediaRecorder still points at the released object until
      // the next start builds a new one.
      mediaRecorder.release();
    }
  }

  private void stopRecording() {
    // After release() the recorder cannot be reused, which is why startRecording builds a new one
    // each time. stop() throws when no audio was captured yet, and the file then holds no recording.
    boolean captured = true;
    try {
      mediaRecorder.stop();
    } catch (RuntimeException e) {
      KLog.e(e.getMessage());
      captured = false;
    }
    // reset and release run whether or not stop succeeded, so the microphone is always freed here.
    mediaRecorder.reset();
    mediaRecorder.release();
    // The controls are unlocked before any dialog opens, so they do not wait on the user's choice.
    chronometer.stop();
    chronometer.setVisibility(View.INVISIBLE);
    isRecordingStarted = false;
    ivrecording.setImageResource(R.drawable.start_recoding);
    if (!captured) {
      App.getRecorderFile().delete();
      return;
    }

    // No deletes the temporary recording. Yes moves it to name + ".m4a" (MPEG-4 audio) through
    // App.getFile, and tells of it only once it is moved.
    new StopRecordingDialog(this, new StopRecordingDialogCallback() {
      @Override
      public void onNo() {
        if (App.getRecorderFile()
            .isFile()) {
          App.getRecorderFile()
              .delete();
        }
      }

      @Override
      public void onYes(String name) {
        // When renameTo fails, no toast appears and the temporary file stays where it is.
        File to = App.getFile(name + ".m4a");
        if (App.getRecorderFile()
            .exists() && App.getRecorderFile()
            .renameTo(to)) {
          ToastUtil.showToast(getString(R.string.recording_saved));
        }
      }
    }).show();
  }

  @Override
  public void onBackPressed() {
    // onBack, called from the back icon, also passes through here, so both the icon and the
    // hardware back key are blocked while recording.
    if (!isRecordingStarted) {
      super.onBackPressed();
    } else {
      ToastUtil.showToast(getString(R.string.please_stop_recording));
    }
  }
}
