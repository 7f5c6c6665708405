/*
 * Runs the seven close-up screens with ShadowIrEmitter standing in for the IR service, which
 * records each transmit's carrier and pattern. sent() drains those records and decodes each into
 * bytes A, B and C, so the assertions compare short hex strings in send order. Screens are opened
 * through AppTest.open, and clicks idle 300 ms so fades and the IR indicator settle before the
 * next check.
 */
package com.weldazo.mideaacremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.table.RemoteHelper;
import app.table.RemoteRegistry;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class RemoteScreensTest extends AppTest {

    /** Bytes A, B and C of each frame transmitted since the last call, at the screens' carrier. */
    private static List<String> sent() {
        List<String> frames = new ArrayList<>();
        for (int i = 0; i < ShadowIrEmitter.patterns.size(); i++) {
            // Every recorded transmit must use this carrier; a single different send fails the
            // drain.
            assertEquals(38028, (int) ShadowIrEmitter.frequencies.get(i));
            int[] bytes = Frames.decode(ShadowIrEmitter.patterns.get(i));
            frames.add(String.format("%02X %02X %02X", bytes[0], bytes[1], bytes[2]));
        }
        // Clearing makes each call return only the sends since the previous one, so some tests
        // call sent() just to discard power-on frames.
        ShadowIrEmitter.frequencies.clear();
        ShadowIrEmitter.patterns.clear();
        return frames;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // 300 ms outlasts the 250 ms IR indicator and the 150 to 250 ms fades, but not a 750 ms
        // fade.
        idle(300);
    }

    private static float alpha(Activity screen, int id) {
        return screen.findViewById(id).getAlpha();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void everyScreenOpenedFromTheMainScreenSendsTheFrameOfItsState() {
        for (int i = 0; i < 7; i++) {
            Activity screen = open(i);
            Vibrator vibrator = screen.getSystemService(Vibrator.class);
            // Registry entries 0, 2, 3 and 5 have the heat mode; this flag picks modeImg3's
            // visibility and the last mode press's frame.
            boolean heat = RemoteRegistry.remotes[i].hasFourthMode();

            // Open: the defaults, mode and fan icons, the off overlay; the switch button waits.
            assertEquals("22°C", text(screen, R.id.temperatureTextView));
            assertEquals(1f, alpha(screen, R.id.modeImg0), 0);
            assertEquals(0.04f, alpha(screen, R.id.modeImg1), 0.001);
            assertEquals(heat ? View.VISIBLE : View.INVISIBLE, visibility(screen, R.id.modeImg3));
            assertEquals(1f, alpha(screen, R.id.fan0), 0);
            assertEquals(0.01f, alpha(screen, R.id.fanAuto), 0.001);
            assertEquals(List.of(View.INVISIBLE, View.INVISIBLE),
                    List.of(visibility(screen, R.id.fan3), visibility(screen, R.id.fan4)));
            assertEquals(0.9635f, alpha(screen, R.id.turnOffScreen), 0.001);
            // The switch button is disabled at open and enabled by 1500 ms.
            assertFalse(screen.findViewById(R.id.switchAnimation).isEnabled());
            idle(1500);
            assertTrue(screen.findViewById(R.id.switchAnimation).isEnabled());

            // Power on: the power-on code, then the state's; each send vibrates and flashes the
            // IR indicator for 250 ms.
            screen.findViewById(R.id.turnOff).performClick();
            assertTrue(shadowOf(vibrator).isVibrating());
            assertEquals(View.VISIBLE, visibility(screen, R.id.irShow));
            idle(300);
            assertEquals(View.INVISIBLE, visibility(screen, R.id.irShow));
            // Power-on sends two equal frames: the turn-on code, then the default state, which
            // encodes the same bytes.
            assertEquals(List.of("B2 9F 70", "B2 9F 70"), sent());
            assertEquals(0f, alpha(screen, R.id.turnOffScreen), 0);
            assertEquals(View.VISIBLE, visibility(screen, R.id.alternative_help));

            // Temperature, then mode: dry fixes the fan, fan only has no temperature.
            click(screen, R.id.tempUp);
            assertEquals("23°C", text(screen, R.id.temperatureTextView));
            click(screen, R.id.mode);
            click(screen, R.id.fan);
            // The third click, fan in dry mode, skips its step and its send, so three clicks give
            // two frames.
            assertEquals(List.of("B2 9F 50", "B2 1F 54"), sent());
            click(screen, R.id.mode);
            assertEquals(View.VISIBLE, visibility(screen, R.id.noTemp));
            // In the no-temperature mode tempDown neither changes nor sends anything, so three
            // clicks give three frames and the text stays at 23 °C.
            click(screen, R.id.tempDown);
            click(screen, R.id.fan);
            assertEquals(1f, alpha(screen, R.id.fan1), 0);
            click(screen, R.id.mode);
            // The last mode press goes to heat on heat-capable remotes and wraps to mode 0 on the
            // others, hence the two expected frames.
            assertEquals(List.of("B2 9F E4", "B2 5F E4", heat ? "B2 5F 5C" : "B2 5F 50"), sent());
            assertEquals("23°C", text(screen, R.id.temperatureTextView));

            // Help: cancel hides its button; the help screen's turn-on resets to the defaults.
            click(screen, R.id.cancel);
            assertEquals(View.INVISIBLE, visibility(screen, R.id.alternative_help));
            click(screen, R.id.help_turnon_txt);
            assertEquals(View.VISIBLE, visibility(screen, R.id.turnon_help_screen));
            click(screen, R.id.exit_help_screen);
            assertEquals(View.INVISIBLE, visibility(screen, R.id.turnon_help_screen));
            click(screen, R.id.help_turnon_txt);
            // The help screen's turn-on resets temperature, mode and fan and sends the default
            // code as one frame.
            click(screen, R.id.alternative_turnon_btn);
            assertEquals(View.INVISIBLE, visibility(screen, R.id.turnon_help_screen));
            assertEquals("22°C", text(screen, R.id.temperatureTextView));
            assertEquals(1f, alpha(screen, R.id.modeImg0), 0);
            assertEquals(List.of("B2 9F 70"), sent());

            // Power off: the overlay dims the controls again.
            click(screen, R.id.turnOff);
            // Power-off sends its own single frame, and the overlay returns to its dim alpha.
            assertEquals(List.of("B2 7B E0"), sent());
            assertEquals(0.9635f, alpha(screen, R.id.turnOffScreen), 0.001);

            // Switch view and back.
            click(screen, R.id.switchAnimation);
            Intent other = shadowOf(screen).getNextStartedActivity();
            assertEquals(RemoteAnimation.class.getName(), other.getComponent().getClassName());
            assertEquals(i, other.getIntExtra("id", -1));
            // The extras let RemoteAnimation return to this exact screen class with the same id.
            assertEquals(screen.getClass().getSimpleName(), other.getStringExtra("className"));
            click(screen, R.id.backBtn);
            // The back button finishes the close-up screen.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aPressAtATemperatureLimitChangesAndSendsNothing() {
        Activity screen = open(2);
        click(screen, R.id.turnOff);
        // Discards the power-on frames so that indices below count only temperature presses.
        sent();
        for (int temp = 23; temp <= 30; temp++) {
            click(screen, R.id.tempUp);
        }
        // Eight presses from 22 reach 23 to 30, so frame 7 is the 30 °C one; the ninth press at
        // the limit sends nothing.
        assertEquals("B2 9F B0", sent().get(7));
        click(screen, R.id.tempUp);
        assertEquals("30°C", text(screen, R.id.temperatureTextView));
        assertTrue(sent().isEmpty());
        for (int temp = 29; temp >= 17; temp--) {
            click(screen, R.id.tempDown);
        }
        // Thirteen presses go from 29 down to 17, so frame 12 is the 17 °C one.
        assertEquals("B2 9F 00", sent().get(12));
        click(screen, R.id.tempDown);
        assertEquals("17°C", text(screen, R.id.temperatureTextView));
        assertTrue(sent().isEmpty());
    }

    @Test
    public void aReopenedScreenShowsTheSavedStateWithoutSending() {
        Activity screen = open(3);
        click(screen, R.id.turnOff);
        click(screen, R.id.tempUp);
        click(screen, R.id.mode);
        click(screen, R.id.backBtn);
        sent();

        // State saved from the last visit is shown again on reopening, and opening sends nothing.
        screen = open(3);
        assertEquals("23°C", text(screen, R.id.temperatureTextView));
        assertEquals(1f, alpha(screen, R.id.modeImg1), 0);
        assertEquals(0f, alpha(screen, R.id.turnOffScreen), 0);
        assertTrue(sent().isEmpty());
        click(screen, R.id.turnOff);
        assertEquals(List.of("B2 7B E0"), sent());

        // A third open after power-off shows the dimmed overlay again.
        screen = open(3);
        assertEquals(0.9635f, alpha(screen, R.id.turnOffScreen), 0.001);

        // Each remote keeps its own state: remote 4, which has no heat mode, opened on remote
        // 5's screen after remote 5 was left in heat, starts from its own defaults.
        screen = open(5);
        click(screen, R.id.turnOff);
        for (int mode = 1; mode <= 3; mode++) {
            click(screen, R.id.mode);
        }
        // Built directly with id 4 instead of through open, so the screen class and the remote
        // index differ.
        screen = Robolectric.buildActivity(RemoteCloseUp6.class,
                new Intent(screen, RemoteCloseUp6.class).putExtra("id", 4)).setup().get();
        idle(300);
        assertEquals(1f, alpha(screen, R.id.modeImg0), 0);
    }

    @Test
    public void withoutAnEmitterTheScreensShowTheNoIrDialogAndAToast() {
        // Without an emitter, opening shows the no-IR dialog at once.
        ShadowIrEmitter.present = false;
        Activity screen = open(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_button).performClick();
        assertFalse(dialog.isShowing());

        click(screen, R.id.turnOff);
        assertEquals("Device does not support IR", ShadowToast.getTextOfLatestToast());
        assertTrue(sent().isEmpty());
        // The on state is still stored even though nothing was transmitted.
        assertEquals(1, screen.getSharedPreferences("RemoteCloseUp54", 0).getInt("AC_ON", 0));

        // Back after more than 15 s away: the dialog again each time, and on every second call
        // (the first was onCreate's) the held interstitial is shown and the next one asked for.
        RemoteHelper.mainActivity.loadInterstitialAd();
        InterstitialAd held = RemoteHelper.interstitialAd;
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (int call = 2; call <= 3; call++) {
            instrumentation.callActivityOnPause(screen);
            // Just over 15 s away makes each resume count as a return.
            idle(15_001);
            instrumentation.callActivityOnResume(screen);
            idle(100);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNotSame(dialog, ShadowDialog.getLatestDialog());
            // Only the third call, counting onCreate's as the first, swaps the held ad.
            assertEquals(call == 3, held != RemoteHelper.interstitialAd);
        }
    }

    @Test
    public void remoteAnimationShowsThePictureAndSwitchesBackToTheCloseUp() {
        Activity screen = open(5);
        // Waits until the switch button is enabled, as seen in the first test.
        idle(1500);
        click(screen, R.id.switchAnimation);
        RemoteAnimation animation = Robolectric.buildActivity(RemoteAnimation.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ImageView picture = animation.findViewById(R.id.remoteImage);
        // Index 5 shows the sixth picture, and switching back must target RemoteCloseUp6 with the
        // same id.
        assertEquals(R.drawable.remote6, shadowOf(picture.getDrawable()).getCreatedFromResId());

        animation.findViewById(R.id.switchCloseUp).performClick();
        Intent back = shadowOf(animation).getNextStartedActivity();
        assertEquals(RemoteCloseUp6.class.getName(), back.getComponent().getClassName());
        assertEquals(5, back.getIntExtra("id", -1));
        assertTrue(animation.isFinishing());
    }
}
