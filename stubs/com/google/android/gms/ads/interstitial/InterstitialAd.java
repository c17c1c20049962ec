// Stand-in for Google's Mobile Ads SDK, which no registry here serves: a non-blank ad unit id
// loads an ad, answered on the main thread after load returns; show acts as if the user closed
// the ad at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.trim().isEmpty())
                loadCallback.onAdFailedToLoad(new LoadAdError());
            else
                loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports dismissal at once and displays nothing; the SDK calls it only after the user closes
     * the ad.
     */
    public void show(Activity activity) {
        if (callback != null)
            callback.onAdDismissedFullScreenContent();
    }
}
