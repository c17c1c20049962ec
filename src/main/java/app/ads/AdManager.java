/*
 * Holds the loaded interstitial and native ads in static fields, which the load callbacks fill,
 * and decides on each showInterstitial call whether to show that interstitial on
 * MainActivity2.instance or fall back to the PromoNotifier promo. Settings come from the default
 * SharedPreferences of MyApplication.appContext under the keys AId, AInterstitial, AType and
 * NumInterstitial. initializeAds writes the stored AId into the application meta-data before
 * initializing MobileAds, and with an empty AId it does nothing.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.app.vpn.MainActivity2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.wrappers.Wrappers;
import com.utils.MyApplication;

public final class AdManager {

    /**
     * Set by InterstitialLoadCallback when a load succeeds and cleared by clearInterstitial;
     * showInterstitial shows an ad only while this is non-null.
     */
    public static InterstitialAd interstitialAd = null;
    public static NativeAd nativeAd = null;

    /**
     * Counts showInterstitial calls that reached the promo step and drives the promo cadence; it
     * is only incremented here.
     */
    public static int showCount = 0;
    /**
     * Last type passed to showInterstitial; clearInterstitial compares it with 400 to decide
     * whether to notify MainActivity2.instance.
     */
    public static int showType = 0;

    /**
     * Each of the three steps has its own catch, so a failed meta-data write through one
     * PackageManager does not stop the next write or the MobileAds initialization.
     */
    public static void initializeAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext);

        String AId = prefs.getString("AId", "").trim();

        try {
            if (!AId.equals(""))
                context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.putString("com.google.android.gms.ads.APPLICATION_ID", AId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!AId.equals(""))
                Wrappers.packageManager(context).getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.putString("com.google.android.gms.ads.APPLICATION_ID", AId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!AId.equals(""))
                MobileAds.initialize(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the loaded interstitial first; any unmet condition or exception drops it through
     * clearInterstitial before the promo fallback below.
     */
    public static void showInterstitial(int type) {
        showType = type;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext);
        boolean isShow = false;

        try {

            int interstitialType = getInterstitialType();
            String interstitialId = prefs.getString("AInterstitial", "").trim();
            // Shows only when the ad type is 4, an AInterstitial unit id is stored and an ad has
            // loaded.
            if (interstitialType == 4 && !interstitialId.equals("") && interstitialAd != null) {
                interstitialAd.show(MainActivity2.instance);
                isShow = true;
            } else {
                clearInterstitial();
            }
        } catch (Exception e) {
            clearInterstitial();
        }

        // When no ad was shown, the promo runs on every NumInterstitial-th call, counted by
        // showCount. With the default 4 and showCount starting at 0, calls 1, 5 and 9 show it. A
        // NumInterstitial of 0 throws on the modulo, the catch swallows it, and showCount stays
        // unchanged.
        try {
            int num = prefs.getInt("NumInterstitial", 4);
            if (!isShow) {
                if (showCount % num == 0) {
                    PromoNotifier.showInterstitial(MainActivity2.instance);
                }
            }
            showCount++;
        } catch (Exception e) {
        }

    }

    public static void clearInterstitial() {
        // Callers of type 400 are told the interstitial closed even when no ad was shown.
        if (showType == 400)
            try {
                MainActivity2.instance.onInterstitialClosed();
            } catch (Exception e) {
            }
        try {
            interstitialAd = null;
        } catch (Exception e) {
        }
    }

    /**
     * Defaults to 4, the only type showInterstitial treats as showable.
     */
    public static int getInterstitialType() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext).getInt("AType", 4);
    }
}
