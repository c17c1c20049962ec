// Stand-in for Google's User Messaging Platform, which no registry here serves: a plain dialog
// with one button, which records the consent and reports the form dismissed.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;

public final class ConsentForm {
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        // A single Consent button, while the UMP form is a hosted page with its own choices.
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This app shows ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean(ConsentInformation.OBTAINED_KEY, true).commit();
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
