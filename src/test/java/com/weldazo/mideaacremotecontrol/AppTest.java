package com.weldazo.mideaacremotecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.table.RemoteHelper;
import app.table.TableState;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app's screens as the app does. Robolectric keeps static fields between the tests of
 * one sandbox, so the process-wide state starts afresh before each test.
 */
abstract class AppTest {
    @Before
    public void freshProcess() {
        RemoteHelper.initialized = false;
        RemoteHelper.interstitialAd = null;
        RemoteHelper.hasIrEmitter = true;
        RemoteHelper.introShown = false;
        RemoteHelper.showDialog = true;
        RemoteHelper.tapCount = 0;
        TableState.consentRequested.set(false);
        ShadowIrEmitter.present = true;
        ShadowIrEmitter.frequencies.clear();
        ShadowIrEmitter.patterns.clear();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    /** Opens remote i from the main screen, as a click on its page does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(int index) {
        MainActivity main = startMain();
        main.launchImage(index);
        T screen = Robolectric.buildActivity((Class<T>) TableState.activities[index],
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(0);
        return screen;
    }
}
