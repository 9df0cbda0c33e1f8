/*
 * Binds MainActivity's views from its window, or from a given root, and throws a descriptive
 * exception when a required id is missing or has the wrong type. Clicks go through
 * DebouncingOnClickListener, which ignores further clicks until a reset it posts to the main
 * thread has run. The bound View references are kept here so that unbind can detach each listener
 * and null the activity's fields; after that the binding cannot be reused.
 */
package com.calteto.india.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteto.india.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Fills MainActivity's bound views and routes the radios, favourite and no-ads clicks to onRadios,
 * onFavourite and onPro.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ivnoadsView;
  private View ivradiosView;
  private View ivfavouriteView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view, so setContentView must have run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view gives an error that
    // points to both.
    view = Utils.findRequiredView(source, R.id.ivnoads, "field 'ivnoads' and method 'onPro'");
    target.ivnoads = Utils.castView(view, R.id.ivnoads, "field 'ivnoads'", ImageView.class);
    ivnoadsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPro();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    // ivradios and ivfavourite bind only a click handler; the activity looks up ivfavourite itself.
    view = Utils.findRequiredView(source, R.id.ivradios, "method 'onRadios'");
    ivradiosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadios();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: it becomes null only after the first unbind, so a repeated
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivnoads = null;
    target.viewPager = null;
    target.viewPagerTab = null;
    target.progressBar = null;
    target.tvtitle = null;
    target.banner_container = null;

    // Removing the listeners ensures the views no longer reach the activity through the anonymous
    // click classes.
    ivnoadsView.setOnClickListener(null);
    ivnoadsView = null;
    ivradiosView.setOnClickListener(null);
    ivradiosView = null;
    ivfavouriteView.setOnClickListener(null);
    ivfavouriteView = null;
  }
}
