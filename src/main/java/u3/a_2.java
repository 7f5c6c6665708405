package u3;

import android.view.View;

import app.table.RemoteHelper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.weldazo.mideaacremotecontrol.MainActivity;

/**
 * 1 hides the rate popup. 2 and 3 show the held interstitial over RemoteHelper.mainActivity,
 * forget it and ask for the next one.
 */
public final class a_2 implements Runnable {
    public final int action;

    public a_2(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            MainActivity.instance.getRate_popup_screen().setVisibility(View.INVISIBLE);
            return;
        }
        InterstitialAd ad = RemoteHelper.controller;
        if (ad != null) {
            ad.show(RemoteHelper.mainActivity);
            RemoteHelper.controller = null;
            RemoteHelper.mainActivity.showInterstitialAd();
        }
    }
}
