/*
 * Stores each loaded native ad in AdManager.nativeAd, replacing any earlier one.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.nativeAd = nativeAd;
    }
}
