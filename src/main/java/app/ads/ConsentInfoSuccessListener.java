package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.utils.SplashActivity;

/**
 * Always loads the form after the refresh. ConsentFormLoadSuccessListener decides from the status
 * whether to show it.
 */
public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final SplashActivity activity;

    public ConsentInfoSuccessListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // The consent information state was updated.
        // You are now ready to check if a form is available.
        UserMessagingPlatform.loadConsentForm(
                activity,
                new ConsentFormLoadSuccessListener(activity),
                new ConsentFormLoadFailureListener(activity)
        );
    }

}
