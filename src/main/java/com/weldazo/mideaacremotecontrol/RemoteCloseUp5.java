/*
 * Drives the control screen for one air conditioner remote. onCreate takes a Codec from
 * RemoteRegistry using the intent's "id" extra, binds the mode, fan and temperature views, and
 * restores the last state from a SharedPreferences file named per remote index. Clicks go to
 * CloseUp5ClickListener instances, each given this activity and a number. sendIrCode saves mode,
 * fan, temperature and power flag, then turns a space-separated hex code into a carrier frequency
 * and a pattern for ConsumerIrManager. transmitCurrentCode chooses the stored code that matches
 * the Codec's current mode, fan and temperature.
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

import app.table.CloseUp5ClickListener;
import app.table.RemoteRegistry;
import app.table.RemoteHelper;
import app.table.DelayedTask;
import app.table.FadeOutListener;
import app.table.ConfigKey;
import app.table.Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class RemoteCloseUp5 extends AppCompatActivity  {
    /**
     * Combined with remoteIndex to name the preferences file, so each remote keeps its own state:
     * index 2 gives "RemoteCloseUp52".
     */
    public final String prefsName = "RemoteCloseUp5";
    public SharedPreferences sharedPreferences;
    /**
     * Preference keys written by sendIrCode and read back by restoreUiState and onCreate.
     */
    public final String modeKey = "MODE", fanKey = "FAN", tempKey = "TEMP", acOnKey = "AC_ON";
    public View alternativeNeedHelp;
    public static final int defaultIndex = 0;
    public ImageView irShowImg;
    public TextView tempText;
    public View turnOffScreenView;
    public TextView noTempView;
    /**
     * Both hold ImageViews in index order, so a Codec mode or fan index maps straight to a list
     * position. onCreate can shorten both lists and appends fanAuto as the last fan entry.
     */
    public ArrayList modeImagesArray, fanImagesArray;
    public Button switchAnimation;
    /**
     * Stays 0 when the "id" extra is missing, so such a launch uses the preferences file of remote
     * 0.
     */
    public int remoteIndex;
    /**
     * Alpha values for unselected fan images, unselected mode images and the power-off overlay.
     * The mode and fan values keep unselected icons barely visible rather than hidden.
     */
    public final float fanDimAlpha = 0.01f;
    public final float modeDimAlpha = 0.04f;
    public final float screenOffAlpha = 0.9635f;
    public View alternativeScreen;
    public Codec myRemoteData;
    public final Codec getMyRemoteData(){return myRemoteData;}

    /**
     * Returns the stored value, or defaultValue when the key was never written. sharedPreferences
     * must already be assigned.
     */
    public final int getPreferenceInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Fades the selected fan image to full alpha over 80 ms. Other images are dimmed only when the
     * last entry, the appended fanAuto view, is selected.
     */
    public final void updateFanImages() {
        // When the last entry is selected, every fan image is dimmed first.
        if (getMyRemoteData().getFanIndex() == fanImagesArray.size() - 1) {
            for (ImageView imageView : (Iterable<ImageView>) fanImagesArray) {
                animateAlpha(imageView, fanDimAlpha, 5);
            }
        }
        animateAlpha((View) fanImagesArray.get(getMyRemoteData().getFanIndex()),1f, 80 );
    }

    public final void transmitCurrentCode() {
        // Does nothing while the unit is marked off, so state changes made while off are not
        // transmitted.
        if(getMyRemoteData().getAcOn() == 0) return;
        int modeIndex = getMyRemoteData().getModeIndex();
        boolean noFanMode = ArraysKt.contains(getMyRemoteData().getNoFanModes(), getMyRemoteData().getModeIndex());
        // For no-fan modes the key carries fan -1, and for no-temperature modes it
        // carries temperature -1, so stored codes for those modes must use the same -1 values.
        int fanIndex = noFanMode ? -1 : getMyRemoteData().getFanIndex();
        int temp = isNoTempMode() ? -1 : getMyRemoteData().getTemperature();
        var key = new ConfigKey(modeIndex, fanIndex,temp);
        var irCode = getMyRemoteData().getIrCode(key);
        if (irCode != null) {
            CharSequence chars = irCode;
            // Treats codes of four characters or fewer as absent. sendIrCode also ignores codes
            // shorter than five characters.
            if (chars.length() > 4) {
                sendIrCode(irCode);
            }
        }
    }

    /**
     * Sets the selected mode image to full alpha and every other mode image to modeDimAlpha over
     * 100 ms. It then shows either the temperature text or the no-temperature view, depending on
     * the current mode.
     */
    public final void updateModeImages() {
        Iterable modeImages = modeImagesArray;
        int index = 0;
        for (Object obj : modeImages) {
            // This guard only fires if the int index wraps past Integer.MAX_VALUE, which a list of
            // four images cannot reach.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ImageView imageView = (ImageView) obj;
            animateAlpha((ImageView) modeImagesArray.get(index), index == getMyRemoteData().getModeIndex() ? 1f : modeDimAlpha,100);
            index++;
        }
        if (isNoTempMode()) {
            tempText.setVisibility(View.INVISIBLE);
            noTempView.setVisibility(View.VISIBLE);
        } else {
            tempText.setVisibility(View.VISIBLE);
            noTempView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateTemperatureText() {
        TextView textView = tempText;
        textView.setText(getMyRemoteData().getTemperature() + "°C");
    }

    /**
     * Resets every icon to visible and dimmed, hides the IR indicator and sets the overlay to
     * screenOffAlpha with a zero-length animation. It then loads temperature, mode and fan from
     * preferences, falling back to the Codec defaults. The three refresh calls come last because
     * they read the values just loaded.
     */
    public final void restoreUiState() {
        Iterable modeImages = modeImagesArray;
        for (Object obj : modeImages) {
            ImageView imageView = (ImageView) obj;
            imageView.setVisibility(View.VISIBLE);
            imageView.setAlpha(modeDimAlpha);
        }
        Iterable fanImages = fanImagesArray;
        for (Object obj : fanImages) {
            ImageView imageView2 = (ImageView) obj;
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setAlpha(fanDimAlpha);
        }
        irShowImg.setVisibility(View.INVISIBLE);
        animateAlpha(turnOffScreenView, screenOffAlpha, 0);
        getMyRemoteData().setTemperature(getPreferenceInt(tempKey, getMyRemoteData().getDefaultTemp()));
        getMyRemoteData().setMode(getPreferenceInt(modeKey, getMyRemoteData().getDefaultMode()));
        getMyRemoteData().setFan(getPreferenceInt(fanKey, getMyRemoteData().getDefaultFan()));
        updateFanImages();
        updateTemperatureText();
        updateModeImages();
    }

    public final boolean isNoTempMode() { return ArraysKt.contains(getMyRemoteData().getNoTempModes(), getMyRemoteData().getModeIndex());
    }

    /**
     * Fading in starts from transparent and sets the view visible. Fading out is skipped when the
     * view is already fully transparent or invisible, so it does not flash back to full alpha
     * before fading.
     */
    public final void fadeView(View view, boolean shouldFadeIn, long ms) {
        Animation alphaAnimation;
        if (shouldFadeIn) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(ms);
        } else {
            // The fade-out end is handed to FadeOutListener with the number 6.
            if (view.getAlpha() == 0.0f || view.getVisibility() == View.INVISIBLE) return;
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(ms);
            alphaAnimation.setAnimationListener(new FadeOutListener(view, 6));
        }
        view.startAnimation(alphaAnimation);
        if (shouldFadeIn) view.setVisibility(View.VISIBLE);
    }

    /**
     * Vibrates before checking the code, so a code that is too short still gives haptic feedback
     * but sends nothing.
     */
    public final void sendIrCode(String irCode) {
        ConsumerIrManager consumerIrManager;
        RemoteHelper.vibrate(this);
        if((irCode.length()==0) || irCode.length() < 5) return;
        SharedPreferences sharedPreferences = this.sharedPreferences;
        // State is saved on every send attempt, including when the device has no IR emitter, so
        // the screen reopens in the last chosen state.
        SharedPreferences.Editor arrayListOf = sharedPreferences.edit();
        if (arrayListOf != null) {
            int modeIndex = getMyRemoteData().getModeIndex();
            arrayListOf.putInt(modeKey, modeIndex);
            int fanIndex = getMyRemoteData().getFanIndex();
            arrayListOf.putInt(fanKey, fanIndex);
            int temperature = getMyRemoteData().getTemperature();
            arrayListOf.putInt(tempKey, temperature);
            arrayListOf.putInt(acOnKey,getMyRemoteData().getAcOn());
            arrayListOf.apply();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        irShowImg.setVisibility(View.VISIBLE);
        // Shows the IR indicator immediately. A DelayedTask built with 22 and this activity runs
        // on the main thread 250 ms later.
        handler.postDelayed(new DelayedTask(22, this), 250);
        // Split the code into its space-separated hex words.
        Pattern compile = Pattern.compile(" ");
        List listSplit;
        Matcher matcher = compile.matcher(irCode);
        // Hand-rolled split on single spaces. Consecutive spaces produce empty words, and a string
        // with no space becomes a one-element list.
        if (!matcher.find()) {
            listSplit = CollectionsKt.listOf(irCode.toString());
        } else {
            int lastEnd = 0;
            ArrayList pieces = new ArrayList(10);
            do {
                pieces.add(irCode.subSequence(lastEnd, matcher.start()).toString());
                lastEnd = matcher.end();
            } while (matcher.find());
            pieces.add(irCode.subSequence(lastEnd, irCode.length()).toString());
            listSplit = pieces;
        }
        // Drop trailing empty words.
        List parts = null;
        if (!listSplit.isEmpty()) {
            ListIterator listIterator = listSplit.listIterator(listSplit.size());
            while (listIterator.hasPrevious()) {
                if (((String) listIterator.previous()).length() != 0) {
                    // Keeps the words up to and including the last non-empty one. If every word is
                    // empty, parts stays null and becomes an empty list.
                    parts = CollectionsKt.take(listSplit,  listIterator.nextIndex() + 1);
                    break;
                }
            }
        }
        if (parts == null) {
            parts = CollectionsKt.emptyList();
        }

        Collection<String> rArray = parts;
        String[] myElements = rArray.toArray(new String[0]);
        List mutableList = new ArrayList(Arrays.asList(Arrays.copyOf(myElements, myElements.length)));
        // The second word gives the carrier period; the first, third and fourth words are skipped.
        mutableList.remove(0);
        String str2 = (String) mutableList.remove(0);
        int parseInt = Integer.parseInt(str2, 16);
        mutableList.remove(0);
        mutableList.remove(0);
        // For example, a period word of hex 006D is 109, and 109 * 0.241246 = 26.2958, which gives
        // a carrier of 38028 Hz after truncation. bit_time is then 1000000 / 38028 = 26.
        int carrierFrequency = (int) (1000000 / (parseInt * 0.241246d));
        int bit_time = 1000000 / carrierFrequency;
        int[] irData = new int[mutableList.size()];
        int size = mutableList.size();
        for (int i3 = 0; i3 < size; i3++) {
            String str3 = (String) mutableList.get(i3);
            // Each remaining word is a count of carrier cycles. Multiplying by bit_time gives
            // microseconds, the unit ConsumerIrManager.transmit expects, so hex 0015 = 21 becomes
            // 546.
            irData[i3] = Integer.parseInt(str3, 16) * bit_time;
        }

        Object systemService = getSystemService(CONSUMER_IR_SERVICE);
        consumerIrManager = systemService instanceof ConsumerIrManager ? (ConsumerIrManager) systemService : null;
        // The service lookup may return null or a non-IR object. Both cases, like a missing
        // emitter, show a toast instead of transmitting.
        if (consumerIrManager == null || !consumerIrManager.hasIrEmitter()) {
            Toast.makeText(this, "Device does not support IR", Toast.LENGTH_LONG).show();
        } else {
            consumerIrManager.transmit(carrierFrequency, irData);
        }
    }

    /**
     * Restores the saved UI, fades the overlay away over 150 ms and fades the help view in if it
     * is not already fully shown. With hasToSend, the power code goes out first and then the code
     * for the current state. transmitCurrentCode still returns early if acOn is 0 at that point.
     */
    public final void powerOn(boolean hasToSend) {
        restoreUiState();
        animateAlpha(turnOffScreenView,0f, 150);
        if (alternativeNeedHelp.getAlpha() < 0.9f || alternativeNeedHelp.getVisibility() != View.VISIBLE) {
            fadeView(alternativeNeedHelp, true, 675);
        }

        if (!hasToSend) return;
        sendIrCode(getMyRemoteData().getPowerCode());
        transmitCurrentCode();

    }

    @Override
    public final void onCreate(Bundle bundle) {

        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_remote_close_up5);

            // Without the extra, myRemoteData stays unset, and the later getMyRemoteData() calls
            // depend on it.
            int extra = getIntent().getIntExtra("id", -1);
            if (extra != -1) {
                remoteIndex = extra;
                Codec rData = RemoteRegistry.remotes[extra];
                myRemoteData = rData;
            }
            AdView adView2 = (AdView) findViewById(R.id.adView);
            var adRequest = new AdRequest.Builder().build();
            adView2.loadAd(adRequest);
            View findViewById = findViewById(R.id.irShow);
            irShowImg = (ImageView) findViewById;
            View findViewById2 = findViewById(R.id.turnOffScreen);
            turnOffScreenView = findViewById2;
            findViewById2.setVisibility(View.VISIBLE);
            View findViewById3 = findViewById(R.id.temperatureTextView);
            tempText = (TextView) findViewById3;
            View findViewById4 = findViewById(R.id.noTemp);
            noTempView = (TextView) findViewById4;
            View[] elements = new ImageView[4];
            View findViewById5 = findViewById(R.id.modeImg0);
            elements[0] = (ImageView) findViewById5;
            View findViewById6 = findViewById(R.id.modeImg1);
            elements[1] = (ImageView) findViewById6;
            View findViewById7 = findViewById(R.id.modeImg2);
            elements[2] = (ImageView) findViewById7;
            View findViewById8 = findViewById(R.id.modeImg3);
            elements[3] = (ImageView) findViewById8;
            this.modeImagesArray = CollectionsKt.arrayListOf(elements);
            // When the remote has no fourth mode, the fourth image is hidden and dropped, so mode
            // indexes only reach the remaining three.
            if(!getMyRemoteData().hasFourthMode()) {
                ((ImageView) modeImagesArray.get(modeImagesArray.size() - 1)).setVisibility(View.INVISIBLE);
                modeImagesArray.remove(modeImagesArray.size() - 1);
            }
            View[] elements3 = new ImageView[5];
            View findViewById11 = findViewById(R.id.fan0);

            elements3[0] = (ImageView) findViewById11;
            View findViewById12 = findViewById(R.id.fan1);
            elements3[1] = (ImageView) findViewById12;
            View findViewById13 = findViewById(R.id.fan2);
            elements3[2] = (ImageView) findViewById13;
            View findViewById14 = findViewById(R.id.fan3);
            elements3[3] = (ImageView) findViewById14;
            View findViewById15 = findViewById(R.id.fan4);
            elements3[4] = (ImageView) findViewById15;
            this.fanImagesArray = CollectionsKt.arrayListOf(elements3);
            // The trimming below keeps the first getFanCount() fan images, three. With five views,
            // two are removed, and fanAuto is appended as the fourth entry at index 3.
            int fanCount = fanImagesArray.size();
            // fanCount is captured before the loop, so the loop removes exactly 5 - getFanCount()
            // images from the end.
            for(int i = 0; i < fanCount - getMyRemoteData().getFanCount(); i++) {
                fanImagesArray.remove(fanImagesArray.size() - 1);
            }
            fanImagesArray.add(findViewById(R.id.fanAuto));;
            View findViewById22 = findViewById(R.id.turnOff);
            ((Button) findViewById22).setOnClickListener(new CloseUp5ClickListener(this, 0));
            View findViewById23 = findViewById(R.id.tempUp);
            ((Button) findViewById23).setOnClickListener(new CloseUp5ClickListener(this, 2));
            View findViewById24 = findViewById(R.id.tempDown);
            ((Button) findViewById24).setOnClickListener(new CloseUp5ClickListener(this, 3));
            View findViewById25 = findViewById(R.id.mode);
            ((Button) findViewById25).setOnClickListener(new CloseUp5ClickListener(this, 4));
            View findViewById26 = findViewById(R.id.fan);
            ((Button) findViewById26).setOnClickListener(new CloseUp5ClickListener(this, 5));
            View findViewById27 = findViewById(R.id.backBtn);
            ((Button) findViewById27).setOnClickListener(new CloseUp5ClickListener(this, 6));
            View findViewById28 = findViewById(R.id.alternative_turnon_btn);
            ((Button) findViewById28).setOnClickListener(new CloseUp5ClickListener(this, 7));
            View findViewById29 = findViewById(R.id.cancel);
            ((ImageButton) findViewById29).setOnClickListener(new CloseUp5ClickListener(this, 8));
            View findViewById30 = findViewById(R.id.help_turnon_txt);
            ((TextView) findViewById30).setOnClickListener(new CloseUp5ClickListener(this, 9));
            View findViewById31 = findViewById(R.id.exit_help_screen);
            ((ImageButton) findViewById31).setOnClickListener(new CloseUp5ClickListener(this, 10));
            View findViewById32 = findViewById(R.id.switchAnimation);
            this.switchAnimation = (Button) findViewById32;
            switchAnimation.setOnClickListener(new CloseUp5ClickListener(this, 1));
            View findViewById33 = findViewById(R.id.turnon_help_screen);
            this.setAlternative_screen(findViewById33);
            View findViewById34 = findViewById(R.id.alternative_help);
            this.setAlternative_needHelp(findViewById34);
            // Must run before restoreUiState and getPreferenceInt, which read this field.
            SharedPreferences sharedPreferences = getSharedPreferences(prefsName + remoteIndex, MODE_PRIVATE);
            this.sharedPreferences = sharedPreferences;
            restoreUiState();
            // The power flag is read after restoreUiState, and powerOn(false) only redraws the
            // on-screen state without sending anything.
            int acOn = getPreferenceInt(acOnKey, 0);
            getMyRemoteData().setAcOn(acOn);
            if(acOn != 0) {
                powerOn(false);
            }
            RemoteHelper.showNoIrDialog(this);
            RemoteHelper.enableAfterDelay(switchAnimation);
        } catch (Throwable th) {
            // Rethrows any failure unchanged, including checked exceptions, without wrapping it.
            throw sneakyThrow(th);
        }

    }

    /**
     * Starts a ViewPropertyAnimator on the view, which also cancels any alpha animation already
     * running there. A duration of 0 applies the value on the next frame.
     */
    public final void animateAlpha(View img, float toAlpha, long duration){
        img.animate().alpha(toAlpha).setDuration(duration);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume follows onCreate and is skipped.
        if(++resumeCount == 1) {
            return;
        }
        // elapsedRealtime keeps counting during device sleep and is not affected by wall-clock
        // changes.
        long timeDiff = SystemClock.elapsedRealtime() - pausedAtMillis;
        if(timeDiff > 15000) {
            RemoteHelper.showNoIrDialog(this);
        }
    }

    /**
     * Set in onPause and read in onResume to measure how long the screen was away.
     */
    public long pausedAtMillis;
    public int resumeCount;

    @Override
    public final void onPause() {
        super.onPause();
        pausedAtMillis = SystemClock.elapsedRealtime();
    }

    public final void setAlternative_needHelp(View alternativeNeedHelp) {
        this.alternativeNeedHelp = alternativeNeedHelp;
    }

    public final void setAlternative_screen(View alternativeScreen) {
        this.alternativeScreen = alternativeScreen;
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable propagates as is.
     * The RuntimeException return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
