/*
 * Connects MiniAudioPlayerDialog's five view fields to its layout and routes taps on the share and
 * play/pause icons to onShare and onPlayPause. A missing or mistyped view makes the constructor
 * throw, naming the field. The seek bar gets no listener here, because the dialog sets its own.
 * unbind clears all fields and both click listeners, and it may run only once.
 */
package com.calteto.india.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteto.india.R;

public class MiniAudioPlayerDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private MiniAudioPlayerDialog target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the dialog's fields
   * are nulled.
   */
  private View ivshareView;
  private View ivPlayPauseView;

  @UiThread
  public MiniAudioPlayerDialog_ViewBinding(MiniAudioPlayerDialog target) {
    // Searches the dialog window's decor view, so it works only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiniAudioPlayerDialog_ViewBinding(final MiniAudioPlayerDialog target, View source) {
    this.target = target;

    View view;
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvduration = Utils.findRequiredViewAsType(source, R.id.tvduration, "field 'tvduration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivshare, "field 'ivshare' and method 'onShare'");
    target.ivshare = Utils.castView(view, R.id.ivshare, "field 'ivshare'", ImageView.class);
    ivshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onPlayPause'");
    target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    ivPlayPauseView = view;
    // Debouncing drops repeat clicks until the first is handled, so a double tap does not toggle
    // playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPause();
      }
    });
    // Bound only as a field, because the dialog itself attaches the seek bar's change listener in
    // onCreate.
    target.music_control = Utils.findRequiredViewAsType(source, R.id.music_control, "field 'music_control'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniAudioPlayerDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvduration = null;
    target.ivshare = null;
    target.ivPlayPause = null;
    target.music_control = null;

    // The stored views are used because target.ivshare and target.ivPlayPause are already null
    // here.
    ivshareView.setOnClickListener(null);
    ivshareView = null;
    ivPlayPauseView.setOnClickListener(null);
    ivPlayPauseView = null;
  }
}
