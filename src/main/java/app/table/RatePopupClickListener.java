package app.table;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weldazo.mideaacremotecontrol.MainActivity;

/**
 * The rate popup's buttons: 0 opens the app's store page, remembers that the user rated and
 * hides the popup; 1 (maybe later) and 2 (close) dismiss it until the next count.
 */
public final class RatePopupClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public RatePopupClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action != 0) {
            activity.dismissRatePopup();
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        activity.getSharedPreferences().edit().putBoolean("UserRated", true).apply();
        activity.animateVisibility(activity.getRate_popup_screen(), false, 500);
    }
}
