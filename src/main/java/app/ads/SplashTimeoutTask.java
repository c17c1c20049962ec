/*
 * Delayed step posted after consent is obtained: it opens MainActivity2 and finishes the splash
 * only if consentPending is false when it runs.
 */
package app.ads;

import android.content.Intent;

import com.app.vpn.MainActivity2;
import com.utils.SplashActivity;

public final class SplashTimeoutTask implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutTask(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.consentPending) {
            activity.startActivity(new Intent(activity, MainActivity2.class));
            activity.finish();
        }
    }
}
