/*
 * Shows an update prompt built from default SharedPreferences and, when an update is chosen, opens
 * a store link and leaves a notification behind. showInterstitial only builds the dialog and hands
 * each button to its own listener class. openStore starts the view intent and posts a notification
 * that carries that same intent.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * The house promo, an update prompt, shown when no interstitial was.
 */
public final class PromoNotifier {

    /**
     * Does nothing unless the "showupdate" preference is true.
     */
    public static void showInterstitial(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key reads as false, so nothing shows until showupdate is stored as true.
        if (!prefs.getBoolean("showupdate", false))
            return;
        String title = prefs.getString("UpdateTitle", "");
        String message = prefs.getString("UpdateMessage", "");
        // Missing texts give a blank title or message; UpdatePn decides what Update opens.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Update", new MarketLinkClickListener(activity, prefs.getString("UpdatePn", ""), title, message))
                .setNegativeButton("Don't show again", new DisableUpdateClickListener(prefs))
                .setNeutralButton("Later", new DismissClickListener())
                .show();
    }

    /**
     * Opens url, and posts a notification that opens it again, so the update stays at hand after
     * the activity finishes. The notification is posted even where no app can open url.
     */
    public static void openStore(Activity activity, String url, String title, String message) {
        // Reused below as the content intent, so tapping the notification repeats this request.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating a channel id that already exists does not fail, so this may run on every
        // call.
        manager.createNotificationChannel(new NotificationChannel("update", "Update", NotificationManager.IMPORTANCE_DEFAULT));
        // The fixed id 1 makes each call replace the earlier notification; auto-cancel removes it
        // once tapped.
        manager.notify(1, new Notification.Builder(activity, "update")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }
}
