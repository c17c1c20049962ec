/*
 * Dialog button handler that opens a store page through PromoNotifier.openStore and then finishes
 * the activity. By default the URL is this app's market details page, and a targetPackage starting
 * with p_ supplies the URL itself once the prefix is removed.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

public final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String targetPackage;
    public final String message;
    public final String title;

    public MarketLinkClickListener(Activity activity, String targetPackage, String title, String message){
        this.activity = activity;
        this.targetPackage = targetPackage;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = "market://details?id=" + activity.getPackageName();

        if (targetPackage.startsWith("p_"))
            url = targetPackage.substring(2);

        PromoNotifier.openStore(activity, url, title, message);
        activity.finish();
    }
}
