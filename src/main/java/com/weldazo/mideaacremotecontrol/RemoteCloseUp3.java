/*
 * Shows an air-conditioner remote for one device, picked by an intent index into
 * RemoteRegistry.remotes, and sends its infrared codes through ConsumerIrManager. onCreate binds
 * the views, trims the mode and fan image lists to what the device's Codec supports, attaches
 * numbered ClickListener handlers and restores the saved mode, fan, temperature and power state
 * from preferences kept per device. showRemoteState and the update methods redraw the images from
 * the Codec, and each code sent also saves the current Codec state. sendIrCode turns a
 * space-separated hex string into a carrier frequency and a microsecond pattern for the IR
 * emitter.
 */
package com.weldazo.mideaacremotecontrol;

import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.table.ClickListener;
import app.table.RemoteRegistry;
import app.table.RemoteHelper;
import app.table.FadeOutListener;
import app.table.ConfigKey;
import app.table.Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;

public final class RemoteCloseUp3 extends AppCompatActivity {
    public ImageView irShowImage;
    public View turnOffScreenView;
    public TextView temperatureText;
    public TextView noTempView;
    public ArrayList modeImages;
    public ArrayList fanImages;
    public Codec remoteData;
    public final String PREFS_NAME;
    public final String MODE_KEY;
    public final String FAN_KEY;
    public final String TEMP_KEY;
    public final String AC_ON_KEY;
    public SharedPreferences sharedPreferences;
    /**
     * Alpha values given to unselected fan and mode images, and the level the off-screen overlay
     * fades to while the unit is off.
     */
    public final float fanDimAlpha;
    public final float modeDimAlpha;
    public final float turnOffAlpha;
    public View alternativeScreen;
    public Button switchAnimationButton;
    public static final int DEFAULT_VALUE = 0;
    public int deviceIndex;
    /**
     * Set in onPause and read in onResume to measure how long the activity was away.
     */
    public long pausedTime;
    /**
     * Counts onResume calls so that the first one, which directly follows onCreate, can be
     * ignored.
     */
    public int resumeCount;
    public View alternativeNeedHelp;

    public RemoteCloseUp3() {
        this.PREFS_NAME = "RemoteCloseUp3";
        this.MODE_KEY = "MODE";
        this.FAN_KEY = "FAN";
        this.TEMP_KEY = "TEMP";
        this.AC_ON_KEY = "AC_ON";
        this.fanDimAlpha = 0.01F;
        this.modeDimAlpha = 0.04F;
        this.turnOffAlpha = 0.9635F;
    }

    public final Codec getRemoteData() {
        return this.remoteData;
    }

    public final int getPreferenceInt(String key, int defaultValue) {
        return this.sharedPreferences.getInt(key, defaultValue);
    }

    public final void updateFanImages() {
        // Fan indices match positions in fanImages; onCreate appends the auto image last, so with
        // three fan speeds auto is index 3.
        int fan = this.getRemoteData().getFan();

        // the last entry is the auto fan image; selecting it dims all the others
        if (fan == this.fanImages.size() - 1) {
            // Only the auto selection dims the other images here; other selections rely on the
            // dimming already done by showRemoteState.
            for (Object item : this.fanImages) {
                View image = (View) item;
                this.animateAlpha(image, this.fanDimAlpha, 5L);
            }
        }

        View selected = (View) this.fanImages.get(this.getRemoteData().getFan());
        this.animateAlpha(selected, 1.0F, 80L);
    }

