/*
 * Robolectric tests of the ad paths, run through the real start. Preferences are stored first,
 * openMain opens MainActivity2, and then back is pressed or AdManager.showInterstitial is called
 * and the shown dialogs are counted through ShadowDialog. Counts are taken as differences because
 * openMain has already shown the consent dialog. Zeroing showCount makes the next call a first
 * call again.
 */
package com.app.vpn;

import static com.app.vpn.AppStartTest.openMain;
import static com.app.vpn.AppStartTest.setPreference;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdManager;

/**
 * The interstitial, the house promo with its update prompt, and the native ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Zeroing showCount makes each test's every-fourth-call count start from the first call.
     */
    @Before
    public void resetAdState() {
        // AdManager's state is static and outlives each test's application.
        AdManager.showCount = 0;
        AdManager.showType = 0;
        AdManager.interstitialAd = null;
        AdManager.nativeAd = null;
    }

    /**
     * Opens MainActivity2 with an interstitial loaded, presses back and returns how many dialogs
     * that showed: the promo comes only when no ad did.
     */
    private static int dialogsAfterBack() throws Exception {
        setPreference("AInterstitial", "ca-app-pub-1/2");
        // With the promo turned on, zero dialogs proves that the ad held it back, not the
        // preference.
        setPreference("showupdate", true);
        MainActivity2 main = openMain();
        assertNotNull(AdManager.interstitialAd);
        int dialogs = ShadowDialog.getShownDialogs().size();

        // Down then up, because Activity calls onBackPressed on the release of a tracked back key.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // InterstitialAd.show reports dismissal as soon as it is shown, so both effects are done
        // before dispatch returns.
        assertNull(AdManager.interstitialAd);
        assertTrue(main.isFinishing());
        return ShadowDialog.getShownDialogs().size() - dialogs;
    }

    @Test
    public void backKeyShowsTheLoadedInterstitialAndCloses() throws Exception {
        assertEquals("no promo after an ad", 0, dialogsAfterBack());
    }

    @Test
    public void withoutAdTheScreenClosesAndThePromoComesEveryFourthCall() throws Exception {
        setPreference("AType", 3);
        // With AType 3 the back press shows no ad: the screen still closes and the promo appears
        // on call one.
        assertEquals(1, dialogsAfterBack());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Calls two to four stay silent and call five shows the promo again, so it comes on calls
        // 1, 5, 9 and so on.
        for (int call = 2; call <= 4; call++)
            AdManager.showInterstitial(400);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        AdManager.showInterstitial(400);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    private static AlertDialog promo() {
        AdManager.showInterstitial(0);
        // The latest dialog is the promo only when this call showed one, so callers reset
        // showCount first.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted, such as the dismissal, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updatePromptButtons() throws Exception {
        setPreference("AType", 3);
        setPreference("showupdate", true);
        setPreference("UpdateTitle", "New version");
        setPreference("UpdateMessage", "Get it now");
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The p_ prefix is dropped and the rest is opened as the URL, as the asserts below show.
        setPreference("UpdatePn", "p_https://example.org/app.apk");
        MainActivity2 main = openMain();
        AlertDialog dialog = promo();
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/app.apk", opened.getDataString());
        assertTrue(main.isFinishing());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New version", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://example.org/app.apk", shadowOf(notification.contentIntent).getSavedIntent().getDataString());

        setPreference("UpdatePn", "");
        AdManager.showCount = 0;
        // A fresh screen is needed because Update finished the last one; with an empty UpdatePn,
        // Update opens this app's own store page.
        main = openMain();
        click(promo(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.app.vpn", shadowOf(main).getNextStartedActivity().getDataString());

        AdManager.showCount = 0;
        // Don't show again stores showupdate false, so later calls show nothing even on a first
        // call.
        click(promo(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showupdate", true));
        AdManager.showCount = 0;
        int dialogs = ShadowDialog.getShownDialogs().size();
        AdManager.showInterstitial(0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void nativeAdIsKeptOnlyWithAnAdUnitId() throws Exception {
        // Without an ANative id the AdLoader delivers no native ad.
        openMain();
        assertNull(AdManager.nativeAd);

        setPreference("ANative", "ca-app-pub-1/3");
        openMain();
        assertNotNull(AdManager.nativeAd);
    }
}
