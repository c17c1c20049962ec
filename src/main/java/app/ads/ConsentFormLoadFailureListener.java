/*
 * When the consent form fails to load, clears consentPending and calls onConsentFinished, so the
 * splash continues without a form and the splash timers may open MainActivity2.
 */
package app.ads;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.utils.SplashActivity;

public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final SplashActivity activity;

    public ConsentFormLoadFailureListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        // Handle the error
        activity.consentPending = false;
        SplashActivity.onConsentFinished(activity);
    }
}
