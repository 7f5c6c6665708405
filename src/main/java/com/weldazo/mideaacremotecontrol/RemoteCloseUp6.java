/*
 * Drives an on-screen air-conditioner remote for one registry entry chosen by the intent's "id".
 * It shows mode, fan and temperature through icon alpha and text, and saves those settings in a
 * SharedPreferences file named per remote. It turns space-separated hex IR strings into
 * microsecond on/off patterns sent through ConsumerIrManager. onCreate binds the views, trims the
 * icon lists to what the Codec supports, opens the preferences and restores the screen. Click
 * listeners built with this activity call back into refreshScreen, powerOn, sendIrCode and the
 * update methods. Both myRemoteData and sharedPreferences must be set before any of those run,
 * because each reads them without a fallback.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.table.Codec;
import app.table.CloseUp6ClickListener;
import app.table.ConfigKey;
import app.table.DelayedTask;
import app.table.FadeOutListener;
import app.table.RemoteHelper;
import app.table.RemoteRegistry;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * Keeps all remote state in the shared Codec from RemoteRegistry, and keeps only views and
 * preferences itself.
 */
public final class RemoteCloseUp6 extends AppCompatActivity {
    /**
     * Joined with remoteId to form the preferences file name, so remote 3 uses "RemoteCloseUp63"
     * and each remote keeps its own saved settings.
     */
    public final String prefsName = "RemoteCloseUp6";
    /**
     * These four keys are written together in sendIrCode and read back in refreshScreen and
     * onCreate.
     */
    public final String modeKey = "MODE";
    public final String fanKey = "FAN";

    public final String tempKey = "TEMP";
    public final String acOnKey = "AC_ON";

    /**
     * Stays 0 when the intent has no "id", so the preferences file would then be
     * "RemoteCloseUp60".
     */
    public int remoteId;

    /**
     * Alpha for fan icons that are not selected; faintAlpha plays the same role for mode icons.
     */
    public final float dimAlpha = 0.01f;

    public final float faintAlpha = 0.04f;
    /**
     * Alpha of the overlay that covers the screen while the AC is shown as off; powerOn fades it
     * to 0.
     */
    public final float offAlpha = 0.9635f;

    public ImageView irShowImg;

    public View turnOffScreenView;

    public TextView tempText;

    public TextView noTempView;

    /**
     * The icon at index n stands for mode n, so its size, 4 or 3, limits which modes can be shown.
     */
    public ArrayList modeImagesArray;
    /**
     * Holds the first getFanCount() speed icons and then the Auto icon appended last, so the fan
     * value indexes it directly and the last index means Auto.
     */
    public ArrayList fanImagesArray;

    public SharedPreferences sharedPreferences;

    public Button switchAnimation;

    public static final int DEFAULT_INDEX = 0;

    public View alternativeScreen;

    public View alternativeNeedHelp;

    /**
     * Set from elapsedRealtime in onPause so onResume can measure how long the screen was away.
     */
    public long pausedAt;  // store last pause timestamp
    /**
     * Counts every onResume, including the one that directly follows onCreate.
     */
    public int resumeCount = 0;

    public Codec myRemoteData;

    /**
     * Throws UninitializedPropertyAccessException if onCreate got no "id", because myRemoteData is
     * then never assigned.
     */
    public final Codec getRemoteState() {
        Codec codec = this.myRemoteData;
        if (codec != null) return codec;
        Intrinsics.throwUninitializedPropertyAccessException("myRemoteData");
        return null;
    }

    /**
     * Reads an int from this remote's preferences and returns defValue when the key was never
     * saved, as on first launch.
     */
    public final int getPrefInt(String key, int defValue) {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            sharedPreferences = null;
        }
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * When the fan value is the last index, which is Auto, every icon fades to dimAlpha over 5 ms
     * and then Auto brightens over 80 ms. For any other value only the selected icon is raised, so
     * the icons rely on refreshScreen for their dim starting state.
     */
    public final void updateFanImages() {
        // Dim all FAN icons when the last entry of the list is selected
        if (getRemoteState().getFan() == this.fanImagesArray.size() - 1) {
            for (ImageView view : (ArrayList<ImageView>) this.fanImagesArray) {
                animateAlpha(view, this.dimAlpha, 5L);
            }
        }

        //get the current FAN icon and fill it up
        View view = (View) this.fanImagesArray.get(getRemoteState().getFan());
        animateAlpha(view, 1.0f, 80L);
    }

