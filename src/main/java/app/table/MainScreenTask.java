package app.table;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.weldazo.mideaacremotecontrol.MainActivity;

/**
 * 1 hides the rate popup. 2 and 3 show the held interstitial over RemoteHelper.mainActivity,
 * forget it and ask for the next one.
 */
public final class MainScreenTask implements Runnable {
    public final int action;

    public MainScreenTask(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            MainActivity.instance.getRate_popup_screen().setVisibility(View.INVISIBLE);
            return;
        }
        InterstitialAd ad = RemoteHelper.interstitialAd;
        if (ad != null) {
            ad.show(RemoteHelper.mainActivity);
            RemoteHelper.interstitialAd = null;
            RemoteHelper.mainActivity.loadInterstitialAd();
        }
    }
}
