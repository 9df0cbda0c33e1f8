/*
 * Builds the splash screen, takes the activity it starts from its next started intent and builds
 * that as the main screen, then settles before reading views. It prints the title, the first two
 * tab labels and each station row, and asserts nothing, so it only fails if start-up itself
 * throws.
 */
package com.calteto.india;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.activity.SplashScreenActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with Robolectric as the device, and prints what the main
 * screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host.reset();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.settle();

        System.out.println("== " + ((TextView) main.findViewById(R.id.tvtitle)).getText() + " ==");
        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        // The loop is fixed at two, so the main screen is expected to have at least two tabs.
        for (int i = 0; i < 2; i++) {
            System.out.println("Tab: " + ((TextView) tabs.getTabAt(i)).getText());
        }
        RecyclerView stations = main.findViewById(R.id.recyclerList);
        // getChildCount counts only the rows the RecyclerView has laid out, so a long list prints
        // only its visible stations.
        for (int i = 0; i < stations.getChildCount(); i++) {
            System.out.println("Station: " + ((TextView) stations.getChildAt(i).findViewById(R.id.tvname)).getText());
        }
    }
}
