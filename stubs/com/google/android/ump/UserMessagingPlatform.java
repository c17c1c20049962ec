// Stand-in for Google's User Messaging Platform, which no registry here serves: the form loads
// on the main thread after the call returns, and fails with no active network.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loading succeeds or fails only on network state read at call time, while the real library also
 * needs a consent form to be available.
 */
public final class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        boolean online = ConsentInformation.isOnline(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online)
                onSuccess.onConsentFormLoadSuccess(new ConsentForm());
            else
                onFailure.onConsentFormLoadFailure(new FormError());
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
