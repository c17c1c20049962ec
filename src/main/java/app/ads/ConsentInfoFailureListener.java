/*
 * When the consent information update fails, clears consentPending and calls onConsentFinished, so
 * the splash moves on without a consent form and the timers may open MainActivity2.
 */
package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.utils.SplashActivity;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public ConsentInfoFailureListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // Handle the error.
        activity.consentPending = false;
        SplashActivity.onConsentFinished(activity);
    }
}
