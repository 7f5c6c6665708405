package app.table;

/**
 * Asks the main screen for an interstitial.
 */
public final class LoadInterstitialTask implements Runnable {
    @Override
    public void run() {
        RemoteHelper.mainActivity.loadInterstitialAd();
    }
}