    public final void sendSavedIrCode() {
        if (this.getRemoteData().getPowerState() == 0) {
            return;
        }

        int mode = this.getRemoteData().getMode();
        int fan;
        // Modes listed by the Codec as having no fan or no temperature use -1 in that slot of the
        // ConfigKey, so one stored code covers every fan or temperature value in that mode.
        if (ArraysKt.contains(this.getRemoteData().getNoFanModes(), this.getRemoteData().getMode())) {
            fan = -1;
        } else {
            fan = this.getRemoteData().getFan();
        }

        int temperature;
        if (this.isNoTempMode()) {
            temperature = -1;
        } else {
            temperature = this.getRemoteData().getTemperature();
        }

        ConfigKey configKey = new ConfigKey(mode, fan, temperature);
        String code = this.getRemoteData().getIrCode(configKey);
        // Codes of four characters or fewer are not sent; sendIrCode applies the same limit.
        if (code != null && code.length() > 4) {
            this.sendIrCode(code);
        }

    }

    public final void updateModeAndTempViews() {
        int modeIndex = 0;
        for (Object item : this.modeImages) {
            // A mode's position in modeImages is its mode index, so the image at the current mode
            // gets full opacity and the rest are dimmed.
            float alpha = modeIndex == this.getRemoteData().getMode() ? 1.0F : this.modeDimAlpha;
            View modeImage = (View) this.modeImages.get(modeIndex);
            this.animateAlpha(modeImage, alpha, 100L);
            modeIndex++;
        }

        if (this.isNoTempMode()) {
            this.temperatureText.setVisibility(View.INVISIBLE);
            this.noTempView.setVisibility(View.VISIBLE);
        } else {
            this.temperatureText.setVisibility(View.VISIBLE);
            this.noTempView.setVisibility(View.INVISIBLE);
        }

    }

    public final void updateTemperatureText() {
        this.temperatureText.setText(this.getRemoteData().getTemperature() + "°C");
    }

    public final void showRemoteState() {
        // Sets alpha directly rather than animating, so every image starts from the dim level
        // before the update methods below highlight the selection.
        for (Object item : this.modeImages) {
            View image = (View) item;
            image.setVisibility(View.VISIBLE);
            image.setAlpha(this.modeDimAlpha);
        }

        for (Object item : this.fanImages) {
            View image = (View) item;
            image.setVisibility(View.VISIBLE);
            image.setAlpha(this.fanDimAlpha);
        }

        this.irShowImage.setVisibility(View.INVISIBLE);
        // With a duration of 0 the overlay jumps to the off level at once; turnOn starts a new
        // animation on the same view to fade it to 0.
        this.animateAlpha(this.turnOffScreenView, this.turnOffAlpha, 0L);
        // The Codec is loaded from preferences before the three update calls because they read
        // mode, fan and temperature back from it, and the Codec defaults apply when nothing was
        // saved.
        this.getRemoteData().setTemperature(this.getPreferenceInt(this.TEMP_KEY, this.getRemoteData().getDefaultTemp()));
        this.getRemoteData().setMode(this.getPreferenceInt(this.MODE_KEY, this.getRemoteData().getDefaultMode()));
        this.getRemoteData().setFan(this.getPreferenceInt(this.FAN_KEY, this.getRemoteData().getDefaultFan()));
        this.updateFanImages();
        this.updateTemperatureText();
        this.updateModeAndTempViews();
    }

    public final boolean isNoTempMode() {
        return ArraysKt.contains(this.getRemoteData().getNoTempModes(), this.getRemoteData().getMode());
    }

