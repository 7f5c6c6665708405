package androidx.emoji2.text;

import app.table.RemoteHelper;

/**
 * Asks the main screen for an interstitial.
 */
public final class o_2 implements Runnable {
    public o_2(int action) {
    }

    @Override
    public void run() {
        RemoteHelper.mainActivity.showInterstitialAd();
    }
}
