/*
 * Holds static state and helpers shared across screens. showNoIrDialog branches on hasIrEmitter.
 * Without an emitter it shows a blocking dialog. With one, it posts an interstitial load once and,
 * on every second call, resets idleCounter, index and flag and posts a delayed task. vibrate gives
 * a 50 ms pulse unless the vibrate preference is off.
 */
package app.table;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.weldazo.mideaacremotecontrol.MainActivity;
import com.weldazo.mideaacremotecontrol.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class RemoteHelper {

    public static SharedPreferences preferences;
    public static MainActivity mainActivity;
    public static InterstitialAd interstitialAd;

    public static int mode;
    public static int idleCounter;
    public static int index;
    public static int tapCount;
    public static final int divisor = 2;
    public static final int stepCount = 2;
    public static boolean vibrateEnabled;
    public static boolean flag;

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static boolean introShown;

    public static final int maxValue = 40;
    public static final int minValue = 2;
    public static final int pageSize = 8;

    /**
     * This starts true, so the no-IR dialog appears only after other code sets it to false.
     */
    public static boolean hasIrEmitter = true;
    public static boolean initialized;
    public static boolean showDialog = true;

    public static void enableAfterDelay(Button button) {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(26, button), 1500);

    }

    public static void showNoIrDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        if (!hasIrEmitter) {
            // showDialog flips on every no-emitter call, so MainScreenTask(2) is posted on calls
            // 1, 3, 5 and so on, while the dialog shows every time.
            if (showDialog) {
                new Handler(Looper.getMainLooper()).postDelayed(new MainScreenTask(2), 100);
            }

            showDialog = !showDialog;
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.no_ir_box, null);

            // Neither back press nor outside taps close this dialog; dialog_button's listener is
            // given the dialog to close it.
            Dialog dialog = new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            dialog.setCanceledOnTouchOutside(false);

            Button button = dialogView.findViewById(R.id.dialog_button);
            button.setOnClickListener(new DismissDialogListener(dialog));

            dialog.show();
            return;
        }

        // introShown is static, so the interstitial load is posted once per process.
        if (!introShown) {
            handler.post(new LoadInterstitialTask());
            introShown = true;
        }

        // Every divisor-th call resets the counters and schedules the delayed task
        if (++tapCount % divisor == 0) {
            idleCounter = 0;
            index = 0;
            flag = false;
            new Handler(Looper.getMainLooper()).postDelayed(new MainScreenTask(3), 100);
        }
    }

    public static void vibrate(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // If preferences is null, vibration stays on; if it is set but the vibrate key is absent,
        // vibration also defaults to on.
        if (preferences != null) {
            if (preferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }

            if (!preferences.getBoolean("vibrate", true)) return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null, and hasVibrator is false on devices without the
        // hardware.
        if (vibrator != null && vibrator.hasVibrator()) {
            // API 26 and later use a one-shot VibrationEffect; older releases use the plain 50 ms
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50L);
            }
        }
    }



}