    public final void fadeView(final View view, boolean visibility, long animationTime) {
        AlphaAnimation alphaAnim;
        if (visibility) {
            alphaAnim = new AlphaAnimation(0.0F, 1.0F);
            alphaAnim.setDuration(animationTime);
        } else {
            // A fade-out is skipped when the view is already transparent or invisible, so the
            // listener is not attached again.
            if (view.getAlpha() == 0.0F || view.getVisibility() == View.INVISIBLE) {
                return;
            }

            alphaAnim = new AlphaAnimation(1.0F, 0.0F);
            alphaAnim.setDuration(animationTime);
            alphaAnim.setAnimationListener((Animation.AnimationListener) (new FadeOutListener(view, 4)));
        }

        view.startAnimation((Animation) alphaAnim);
        // For a fade-in the view is made visible only after the animation starts; it runs from
        // alpha 0 and so does not flash at full opacity.
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        }

    }

    public final void animateAlpha(View img, float alpha, long animationTime) {
        // Uses the view's property animator, which changes the real alpha and replaces any alpha
        // animation still running on that view.
        img.animate().alpha(alpha).setDuration(animationTime);
    }

    public final void sendIrCode(final String irCode) {
        // The vibration happens before the length check, so even a code too short to send gives
        // haptic feedback.
        RemoteHelper.vibrate(this);
        if (irCode.length() == 0 || irCode.length() < 5) {
            return;
        }

        // The state is saved before transmission, so it is kept even when the device has no IR
        // emitter.
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        if (editor != null) {
            int mode = this.getRemoteData().getMode();
            editor.putInt(this.MODE_KEY, mode);
            int value = this.getRemoteData().getFan();
            editor.putInt(this.FAN_KEY, value);
            value = this.getRemoteData().getTemperature();
            editor.putInt(this.TEMP_KEY, value);
            value = this.getRemoteData().getPowerState();
            editor.putInt(this.AC_ON_KEY, value);
            editor.apply();
        }

        Handler handler = new Handler(Looper.getMainLooper());
        this.irShowImage.setVisibility(View.VISIBLE);
        // Flashes the IR indicator for 250 ms on the main thread.
        handler.postDelayed(new Runnable() {
            public final void run() {
                RemoteCloseUp3.this.irShowImage.setVisibility(View.INVISIBLE);
            }
        }, 250L);

        // split the code on spaces
        Pattern nativePattern = Pattern.compile(" ");
        Matcher matcher = nativePattern.matcher(irCode);
        List<String> parts;
        // Splits on single spaces, so two spaces in a row give an empty part in the middle; only
        // trailing empty parts are removed below.
        if (!matcher.find()) {
            parts = Collections.singletonList(irCode.toString());
        } else {
            ArrayList<String> matches = new ArrayList<>(10);
            int start = 0;

            do {
                matches.add(irCode.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());

            matches.add(irCode.subSequence(start, irCode.length()).toString());
            parts = matches;
        }

        // drop trailing empty parts
        List<String> words = Collections.emptyList();
        if (!parts.isEmpty()) {
            ListIterator<String> iterator = parts.listIterator(parts.size());
            while (iterator.hasPrevious()) {
                if (iterator.previous().length() != 0) {
                    // nextIndex() + 1 is the size up to and including the last non-empty part; for
                    // the parts a, b, "", "" the previous() call that returns b leaves nextIndex
                    // at 1, giving the sublist a, b.
                    words = new ArrayList<>(parts.subList(0, iterator.nextIndex() + 1));
                    break;
                }
            }
        }

        String[] wordArray = words.toArray(new String[0]);
        ArrayList<String> patterns = new ArrayList<>(Arrays.asList(Arrays.copyOf(wordArray, wordArray.length)));
        // the second hex word holds the carrier frequency, the first and the two after it are skipped
        patterns.remove(0);
        String frequencyWord = patterns.remove(0);
        int frequencyValue = Integer.parseInt(frequencyWord, 16);
        // Example: a frequency word 006D is 109; 109 × 0.241246 ≈ 26.296, and 1000000 / 26.296
        // gives 38029 Hz, so pulse is 1000000 / 38029 = 26 microseconds.
        int frequency = (int) (1000000 / (frequencyValue * 0.241246));
        int pulse = 1000000 / frequency;
        patterns.remove(0);
        patterns.remove(0);
        // the remaining words are burst lengths in carrier periods
        int[] pattern = new int[patterns.size()];
        int count = patterns.size();
        for (int i = 0; i < count; i++) {
            // Each burst count is multiplied by the whole-microsecond period; with a 26 µs pulse,
            // the word 0010 (16) becomes 416 µs, the unit that ConsumerIrManager.transmit expects.
            pattern[i] = Integer.parseInt(patterns.get(i), 16) * pulse;
        }

        // The result is type-checked, so a missing or different service object leads to the "not
        // supported" toast rather than a cast failure.
        Object service = this.getSystemService(CONSUMER_IR_SERVICE);
        ConsumerIrManager irManager;
        if (service instanceof ConsumerIrManager) {
            irManager = (ConsumerIrManager) service;
        } else {
            irManager = null;
        }

        if (irManager != null && irManager.hasIrEmitter()) {
            irManager.transmit(frequency, pattern);
        } else {
            Toast.makeText(this, "Device does not support IR", Toast.LENGTH_LONG).show();
        }

    }

    public final void turnOn(boolean sendSaved) {
        this.showRemoteState();
        this.animateAlpha(this.turnOffScreenView, 0.0F, 150L);

        // The help view is faded in unless it is already visible and close to fully opaque, which
        // avoids restarting the fade on every turn-on.
        if (!(this.alternativeNeedHelp.getAlpha() >= 0.9F && this.alternativeNeedHelp.getVisibility() == View.VISIBLE)) {
            this.fadeView(this.alternativeNeedHelp, true, 675L);
        }

        if (!sendSaved) {
            return;
        }

        // The turn-on code goes first and then the code for the saved mode, fan and temperature;
        // sendSavedIrCode sends nothing while the Codec's power state is 0.
        this.sendIrCode(this.getRemoteData().getTurnOnCode());
        this.sendSavedIrCode();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_remote_close_up3);
        // Everything below reads remoteData through getRemoteData(), so the launching intent must
        // carry an "id" extra that indexes RemoteRegistry.remotes.
        int passedIndex = this.getIntent().getIntExtra("id", -1);
        if (passedIndex != -1) {
            this.deviceIndex = passedIndex;
            this.remoteData = RemoteRegistry.remotes[passedIndex];
        }

        AdView remoteBannerAd = (AdView) this.findViewById(R.id.adView);
        remoteBannerAd.loadAd(new AdRequest.Builder().build());
        this.irShowImage = this.findViewById(R.id.irShow);
        View turnOffScreen = this.findViewById(R.id.turnOffScreen);
        this.turnOffScreenView = turnOffScreen;
        turnOffScreen.setVisibility(View.VISIBLE);
        this.temperatureText = this.findViewById(R.id.temperatureTextView);
        this.noTempView = this.findViewById(R.id.noTemp);
        ImageView[] modeViews = new ImageView[4];
        modeViews[0] = this.findViewById(R.id.modeImg0);
        modeViews[1] = this.findViewById(R.id.modeImg1);
        modeViews[2] = this.findViewById(R.id.modeImg2);
        modeViews[3] = this.findViewById(R.id.modeImg3);
        this.modeImages = new ArrayList(Arrays.asList(modeViews));
        // Without a fourth mode its image is hidden and removed from the list, so mode indices 0
        // to 2 still match list positions.
        if (!this.getRemoteData().hasFourthMode()) {
            ((View) this.modeImages.get(this.modeImages.size() - 1)).setVisibility(View.INVISIBLE);
            this.modeImages.remove(this.modeImages.size() - 1);
        }

        ImageView[] fanViews = new ImageView[5];
        fanViews[0] = this.findViewById(R.id.fan0);
        fanViews[1] = this.findViewById(R.id.fan1);
        fanViews[2] = this.findViewById(R.id.fan2);
        fanViews[3] = this.findViewById(R.id.fan3);
        fanViews[4] = this.findViewById(R.id.fan4);
        this.fanImages = new ArrayList(Arrays.asList(fanViews));
        int fanImageCount = this.fanImages.size();
        // For example, a fan count of 3 gives 5 − 3 = 2 images removed from the end; a count of 5
        // or more removes none.
        int extraFanImages = fanImageCount - this.getRemoteData().getFanCount();

        // keep only as many fan images as the unit has fan speeds
        for (int i = 0; i < extraFanImages; ++i) {
            this.fanImages.remove(this.fanImages.size() - 1);
        }

        View fanAuto = this.findViewById(R.id.fanAuto);
        this.fanImages.add(fanAuto);
        Button turnOffButton = this.findViewById(R.id.turnOff);
        // Each ClickListener receives this activity and its own number, which tells the handlers
        // for the different buttons apart.
        turnOffButton.setOnClickListener(new ClickListener(this, 0));
        Button tempUpButton = this.findViewById(R.id.tempUp);
        tempUpButton.setOnClickListener(new ClickListener(this, 2));
        Button tempDownButton = this.findViewById(R.id.tempDown);
        tempDownButton.setOnClickListener(new ClickListener(this, 3));
        Button modeButton = this.findViewById(R.id.mode);
        modeButton.setOnClickListener(new ClickListener(this, 4));
        Button fanButton = this.findViewById(R.id.fan);
        fanButton.setOnClickListener(new ClickListener(this, 5));
        Button backButton = this.findViewById(R.id.backBtn);
        backButton.setOnClickListener(new ClickListener(this, 6));
        Button alternativeTurnOnButton = this.findViewById(R.id.alternative_turnon_btn);
        alternativeTurnOnButton.setOnClickListener(new ClickListener(this, 7));
        ImageButton cancelButton = this.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ClickListener(this, 8));
        TextView helpTurnOnText = this.findViewById(R.id.help_turnon_txt);
        helpTurnOnText.setOnClickListener(new ClickListener(this, 9));
        ImageButton exitHelpButton = this.findViewById(R.id.exit_help_screen);
        exitHelpButton.setOnClickListener(new ClickListener(this, 10));
        this.switchAnimationButton = this.findViewById(R.id.switchAnimation);
        this.switchAnimationButton.setOnClickListener(new ClickListener(this, 1));
        View turnOnHelpScreen = this.findViewById(R.id.turnon_help_screen);
        this.setAlternative_screen(turnOnHelpScreen);
        View alternativeHelp = this.findViewById(R.id.alternative_help);
        this.setAlternative_needHelp(alternativeHelp);
        // Preferences are stored per device under "RemoteCloseUp3" followed by the index, so index
        // 2 uses "RemoteCloseUp32"; they must be opened before showRemoteState, which reads from
        // them.
        this.sharedPreferences = this.getSharedPreferences(this.PREFS_NAME + this.deviceIndex, MODE_PRIVATE);
        this.showRemoteState();
        int savedTurnedOn = this.getPreferenceInt(this.AC_ON_KEY, 0);
        // The saved power state is restored after showRemoteState; a nonzero value redraws the on
        // state through turnOn(false), which sends no IR code.
        this.getRemoteData().setPowerState(savedTurnedOn);
        if (savedTurnedOn != 0) {
            this.turnOn(false);
        }

        RemoteHelper.showNoIrDialog(this);
        RemoteHelper.enableAfterDelay(this.switchAnimationButton);
    }

    public final void setAlternative_screen(View alternativeScreen) {
        this.alternativeScreen = alternativeScreen;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.pausedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ++this.resumeCount;
        // The first resume follows onCreate, which already showed the dialog, and pausedTime has
        // not been set yet.
        if (this.resumeCount == 1) {
            return;
        }

        long timeAway = SystemClock.elapsedRealtime() - this.pausedTime;
        int irTimeOutTimeMillis = 15000;
        // After more than 15 seconds away, for example 20000 ms, the no-IR dialog is shown again.
        if (timeAway > irTimeOutTimeMillis) {
            RemoteHelper.showNoIrDialog(this);
        }

    }

    public final void setAlternative_needHelp(View alternativeNeedHelp) {
        this.alternativeNeedHelp = alternativeNeedHelp;
    }
}