    /**
     * Sends the IR code for the current settings, but only while acOn is nonzero. Modes listed in
     * getNoFanModes put -1 in the fan slot of the ConfigKey, and no-temperature modes put -1 in
     * the temp slot. For example, mode 2 in a no-fan list with temp 24 looks up ConfigKey(2, -1,
     * 24).
     */
    public final void sendSavedIrCode() {
        if (getRemoteState().getAcOn() == 0) return;

        int mode = getRemoteState().getMode();
        int fan = ArraysKt.contains(getRemoteState().getNoFanModes(), getRemoteState().getMode()) ?
                -1 : getRemoteState().getFan();
        int tempArray = isNoTempMode() ? -1 : getRemoteState().getTemp();

        ConfigKey configKey = new ConfigKey(mode, fan, tempArray);
        String ir = getRemoteState().getIrCode(configKey);
        // A missing code or one of 4 characters or fewer is skipped, matching the length check in
        // sendIrCode.
        if (ir != null && ir.length() > 4) sendIrCode(ir);
    }

    /**
     * Walks the mode icons by index: the one equal to getMode() fades to full alpha over 100 ms
     * and the rest to faintAlpha. It then shows either the temperature text or the no-temperature
     * label.
     */
    public final void updateModeImages() {
        int i = 0;

        // Fade the mode icons to faint, the active one to full
        for (ImageView view : (ArrayList<ImageView>) this.modeImagesArray) {
            int next = i + 1;
            // throwIndexOverflow runs only if the int index wraps negative, which a list of this
            // size cannot reach.
            if (i < 0) CollectionsKt.throwIndexOverflow();

            // If this is the active mode -> brighten
            animateAlpha(
                    (View) this.modeImagesArray.get(i),
                    (i == getRemoteState().getMode()) ? 1.0f : this.faintAlpha,
                    100L
            );

            i = next;
        }

        // Hide/Show temperature display based on mode
        if (isNoTempMode()) {
            TextView textView = tempText;
            if (textView != null) textView.setVisibility(View.INVISIBLE);
            else Intrinsics.throwUninitializedPropertyAccessException("tempText");
            noTempView.setVisibility(View.VISIBLE);
        } else {
            TextView textView = tempText;
            if (textView != null) textView.setVisibility(View.VISIBLE);
            else Intrinsics.throwUninitializedPropertyAccessException("tempText");
            noTempView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the codec's temperature with a degree suffix, so a temp of 24 shows as "24°C".
     */
    public final void updateTemperatureText() {
        TextView tempText = null;

        // Update the visible temperature display text
        TextView textView = this.tempText;
        if (textView != null) tempText = textView;
        else Intrinsics.throwUninitializedPropertyAccessException("tempText");
        tempText.setText(getRemoteState().getTemp() + "\u00b0C");
    }

    /**
     * Brings the screen to a known state. Icons return to their resting alpha, the IR indicator is
     * hidden, and the off overlay is set to offAlpha with a zero-length animation. Saved settings
     * are then loaded into the codec and drawn.
     */
    public final void refreshScreen() {
        // Reset all mode icons to default faint state
        for (ImageView modeImgView : (ArrayList<ImageView>) modeImagesArray) {
            modeImgView.setVisibility(View.VISIBLE);
            modeImgView.setAlpha(faintAlpha);
        }

        // Reset all fan icons to default dim state
        for (ImageView fanImgView : (ArrayList<ImageView>) fanImagesArray) {
            fanImgView.setVisibility(View.VISIBLE);
            fanImgView.setAlpha(dimAlpha);
        }

        // hide irShow until a code is sent
        ImageView irShow = irShowImg;
        if (irShow != null) irShow.setVisibility(View.INVISIBLE);
        else Intrinsics.throwUninitializedPropertyAccessException("irShowImg");

        View turnOffScreenView = this.turnOffScreenView;
        if (turnOffScreenView != null) {
            animateAlpha(turnOffScreenView, offAlpha, 0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("turnOffScreenView");
        }
        // Codec defaults apply only for keys never saved. These setters must run before the update
        // calls below, which read the codec.
        getRemoteState().setTemp(getPrefInt(this.tempKey, getRemoteState().getDefaultTemp()));
        getRemoteState().setMode(getPrefInt(this.modeKey, getRemoteState().getDefaultMode()));
        getRemoteState().setFan(getPrefInt(this.fanKey, getRemoteState().getDefaultFan()));

        // update the screen with saved setting
        updateFanImages();
        updateTemperatureText();
        updateModeImages();
    }

    public final boolean isNoTempMode() {
        return ArraysKt.contains(getRemoteState().getNoTempModes(), getRemoteState().getMode());
    }

    /**
     * Fade-in starts a 0 to 1 animation and marks the view VISIBLE. Fade-out is skipped when the
     * view is already at alpha 0 or INVISIBLE, and otherwise attaches a FadeOutListener to its 1
     * to 0 animation.
     */
    public final void fadeView(final View view, boolean fadeIn, final long duration) {
        // Animate fading a view in or out based on the boolean flag
        AlphaAnimation alphaAnimation;
        if (fadeIn) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(duration);
        } else {
            if (view.getAlpha() == 0.0f || view.getVisibility() == View.INVISIBLE) return;
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(duration);
            alphaAnimation.setAnimationListener(new FadeOutListener(view, 7));
        }
        view.startAnimation(alphaAnimation);
        if (fadeIn) view.setVisibility(View.VISIBLE);
    }

    /**
     * Vibrates even when the code is then rejected, and rejects codes shorter than 5 characters.
     * Before transmitting it saves mode, fan, temp and acOn, shows the IR indicator and posts a
     * DelayedTask for 250 ms later. So those effects happen even on a device without an emitter.
     */
    public final void sendIrCode(String irCode) {
        Intrinsics.checkNotNullParameter(irCode, "irCode");
        RemoteHelper.vibrate(this);
        // Validate IR code string
        if (irCode.length() == 0 || irCode.length() < 5) return;

        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            sharedPreferences = null;
        }

        // Save current remote settings in SharedPreferences
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (edit != null) {

            // Save current remote settings
            edit.putInt(this.modeKey, getRemoteState().getMode());
            edit.putInt(this.fanKey, getRemoteState().getFan());
            edit.putInt(this.tempKey, getRemoteState().getTemp());
            edit.putInt(this.acOnKey, getRemoteState().getAcOn());

            // apply() writes asynchronously, so the saved values reach disk after this method goes
            // on.
            edit.apply();
        }

        // Show IR burst simulation
        Handler handler = new Handler(Looper.getMainLooper());
        ImageView irShow = irShowImg;
        if (irShow != null) irShow.setVisibility(View.VISIBLE);
        else Intrinsics.throwUninitializedPropertyAccessException("irShowImg");
        handler.postDelayed(new DelayedTask(23, this), 250L);

        // Parse IR code string into carrier and pulse-gap pairs
        Pattern pattern = Pattern.compile(" ");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Matcher matcher = pattern.matcher(irCode);

        List list;
        if (!matcher.find()) {
            list = CollectionsKt.listOf(irCode.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            int start = 0;
            do {
                parts.add(irCode.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(irCode.subSequence(start, irCode.length()).toString());
            list = parts;
        }

        // Drop trailing empty entries
        List trimmed = CollectionsKt.emptyList();
        if (!list.isEmpty()) {
            ListIterator listIterator = list.listIterator(list.size());
            while (listIterator.hasPrevious()) {
                if (((String) listIterator.previous()).length() != 0) {
                    trimmed = CollectionsKt.take(list, listIterator.nextIndex() + 1);
                    break;
                }
            }
        }
        String[] array = (String[]) ((Collection) trimmed).toArray(new String[0]);

        List asList = Arrays.asList(Arrays.copyOf(array, array.length));
        // Copied into an ArrayList because the header words are removed from it in place below.
        ArrayList arrayList = new ArrayList(asList);

        // Prepare pulse and frequency data
        arrayList.remove(0);
        String frequencyHex = (String) arrayList.remove(0);
        int parseInt = Integer.parseInt(frequencyHex, 16);
        arrayList.remove(0);
        arrayList.remove(0);
        // Worked example: a frequency word "006D" is 109. 109 × 0.241246 ≈ 26.296, and 1000000 /
        // 26.296 truncates to 38029 Hz. A value of 0 divides by zero in floating point and casts
        // to Integer.MAX_VALUE.
        int carrierFrequency = (int) (1000000 / (parseInt * 0.241246d));
        // Microseconds per carrier cycle, truncated to an int: 1000000 / 38029 = 26. A carrier
        // above 1 MHz would make this 0, and every pattern entry would then be 0.
        int pulseUnit = 1000000 / carrierFrequency;

        int[] patternArray = new int[arrayList.size()];

        // Convert pulse counts to microseconds
        int length = patternArray.length;
        // Each remaining hex word is a cycle count, scaled to microseconds. With a unit of 26,
        // "0022" (34) becomes 884 µs. The entries alternate on and off durations as
        // ConsumerIrManager.transmit expects.
        for (int index = 0; index < length; index++) {
            String pulseHex = (String) arrayList.get(index);
            patternArray[index] = Integer.parseInt(pulseHex, 16) * pulseUnit;
        }

        // Transmit IR code via ConsumerIrManager
        Object systemService = getSystemService(CONSUMER_IR_SERVICE);
        ConsumerIrManager consumerIrManager = systemService instanceof ConsumerIrManager ? (ConsumerIrManager) systemService : null;
        // Without an IR service or emitter the user gets a toast and nothing is sent, but the
        // settings were already saved above.
        if (consumerIrManager == null || !consumerIrManager.hasIrEmitter()) {
            Toast.makeText(this, "Device does not support IR", Toast.LENGTH_LONG).show();
            return;
        }

        consumerIrManager.transmit(carrierFrequency, patternArray);
    }

    /**
     * Redraws from saved settings, then fades the off overlay away over 150 ms and fades the help
     * hint in if needed. With sendCode true it sends the power-on code and then the saved settings
     * code. sendSavedIrCode sends only if acOn was already nonzero before this call, since this
     * method never sets it. onCreate passes false so that restoring the screen transmits nothing.
     */
    public final void powerOn(boolean sendCode) {
        refreshScreen();
        View turnOffScreenView = this.turnOffScreenView;
        if (turnOffScreenView != null) {
            animateAlpha(turnOffScreenView, 0.0f, 150L);
            View alternative_needHelp = this.alternativeNeedHelp;
            if (alternative_needHelp != null) {
                // The hint fades in only when it is mostly transparent or not VISIBLE, so a hint
                // already showing is not restarted.
                if (alternative_needHelp.getAlpha() < 0.9f || alternative_needHelp.getVisibility() != View.VISIBLE) {
                    alternative_needHelp = this.alternativeNeedHelp;
                    if (alternative_needHelp != null) fadeView(alternative_needHelp, true, 675L);
                    else Intrinsics.throwUninitializedPropertyAccessException("alternative_needHelp");
                }
                if (!sendCode) return;
                sendIrCode(getRemoteState().getPowerOnCode());
                sendSavedIrCode();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("alternative_needHelp");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("turnOffScreenView");
    }

    /**
     * Order matters: views and lists are bound first, preferences are opened next, and only then
     * do refreshScreen and powerOn read both.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set layout for this remote screen
        setContentView(R.layout.activity_remote_close_up6);

        // Get remote ID from intent and set the corresponding remote
        int idFromIntent = getIntent().getIntExtra("id", -1);
        // Without an "id" extra, myRemoteData stays unset and the first getRemoteState call below
        // throws.
        if (idFromIntent != -1) {
            remoteId = idFromIntent;
            Codec state = RemoteRegistry.remotes[idFromIntent];
            Intrinsics.checkNotNullParameter(state, "<set-?>");
            myRemoteData = state;
        }

        // Initialize and load ad
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        View irShowView = findViewById(R.id.irShow);
        Intrinsics.checkNotNullExpressionValue(irShowView, "findViewById(...)");
        this.irShowImg = (ImageView) irShowView;

        // Bind turnOffScreenView and make it visible
        View turnOffScreenView = findViewById(R.id.turnOffScreen);
        Intrinsics.checkNotNullExpressionValue(turnOffScreenView, "findViewById(...)");
        this.turnOffScreenView = turnOffScreenView;
        turnOffScreenView.setVisibility(View.VISIBLE);

        // Bind temperature text
        View temperatureTextView = findViewById(R.id.temperatureTextView);
        Intrinsics.checkNotNullExpressionValue(temperatureTextView, "findViewById(...)");
        this.tempText = (TextView) temperatureTextView;

        // Bind "No Temp" display
        View noTemp = findViewById(R.id.noTemp);
        Intrinsics.checkNotNullExpressionValue(noTemp, "findViewById(...)");
        this.noTempView = (TextView) noTemp;

        // Bind mode images
        View[] modeViews = new ImageView[4];
        View modeImg0 = findViewById(R.id.modeImg0);
        Intrinsics.checkNotNullExpressionValue(modeImg0, "findViewById(...)");
        modeViews[DEFAULT_INDEX] = modeImg0;
        View modeImg1 = findViewById(R.id.modeImg1);
        Intrinsics.checkNotNullExpressionValue(modeImg1, "findViewById(...)");
        modeViews[1] = modeImg1;
        View modeImg2 = findViewById(R.id.modeImg2);
        Intrinsics.checkNotNullExpressionValue(modeImg2, "findViewById(...)");
        modeViews[2] = modeImg2;
        View modeImg3 = findViewById(R.id.modeImg3);
        Intrinsics.checkNotNullExpressionValue(modeImg3, "findViewById(...)");
        modeViews[3] = modeImg3;
        // List order matches mode numbers 0 to 3, which updateModeImages compares against
        // getMode().
        this.modeImagesArray = CollectionsKt.arrayListOf(modeViews);

        // remove the last mode if not supported
        if(!getRemoteState().supportsAllModes()){
            ArrayList arrayList= this.modeImagesArray;
            View modeImg=(View) arrayList.get(arrayList.size()-1);
            modeImg.setVisibility(View.INVISIBLE);

            arrayList= this.modeImagesArray;
            arrayList.remove(arrayList.size()-1);
        }

        // Bind fan images
        View[] fanViews = new ImageView[5];
        View fanImg0 = findViewById(R.id.fan0);
        Intrinsics.checkNotNullExpressionValue(fanImg0, "findViewById(...)");
        fanViews[DEFAULT_INDEX] = fanImg0;
        View fanImg1 = findViewById(R.id.fan1);
        Intrinsics.checkNotNullExpressionValue(fanImg1, "findViewById(...)");
        fanViews[1] = fanImg1;
        View fanImg2 = findViewById(R.id.fan2);
        Intrinsics.checkNotNullExpressionValue(fanImg2, "findViewById(...)");
        fanViews[2] = fanImg2;
        View fanImg3 = findViewById(R.id.fan3);
        Intrinsics.checkNotNullExpressionValue(fanImg3, "findViewById(...)");
        fanViews[3] = fanImg3;
        View fanImg4 = findViewById(R.id.fan4);
        Intrinsics.checkNotNullExpressionValue(fanImg4, "findViewById(...)");
        fanViews[4] = fanImg4;
        ArrayList<View> modeList = CollectionsKt.arrayListOf(fanViews);
        fanImagesArray = modeList;

        // remove fan speed extra if not supported
        int minSpeeds = getRemoteState().getFanCount();
        int diff = modeList.size() - minSpeeds;
        for (int i = 0; i < diff; i++) {
            modeList.remove(modeList.size() - 1);
        }

        // Appended after trimming so Auto always takes the index right after the last speed, which
        // updateFanImages treats as the Auto case.
        fanImagesArray.add(findViewById(R.id.fanAuto)); // add 'Auto' fan icon to list

        // Bind buttons and set click listeners
        View turnOffBtn = findViewById(R.id.turnOff);
        Intrinsics.checkNotNullExpressionValue(turnOffBtn, "findViewById(...)");
        ((Button) turnOffBtn).setOnClickListener(new CloseUp6ClickListener(this, 0));
        View tempUpBtn = findViewById(R.id.tempUp);
        Intrinsics.checkNotNullExpressionValue(tempUpBtn, "findViewById(...)");
        ((Button) tempUpBtn).setOnClickListener(new CloseUp6ClickListener(this, 2));
        View tempDownBtn = findViewById(R.id.tempDown);
        Intrinsics.checkNotNullExpressionValue(tempDownBtn, "findViewById(...)");
        ((Button) tempDownBtn).setOnClickListener(new CloseUp6ClickListener(this, 3));
        View modeBtn = findViewById(R.id.mode);
        Intrinsics.checkNotNullExpressionValue(modeBtn, "findViewById(...)");
        ((Button) modeBtn).setOnClickListener(new CloseUp6ClickListener(this, 4));
        View fanBtn = findViewById(R.id.fan);
        Intrinsics.checkNotNullExpressionValue(fanBtn, "findViewById(...)");
        ((Button) fanBtn).setOnClickListener(new CloseUp6ClickListener(this, 5));
        View backBtn = findViewById(R.id.backBtn);
        Intrinsics.checkNotNullExpressionValue(backBtn, "findViewById(...)");
        ((Button) backBtn).setOnClickListener(new CloseUp6ClickListener(this, 6));

        View alternativeTurnOnBtn = findViewById(R.id.alternative_turnon_btn);
        Intrinsics.checkNotNullExpressionValue(alternativeTurnOnBtn, "findViewById(...)");
        ((Button) alternativeTurnOnBtn).setOnClickListener(new CloseUp6ClickListener(this, 7));

        View cancelTurnOnBtn = findViewById(R.id.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelTurnOnBtn, "findViewById(...)");
        ((ImageButton) cancelTurnOnBtn).setOnClickListener(new CloseUp6ClickListener(this, 8));

        View helpTxt = findViewById(R.id.help_turnon_txt);
        Intrinsics.checkNotNullExpressionValue(helpTxt, "findViewById(...)");
        ((TextView) helpTxt).setOnClickListener(new CloseUp6ClickListener(this, 9));

        View exitHelpBtn = findViewById(R.id.exit_help_screen);
        Intrinsics.checkNotNullExpressionValue(exitHelpBtn, "findViewById(...)");
        ((ImageButton) exitHelpBtn).setOnClickListener(new CloseUp6ClickListener(this, 10));

        // Kept in a field so it can be handed to RemoteHelper.enableAfterDelay at the end of
        // onCreate.
        View switchAnimationBtn = findViewById(R.id.switchAnimation);
        Intrinsics.checkNotNullExpressionValue(switchAnimationBtn, "findViewById(...)");
        this.switchAnimation = (Button) switchAnimationBtn; // assign to member
        switchAnimationBtn.setOnClickListener(new CloseUp6ClickListener(this, 1));

        // Bind alternative screens
        View alt_screenView = findViewById(R.id.turnon_help_screen);
        Intrinsics.checkNotNullExpressionValue(alt_screenView, "findViewById(...)");
        setAlternative_screen(alt_screenView);

        View alternative_needhelp = findViewById(R.id.alternative_help);
        Intrinsics.checkNotNullExpressionValue(alternative_needhelp, "findViewById(...)");
        setAlternative_needHelp(alternative_needhelp);

        // Initialize SharedPreferences for remote settings
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName + remoteId, MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.sharedPreferences = sharedPreferences;

        // Refresh UI and load saved AC state
        refreshScreen();
        // Restores the saved power state into the codec. If it was on, powerOn(false) redraws the
        // on screen without sending any IR.
        int acOn = getPrefInt(this.acOnKey, 0);
        getRemoteState().setAcOn(acOn);
        if (acOn != 0) powerOn(false);

        // Shown on every fresh creation. onResume repeats it only after long pauses.
        RemoteHelper.showNoIrDialog(this);

        Button switchAnimation = this.switchAnimation;
        if (switchAnimation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchAnimation");
            throw null;
        }
        RemoteHelper.enableAfterDelay(switchAnimation);
    }

    /**
     * ViewPropertyAnimator starts on its own, so no start() call is needed. A duration of 0
     * applies the target alpha on the next frame.
     */
    public final void animateAlpha(View view, float target, long duration) {
        Intrinsics.checkNotNullParameter(view, "img");
        view.animate().alpha(target).setDuration(duration);
    }

    /**
     * Stores the help screen view; the null check rejects a missing view at assignment time.
     */
    public final void setAlternative_screen(View view) {
        // Save reference to alternative screen view
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        alternativeScreen = view;
    }

    /**
     * Stores the hint view that powerOn fades in.
     */
    public final void setAlternative_needHelp(View view) {
        // Save reference to alternative "need help" view
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        alternativeNeedHelp = view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // gap measured in onResume stays correct.
        pausedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResume() {
        super.onResume();

        resumeCount++;

        // The first resume comes straight after onCreate, which has already shown the IR dialog,
        // so it returns early.
        if (resumeCount == 1) {
            // First resume: init done in onCreate, skip.
            return;
        }

        long elapsed = SystemClock.elapsedRealtime() - pausedAt;
        // For example, paused at 100000 ms and resumed at 120000 ms gives 20000, which is over
        // 15000, so the dialog shows again. A resume after 10000 ms does nothing.
        if (elapsed > 15_000) {
            // Only after a pause longer than 15s
            RemoteHelper.showNoIrDialog(this);
        }
    }
}
