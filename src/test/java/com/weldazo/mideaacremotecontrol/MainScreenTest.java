/*
 * Exercises the splash and MainActivity under Robolectric, inheriting AppTest's reset of static
 * state before each test. Each test starts a screen, clicks views directly and advances the main
 * looper with idle so posted delays and fades run. It then checks views, the shared TableState and
 * RemoteHelper fields, and the preference files that hold launch and rating counts.
 */
package com.weldazo.mideaacremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.table.ImageViewHolder;
import app.table.RemoteHelper;
import app.table.TableState;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * The same file the app uses for "Numberentrances" and "UserRated"; Robolectric starts it
     * empty for each test.
     */
    private static SharedPreferences choices() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserChoise", Context.MODE_PRIVATE);
    }

    private static ImageView page(int position) {
        // ViewPager2 keeps its pages in a RecyclerView as its first child. A holder exists only
        // for laid-out positions, so page() works for the current page and its neighbours, not for
        // distant ones.
        RecyclerView pages = (RecyclerView) TableState.viewPager2.getChildAt(0);
        return ((ImageViewHolder) pages.findViewHolderForAdapterPosition(position)).imageView;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls check successive
     * launches in order.
     */
    private static void assertOpened(MainActivity main, Class<?> screen, int id) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", -1));
    }

    @Test
    public void splashFadesIntoTheMainScreenCountingTheEntranceAndAskingForAnAd() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Building the splash alone counts one entrance and requests an interstitial; 2050 ms of
        // looper time then covers its fade.
        assertEquals(1, choices().getInt("Numberentrances", 0));
        assertNotNull(RemoteHelper.interstitialAd);
        idle(2050);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        InterstitialAd held = RemoteHelper.interstitialAd;
        // With an ad already held, a second splash still counts an entrance but keeps the same ad
        // object.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertSame("no new request while an ad is held", held, RemoteHelper.interstitialAd);
        assertEquals(2, choices().getInt("Numberentrances", 0));
    }

    @Test
    public void carouselStartsAtPage350AndItsArrowsMoveItButNotBelowPage0() {
        MainActivity main = startMain();
        // 350 is 50 × 7, so the carousel opens on picture 1 with pictures on both sides.
        assertEquals(350, TableState.viewPager2.getCurrentItem());
        assertEquals(R.drawable.remote1, shadowOf(page(350).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.remote2, shadowOf(page(351).getDrawable()).getCreatedFromResId());
        assertEquals(1f, page(350).getScaleY(), 0);
        assertTrue("side pages are smaller", page(351).getScaleY() < 1f);
        assertNotEquals(0f, page(351).getTranslationX());

        main.findViewById(R.id.buttonRight).performClick();
        assertEquals(351, TableState.viewPager2.getCurrentItem());
        assertEquals(351, TableState.selectedIndex);
        main.findViewById(R.id.buttonLeft).performClick();
        main.findViewById(R.id.buttonLeft).performClick();
        assertEquals(349, TableState.selectedIndex);

        // The jump has no smooth scroll; the left arrow at page 0 must then leave the position at
        // 0.
        TableState.viewPager2.setCurrentItem(0, false);
        main.findViewById(R.id.buttonLeft).performClick();
        assertEquals(0, TableState.viewPager2.getCurrentItem());
    }

    @Test
    public void image1AndPageClicksOpenTheRemoteShownWithItsId() {
        MainActivity main = startMain();
        main.findViewById(R.id.image1).performClick();
        assertOpened(main, RemoteCloseUp.class, 0);
        page(351).performClick();
        assertOpened(main, RemoteCloseUp2.class, 1);
        for (int i = 0; i < 7; i++) {
            // 700 is 100 × 7, so positions 700 to 706 must open remotes 0 to 6, showing that the
            // launch maps a position modulo seven.
            main.launchImage(700 + i);
            assertOpened(main, TableState.activities[i], i);
        }
    }

    @Test
    public void toolbarToggleOpensTheDrawerWhoseSwitchStoresVibration() {
        MainActivity main = startMain();
        // The drawer toggle is the toolbar's ImageButton child, so every image-button child is
        // clicked.
        for (int i = 0; i < TableState.toolBar.getChildCount(); i++) {
            if (TableState.toolBar.getChildAt(i) instanceof ImageButton) {
                TableState.toolBar.getChildAt(i).performClick();
            }
        }
        // Nothing is drawn under Robolectric: the drawer's slide is stepped by hand.
        for (int frame = 0; frame < 20; frame++) {
            // Twenty 50 ms steps give the slide a full second, with each computeScroll moving it
            // one frame.
            idle(50);
            TableState.drawerLayout.computeScroll();
        }
        idle(0);
        assertTrue(TableState.drawerLayout.isDrawerOpen(TableState.navView));

        Switch vibrate = (Switch) TableState.navView.getMenu().findItem(R.id.vibrate).getActionView();
        // Checked at start, so vibration is on when nothing is stored.
        assertTrue(vibrate.isChecked());
        TableState.navView.getMenu().performIdentifierAction(R.id.vibrate, 0);
        assertFalse(vibrate.isChecked());
        // The read defaults to true, so false here proves that false was stored.
        assertFalse(RemoteHelper.preferences.getBoolean("vibrate", true));
        Vibrator vibrator = main.getSystemService(Vibrator.class);
        RemoteHelper.vibrate(main);
        assertFalse(shadowOf(vibrator).isVibrating());

        // A second press turns it back on, and only then does vibrate reach the Vibrator.
        TableState.navView.getMenu().performIdentifierAction(R.id.vibrate, 0);
        RemoteHelper.vibrate(main);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void ratePopupShowsOnAMultipleOf5AndMaybeLaterPutsItOff() {
        // 5 is a multiple of 5, so the popup is visible as soon as the screen starts.
        choices().edit().putInt("Numberentrances", 5).apply();
        MainActivity main = startMain();
        View popup = main.findViewById(R.id.rate_us_popup_screen);
        assertEquals(View.VISIBLE, popup.getVisibility());
        main.findViewById(R.id.maybe_later_btn).performClick();
        // 500 ms lets the hiding fade finish; the entrance count ends one higher.
        idle(500);
        assertEquals(View.INVISIBLE, popup.getVisibility());
        assertEquals(6, choices().getInt("Numberentrances", 0));
    }

    @Test
    public void rateButtonOpensTheStorePageAndThePopupStaysAwayOnceRated() {
        MainActivity main = startMain();
        View popup = main.findViewById(R.id.rate_us_popup_screen);
        // With no count stored, the popup is already visible at start.
        assertEquals(View.VISIBLE, popup.getVisibility());
        main.findViewById(R.id.rate_pupup_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.weldazo.mideaacremotecontrol", store.getDataString());
        assertTrue(choices().getBoolean("UserRated", false));
        // 18 s passes the delayed show seen in the next test; the popup stays hidden because
        // "UserRated" is now true.
        idle(18_000);
        assertEquals(View.INVISIBLE, popup.getVisibility());
    }

    @Test
    public void ratePopupShowsItself18SecondsAfterStartAndItsCloseButtonPutsItOff() {
        // 3 is not a multiple of 5, so the popup waits for its delayed show, not yet there at 17 s
        // but visible at 18 s.
        choices().edit().putInt("Numberentrances", 3).apply();
        MainActivity main = startMain();
        View popup = main.findViewById(R.id.rate_us_popup_screen);
        idle(17_000);
        assertNotEquals(View.VISIBLE, popup.getVisibility());
        idle(1_000);
        assertEquals(View.VISIBLE, popup.getVisibility());
        main.findViewById(R.id.exit_rate_us).performClick();
        idle(500);
        assertEquals(View.INVISIBLE, popup.getVisibility());
        assertEquals(4, choices().getInt("Numberentrances", 0));
    }

    @Test
    @Config(shadows = ShadowIrEmitter.class)
    public void withAnEmitterEverySecondNoIrDialogCallShowsAnInterstitialAndAsksForTheNext() {
        MainActivity main = startMain();
        assertTrue(RemoteHelper.hasIrEmitter);
        // No splash ran here, so nothing has requested an ad yet, although consent has already
        // started the SDK.
        assertTrue("consent let the ads SDK start", TableState.consentRequested.get());
        assertNull(RemoteHelper.interstitialAd);

        // Calls alternate: the first requests an ad, the second replaces it, and the third leaves
        // it as it is.
        RemoteHelper.showNoIrDialog(main);
        idle(100);
        InterstitialAd first = RemoteHelper.interstitialAd;
        assertNotNull("the first call asks for an interstitial", first);
        RemoteHelper.showNoIrDialog(main);
        idle(100);
        InterstitialAd second = RemoteHelper.interstitialAd;
        assertNotSame(first, second);
        assertNotNull(second);
        RemoteHelper.showNoIrDialog(main);
        idle(100);
        assertSame(second, RemoteHelper.interstitialAd);
        // With an emitter present none of the three calls shows a dialog.
        assertNull("no dialog on a phone with an emitter", ShadowDialog.getLatestDialog());
    }

    @Test
    public void launchCountIsKeptBelow500AndATouchResetsTheIdleCounter() {
        SharedPreferences launches = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A stored 501 comes back as 2 after start, so the count restarts instead of passing 500.
        launches.edit().putInt("Entrace", 501).apply();
        MainActivity main = startMain();
        assertEquals(2, launches.getInt("Entrace", 0));
        assertEquals(0, RemoteHelper.tapCount);
        // Clearing the flag makes the next start run the launch bookkeeping again, as a new
        // process would.
        RemoteHelper.initialized = false;
        startMain();
        assertEquals(3, launches.getInt("Entrace", 0));
        assertEquals("every second launch counts", 1, RemoteHelper.tapCount);

        // An ACTION_DOWN on the popup's parent, stamped with the current uptime, must bring any
        // idle count back to 0.
        RemoteHelper.idleCounter = 7;
        long now = SystemClock.uptimeMillis();
        ((View) main.findViewById(R.id.rate_us_popup_screen).getParent())
                .onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(0, RemoteHelper.idleCounter);
    }
}
