/*
 * Dialog button handler that dismisses the dialog and stores showupdate as false with a
 * synchronous commit, so later reads of that key see the choice.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DisableUpdateClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences preferences;

    public DisableUpdateClickListener(SharedPreferences preferences){
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        preferences.edit().putBoolean("showupdate", false).commit();
    }
}
