/*
 * Shows one remote chosen by the "id" intent extra and mirrors its mode, fan and temperature as
 * lit or dimmed icons and a text label. It also turns the remote's hex code strings into infrared
 * output through ConsumerIrManager. onCreate finds the views, trims the icon lists to what the
 * Codec supports, wires each button to a ButtonClickListener with its own number, and then calls
 * restoreState to load the saved state from a per-remote preferences file. sendStateIr builds a
 * ConfigKey from the Codec, looks up a code and passes it to transmitIrCode, which saves the Codec
 * state, shows the IR indicator and sends the parsed pattern. Every method reads fields that
 * onCreate sets and throws if they are unset, so onCreate must run first.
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.table.ButtonClickListener;
import app.table.Codec;
import app.table.ConfigKey;
import app.table.DelayedTask;
import app.table.FadeOutListener;
import app.table.RemoteHelper;
import app.table.RemoteRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteCloseUp2 extends AppCompatActivity {

    // Preferences name & keys
    public final String TAG = "RemoteCloseUp2";
    /**
     * Keys into the preferences file named TAG + remoteId; transmitIrCode writes all four and
     * restoreState or onCreate reads them back.
     */
    public final String MODE_KEY = "MODE";
    public final String FAN_KEY = "FAN";
    public final String TEMP_KEY = "TEMP";
    public final String AC_ON_KEY = "AC_ON";

    // UI views
    public ImageView irShowImg;
    public View alternativeScreen;
    public View alternativeNeedHelp;
    public View turnOffScreenView;
    public TextView tempText;
    public TextView noTempView;
    /**
     * After onCreate this holds three or four mode icons, and a Codec mode index is used directly
     * as a position in it.
     */
    public ArrayList modeImagesArray;
    /**
     * After onCreate this holds the first getFanCount speed icons followed by the fanAuto icon, so
     * the last position always belongs to auto.
     */
    public ArrayList fanImagesArray;
    public Button switchAnimationButton;

    // Data & state
    public Codec myRemoteData;
    public SharedPreferences sharedPreferences;
    public int remoteId;

    /**
     * SystemClock.elapsedRealtime() at the last onPause; onResume compares against it.
     */
    public long lastPauseTime;
    public int resumeCount;

    // Animation alpha values
    public final float fanDimAlpha = 0.01f;
    public final float modeDimAlpha = 0.04f;
    /**
     * Opacity restoreState snaps the off-screen overlay to; showTurnOnHelp then animates it to 0.
     */
    public final float turnOffScreenAlpha = 0.9635f;

    public static final int DEFAULT_INDEX = 0;

    // Handler for delayed tasks
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_close_up2);

        // -1 means no extra was passed; myRemoteData then stays unset and the first
        // getMyRemoteData call below throws, so an id is required in practice.
        int remoteIndex = getIntent().getIntExtra("id", -1);
        if (remoteIndex != -1) {
            remoteId = remoteIndex;
            myRemoteData = RemoteRegistry.remotes[remoteIndex];
        }

        // Hook up ad
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Find views
        View irImg = findViewById(R.id.irShow);
        Intrinsics.checkNotNullExpressionValue(irImg, "findViewById(...)");
        irShowImg = (ImageView) irImg;

        View turnOffScreen = findViewById(R.id.turnOffScreen);
        Intrinsics.checkNotNullExpressionValue(turnOffScreen, "findViewById(...)");
        turnOffScreenView = turnOffScreen;
        // Shown from the start; restoreState sets its alpha and showTurnOnHelp fades it out.
        turnOffScreenView.setVisibility(View.VISIBLE);

        View tempTv = findViewById(R.id.temperatureTextView);
        Intrinsics.checkNotNullExpressionValue(tempTv, "findViewById(...)");
        tempText = (TextView) tempTv;

        View noTempTv = findViewById(R.id.noTemp);
        Intrinsics.checkNotNullExpressionValue(noTempTv, "findViewById(...)");
        noTempView = (TextView) noTempTv;

        // Mode icons
        View mode0 = findViewById(R.id.modeImg0);
        Intrinsics.checkNotNullExpressionValue(mode0, "findViewById(...)");
        View mode1 = findViewById(R.id.modeImg1);
        Intrinsics.checkNotNullExpressionValue(mode1, "findViewById(...)");
        View mode2 = findViewById(R.id.modeImg2);
        Intrinsics.checkNotNullExpressionValue(mode2, "findViewById(...)");
        View mode3 = findViewById(R.id.modeImg3);
        Intrinsics.checkNotNullExpressionValue(mode3, "findViewById(...)");
        modeImagesArray = CollectionsKt.arrayListOf(mode0, mode1, mode2, mode3);
        // With only three modes, the fourth icon is hidden and removed from the list so positions
        // 0 to 2 match mode indices. restoreState only makes listed icons visible, so the removed
        // icon stays hidden.
        if (!getMyRemoteData().hasFourModes()) {
            ArrayList modeList = modeImagesArray;
            ((ImageView) modeList.get(modeList.size() - 1))
                    .setVisibility(View.INVISIBLE);
            // now remove the last element…
            ArrayList modeList2 = modeImagesArray;
            modeList2.remove(modeList2.size() - 1);
        }

        // Fan icons
        View fan0 = findViewById(R.id.fan0);
        Intrinsics.checkNotNullExpressionValue(fan0, "findViewById(...)");
        View fan1 = findViewById(R.id.fan1);
        Intrinsics.checkNotNullExpressionValue(fan1, "findViewById(...)");
        View fan2 = findViewById(R.id.fan2);
        Intrinsics.checkNotNullExpressionValue(fan2, "findViewById(...)");
        View fan3 = findViewById(R.id.fan3);
        Intrinsics.checkNotNullExpressionValue(fan3, "findViewById(...)");
        View fan4 = findViewById(R.id.fan4);
        Intrinsics.checkNotNullExpressionValue(fan4, "findViewById(...)");
        fanImagesArray = CollectionsKt.arrayListOf(fan0, fan1, fan2, fan3, fan4);

        // Fixed at 5 before the loop so the removal count does not shrink while the list does.
        int speedCount = fanImagesArray.size();

        // Keep only the first three fan speed icons
        for (int i = 0; i < (speedCount - getMyRemoteData().getFanCount()); i++) {
            fanImagesArray.remove(fanImagesArray.size() - 1);
        }

        List fanList = fanImagesArray;
        View fanAuto = findViewById(R.id.fanAuto);
        Intrinsics.checkNotNullExpressionValue(fanAuto, "findViewById(...)");
        // fanAuto is appended after trimming, so with three speeds the list is fan0, fan1, fan2,
        // fanAuto and updateFanImages treats index 3 as auto.
        fanList.add(fanAuto);

        // Wire up buttons
        View turnOffBtn = findViewById(R.id.turnOff);
        Intrinsics.checkNotNullExpressionValue(turnOffBtn, "findViewById(...)");
        ((Button) turnOffBtn).setOnClickListener(new ButtonClickListener(this, 0));

        View switchAnimBtn = findViewById(R.id.switchAnimation);
        Intrinsics.checkNotNullExpressionValue(switchAnimBtn, "findViewById(...)");
        switchAnimationButton = (Button) switchAnimBtn;
        switchAnimationButton.setOnClickListener(new ButtonClickListener(this, 1));

        View tempUpBtn = findViewById(R.id.tempUp);
        Intrinsics.checkNotNullExpressionValue(tempUpBtn, "findViewById(...)");
        ((Button) tempUpBtn).setOnClickListener(new ButtonClickListener(this, 2));

        View tempDownBtn = findViewById(R.id.tempDown);
        Intrinsics.checkNotNullExpressionValue(tempDownBtn, "findViewById(...)");
        ((Button) tempDownBtn).setOnClickListener(new ButtonClickListener(this, 3));

        View modeBtn = findViewById(R.id.mode);
        Intrinsics.checkNotNullExpressionValue(modeBtn, "findViewById(...)");
        ((Button) modeBtn).setOnClickListener(new ButtonClickListener(this, 4));

        View fanBtn = findViewById(R.id.fan);
        Intrinsics.checkNotNullExpressionValue(fanBtn, "findViewById(...)");
        ((Button) fanBtn).setOnClickListener(new ButtonClickListener(this, 5));

        View backBtn = findViewById(R.id.backBtn);
        Intrinsics.checkNotNullExpressionValue(backBtn, "findViewById(...)");
        ((Button) backBtn).setOnClickListener(new ButtonClickListener(this, 6));

        View altTurnOnBtn = findViewById(R.id.alternative_turnon_btn);
        Intrinsics.checkNotNullExpressionValue(altTurnOnBtn, "findViewById(...)");
        ((Button) altTurnOnBtn).setOnClickListener(new ButtonClickListener(this, 7));

        View cancelBtn = findViewById(R.id.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelBtn, "findViewById(...)");
        ((ImageButton) cancelBtn).setOnClickListener(new ButtonClickListener(this, 8));

        View helpTurnOnTxt = findViewById(R.id.help_turnon_txt);
        Intrinsics.checkNotNullExpressionValue(helpTurnOnTxt, "findViewById(...)");
        ((TextView) helpTurnOnTxt).setOnClickListener(new ButtonClickListener(this, 9));

        View exitHelpScreen = findViewById(R.id.exit_help_screen);
        Intrinsics.checkNotNullExpressionValue(exitHelpScreen, "findViewById(...)");
        ((ImageButton) exitHelpScreen).setOnClickListener(new ButtonClickListener(this, 10));

        View turnonHelpScreen = findViewById(R.id.turnon_help_screen);
        Intrinsics.checkNotNullExpressionValue(turnonHelpScreen, "findViewById(...)");
        // The help views are stored through the setters; showTurnOnHelp fades alternativeNeedHelp
        // in.
        setAlternative_screen(turnonHelpScreen);

        View altNeedHelp = findViewById(R.id.alternative_help);
        Intrinsics.checkNotNullExpressionValue(altNeedHelp, "findViewById(...)");
        setAlternative_needHelp(altNeedHelp);

        // Load any saved state
        SharedPreferences prefs = getSharedPreferences(TAG + remoteId, MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        sharedPreferences = prefs;
        // Must follow the assignment above, because restoreState reads through getPrefInt, which
        // throws while sharedPreferences is unset.
        restoreState();

        // A missing flag counts as off. When the stored flag is on, the display switches straight
        // to the on view without sending anything, because the argument is false.
        int storedAcOn = getPrefInt(AC_ON_KEY, 0);
        getMyRemoteData().setAcOn(storedAcOn);
        if (storedAcOn != 0) {
            showTurnOnHelp(false);
        }

        RemoteHelper.showNoIrDialog(this);

        Button switchBtn = switchAnimationButton;
        if (switchBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchAnimation");
            throw null;
        }
        RemoteHelper.enableAfterDelay(switchBtn);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // elapsedRealtime keeps counting during deep sleep, so the gap measured in onResume
        // includes time the device slept.
        lastPauseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumeCount++;

        // Skip the first resume (app launch), handle only re-resumes
        if (resumeCount == 1) {
            return;
        }

        long elapsed = SystemClock.elapsedRealtime() - lastPauseTime;

        // Only pauses longer than 15 s repeat the dialog; for example, pausing at 100000 ms and
        // resuming at 120000 ms gives 20000 ms, which triggers it.
        if (elapsed > 15_000) {
            RemoteHelper.showNoIrDialog(this);
        }
    }

    /**
     * Resets the icons from preferences, which also snaps the overlay to 0.9635 with zero
     * duration, and then animates the overlay to 0 over 150 ms. The help view fades in only if it
     * is not already mostly visible, so an animation in progress is not restarted. With
     * checkAcState true, the Codec's active code is sent first and the full state code second.
     */
    public final void showTurnOnHelp(boolean checkAcState) {
        restoreState();
        View v = turnOffScreenView;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("turnOffScreenView");
            throw null;
        }
        animateAlpha(v, 0.0f, 150);
        View helpView = alternativeNeedHelp;
        if (helpView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alternative_needHelp");
            throw null;
        }

        if (helpView.getAlpha() < 0.9f || helpView.getVisibility() != View.VISIBLE) {
            fadeView(helpView, true, 675);
        }

        if (!checkAcState) {
            return;
        }
        transmitIrCode(getMyRemoteData().getActiveIrCode());
        sendStateIr();
    }

    /**
     * Showing always plays 0→1 and marks the view VISIBLE. Hiding plays 1→0 only when the view is
     * visible with non-zero alpha, and FadeOutListener receives the view together with the number
     * 3. AlphaAnimation only changes how the view is drawn and leaves its alpha property alone,
     * which is why showTurnOnHelp can test getAlpha.
     */
    public final void fadeView(View v, boolean show, long duration) {
        Animation anim = null;
        if (show) {
            anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(duration);
        } else {
            if (v.getAlpha() != 0.0f && v.getVisibility() != View.INVISIBLE) {
                anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(duration);
                anim.setAnimationListener(new FadeOutListener(v, 3));
            }
        }
        if (anim != null) {
            v.startAnimation(anim);
            if (show) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Vibrates on every call, even when the code is too short to send. A usable code is a string
     * of hex words separated by spaces. Word two gives the carrier period in units of 0.241246 µs,
     * words one, three and four are skipped, and each remaining word is a duration counted in
     * carrier cycles.
     */
    public final void transmitIrCode(String irCode) {
        Intrinsics.checkNotNullParameter(irCode, "irCode");
        RemoteHelper.vibrate(this);
        // Check if there is any IR code
        if (irCode.length() != 0 && irCode.length() >= 5) {
            SharedPreferences sharedPreferences = this.sharedPreferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // The Codec state is saved before parsing, so it is stored even when no IR hardware is
            // present.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                int modeIndex = getMyRemoteData().getModeIndex();
                editor.putInt(MODE_KEY, modeIndex);
                int fanIdx = getMyRemoteData().getFanIndex();
                editor.putInt(FAN_KEY, fanIdx);
                int temp = getMyRemoteData().getTemperature();
                editor.putInt(TEMP_KEY, temp);
                int acFlag = getMyRemoteData().getAcOn();
                editor.putInt(AC_ON_KEY, acFlag);
                editor.apply();
            }

            // making the IR signal png visible
            ImageView imageView = irShowImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("irShowImg");
                throw null;
            }
            imageView.setVisibility(View.VISIBLE);

            // run the delayed task after 250 ms
            handler.postDelayed(new DelayedTask(19, this), 250L);

            // split the code on spaces
            Pattern pattern = Pattern.compile(" ");
            Matcher matcher = pattern.matcher(irCode);
            List parts;
            if (!matcher.find()) {
                parts = CollectionsKt.listOf(irCode.toString());
            } else {
                ArrayList split = new ArrayList<>(10);
                int start = 0;
                do {
                    split.add(irCode.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                split.add(irCode.subSequence(start, irCode.length()).toString());
                parts = split;
            }

            // drop trailing empty entries
            List trimmed = CollectionsKt.emptyList();
            if (!parts.isEmpty()) {
                ListIterator partIterator = parts.listIterator(parts.size());
                while (partIterator.hasPrevious()) {
                    if (((String) partIterator.previous()).length() != 0) {
                        trimmed = CollectionsKt.take(parts, partIterator.nextIndex() + 1);
                        break;
                    }
                }
            }

            String[] arrayHex = (String[]) trimmed.toArray(new String[0]);
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // remove would throw.
            ArrayList<String> myList = new ArrayList<String>(Arrays.asList((String[]) Arrays.copyOf(arrayHex, arrayHex.length)));
            myList.remove(0);
            // Worked example: word "006D" is 109, and 109 × 0.241246 = 26.2958, so the carrier is
            // 1000000 / 26.2958 = 38028 Hz after truncation.
            int freqKNS = (int) (1000000 / (Integer.parseInt((String) myList.remove(0), 16) * 0.241246));

            myList.remove(0);
            myList.remove(0);
            // Integer division truncates the period; 1000000 / 38028 gives 26 µs instead of about
            // 26.3.
            int freqUs = 1000000 / freqKNS;

            int[] hexProtocol = new int[myList.size()];
            int indx = 0;
            Iterator hexIterator = myList.iterator();

            // parse each hex encoded duration to int
            while (hexIterator.hasNext()) {
                String indexVal = (String) hexIterator.next();
                // Cycle counts become microseconds; for example, "0010" is 16 cycles × 26 = 416
                // µs, the unit ConsumerIrManager.transmit expects along with the frequency in Hz.
                hexProtocol[indx] = Integer.parseInt(indexVal, 16) * freqUs;
                ++indx;
            }

            Object consumerIr = this.getSystemService(CONSUMER_IR_SERVICE);
            // getSystemService can return null, and the instanceof test turns that into the
            // unsupported branch.
            ConsumerIrManager consumerIrManager = consumerIr instanceof ConsumerIrManager ? (ConsumerIrManager) consumerIr : null;
            if (consumerIrManager != null && consumerIrManager.hasIrEmitter()) {
                consumerIrManager.transmit(freqKNS, hexProtocol);
                return;
            } else {
                // Nothing is transmitted in this branch, but the saved state stays.
                Toast.makeText(this, "Device does not support IR", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A ViewPropertyAnimator starts by itself on the next frame. Duration 0 snaps the view to the
     * target alpha, and starting a new alpha animation on the same view replaces a running one.
     */
    public final void animateAlpha(View img, float alpha, long duration) {
        Intrinsics.checkNotNullParameter(img, "img");
        img.animate().alpha(alpha).setDuration(duration);
    }

    /**
     * Throws UninitializedPropertyAccessException whenever onCreate did not load a remote.
     */
    public final Codec getMyRemoteData() {
        Codec output = myRemoteData;
        if (output == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myRemoteData");
            throw null;
        }

        return output;
    }

    /**
     * True when the current mode index appears in the Codec's no-temperature mode array;
     * updateModeImages and sendStateIr both use it.
     */
    public final boolean isNoTempMode() {
        return ArraysKt.contains(
                getMyRemoteData().getNoTempModes(),
                getMyRemoteData().getModeIndex()

        );
    }

    /**
     * Every listed icon is made visible and dimmed before the Codec is loaded, so the update
     * methods below only need to light the selected icons. Each preference falls back to the
     * Codec's own default when its key is absent.
     */
    public final void restoreState() {
        // make all mode icons visible and dim it
        ArrayList<ImageView> modeArray = modeImagesArray;
        if (modeArray == null) {
            Intrinsics.throwUninitializedPropertyAccessException("modeImagesArray");
            throw null;
        }

        for (ImageView img : modeArray) {
            img.setVisibility(View.VISIBLE);
            img.setAlpha(modeDimAlpha);
        }

        // make all fan icons visible and dim it
        ArrayList<ImageView> fanArray = fanImagesArray;
        if (fanArray == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fanImagesArray");
            throw null;
        }

        for (ImageView img : fanArray) {
            img.setVisibility(View.VISIBLE);
            img.setAlpha(fanDimAlpha);
        }

        // hide the IR show img until a code is sent
        ImageView irImg = irShowImg;
        if (irImg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("irShowImg");
            throw null;
        }
        irImg.setVisibility(View.INVISIBLE);
        View screenOff = turnOffScreenView;
        if (screenOff == null) {
            Intrinsics.throwUninitializedPropertyAccessException("turnOffScreenView");
            throw null;
        }
        animateAlpha(screenOff, turnOffScreenAlpha, 0);

        // Restore data from sharedPreference data
        // Defaults on first run are 22 °C, mode 0 and fan 0. The Codec must accept the stored
        // indices, because updateFanImages and updateModeImages use them as list positions.
        int prefTemp = getPrefInt(TEMP_KEY, getMyRemoteData().getDefaultTemp());
        getMyRemoteData().setTemperature(prefTemp);

        int prefMode = getPrefInt(MODE_KEY, getMyRemoteData().getDefaultMode());
        getMyRemoteData().setMode(prefMode);

        int prefFan = getPrefInt(FAN_KEY, getMyRemoteData().getDefaultFan());
        getMyRemoteData().setFan(prefFan);

        // update the icon and temp
        updateFanImages();
        updateTempText();
        updateModeImages();
    }

    /**
     * Returns def when the key has never been written.
     */
    public final int getPrefInt(String name, int def) {
        SharedPreferences sp = sharedPreferences;
        if (sp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        return sp.getInt(name, def);
    }

    /**
     * Lights the icon at the Codec fan index over 80 ms. Selecting the last position, which is
     * auto, first dims every icon over 5 ms. With any other index nothing is dimmed here, so the
     * icon lit before stays lit unless something else dims it; restoreState dims them all first.
     * An index at or past the list size makes get throw.
     */
    public final void updateFanImages() {
        int activeIndex = getMyRemoteData().getFanIndex();
        int lastIndex = fanImagesArray.size() - 1;

        // At the last fan selection, dim all fan icons first
        if (activeIndex == lastIndex) {
            Iterable<ImageView> fanImages = fanImagesArray;
            for (ImageView img : fanImages) {
                animateAlpha(img, fanDimAlpha, 5L);
            }
        }

        {
            List imgs = fanImagesArray;

            // Find the ImageView for the current fan speed
            int speedIndex = getMyRemoteData().getFanIndex();
            View speedImage = (View) imgs.get(speedIndex);

            // Fade it in to full opacity
            float opaque = 1.0f;  // Fully visible
            long fadeDuration = 80;
            animateAlpha(speedImage, opaque, fadeDuration);
        }
    }

    /**
     * For example, a temperature of 22 shows as "22°C".
     */
    public final void updateTempText() {
        // update the temp
        TextView tempTextView = tempText;
        if (tempTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tempText");
            throw null;
        } else {
            String newText = getMyRemoteData().getTemperature() + "°C";
            tempTextView.setText(newText);
        }
    }

    /**
     * Every mode icon is animated over 100 ms, to alpha 1 if its position equals the Codec mode
     * index and to modeDimAlpha otherwise. Then the temperature text or the no-temperature label
     * is shown, whichever fits the mode.
     */
    public final void updateModeImages() {
        // loop all icons and dim all but the selected one
        ArrayList<ImageView> modeArray = modeImagesArray;
        if (modeArray == null) {
            Intrinsics.throwUninitializedPropertyAccessException("modeImagesArray");
            throw null;
        }
        int index = 0;
        for (Object item : modeArray) {
            int nextIndex = index + 1;
            // Guards against the index counter wrapping past Integer.MAX_VALUE, which a list of
            // three or four icons cannot reach.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            float alpha = (float) 1;
            long duration = (long) 100;
            animateAlpha((View) modeArray.get(index), index == getMyRemoteData().getModeIndex() ? alpha : modeDimAlpha, duration);
            index = nextIndex;
        }
        if (isNoTempMode()) {
            // set temp to invisible
            View tempTextView = tempText;
            if (tempTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tempText");
                throw null;
            }
            tempTextView.setVisibility(View.INVISIBLE);
            // set no_temp to visible
            View noTempTextView = noTempView;
            if (noTempTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noTempView");
                throw null;
            }
            noTempTextView.setVisibility(View.VISIBLE);
        } else {
            // set temp to visible
            View tempTextView = tempText;
            if (tempTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tempText");
                throw null;
            }
            tempTextView.setVisibility(View.VISIBLE);
            // set no_temp to invisible
            View noTempTextView = noTempView;
            if (noTempTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noTempView");
                throw null;
            }
            noTempTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With the AC on, the code is looked up by mode, fan and temperature. For example, mode 1
     * listed in getNoFanModes with 24 °C gives ConfigKey(1, -1, 24). A null lookup becomes "", and
     * codes of four characters or fewer are not passed on.
     */
    public final void sendStateIr() {
        if (getMyRemoteData().getAcOn() == 0) {
            // AC is off; nothing to send
            return;
        }

        // Gather parameters
        final int modeIdx = getMyRemoteData().getModeIndex();
        // The fan is sent as -1 in a no-fan mode, and the
        // temperature as -1 in no-temp mode. The code table has to use the same -1 values in its
        // keys or the lookup finds nothing.
        final int fanIdx = ArraysKt.contains(
                getMyRemoteData().getNoFanModes(),
                getMyRemoteData().getModeIndex()
        ) ? -1 : getMyRemoteData().getFanIndex();
        final int temp = isNoTempMode() ? -1 : getMyRemoteData().getTemperature();

        // Build a lookup key
        ConfigKey key = new ConfigKey(modeIdx, fanIdx, temp);

        // Lookup IR code
        String rawCode = getMyRemoteData().lookupIrCode(key);
        String irCodeToSend = rawCode == null ? "" : rawCode;

        // Send only if non-trivial code returned
        if (irCodeToSend.length() > 4) {
            transmitIrCode(irCodeToSend);
        }
    }

    // Expose for callbacks
    public final void setAlternative_screen(View v) {
        Intrinsics.checkNotNullParameter(v, "<set-?>");
        this.alternativeScreen = v;
    }

    /**
     * Intrinsics rejects a null view with an exception; showTurnOnHelp reads this field and throws
     * if the setter was never called.
     */
    public final void setAlternative_needHelp(View v) {
        Intrinsics.checkNotNullParameter(v, "<set-?>");
        this.alternativeNeedHelp = v;
    }
}
