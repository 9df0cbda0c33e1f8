/*
 * Connects StationDetailsActivity to its layout: each @BindView field is looked up in the source
 * view and cast, and each @OnClick method is wired to its view through a
 * DebouncingOnClickListener. The views that carry listeners are kept, so unbind can detach them.
 * unbind may run once; after it, the activity's bound fields are null. The one-argument
 * constructor searches the window's decor view, so the content view must be set first, as onCreate
 * does before ButterKnife.bind.
 */
package com.calteto.india.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteto.india.R;

public class StationDetailsActivity_ViewBinding implements Unbinder {
  private StationDetailsActivity target;

  private View ivfolderView;

  private View ivalarmView;

  private View ivpreviousView;

  private View ivnextView;

  private View ivrecordingView;

  private View ivbackView;

  private View ivfavouriteView;

  private View ivshareView;

  @UiThread
  public StationDetailsActivity_ViewBinding(StationDetailsActivity target) {
    // Searches from the decor view, so setContentView must already have run or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationDetailsActivity_ViewBinding(final StationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that message.
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    target.music_control = Utils.findRequiredViewAsType(source, R.id.music_control, "field 'music_control'", SeekBar.class);
    // ivfolder is both a field and a click target, so the view is found once, cast for the field,
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.ivfolder, "field 'ivfolder' and method 'onFolder'");
    target.ivfolder = Utils.castView(view, R.id.ivfolder, "field 'ivfolder'", ImageView.class);
    ivfolderView = view;
    // DebouncingOnClickListener ignores further clicks, on any view using it, until the main
    // thread has handled the first. A quick double tap therefore calls onFolder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivalarm, "field 'ivalarm' and method 'onAlarm'");
    target.ivalarm = Utils.castView(view, R.id.ivalarm, "field 'ivalarm'", ImageView.class);
    ivalarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivprevious, "field 'ivprevious' and method 'onPrevious'");
    target.ivprevious = Utils.castView(view, R.id.ivprevious, "field 'ivprevious'", ImageView.class);
    ivpreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivnext, "field 'ivnext' and method 'onNext'");
    target.ivnext = Utils.castView(view, R.id.ivnext, "field 'ivnext'", ImageView.class);
    ivnextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivrecording, "field 'ivrecording' and method 'onRecording'");
    target.ivrecording = Utils.castView(view, R.id.ivrecording, "field 'ivrecording'", ImageView.class);
    ivrecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecording();
      }
    });
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    // ivback, ivfavourite and ivshare get only click methods here. getViews sets the activity's
    // ivfavourite field itself.
    view = Utils.findRequiredView(source, R.id.ivback, "method 'onBack'");
    ivbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivfavourite, "method 'onFavourite'");
    ivfavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavourite();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivshare, "method 'onShare'");
    ivshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationDetailsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this binding set are nulled. The static views filled by getViews are left as
    // they are.
    target.banner_container = null;
    target.music_control = null;
    target.ivfolder = null;
    target.ivalarm = null;
    target.ivprevious = null;
    target.ivnext = null;
    target.ivrecording = null;
    target.chronometer = null;

    // Removing each listener stops the views from calling back into the activity.
    ivfolderView.setOnClickListener(null);
    ivfolderView = null;
    ivalarmView.setOnClickListener(null);
    ivalarmView = null;
    ivpreviousView.setOnClickListener(null);
    ivpreviousView = null;
    ivnextView.setOnClickListener(null);
    ivnextView = null;
    ivrecordingView.setOnClickListener(null);
    ivrecordingView = null;
    ivbackView.setOnClickListener(null);
    ivbackView = null;
    ivfavouriteView.setOnClickListener(null);
    ivfavouriteView = null;
    ivshareView.setOnClickListener(null);
    ivshareView = null;
  }
}
