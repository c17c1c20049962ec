/*
 * Handles a loaded consent form: it stores the form on the SplashActivity and, only for a REQUIRED
 * status, shows it with consentPending set so the splash timers hold off. Any other status clears
 * the flag and hands over to onConsentFinished. When the form is dismissed with consent OBTAINED,
 * the flag is cleared and a SplashTimeoutTask opens MainActivity2 after 4000 ms.
 */
package app.ads;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.utils.SplashActivity;

public final class ConsentFormLoadSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final SplashActivity activity;

    public ConsentFormLoadSuccessListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        activity.consentForm = consentForm;
        switch (activity.consentInformation.getConsentStatus()) {
            case ConsentInformation.ConsentStatus.REQUIRED:
                activity.consentPending = true;
                consentForm.show(
                        activity,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public final void onConsentFormDismissed(@Nullable FormError formError) {
                                // A status other than OBTAINED leaves consentPending true, so
                                // neither splash timer navigates; the reload below can show the
                                // form again.
                                if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                    activity.consentPending = false;
                                    new Handler().postDelayed(new SplashTimeoutTask(activity), 4000);
                                }
                                // Handle dismissal by reloading form.
                                UserMessagingPlatform.loadConsentForm(
                                        activity,
                                        new ConsentFormLoadSuccessListener(activity),
                                        new ConsentFormLoadFailureListener(activity)
                                );
                            }
                        }
                );
                break;
            default:
                activity.consentPending = false;
                SplashActivity.onConsentFinished(activity);
        }
    }
}
