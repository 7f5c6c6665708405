/*
 * Drives the screen of one air conditioner remote, chosen by the intent's "id" from
 * RemoteRegistry.remotes. The mode, fan, temperature and power state live in the Codec. sendIrCode
 * saves them to a SharedPreferences file kept per remote, and refreshUi reads them back. Clicks
 * reach the activity through ClickListener objects that carry action numbers. sendCurrentIrCode
 * turns the codec state into a ConfigKey and a code string, then sendIrCode parses that string's
 * hex words into a carrier frequency and pulse durations and transmits them. onCreate must set
 * myRemoteData and sharedPreferences before any other method reads them.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import remote.ClickListener;
import app.table.Codec;
import app.table.ConfigKey;
import app.table.DelayedTask;
import app.table.FadeOutListener;
import app.table.RemoteHelper;
import app.table.RemoteRegistry;

public final class RemoteCloseUp4 extends AppCompatActivity {
    /**
     * Fallback used for the mode, the fan and the saved power state when no preference has been
     * stored yet.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Stays 0 when the intent carries no id, so the preferences file is then "RemoteCloseUp40".
     */
    public int acId;
    public ImageView irShowImg;
    public View turnOffScreenView;

    public View alternativeScreen;
    public TextView tempText;
    public TextView noTempView;
    /**
     * Holds 3 or 4 mode ImageViews, in order, so a list position equals a mode index.
     */
    public ArrayList modeImages;
    /**
     * Holds the first getFanCount() fan views, with the fanAuto view appended last, so auto is the
     * highest fan index.
     */
    public ArrayList fanImages;
    public View alternativeNeedHelp;
    public Button switchAnimationButton;
    public Codec myRemoteData;

    public final Codec getMyRemoteData() {
        return myRemoteData;
    }

    public final String prefsName = "RemoteCloseUp4";
    public final String keyMode = "MODE";
    public final String keyFan = "FAN";
    public final String keyTemp = "TEMP";
    public final String keyAcOn = "AC_ON";
    public SharedPreferences sharedPreferences;
    /**
     * Alpha values for unselected fan images, unselected mode images and the cover view that
     * refreshUi draws over the remote.
     */
    public final float dimAlpha = 0.01f;
    public final float faintAlpha = 0.04f;
    public final float turnOffAlpha = 0.9635f;

    public final int getPreferenceInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public final void updateFanImages() {
        int fanIndex = getMyRemoteData().getFanIndex();
        // Reaching the last index means auto was selected, so every fan image is dimmed first. For
        // other indexes the earlier images keep whatever alpha they had, which lets the lit images
        // build up until the cycle reaches auto.
        if (fanIndex == fanImages.size() - 1) {
            for (Object element : fanImages) {
                ImageView image = (ImageView) element;
                animateAlpha((View) image, dimAlpha, 5L);
            }
        }

        // A second animate().alpha() on the same view replaces the 5 ms dim started above, so the
        // selected image ends fully opaque.
        animateAlpha((View) fanImages.get(getMyRemoteData().getFanIndex()), 1.0f, 80L);
    }

    public final void sendCurrentIrCode() {
        // Nothing is sent while the stored power state is 0.
        if (getMyRemoteData().getPowerState() != 0) {
            int mode = getMyRemoteData().getModeIndex();
            // -1 leaves the fan or the temperature out of the key. This happens in a no-fan mode,
            // or in a no-temperature mode.
            int fan = ArraysKt.contains(getMyRemoteData().getNoFanModes(), getMyRemoteData().getModeIndex()) ? -1 : getMyRemoteData().getFanIndex();
            int temp = isNoTempMode() ? -1 : getMyRemoteData().getTemperature();
            // For example, mode 1 with fan 2 and 24 degrees gives ConfigKey(1, 2, 24). The same
            // mode in a no-fan mode gives ConfigKey(1, -1, 24).
            ConfigKey key = new ConfigKey(mode, fan, temp);
            String irCode = getMyRemoteData().buildIrCode(key);
            // A null code or one of at most 4 characters is skipped here; sendIrCode also ignores
            // codes shorter than 5.
            if (irCode != null && irCode.length() > 4) {
                this.sendIrCode(irCode);
            }
        }
    }

    public final void updateModeImages() {
        int index = 0;

        // Walks the positions of the 3 or 4 mode images and lights only the one at the codec's
        // mode index.
        for (Object item : modeImages) {
            animateAlpha((ImageView) modeImages.get(index), index == this.getMyRemoteData().getModeIndex() ? 1.0f : faintAlpha, 100L);
            ++index;
        }

        // The temperature text and the "no temperature" view are swapped so that exactly one of
        // the two is visible.
        if (isNoTempMode()) {
            tempText.setVisibility(View.INVISIBLE);
            noTempView.setVisibility(View.VISIBLE);
        } else {
            tempText.setVisibility(View.VISIBLE);
            noTempView.setVisibility(View.INVISIBLE);
        }

    }

    public final void updateTempText() {
        tempText.setText(getMyRemoteData().getTemperature() + "°C");
    }

    /**
     * Resets every image to its unselected alpha and reloads the state from preferences.
     * sharedPreferences must already be assigned.
     */
    public final void refreshUi() {
        for (Object element : modeImages) {
            ImageView image = (ImageView) element;
            image.setVisibility(View.VISIBLE);
            image.setAlpha(faintAlpha);
        }

        for (Object element : fanImages) {
            ImageView image = (ImageView) element;
            image.setVisibility(View.VISIBLE);
            image.setAlpha(dimAlpha);
        }

        irShowImg.setVisibility(View.INVISIBLE);
        // A duration of 0 makes the cover opaque at once. showTurnOnHelp then replaces this with a
        // 150 ms fade to 0.
        animateAlpha(turnOffScreenView, turnOffAlpha, 0L);
        // The codec is updated before the update methods below run, because they read its mode,
        // fan and temperature. The temperature falls back to the codec's default temp when nothing
        // is saved.
        this.getMyRemoteData().setTemperature(getPreferenceInt(keyTemp, getMyRemoteData().getDefaultTemp()));
        this.getMyRemoteData().setMode(getPreferenceInt(keyMode, DEFAULT_INDEX));
        this.getMyRemoteData().setFan(getPreferenceInt(keyFan, DEFAULT_INDEX));
        updateFanImages();
        this.updateTempText();
        this.updateModeImages();
    }

    public final boolean isNoTempMode() {
        return ArraysKt.contains(getMyRemoteData().getNoTempModes(), getMyRemoteData().getModeIndex());
    }

    public final void animateAlpha(View img, float toAlpha, long alphaDuration) {
        // ViewPropertyAnimator starts on its own at the next frame, so no start() call is needed.
        img.animate().alpha(toAlpha).setDuration(alphaDuration);
    }

    public final void fadeView(View v, boolean fadeIn, long duration) {
        Animation fadeAnimation;
        if (fadeIn) {
            fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
            fadeAnimation.setDuration(duration);
        } else {
            // An AlphaAnimation does not itself change getAlpha(), so for views faded out this way
            // the check depends on their visibility.
            if (v.getAlpha() == 0.0F || v.getVisibility() == View.INVISIBLE) {
                return;
            }

            fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
            fadeAnimation.setDuration(duration);
            fadeAnimation.setAnimationListener((Animation.AnimationListener) (new FadeOutListener(v, 5)));
        }

        v.startAnimation(fadeAnimation);
        if (fadeIn) {
            // Visibility is set after startAnimation, so the view first shows at the animation's
            // starting alpha of 0.
            v.setVisibility(View.VISIBLE);
        }

    }

    public final void sendIrCode(String irCode) {
        // The vibration happens before the length check, so even a code that is rejected vibrates.
        RemoteHelper.vibrate(this);
        if (irCode.length() != 0 && irCode.length() >= 5) {
            // The state is saved before the IR check, so it persists even on devices that have no
            // emitter.
            android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putInt(keyMode, getMyRemoteData().getModeIndex());
                editor.putInt(keyFan, getMyRemoteData().getFanIndex());
                editor.putInt(keyTemp, getMyRemoteData().getTemperature());
                editor.putInt(keyAcOn, getMyRemoteData().getPowerState());
                editor.apply();
            }

            Handler handler = new Handler(Looper.getMainLooper());
            // irShowImg stays visible until something hides it; refreshUi hides it again.
            irShowImg.setVisibility(View.VISIBLE);
            handler.postDelayed(new DelayedTask(21, this), 250L);
            // split the code into its space separated words
            String regex = " ";
            Pattern compile = Pattern.compile(regex);
            CharSequence charSequence = (CharSequence) irCode;
            int startIndex = 0;
            Matcher matcher = compile.matcher(charSequence);
            List parts;
            // This matches String.split(" ") for single spaces: "A B" gives ["A", "B"], and input
            // with no space gives a one-element list.
            if (!matcher.find()) {
                parts = CollectionsKt.listOf(irCode.toString());
            } else {
                ArrayList matchList = new ArrayList(10);

                // Two spaces in a row leave an empty word in the middle, which Integer.parseInt
                // rejects below with NumberFormatException.
                do {
                    matchList.add(charSequence.subSequence(startIndex, matcher.start()).toString());
                    startIndex = matcher.end();
                } while (matcher.find());

                matchList.add(charSequence.subSequence(startIndex, charSequence.length()).toString());
                parts = matchList;
            }

            // drop the empty words at the end
            List words;
            dropTrailingEmpty:
            {
                if (!parts.isEmpty()) {
                    // Scans backwards for the last non-empty word. For ["A","B",""], previous()
                    // returns "B" at index 1, nextIndex() is then 1, and take(2) keeps ["A","B"].
                    // A list made only of empty words becomes an empty list.
                    for (ListIterator iterator = parts.listIterator(parts.size()); iterator.hasPrevious(); ) {
                        int wordLength = ((String) iterator.previous()).length();
                        if (wordLength != 0) {
                            words = CollectionsKt.take((Iterable) parts, iterator.nextIndex() + 1);
                            break dropTrailingEmpty;
                        }
                    }
                }

                words = CollectionsKt.emptyList();
            }

            Collection wordCollection = (Collection) words;
            String[] emptyArray = new String[0];
            String[] wordArray = (String[]) wordCollection.toArray(emptyArray);
            // The words are copied into a fresh ArrayList, which the remove calls below can
            // shrink.
            wordCollection = (Collection) Arrays.asList(Arrays.copyOf(wordArray, wordArray.length));
            ArrayList values = new ArrayList(wordCollection);
            // the second word is the carrier frequency, the other header words are skipped
            values.remove(0);
            String frequencyWord = (String) values.remove(0);
            // Every word is read as hexadecimal, so "0064" gives 100.
            int frequencyValue = Integer.parseInt(frequencyWord, 16);
            values.remove(0);
            values.remove(0);
            // Worked through for 100: 100 * 0.241246 = 24.1246, and 1000000 / 24.1246 = 41451.8,
            // which truncates to 41451 Hz.
            int frequency = (int) (1000000 / (frequencyValue * 0.241246));
            // Integer division again: 1000000 / 41451 = 24, so each count is scaled by 24.
            int pulseLength = 1000000 / frequency;
            int[] durations = new int[values.size()];
            int i = 0;

            for (int count = durations.length; i < count; ++i) {
                Object value = values.get(i);
                // For example, a word "0010" (16) with a pulse length of 24 gives a duration of
                // 384.
                durations[i] = pulseLength * Integer.parseInt((String) value, 16);
            }

            // If the service lookup returns something other than a ConsumerIrManager, it is
            // treated as null and handled as "no IR".
            Object irService = getSystemService(CONSUMER_IR_SERVICE);
            if (!(irService instanceof ConsumerIrManager)) {
                irService = null;
            }

            ConsumerIrManager irManager = (ConsumerIrManager) irService;
            if (irManager == null || !irManager.hasIrEmitter()) {
                Toast.makeText(this, "Device does not support IR", Toast.LENGTH_LONG).show();
                return;
            }

            irManager.transmit(frequency, durations);
        }

    }

    /**
     * Rebuilds the UI from saved state and removes the cover, then shows the help view unless it
     * is already visible at an alpha of 0.9 or more.
     */
    public final void showTurnOnHelp(boolean IsSendIrCode) {
        this.refreshUi();
        animateAlpha(turnOffScreenView, 0.0F, 150L);

        boolean helpShown;
        if (!(alternativeNeedHelp.getAlpha() >= 0.9F)) {
            helpShown = false;
        } else {
            helpShown = alternativeNeedHelp.getVisibility() == View.VISIBLE;
        }

        if (!helpShown) {
            this.fadeView(alternativeNeedHelp, true, 675L);
        }

        if (IsSendIrCode) {
            // The base code is sent whatever the power state; the current-state code follows only
            // when the power state is nonzero.
            sendIrCode(getMyRemoteData().getBaseIrCode());
            this.sendCurrentIrCode();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_remote_close_up4);
        // -1 means the intent had no id. In that case myRemoteData stays unset and the first
        // getMyRemoteData() use below fails. The id must index RemoteRegistry.remotes.
        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            acId = id;
            // The id indexes the array directly, so an id outside RemoteRegistry.remotes throws
            // ArrayIndexOutOfBoundsException.
            Codec codec = RemoteRegistry.remotes[acId];
            myRemoteData = codec;
        }

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        View view = this.findViewById(R.id.irShow);
        irShowImg = (ImageView) view;
        view = this.findViewById(R.id.turnOffScreen);
        turnOffScreenView = view;
        view.setVisibility(View.VISIBLE);
        view = this.findViewById(R.id.temperatureTextView);
        tempText = (TextView) view;
        view = this.findViewById(R.id.noTemp);
        noTempView = (TextView) view;
        ImageView[] modeViews = new ImageView[4];
        view = this.findViewById(R.id.modeImg0);
        modeViews[0] = (ImageView) view;
        view = this.findViewById(R.id.modeImg1);
        modeViews[1] = (ImageView) view;
        view = this.findViewById(R.id.modeImg2);
        modeViews[2] = (ImageView) view;
        view = this.findViewById(R.id.modeImg3);
        modeViews[3] = (ImageView) view;
        this.modeImages = CollectionsKt.arrayListOf(modeViews);
        // A remote without four modes loses the fourth image, so mode indexes run 0 to 2.
        if (!getMyRemoteData().hasFourModes()) {
            ImageView lastModeImage = (ImageView) modeImages.get(modeImages.size() - 1);
            lastModeImage.setVisibility(View.INVISIBLE);
            modeImages.remove(modeImages.size() - 1);
        }

        ImageView[] fanViews = new ImageView[5];
        view = this.findViewById(R.id.fan0);
        fanViews[0] = (ImageView) view;
        view = this.findViewById(R.id.fan1);
        fanViews[1] = (ImageView) view;
        view = this.findViewById(R.id.fan2);
        fanViews[2] = (ImageView) view;
        view = this.findViewById(R.id.fan3);
        fanViews[3] = (ImageView) view;
        view = this.findViewById(R.id.fan4);
        fanViews[4] = (ImageView) view;
        this.fanImages = CollectionsKt.arrayListOf(fanViews);
        int fanCount = fanImages.size();

        // keep only the first three fan images
        for (int i = 0; i < fanCount - getMyRemoteData().getFanCount(); ++i) {
            // The loop removes 5 minus getFanCount() images from the end. For getFanCount() of 3
            // it removes fan4 and fan3. A count of 5 or more removes none.
            fanImages.remove(fanImages.size() - 1);
        }

        view = this.findViewById(R.id.fanAuto);
        // The auto view goes last, so with three fans it sits at index 3, the index that makes
        // updateFanImages dim the rest.
        fanImages.add(view);
        view = this.findViewById(R.id.turnOff);
        Button turnOffButton = (Button) view;
        int action = 0;
        // Each control gets its own ClickListener holding this activity and a distinct action
        // number from 0 to 10.
        View.OnClickListener listener = (View.OnClickListener) (new ClickListener(this, action));
        turnOffButton.setOnClickListener(listener);
        view = this.findViewById(R.id.tempUp);
        Button button = (Button) view;
        action = 2;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        button.setOnClickListener(listener);
        view = this.findViewById(R.id.tempDown);
        button = (Button) view;
        action = 3;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        button.setOnClickListener(listener);
        view = this.findViewById(R.id.mode);
        button = (Button) view;
        action = 4;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        button.setOnClickListener(listener);
        view = this.findViewById(R.id.fan);
        button = (Button) view;
        action = 5;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        button.setOnClickListener(listener);
        view = this.findViewById(R.id.backBtn);
        button = (Button) view;
        action = 6;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        button.setOnClickListener(listener);
        view = this.findViewById(R.id.alternative_turnon_btn);
        button = (Button) view;
        action = 7;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        button.setOnClickListener(listener);
        view = this.findViewById(R.id.cancel);
        ImageButton imageButton = (ImageButton) view;
        action = 8;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        imageButton.setOnClickListener(listener);
        view = this.findViewById(R.id.help_turnon_txt);
        TextView textView = (TextView) view;
        action = 9;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        textView.setOnClickListener(listener);
        view = this.findViewById(R.id.exit_help_screen);
        imageButton = (ImageButton) view;
        action = 10;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        imageButton.setOnClickListener(listener);
        view = this.findViewById(R.id.switchAnimation);
        button = (Button) view;
        action = 1;
        listener = (View.OnClickListener) (new ClickListener(this, action));
        button.setOnClickListener(listener);
        // The same Button is kept in a field so that RemoteHelper.enableAfterDelay can use it at
        // the end of onCreate.
        switchAnimationButton = (Button) view;
        view = this.findViewById(R.id.turnon_help_screen);
        this.setAlternative_screen(view);
        view = this.findViewById(R.id.alternative_help);
        this.setAlternative_needHelp(view);
        // One preferences file per remote id keeps the saved state separate between remotes. For
        // example, id 3 uses "RemoteCloseUp43".
        SharedPreferences preferences = this.getSharedPreferences(prefsName + acId, MODE_PRIVATE);
        sharedPreferences = preferences;
        this.refreshUi();
        // The power state is read after refreshUi because refreshUi does not restore it. A saved
        // nonzero state then uncovers the remote without transmitting anything.
        int acOn = this.getPreferenceInt(keyAcOn, DEFAULT_INDEX);
        getMyRemoteData().setPowerState(acOn);
        if (acOn != 0) {
            this.showTurnOnHelp(false);
        }

        RemoteHelper.showNoIrDialog(this);
        RemoteHelper.enableAfterDelay(switchAnimationButton);
    }

    public long lastPauseTime;
    public int resumeCount;

    @Override
    public final void onPause() {
        super.onPause();
        lastPauseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ++resumeCount;
        // The first resume follows onCreate, which has already shown the no-IR dialog, so it is
        // skipped.
        if (resumeCount == 1) return;
        long now = SystemClock.elapsedRealtime();
        // lastPauseTime and the current time both come from elapsedRealtime, so the difference
        // counts time spent in deep sleep too.
        long elapsed = now - this.lastPauseTime;
        // only after a pause of more than 15 seconds
        if (elapsed > 15000L) {
            RemoteHelper.showNoIrDialog(this);
        }

    }

    public final void setAlternative_needHelp(View view) {
        alternativeNeedHelp = view;
    }

    public final void setAlternative_screen(View view) {
        alternativeScreen = view;
    }
}
