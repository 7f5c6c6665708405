package app.table;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps a loaded interstitial in RemoteHelper.interstitialAd until it is shown. The int names the
 * caller (0 the main screen, 1 the splash); both are handled alike.
 */
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public InterstitialLoadListener(int source) {
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        RemoteHelper.interstitialAd = ad;
    }
}
