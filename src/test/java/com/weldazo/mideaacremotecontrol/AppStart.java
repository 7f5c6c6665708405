/*
 * Drives one start-up pass and prints what is on screen instead of asserting. The splash is built,
 * the main looper is advanced so its delayed fade and launch fire, and the intent it started
 * builds MainActivity. The pager position and the rate popup's visibility are then reported.
 */
package com.weldazo.mideaacremotecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.table.TableState;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, its host here: the splash, its 2050 ms fade, then the main
 * screen it opens. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("On screen: " + splash.getClass().getSimpleName());
        // Without this advance the splash has started nothing yet, and the next line would get no
        // intent.
        ShadowLooper.idleMainLooper(2050, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("On screen: " + main.getClass().getSimpleName()
                + (splash.isFinishing() ? " (the splash has finished)" : ""));
        // For example, position 350 gives 350 % 7 = 0, printed as picture 1 of 7.
        System.out.println("Pager: page " + TableState.viewPager2.getCurrentItem() + ", remote picture "
                + (TableState.selectedIndex % TableState.imageIds.length + 1) + " of " + TableState.imageIds.length);
        System.out.println("Rate popup shown: "
                + (main.findViewById(R.id.rate_us_popup_screen).getVisibility() == View.VISIBLE));
    }
}
