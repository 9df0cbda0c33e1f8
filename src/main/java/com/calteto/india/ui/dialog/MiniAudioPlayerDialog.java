/*
 * Plays one recorded audio file in a small dialog with a play/pause icon, a seek bar, a time label
 * and a share action. onCreate sets up a MediaPlayer, shows the file's name and its metadata
 * duration, and then starts playback at once through onPlayPause. Once started, the
 * updateSeekBarTime runnable reposts itself every 100 ms to move the seek bar and the label, until
 * onStop removes it and releases the player. Every call to onPlayPause first pauses the separate
 * player tracked by PlayerConstants unless it is already paused. Seek bar units are milliseconds,
 * matching the player's position and duration.
 */
package com.calteto.india.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calteto.india.R;
import com.calteto.india.audioplayer.Controls;
import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.model.MediaModel;
import com.calteto.india.util.FontUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MiniAudioPlayerDialog extends AlertDialog {
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvduration)
    TextView tvduration;
    @BindView(R.id.ivshare)
    ImageView ivshare;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R.id.music_control)
    SeekBar music_control;

    /**
     * Created in onCreate and released in onStop.
     */
    MediaPlayer mediaPlayer;
    /**
     * Milliseconds, kept as doubles and cast to int for the seek bar or long for TimeUnit.
     */
    double timeElapsed = 0, finalTime = 0;
    /**
     * Created with the constructing thread's looper, so updateSeekBarTime runs on that same thread
     * and can touch the views.
     */
    Handler durationHandler = new Handler();
    /**
     * True while playback is meant to be running. onPlayPause flips it, and the completion
     * listener flips it back through onPlayPause.
     */
    Boolean isPlayClicked = false;

    MediaModel mediaModel;
    private Context context;

    /**
     * Only stores its arguments. With a null mediaModel, onCreate shows nothing and starts no
     * playback.
     */
    public MiniAudioPlayerDialog(Context context, MediaModel mediaModel) {
        super(context);
        this.context = context;
        this.mediaModel = mediaModel;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Outside taps no longer close it, but back still does, since the dialog stays cancelable.
        // Either way onStop releases the player.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_mini_audio_player);
        ButterKnife.bind(this);

        FontUtil.applyFontClanProBook(tvname, tvduration);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // At the end of the file isPlayClicked is still true, so onPlayPause pauses the player and
        // shows the play icon. A later tap calls start again, which begins the file from the top.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                onPlayPause();
            }
        });
        music_control.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from the runnable also fires this listener, so without the fromUser
                // check every tick would seek to the current position.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (mediaModel != null) {
            tvname.setText(mediaModel.getFile().getName());
            tvname.setSelected(true);

            // A file that cannot be read, or has no duration, shows none here; playback below
            // sets it from the player.
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(mediaModel.getFile().getPath());
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // release() declares IOException from API 29 on.
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A duration of "185000" gives dur 185000, seconds (185000 % 60000) / 1000 = 5 and
                // minutes 3, so the label reads "03:05".
                long dur = Long.parseLong(duration);
                String seconds = String.valueOf((dur % 60000) / 1000);
                String minutes = String.valueOf(dur / 60000);
                if (seconds.length() == 1) {
                    tvduration.setText("0" + minutes + ":" + "0" + seconds);
                } else {
                    tvduration.setText("0" + minutes + ":" + seconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Playback starts as soon as the dialog opens, without a tap.
            onPlayPause();
        }
    }

    /**
     * Called when the dialog is dismissed, by back or otherwise: the timer stops and the player is
     * released.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending runnable ends the 100 ms chain, which would otherwise keep querying
        // the released player.
        durationHandler.removeCallbacks(updateSeekBarTime);
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // Stops playback before the usual back handling closes the dialog. onStop then releases
        // the player.
        if (mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        super.onBackPressed();
    }

    /**
     * Sends the recording through a chooser as ACTION_SEND with a file Uri stream. The text holds
     * the app name, the recorded_song_with line and a store link built from this app's package
     * name. Any exception is caught and ignored, so nothing is shown.
     */
    @OnClick(R.id.ivshare)
    public void onShare() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("audio/*");
            i.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            String sAux = context.getResources().getString(R.string.app_name) + "\n\n";
            sAux += context.getString(R.string.recorded_song_with, context.getString(R.string.app_name)) + "\n\n";
            sAux += "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaModel.getFile()));
            context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.share)));
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.ivPlayPause)
    public void onPlayPause() {
        // Pause the radio stream before playing the recording
        if (!PlayerConstants.SONG_PAUSED)
            Controls.pauseControl(context.getApplicationContext());
        // A second tap, or the end of the file, takes this branch: the player pauses and the icon
        // switches back to play.
        if (isPlayClicked) {
            isPlayClicked = false;
            ivPlayPause.setImageResource(R.drawable.mytuner_vec_play);
            mediaPlayer.pause();
        } else {
            isPlayClicked = true;
            ivPlayPause.setImageResource(R.drawable.mytuner_vec_pause);
            // A file that cannot be opened or prepared leaves the player reset and the play icon
            // shown, so a later tap tries again. After a pause or the end the player already holds
            // the file: setDataSource throws IllegalStateException, and start below resumes it.
            try {
                mediaPlayer.setDataSource(mediaModel.getFile().getPath());
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.reset();
                isPlayClicked = false;
                ivPlayPause.setImageResource(R.drawable.mytuner_vec_play);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The duration is read again from the prepared player. For 185000 ms, toMinutes gives
            // 3 and toSeconds gives 185 - 180 = 5, so the label shows "03:05".
            finalTime = mediaPlayer.getDuration();
            music_control.setMax((int) finalTime);
            tvduration.setText(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
            mediaPlayer.start();
            // Right after start this is 0 on the first play, or the paused position on a resume.
            timeElapsed = mediaPlayer.getCurrentPosition();
            music_control.setProgress((int) timeElapsed);
            // Starts the update chain with its first tick 100 ms from now.
            durationHandler.postDelayed(updateSeekBarTime, 100);
        }
    }

    /**
     * Each run reads the position, moves the seek bar, writes the elapsed time and reposts itself.
     * A position of 65300 ms gives 1 minute and 65 - 60 = 5 seconds, so it shows "01:05". Only
     * removeCallbacks in onStop ends the chain.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            music_control.setProgress((int) timeElapsed);
            tvduration.setText(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed))));
            durationHandler.postDelayed(this, 100);
        }
    };
}
