/*
 * Splash timer that adds 14 to the activity's progress bar on each one-second tick and, when it
 * finishes, opens MainActivity2 and closes the splash unless consentPending is still set.
 */
package app.ads;

import android.content.Intent;
import android.os.CountDownTimer;

import com.app.vpn.MainActivity2;
import com.utils.SplashActivity;

public final class SplashCountdownTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashCountdownTimer(SplashActivity activity, long millisInFuture){
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.progressBar.incrementProgressBy(14);
    }

    @Override
    public final void onFinish() {
        // With consent still pending nothing happens here, and the consent dismissal path posts
        // SplashTimeoutTask instead.
        if (!activity.consentPending) {
            activity.startActivity(new Intent(activity, MainActivity2.class));
            activity.finish();
        }
    }
}
