/*
 * Runs one deferred UI step, chosen by the action code given at construction, with target cast to
 * the type that this action expects. The caller must pair each code with a matching object, or the
 * cast in run throws ClassCastException.
 */
package app.table;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.weldazo.mideaacremotecontrol.MainActivity;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp2;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp4;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp5;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp6;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp7;
import com.weldazo.mideaacremotecontrol.SplashScreenActivity;

/**
 * Delayed tasks: 18 to 24 hide a close-up screen's IR indicator after a send, 25 ends the splash
 * by opening the main screen, 26 enables a button.
 */
public final class DelayedTask implements Runnable {
    public final int action;
    public final Object target;

    public DelayedTask(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        // There is no case 20. Code 20 and every other unlisted code fall to the default branch,
        // so target must then be a Button.
        switch (action) {
            // INVISIBLE keeps the indicator's layout space, so the screen does not shift after
            // each send.
            case 18:
                ((RemoteCloseUp) target).irShowImage.setVisibility(View.INVISIBLE);
                return;
            case 19:
                ((RemoteCloseUp2) target).irShowImg.setVisibility(View.INVISIBLE);
                return;
            case 21:
                ((RemoteCloseUp4) target).irShowImg.setVisibility(View.INVISIBLE);
                return;
            case 22:
                ((RemoteCloseUp5) target).irShowImg.setVisibility(View.INVISIBLE);
                return;
            case 23:
                ((RemoteCloseUp6) target).irShowImg.setVisibility(View.INVISIBLE);
                return;
            case 24:
                ((RemoteCloseUp7) target).irShowImage.setVisibility(View.INVISIBLE);
                return;
            // The splash is finished after MainActivity is started, so it leaves the back stack
            // and Back does not return to it.
            case 25:
                SplashScreenActivity splash = (SplashScreenActivity) target;
                splash.startActivity(new Intent(splash, MainActivity.class));
                splash.finish();
                return;
            default:
                ((Button) target).setEnabled(true);
        }
    }
}
