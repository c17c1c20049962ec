/*
 * Receives interstitial load results: a loaded ad is stored in AdManager.interstitialAd for
 * showInterstitial and gets an InterstitialContentCallback for its full-screen events, while a
 * failed load leaves the stored ad as it was.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdLoaded(@NonNull InterstitialAd ad) {
        super.onAdLoaded(ad);
        AdManager.interstitialAd = ad;
        ad.setFullScreenContentCallback(new InterstitialContentCallback());
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}
