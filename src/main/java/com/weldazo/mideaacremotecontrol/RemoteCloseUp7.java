/*
 * Drives one remote-control screen for a single registered AC: it picks a Codec from
 * RemoteRegistry by the intent's "id" extra, binds the mode and fan indicator images, and keeps
 * the Codec's mode, fan, temperature and on/off state in a per-device SharedPreferences file.
 * Button taps go to CloseUp7ClickListener instances that hold this activity. Settings flow from
 * the Codec through sendCurrentIrCode, which builds an IR code string, into sendIrCode, which
 * saves the state, turns the hex words into a pulse pattern and transmits it through
 * ConsumerIrManager. resetViews loads the saved settings into the Codec and redraws the
 * indicators, so onCreate must set sharedPreferences and the image lists before it runs. A pause
 * longer than 15 seconds makes onResume show RemoteHelper's no-IR dialog again.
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

import app.table.CloseUp7ClickListener;
import app.table.Codec;
import app.table.ConfigKey;
import app.table.DelayedTask;
import app.table.FadeOutListener;
import app.table.RemoteHelper;
import app.table.RemoteRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class RemoteCloseUp7 extends AppCompatActivity {
    /**
     * Mode indicators in mode-index order; onCreate drops the fourth when the Codec has no fourth
     * mode, so a mode value equals its list position.
     */
    public ArrayList<ImageView> modeImages;
    /**
     * Fan level images trimmed to the Codec's fan count with the auto image appended last, e.g. a
     * fan count of 3 gives fan0, fan1, fan2, fanAuto, so index 3 is auto.
     */
    public ArrayList<ImageView> fanImages;
    public final String prefsName = "RemoteCloseUp7";
    public final String modeKey = "MODE";
    public final String fanKey = "FAN";
    public final String tempKey = "TEMP";
    public final String acOnKey = "AC_ON";
    /**
     * Alpha for unlit fan images; lowAlpha is used for unselected mode images, and offScreenAlpha
     * is what resetViews gives the turnOffScreen cover before turnOnAc fades it to 0.
     */
    public final float dimAlpha = 0.01F;
    public final float lowAlpha = 0.04F;
    public final float offScreenAlpha = 0.9635F;
    public ImageView irShowImage;
    public View turnOffScreen;
    public View alternativeScreen;
    public View alternativeHelpView;
    public TextView temperatureText;
    public TextView noTempText;
    public Button switchAnimationButton;
    public SharedPreferences sharedPreferences;
    /**
     * Also suffixes the prefs file name, so each registered remote keeps its own saved state, e.g.
     * index 3 reads the file "RemoteCloseUp73".
     */
    public int deviceIndex;
    /**
     * Counts onResume calls so the first one, which follows onCreate, can be skipped;
     * lastPausedTime holds SystemClock.elapsedRealtime at the last onPause.
     */
    public int resumeCount;
    public long lastPausedTime;
    /**
     * Assigned only when the intent carries an "id" other than -1; every method here reads it
     * through getRemoteData.
     */
    public Codec remoteData;
    public static final int DEFAULT_FLAG = 0;

    public final Codec getRemoteData() {
        return this.remoteData;
    }

    /**
     * Reads the per-device preferences, which stay null until onCreate assigns them, so a call
     * before that throws.
     */
    public final int getSavedInt(String key, int defaultValue) {
        return this.sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Lights the selected fan image over 80 ms. Only when the auto image (the last index) is
     * selected are all images first dimmed over 5 ms; the later animate call on the selected image
     * replaces its dim, so it ends at full alpha. For a level index nothing is dimmed here, so
     * images lit earlier keep their alpha until resetViews sets them directly.
     */
    public final void updateFanImages() {
        int index = this.getRemoteData().getFan();
        int lastIndex = this.fanImages.size() - 1;
        if (index == lastIndex) {
            for (ImageView image : this.fanImages) {
                animateAlpha(image, dimAlpha, 5L);
            }
        }

        animateAlpha((View)this.fanImages.get(this.getRemoteData().getFan()), 1.0F, 80L);
    }

    /**
     * Sends nothing while the AC is off. Fan goes as -1 in a no-fan mode, and temperature as -1
     * in the no-temp mode.
     */
    public final void sendCurrentIrCode() {
        // Returns before building anything, so settings changed while off stay in the Codec but
        // are not transmitted.
        if (this.getRemoteData().getAcOn() == 0) return;
        int mode = this.getRemoteData().getMode();
        // The Codec keeps its fan value; only the key sent for a no-fan mode carries -1.
        int fan = ArraysKt.contains(this.getRemoteData().getNoFanModes(), this.getRemoteData().getMode())
                ? -1
                : this.getRemoteData().getFan();
        int temp = this.isNoTempMode() ? -1 : this.getRemoteData().getTemperature();
        ConfigKey cfg = new ConfigKey(mode, fan, temp);
        String content = this.getRemoteData().buildIrCode(cfg);
        // A null result or one of 4 characters or fewer is dropped, matching sendIrCode's own
        // under-5 check.
        if (content != null && content.length() > 4) {
            this.sendIrCode(content);
        }
    }

    /**
     * Full alpha over 100 ms for the image whose index equals the Codec's mode, lowAlpha for the
     * rest; then exactly one of the temperature text and the no-temp text is shown.
     */
    public final void updateModeImages() {
        int index = 0;
        for (ImageView image : this.modeImages) {
            int i = index++;
            this.animateAlpha((View)this.modeImages.get(i), i == this.getRemoteData().getMode() ? 1.0F : this.lowAlpha, 100L);
        }

        if (this.isNoTempMode()) {
            this.temperatureText.setVisibility(View.INVISIBLE);
            this.noTempText.setVisibility(View.VISIBLE);
        } else {
            this.temperatureText.setVisibility(View.VISIBLE);
            this.noTempText.setVisibility(View.INVISIBLE);
        }

    }

    public final void updateTempText() {
        int temperature = this.getRemoteData().getTemperature();
        // e.g. a temperature of 24 shows "24°C"; the text is updated even in a no-temp mode, where
        // it is hidden.
        this.temperatureText.setText(temperature + "°C");
    }

    /**
     * Starts from the off look: every indicator visible at its base alpha, the IR flash image
     * hidden, and the cover brought to offScreenAlpha with a 0 ms animation. Then loads mode, fan
     * and temperature, falling back to the Codec defaults for any key never saved. The on flag is
     * not loaded here; onCreate does that.
     */
    public final void resetViews() {
        Iterator iterator = this.modeImages.iterator();

        while(iterator.hasNext()) {
            ImageView mImage = (ImageView)iterator.next();
            mImage.setVisibility(View.VISIBLE);
            mImage.setAlpha(this.lowAlpha);
        }

        iterator = this.fanImages.iterator();

        while(iterator.hasNext()) {
            ImageView fImage = (ImageView)iterator.next();
            fImage.setVisibility(View.VISIBLE);
            fImage.setAlpha(this.dimAlpha);
        }

        this.irShowImage.setVisibility(View.INVISIBLE);
        this.animateAlpha(this.turnOffScreen, this.offScreenAlpha, 0L);
        Codec remote = this.getRemoteData();
        remote.setTemperature(this.getSavedInt(this.tempKey, remote.getDefaultTemp()));
        remote.setMode(this.getSavedInt(this.modeKey, remote.getDefaultMode()));
        remote.setFan(this.getSavedInt(this.fanKey, remote.getDefaultFan()));
        // The three redraws read the Codec, so they come after it is updated.
        this.updateFanImages();
        this.updateTempText();
        this.updateModeImages();
    }

    public final boolean isNoTempMode() {
        return ArraysKt.contains(this.getRemoteData().getNoTempModes(), this.getRemoteData().getMode());
    }

    /**
     * Showing runs 0 to 1 and sets VISIBLE after the animation starts; hiding runs 1 to 0 with a
     * FadeOutListener attached.
     */
    public final void fadeView(View view, boolean show, long duration) {
        AlphaAnimation animation;
        if (show) {
            animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(duration);
        } else {
            // Hiding a view already at alpha 0 or INVISIBLE starts no animation.
            if (view.getAlpha() == 0.0F || view.getVisibility() == View.INVISIBLE) {
                return;
            }
            animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(duration);
            FadeOutListener listener = new FadeOutListener(view, 8);
            animation.setAnimationListener((Animation.AnimationListener)listener);
        }

        view.startAnimation((Animation)animation);
        if (show) {
            view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every call vibrates, even for an empty or short code, and a code of 1 to 4 characters is
     * then ignored. Otherwise the Codec's mode, fan, temperature and on flag are saved before
     * anything is sent, so the state persists even when the device has no IR emitter and the
     * method stops at the toast.
     */
    public final void sendIrCode(String irCode) {
        RemoteHelper.vibrate(this);
        if (irCode.length() != 0) {
            if (irCode.length() < 5) return;
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            if (editor != null) {
                int mode = this.getRemoteData().getMode();
                editor.putInt(this.modeKey, mode);
            }

            if (editor != null) {
                int fan = this.getRemoteData().getFan();
                editor.putInt(this.fanKey, fan);
            }

            if (editor != null) {
                int temperature = this.getRemoteData().getTemperature();
                editor.putInt(this.tempKey, temperature);
            }

            if (editor != null) {
                int acOn = this.getRemoteData().getAcOn();
                editor.putInt(this.acOnKey, acOn);
            }

            if (editor != null) {
                editor.apply();
            }

            // The handler uses the main looper, so the posted task runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            this.irShowImage.setVisibility(View.VISIBLE);
            handler.postDelayed(new DelayedTask(24, this), 250L);
            // Space-separated hex words; trailing empty parts are dropped
            String[] dataParts = irCode.split(" ");
            List<String> codeParts = new ArrayList<>(Arrays.asList(dataParts));
            // First word is skipped, the second holds the carrier frequency, the next two are skipped
            codeParts.remove(0);
            // Needs at least four words; with fewer, a remove(0) throws IndexOutOfBoundsException,
            // and a non-hex word makes parseInt throw NumberFormatException.
            int frequencyCode = Integer.parseInt(codeParts.remove(0), 16);
            codeParts.remove(0);
            codeParts.remove(0);
            // For a frequency word "006D" (109): 109 × 0.241246 ≈ 26.2958, and 1000000 / 26.2958
            // truncates to 38028, so freq is 38028 and durationFactor is 1000000 / 38028 = 26.
            int freq = (int)(1000000 / (frequencyCode * 0.241246));
            int durationFactor = 1000000 / freq;
            int[] pattern = new int[codeParts.size()];

            for(int i = 0; i < codeParts.size(); ++i) {
                String part = codeParts.get(i);
                // ConsumerIrManager.transmit takes durations in microseconds, e.g. "0018" (24) ×
                // 26 = 624.
                pattern[i] = Integer.parseInt(part, 16) * durationFactor;
            }

            Object service = this.getSystemService(CONSUMER_IR_SERVICE);
            ConsumerIrManager manager;
            if (service instanceof ConsumerIrManager) {
                manager = (ConsumerIrManager)service;
            } else {
                manager = null;
            }

            // getSystemService can return null and a device can lack an emitter; either way a
            // toast is shown and nothing is sent.
            if (manager == null || !manager.hasIrEmitter()) {
                Toast.makeText(this, "Device does not support IR", Toast.LENGTH_LONG).show();
                return;
            }

            manager.transmit(freq, pattern);
        }
    }

    /**
     * Fades the cover out over 150 ms and fades the alternative help view in over 675 ms unless it
     * is already VISIBLE at alpha 0.9 or more. With fromSavedLocation true it sends the power-on
     * code and then the current settings; the second send goes out only if the Codec's acOn is
     * already non-zero, since sendCurrentIrCode returns otherwise.
     */
    public final void turnOnAc(boolean fromSavedLocation) {
        this.resetViews();
        this.animateAlpha(this.turnOffScreen, 0.0F, 150L);

        if (this.alternativeHelpView.getAlpha() < 0.9F || this.alternativeHelpView.getVisibility() != View.VISIBLE) {
            this.fadeView(this.alternativeHelpView, true, 675L);
        }

        if (fromSavedLocation) {
            this.sendIrCode(this.getRemoteData().getPowerOnCode());
            this.sendCurrentIrCode();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_remote_close_up7);
        // -1 marks a missing extra; the index picks the Codec from RemoteRegistry.remotes and
        // later names the prefs file.
        int intExtra = this.getIntent().getIntExtra("id", -1);
        if (intExtra != -1) {
            deviceIndex = intExtra;
            remoteData = RemoteRegistry.remotes[intExtra];
        }

        AdView adView = (AdView)this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        int viewId = R.id.irShow;
        View view = this.findViewById(viewId);
        this.irShowImage = (ImageView)view;
        viewId = R.id.turnOffScreen;
        view = this.findViewById(viewId);
        this.turnOffScreen = view;
        // The cover starts visible; resetViews below sets its alpha.
        view.setVisibility(View.VISIBLE);
        viewId = R.id.temperatureTextView;
        view = this.findViewById(viewId);
        this.temperatureText = (TextView)view;
        viewId = R.id.noTemp;
        view = this.findViewById(viewId);
        this.noTempText = (TextView)view;
        ImageView[] modeViews = new ImageView[]{(ImageView)this.findViewById(R.id.modeImg0), (ImageView)this.findViewById(R.id.modeImg1), (ImageView)this.findViewById(R.id.modeImg2), (ImageView)this.findViewById(R.id.modeImg3)};
        ArrayList<ImageView> imageList = new ArrayList<>();
        Collections.addAll(imageList, modeViews);
        this.modeImages = imageList;
        // Without a fourth mode the last image is hidden and removed, so the list length equals
        // the mode count.
        if (!this.getRemoteData().hasFourthMode()) {
            ((ImageView)this.modeImages.get(this.modeImages.size() - 1)).setVisibility(View.INVISIBLE);
            this.modeImages.remove(this.modeImages.size() - 1);
        }

        ImageView[] fanViews = new ImageView[]{(ImageView)this.findViewById(R.id.fan0), (ImageView)this.findViewById(R.id.fan1), (ImageView)this.findViewById(R.id.fan2), (ImageView)this.findViewById(R.id.fan3), (ImageView)this.findViewById(R.id.fan4)};
        imageList = new ArrayList<>();
        Collections.addAll(imageList, fanViews);
        this.fanImages = imageList;
        int fanCount = this.fanImages.size();
        // e.g. a fan count of 3 gives 5 - 3 = 2 removals; a count of 5 or more removes none.
        int extraFans = fanCount - this.getRemoteData().getFanCount();
        for (int i = 0; i < extraFans; i++) {
            this.fanImages.remove(this.fanImages.size() - 1);
        }

        // Appended after trimming, so the auto image is always last, the position updateFanImages
        // treats as auto.
        this.fanImages.add(this.findViewById(R.id.fanAuto));
        viewId = R.id.turnOff;
        view = this.findViewById(viewId);
        ((Button)view).setOnClickListener(new CloseUp7ClickListener(this, 0));
        viewId = R.id.tempUp;
        view = this.findViewById(viewId);
        ((Button)view).setOnClickListener(new CloseUp7ClickListener(this, 2));
        viewId = R.id.tempDown;
        view = this.findViewById(viewId);
        ((Button)view).setOnClickListener(new CloseUp7ClickListener(this, 3));
        viewId = R.id.mode;
        view = this.findViewById(viewId);
        ((Button)view).setOnClickListener(new CloseUp7ClickListener(this, 4));
        viewId = R.id.fan;
        view = this.findViewById(viewId);
        ((Button)view).setOnClickListener(new CloseUp7ClickListener(this, 5));
        viewId = R.id.backBtn;
        view = this.findViewById(viewId);
        ((Button)view).setOnClickListener(new CloseUp7ClickListener(this, 6));
        viewId = R.id.alternative_turnon_btn;
        view = this.findViewById(viewId);
        ((Button)view).setOnClickListener(new CloseUp7ClickListener(this, 7));
        viewId = R.id.cancel;
        view = this.findViewById(viewId);
        ((ImageButton)view).setOnClickListener(new CloseUp7ClickListener(this, 8));
        viewId = R.id.help_turnon_txt;
        view = this.findViewById(viewId);
        ((TextView)view).setOnClickListener(new CloseUp7ClickListener(this, 9));
        viewId = R.id.exit_help_screen;
        view = this.findViewById(viewId);
        ((ImageButton)view).setOnClickListener(new CloseUp7ClickListener(this, 10));
        viewId = R.id.switchAnimation;
        view = this.findViewById(viewId);
        this.switchAnimationButton = (Button)view;
        this.switchAnimationButton.setOnClickListener(new CloseUp7ClickListener(this, 1));
        viewId = R.id.turnon_help_screen;
        view = this.findViewById(viewId);
        this.setAlternative_screen(view);
        viewId = R.id.alternative_help;
        view = this.findViewById(viewId);
        this.setAlternative_needHelp(view);
        // Must be assigned before resetViews, which reads saved values through it.
        this.sharedPreferences = this.getSharedPreferences(this.prefsName + this.deviceIndex, MODE_PRIVATE);
        this.resetViews();
        // AC_ON defaults to 0 (off); a saved non-zero value reopens the controls with
        // turnOnAc(false), which redraws but sends no IR code.
        int acOn = this.getSavedInt(this.acOnKey, 0);
        this.getRemoteData().setAcOn(acOn);
        if (acOn != 0) {
            this.turnOnAc(false);
        }

        RemoteHelper.showNoIrDialog(this);
        RemoteHelper.enableAfterDelay(this.switchAnimationButton);
    }

    public final void setAlternative_screen(View view) {
        this.alternativeScreen = view;
    }

    public final void setAlternative_needHelp(View view) {
        this.alternativeHelpView = view;
    }

    public final void animateAlpha(View img, float alpha, long duration) {
        // ViewPropertyAnimator starts on its own without start(); a duration of 0 applies the
        // alpha on the next frame, and a new alpha animation on the same view replaces one still
        // running.
        img.animate().alpha(alpha).setDuration(duration);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.lastPausedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ++this.resumeCount;
        // The first resume follows onCreate, which already shows the dialog, so it is skipped.
        if (this.resumeCount != 1) {
            // e.g. paused at 100000 ms and resumed at 116000 ms gives 16000 > 15000, so the dialog
            // is shown again; elapsedRealtime keeps counting during deep sleep.
            long timeOnPause = SystemClock.elapsedRealtime() - this.lastPausedTime;
            if (timeOnPause > 15000L) {
                RemoteHelper.showNoIrDialog(this);
            }
        }

    }
}
