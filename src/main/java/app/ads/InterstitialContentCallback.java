/*
 * Ad SDK dismissal callback: runs the base handler, then calls AdManager.clearInterstitial, which
 * AdsTest sees leave AdManager.interstitialAd null.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Drops the stored interstitial once it is closed; with type 400 that closes MainActivity2 too.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.clearInterstitial();
    }
}
