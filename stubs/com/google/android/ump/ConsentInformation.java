// Stand-in for Google's User Messaging Platform, which no registry here serves: consent is
// REQUIRED until ConsentForm records it in the app's default SharedPreferences, then OBTAINED.
// With no active network the update fails. It answers on the main thread after the call returns.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class ConsentInformation {
    static final String OBTAINED_KEY = "ump_consent_obtained";
    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Never UNKNOWN or NOT_REQUIRED here: UMP gives UNKNOWN before any update and NOT_REQUIRED
     * where no form is needed.
     */
    public int getConsentStatus() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OBTAINED_KEY, false)
                ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        boolean online = isOnline(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online)
                onSuccess.onConsentInfoUpdateSuccess();
            else
                onFailure.onConsentInfoUpdateFailure(new FormError());
        });
    }

    static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Lacks the UMP constants UNKNOWN and NOT_REQUIRED.
     */
    public interface ConsentStatus {
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
