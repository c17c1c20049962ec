// Stand-in for Google's Mobile Ads SDK, which no registry here serves.
package com.google.android.gms.ads.nativead;

/**
 * Carries no ad content, unlike the SDK's.
 */
public final class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
