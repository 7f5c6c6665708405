/*
 * Shows the rate popup on MainActivity unless it is suppressed, then registers it with the
 * activity, wires its three buttons to RatePopupClickListener actions 0 to 2 and animates it in.
 */
package app.table;

import android.view.View;

import com.weldazo.mideaacremotecontrol.MainActivity;
import com.weldazo.mideaacremotecontrol.R;

/**
 * Shows the rate popup, as MainActivity.onCreate does, when the user has not rated and the popup
 * is not on screen already.
 */
public final class AutoRateRunnable implements Runnable {
    public final MainActivity activity;

    /**
     * source is accepted but not kept.
     */
    public AutoRateRunnable(MainActivity activity, int source) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View popup = activity.findViewById(R.id.rate_us_popup_screen);
        // Either an earlier rating or a popup already on screen ends the run, so a repeated run
        // neither rebinds nor re-animates it.
        if (activity.getSharedPreferences().getBoolean("UserRated", false) || popup.getVisibility() == View.VISIBLE) {
            return;
        }
        // This is stored first because action 0 hides the popup through getRate_popup_screen.
        activity.setRate_popup_screen(popup);
        activity.findViewById(R.id.rate_pupup_btn).setOnClickListener(new RatePopupClickListener(activity, 0));
        activity.findViewById(R.id.maybe_later_btn).setOnClickListener(new RatePopupClickListener(activity, 1));
        activity.findViewById(R.id.exit_rate_us).setOnClickListener(new RatePopupClickListener(activity, 2));
        activity.animateVisibility(popup, true, 800);
    }
}
