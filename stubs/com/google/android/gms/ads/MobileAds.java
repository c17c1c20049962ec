// Stand-in for Google's Mobile Ads SDK, which no registry here serves: it only logs the call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    public static void initialize(Context context) {
        // Only logs, where the SDK starts its adapters.
        Log.i("MobileAds", "initialized for " + context.getPackageName());
    }
}
