/*
 * Drives a full-screen air-conditioner remote for one device chosen by the "id" intent extra.
 * onCreate binds the views, trims the mode and fan icon lists to what the device's Codec supports,
 * wires each button to a RemoteClickListener with its own code, and restores mode, fan,
 * temperature and power state from a per-device SharedPreferences file. Each refresh loads that
 * saved state into the Codec and then redraws icons and text from it. transmitIr saves the current
 * state, splits a space-separated hex code and sends it through ConsumerIrManager. sendStateIr
 * builds a ConfigKey from the current state to look up such a code.
 */
package com.weldazo.mideaacremotecontrol;

import android.content.Context;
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

import app.table.Codec;
import app.table.ConfigKey;
import app.table.DelayedTask;
import app.table.FadeOutListener;
import app.table.RemoteClickListener;
import app.table.RemoteHelper;
import app.table.RemoteRegistry;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteCloseUp extends AppCompatActivity {
    /**
     * Set from the elapsed-realtime clock in onPause so onResume can measure how long the activity
     * was away.
     */
    public long pausedAtMillis;
    /**
     * Counts onResume calls so the first one, which directly follows onCreate, can be told apart
     * from later returns.
     */
    public int resumeCount;
    public SharedPreferences sharedPreferences;
    public ImageView irShowImage;
    public View turnOffScreenView;
    public TextView tempText;
    public TextView noTempView;
    public ArrayList<ImageView> modeImagesArray;
    public ArrayList<ImageView> fanImagesArray;
    public View alternativeScreen;
    public View alternativeNeedHelp;
    public Button switchAnimationButton;

    /**
     * Left at 0 when no "id" extra is given, and appended to prefsName to pick the preferences
     * file.
     */
    public int deviceId;
    public Codec remoteData;

    /**
     * Returns the device's Codec, throwing the Kotlin uninitialized-property exception if onCreate
     * found no "id" extra and never assigned it.
     */
    public final Codec getRemoteData() {
        Codec codec = remoteData;
        if (codec != null) return codec;
        Intrinsics.throwUninitializedPropertyAccessException("myRemoteData");
        throw null;
    }

    public static final int modeCountLimit = 0;
    public final String prefsName="RemoteCloseUp";
    public final String modeKey="MODE";
    public final String fanKey="FAN";
    public final String tempKey="TEMP";
    public final String acOnKey="AC_ON";

    /**
     * Alpha for unselected fan icons; refreshUi applies it to every fan icon before the current
     * one is raised to 1.
     */
    public final float fanDimAlpha=0.01F;
    /**
     * Alpha for unselected mode icons, used both on refresh and by updateModeImages.
     */
    public final float modeDimAlpha=0.04F;
    /**
     * Alpha the power-off overlay jumps to on each refresh; showScreen animates it down to 0.
     */
    public final float turnOffAlpha = 0.9635F;

    public final void setAlternative_screen(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.alternativeScreen = view;
    }

    public final void setAlternative_needHelp(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.alternativeNeedHelp = view;
    }

    /**
     * Reads an int from this device's preferences, throwing if called before onCreate has assigned
     * sharedPreferences.
     */
    public final int getIntPref(String key, int defaultValue) {
        SharedPreferences sp = sharedPreferences;
        if (sp != null) {
            return sp.getInt(key, defaultValue);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_close_up);
        int devId=getIntent().getIntExtra("id",-1);
        // Only a real id selects a remote; without one remoteData stays unset and the first
        // getRemoteData call below throws.
        if (devId!=-1){
            deviceId=devId;
            remoteData=RemoteRegistry.remotes[devId];
        }

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        View irShowView = findViewById(R.id.irShow);
        Intrinsics.checkNotNullExpressionValue(irShowView, "findViewById(...)");
        irShowImage=(ImageView)irShowView;

        View turnOffScreenView = findViewById(R.id.turnOffScreen);
        Intrinsics.checkNotNullExpressionValue(turnOffScreenView, "findViewById(...)");
        this.turnOffScreenView = turnOffScreenView;
        // The overlay stays over the controls until showScreen fades it.
        turnOffScreenView.setVisibility(View.VISIBLE);
        View tempView = findViewById(R.id.temperatureTextView);
        Intrinsics.checkNotNullExpressionValue(tempView, "findViewById(...)");
        tempText=(TextView) tempView;

        View noTempView = findViewById(R.id.noTemp);
        Intrinsics.checkNotNullExpressionValue(noTempView, "findViewById(...)");
        this.noTempView=(TextView)noTempView;
        View[] viewArr = {
                findViewById(R.id.modeImg0),
                findViewById(R.id.modeImg1),
                findViewById(R.id.modeImg2),
                findViewById(R.id.modeImg3)
        };
        ArrayList<ImageView> modeArray = new ArrayList<>(4);
        for (View v : viewArr) {
            Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
            modeArray.add((ImageView) v);
        }
        modeImagesArray=modeArray;

        // Without the extra mode the fourth icon is hidden and also dropped from the list, so
        // refreshUi's loop, which sets every listed icon VISIBLE, never shows it again.
        if (!getRemoteData().hasExtraMode()) {
            modeImagesArray.get(modeImagesArray.size() - 1).setVisibility(View.INVISIBLE);
            modeImagesArray.remove(modeImagesArray.size() - 1);
        }

        View[] viewArray1 = {
                findViewById(R.id.fan0),
                findViewById(R.id.fan1),
                findViewById(R.id.fan2),
                findViewById(R.id.fan3),
                findViewById(R.id.fan4)
        };
        ArrayList<ImageView> arrayList1 = new ArrayList<>(5);
        for(View v : viewArray1) {
            Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
            arrayList1.add((ImageView)v);
        }
        fanImagesArray=arrayList1;

        // Keeps only as many numbered fan icons as the codec reports. For example, with 5 icons
        // and a fan count of 3, the last 2 are removed, leaving fan0 to fan2, and fanAuto is then
        // appended at index 3.
        int fanOptionsDisplay=fanImagesArray.size();
        fanOptionsDisplay-=getRemoteData().getFanCount();
        for (int i=0; i<fanOptionsDisplay; i++){
            fanImagesArray.remove(fanImagesArray.size()-1);
        }
        // fanAuto always ends up last, so the fan value equal to size - 1 means auto in
        // updateFanImages.
        fanImagesArray.add((ImageView)findViewById(R.id.fanAuto));
        View turnOff = findViewById(R.id.turnOff);
        Intrinsics.checkNotNullExpressionValue(turnOff, "findViewById(...)");
        ((Button) turnOff).setOnClickListener(
            new RemoteClickListener(this,0));

        View tempUp = findViewById(R.id.tempUp);
        Intrinsics.checkNotNullExpressionValue(tempUp, "findViewById(...)");
        ((Button) tempUp).setOnClickListener(new RemoteClickListener(this, 2));
        View tempDown = findViewById(R.id.tempDown);
        Intrinsics.checkNotNullExpressionValue(tempDown, "findViewById(...)");
        ((Button) tempDown).setOnClickListener(new RemoteClickListener(this, 3));
        View mode = findViewById(R.id.mode);
        Intrinsics.checkNotNullExpressionValue(mode, "findViewById(...)");
        ((Button) mode).setOnClickListener(new RemoteClickListener(this, 4));
        View fan = findViewById(R.id.fan);
        Intrinsics.checkNotNullExpressionValue(fan, "findViewById(...)");
        ((Button) fan).setOnClickListener(new RemoteClickListener(this, 5));
        View backBtn = findViewById(R.id.backBtn);
        Intrinsics.checkNotNullExpressionValue(backBtn, "findViewById(...)");
        ((Button) backBtn).setOnClickListener(new RemoteClickListener(this, 6));

        View alternativeTurnOnBtn = findViewById(R.id.alternative_turnon_btn);
        Intrinsics.checkNotNullExpressionValue(alternativeTurnOnBtn, "findViewById(...)");
        ((Button) alternativeTurnOnBtn).setOnClickListener(new RemoteClickListener(this, 7));

        View cancel = findViewById(R.id.cancel);
        Intrinsics.checkNotNullExpressionValue(cancel, "findViewById(...)");
        ((ImageButton) cancel).setOnClickListener(new RemoteClickListener(this, 8));
        View helpTurnOnTxt = findViewById(R.id.help_turnon_txt);
        Intrinsics.checkNotNullExpressionValue(helpTurnOnTxt, "findViewById(...)");
        ((TextView) helpTurnOnTxt).setOnClickListener(new RemoteClickListener(this, 9));
        View exitHelpScreen = findViewById(R.id.exit_help_screen);
        Intrinsics.checkNotNullExpressionValue(exitHelpScreen, "findViewById(...)");
        ((ImageButton) exitHelpScreen).setOnClickListener(new RemoteClickListener(this, 10));
        View findViewById2 = findViewById(R.id.switchAnimation);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.switchAnimationButton = (Button) findViewById2;
        this.switchAnimationButton.setOnClickListener(new RemoteClickListener(this, 1));

        setAlternative_screen(findViewById(R.id.turnon_help_screen));
        setAlternative_needHelp(findViewById(R.id.alternative_help));

        // The preferences must be assigned before refreshUi and getIntPref, which throw while they
        // are unset; the device id in the file name keeps each remote's saved state apart.
        SharedPreferences prefs = getSharedPreferences(prefsName + deviceId, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        sharedPreferences = prefs;

        refreshUi();

        // A stored nonzero power flag reveals the controls at once, passing false so reopening the
        // screen sends no IR.
        int acOnInt = getIntPref(acOnKey, 0);
        getRemoteData().setAcOn(acOnInt);
        if (acOnInt != 0) {
            showScreen(false);
        }

        RemoteHelper.showNoIrDialog(this);
        Button button = this.switchAnimationButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchAnimation");
            throw null;
        }
        RemoteHelper.enableAfterDelay(button);
    }

    /**
     * Starts a ViewPropertyAnimator on the view; a duration of 0 applies the alpha without a
     * visible transition.
     */
    public final void animateAlpha(View view, float alpha, long durationMillis) {
        Intrinsics.checkNotNullParameter(view, "img");
        view.animate().alpha(alpha).setDuration(durationMillis);
    }

    /**
     * When auto (the last index) is selected, every fan icon is dimmed first. Otherwise the other
     * icons are not dimmed here and rely on refreshUi having dimmed them already. The selected
     * icon is then raised to full alpha.
     */
    public final void updateFanImages() {
        int tempFromInd = getRemoteData().getFan();
        if (tempFromInd == fanImagesArray.size() - 1) {
            for (ImageView imageView : fanImagesArray) {
                animateAlpha(imageView, fanDimAlpha, 5L);
            }
        }
        animateAlpha(fanImagesArray.get(getRemoteData().getFan()), 1.0f, 80L);
    }

    /**
     * Sends nothing while the power flag is 0. Fan and temperature are each replaced by -1 when
     * the current mode is listed as having no fan or no temperature, so the ConfigKey matches the
     * codec's entry for that mode. For example, a no-temperature mode 2 at fan 1 looks up (2, 1,
     * -1).
     */
    public final void sendStateIr() {
        if (getRemoteData().getAcOn()==0){return;}
        int modeInd = getRemoteData().getMode();
        int fanK = ArraysKt.contains(getRemoteData().getNoFanModes(), getRemoteData().getMode()) ? -1 : getRemoteData().getFan();
        int tempK = !hasNoTemp() ? getRemoteData().getTemp() : -1;

        ConfigKey k1 = new ConfigKey(modeInd, fanK, tempK);
        String str = getRemoteData().getIrCode(k1);
        // A missing code or one of 4 characters or fewer is skipped, matching the minimum length
        // transmitIr itself requires.
        if (str != null && str.length() > 4) {
            transmitIr(str);
        }
    }

    /**
     * Gives the icon at the current mode index full alpha and dims the rest over 100 ms. A mode
     * index past the end of the list highlights none.
     */
    public final void updateModeImages() {
        int index = 0;
        for (Object obj : modeImagesArray) {
            int index2 = index + 1;
            // Guards against the int counter wrapping negative, throwing through the Kotlin
            // collections helper.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ImageView imageView = (ImageView) obj;

            animateAlpha(modeImagesArray.get(index), index == getRemoteData().getMode() ? 1.0f : modeDimAlpha, 100L);
            index = index2;
        }
        // Shows the numeric temperature or the no-temperature label, whichever the current mode
        // calls for, and hides the other.
        if (!hasNoTemp()) {
            tempText.setVisibility(View.VISIBLE);
            noTempView.setVisibility(View.INVISIBLE);
            return;
        }
        tempText.setVisibility(View.INVISIBLE);
        noTempView.setVisibility(View.VISIBLE);
    }

    public final void updateTempText() {
        tempText.setText(getRemoteData().getTemp() + "°C");
    }

    /**
     * Resets all listed icons to visible and dimmed, hides the IR indicator and sets the overlay
     * to turnOffAlpha at once. It then loads temperature, mode and fan from preferences, falling
     * back to the codec's defaults, and redraws. Mode must be set before updateModeImages, which
     * uses it through hasNoTemp.
     */
    public final void refreshUi() {
        for (ImageView imageView : modeImagesArray) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setAlpha(modeDimAlpha);
        }
        for (ImageView imageView2 : fanImagesArray) {
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setAlpha(fanDimAlpha);
        }
        irShowImage.setVisibility(View.INVISIBLE);
        animateAlpha(this.turnOffScreenView, turnOffAlpha, 0L);

        getRemoteData().setTemp(getIntPref(tempKey, getRemoteData().getDefaultTemp()));
        getRemoteData().setMode(getIntPref(modeKey, getRemoteData().getDefaultMode()));
        getRemoteData().setFan(getIntPref(fanKey, getRemoteData().getDefaultFan()));

        updateFanImages();
        updateTempText();
        updateModeImages();
    }

    /**
     * True when the current mode is in the codec's no-temperature list; both sendStateIr and
     * updateModeImages depend on it.
     */
    public final boolean hasNoTemp() {
        return ArraysKt.contains(getRemoteData().getNoTempModes(), getRemoteData().getMode());
    }

    /**
     * Fade-out is skipped when the view is already fully transparent or INVISIBLE. Fade-in
     * sets VISIBLE after starting the animation.
     */
    public final void fadeView(View view, boolean show, long durationMillis) {
        Animation anim;
        // A fade-in always starts from alpha 0, even for a view that is already showing.
        if (show) {
            anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(durationMillis);
        } else {
            if (view.getAlpha() == 0.0f || view.getVisibility() == View.INVISIBLE) {
                return;
            }
            anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(durationMillis);
            anim.setAnimationListener(new FadeOutListener(view, 2));
        }
        view.startAnimation(anim);
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Vibrates on every call, even when the code is too short to send. Only valid-length codes
     * store mode, fan, temperature and power flag, so reopening the screen restores the last state
     * actually sent.
     */
    public final void transmitIr(String irCode) {
        Intrinsics.checkNotNullParameter(irCode, "irCode");
        RemoteHelper.vibrate(this);
        if (!(irCode.length() == 0) && irCode.length() >= 5) {
            SharedPreferences sp = this.sharedPreferences;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                editor.putInt(modeKey, getRemoteData().getMode());
                editor.putInt(fanKey, getRemoteData().getFan());
                editor.putInt(tempKey, getRemoteData().getTemp());
                editor.putInt(acOnKey, getRemoteData().getAcOn());
                editor.apply();
            }

            // The indicator is shown now and a DelayedTask is posted to the main looper to run 250
            // ms later.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            ImageView imageView = this.irShowImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("irShowImg");
                throw null;
            }
            imageView.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(new DelayedTask(18, this), 250L);

            // Splits on single spaces, keeping empty pieces between adjacent spaces. With no space
            // at all, the whole code becomes a one-element list.
            Pattern pattern = Pattern.compile(" ");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            Matcher matcher = pattern.matcher(irCode);
            List splitList;
            if (!matcher.find()) {
                splitList = CollectionsKt.listOf(irCode.toString());
            } else {
                ArrayList arrayList = new ArrayList<>(10);
                int lastPos = 0;
                do {
                    arrayList.add(irCode.subSequence(lastPos, matcher.start()).toString());
                    lastPos = matcher.end();
                } while (matcher.find());
                arrayList.add(irCode.subSequence(lastPos, irCode.length()).toString());
                splitList = arrayList;
            }

            // Drop trailing empty entries
            List list2 = CollectionsKt.emptyList();
            // Scans backwards to the last non-empty piece and keeps everything up to it. For
            // example, "a b " splits to [a, b, ""], and take(list, 2) yields [a, b]. If every
            // piece is empty, list2 stays empty.
            if (!splitList.isEmpty()) {
                ListIterator listIterator = splitList.listIterator(splitList.size());
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        break;
                    } else if (((String) listIterator.previous()).length() != 0) {
                        list2 = CollectionsKt.take(splitList, listIterator.nextIndex() + 1);
                        break;
                    }
                }
            }

            String[] strsArray = (String[]) list2.toArray(new String[0]);
            Collection asCollection = Arrays.asList(Arrays.copyOf(strsArray, strsArray.length));
            ArrayList<String> arrayList2 = new ArrayList<>(asCollection);
            // The second hex word encodes the carrier frequency; the words after the
            // four-word header are durations counted in carrier cycles.
            arrayList2.remove(0);
            String string_str2 = (String) arrayList2.remove(0);
            int freq = Integer.parseInt(string_str2, 16);
            arrayList2.remove(0);
            arrayList2.remove(0);

            // Integer division truncates both results; for example, an intervalUs of 26 gives a
            // unit of 1000000 / 26 = 38461.
            int intervalUs = (int) (1000000 / (freq * 0.241246));
            int unit = 1000000 / intervalUs;

            // Each remaining hex word is multiplied by unit to build the pattern array. parseInt
            // throws NumberFormatException on a non-hex word.
            int[] pattern2 = new int[arrayList2.size()];
            int index = 0;
            for (int size = arrayList2.size(); index < size; index++) {
                String hexValue = (String) arrayList2.get(index);
                pattern2[index] = Integer.parseInt(hexValue, 16) * unit;
            }

            // Falls back to a toast when the service is absent or the hardware reports no emitter;
            // the state has already been saved by then.
            Object svcObj = getSystemService(CONSUMER_IR_SERVICE);
            ConsumerIrManager irManager = svcObj instanceof ConsumerIrManager ? (ConsumerIrManager) svcObj : null;
            if (irManager != null && irManager.hasIrEmitter()) {
                irManager.transmit(intervalUs, pattern2);
            } else {
                Toast.makeText(this, "Device does not support IR", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reloads the saved state, fades the overlay out over 150 ms and fades the help view in unless
     * it is already visible at nearly full alpha. With sendIr, the power code goes first, then the
     * state code. sendStateIr sends nothing unless the codec's power flag is already nonzero.
     */
    public final void showScreen(boolean sendIr) {
        refreshUi();
        animateAlpha(this.turnOffScreenView, 0.0f, 150L);
        if (alternativeNeedHelp.getAlpha() < 0.9f || alternativeNeedHelp.getVisibility() != View.VISIBLE) {
            fadeView(this.alternativeNeedHelp, true, 675L);
        }
        if (!sendIr) {
            return;
        }
        transmitIr(getRemoteData().getPowerCode());
        sendStateIr();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The elapsed-realtime clock keeps counting through deep sleep and is unaffected by
        // wall-clock changes, so the gap measured in onResume is reliable.
        pausedAtMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume follows onCreate and is skipped.
        if (++resumeCount == 1) {
            return;
        }
        // After more than 15 seconds away, the IR-support dialog is shown again, just as onCreate
        // shows it on first launch.
        long elapsed = SystemClock.elapsedRealtime() - pausedAtMillis;
        if (elapsed > 15000) {
            RemoteHelper.showNoIrDialog(this);
        }
    }

}
