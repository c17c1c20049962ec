/*
 * Robolectric helpers shared by the test classes, plus start-up tests. launch builds whichever
 * activity the manifest marks as launcher and runs the consent answer it posts. runOn advances the
 * main looper a second at a time until the splash finishes, then opens the activity it started,
 * and openMain adds the consent click a first start needs. Preferences set in a test persist
 * across its launches.
 */
package com.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.utils.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as its launcher does. startsFromTheLauncher is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the manifest's launcher activity and runs the posted consent answers. */
    static ActivityController<SplashActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        ActivityController<SplashActivity> splash = (ActivityController<SplashActivity>) Robolectric.buildActivity(launcher, intent).setup();
        // idle runs tasks already due, so the consent answer, and the form when one is needed,
        // exist by the time launch returns.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * Lets the splash run on for up to eight seconds, destroys it once it finishes, as Android
     * does, and opens the screen it started, or returns null when it starts none.
     */
    static MainActivity2 runOn(ActivityController<SplashActivity> splash) {
        // Eight steps cover the 7000 ms countdown with a second to spare; the loop ends as soon as
        // the splash is finishing.
        for (int second = 0; second < 8 && !splash.get().isFinishing(); second++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taking the intent removes it, so a later runOn on the same splash sees only a newer
        // start.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null)
            return null;
        // Destroying the splash cancels its countdown in onDestroy.
        splash.pause().stop().destroy();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity2.class, next).setup().get();
    }

    /** A first start, as a new user: consent is given in the dialog, then MainActivity2 opens. */
    static MainActivity2 openMain() throws Exception {
        ActivityController<SplashActivity> splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On a later start no form shows and the latest dialog is an old, dismissed one, so
        // isShowing guards the click.
        if (dialog != null && dialog.isShowing())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return runOn(splash);
    }

    static void setPreference(String name, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Each type goes to the matching getter: Integer to getInt, Boolean to getBoolean, and
        // anything else is cast to String.
        if (value instanceof Integer)
            editor.putInt(name, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(name, (Boolean) value);
        else
            editor.putString(name, (String) value);
        // commit writes before it returns, so the next launch reads the value.
        editor.commit();
    }

    @Test
    public void startsFromTheLauncher() throws Exception {
        ActivityController<SplashActivity> splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("a first start asks for consent", dialog.isShowing());
        assertTrue(splash.get().consentPending);
        assertNull("the countdown waits for the form", runOn(splash));
        assertEquals(98, splash.get().progressBar.getProgress());

        // The click records consent in preferences, which lets the next runOn open MainActivity2.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivity2 main = runOn(splash);
        assertNotNull(main);
        assertEquals(main, MainActivity2.instance);
        assertNull("MainActivity2 opens once", shadowOf(main).getNextStartedActivity());
        System.out.println("Started " + splash.get().getClass().getName() + ", which opened " + main.getClass().getName());

        // A second start does not ask again and opens MainActivity2 when the countdown ends.
        ActivityController<SplashActivity> second = launch();
        // Still the first dialog, so the second launch showed no form because consent is stored.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(second.get().consentPending);
        assertNotNull(runOn(second));
    }

    @Test
    public void withoutNetworkTheConsentFailsAndTheAppStillStarts() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the consent update fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The countdown alone still opens MainActivity2.
        assertNotNull(runOn(splash));
    }

    @Test
    public void adsStartOnlyWithAnApplicationId() throws Exception {
        // An id of spaces counts as blank, so MobileAds logs nothing.
        setPreference("AId", "  ");
        openMain();
        assertTrue(ShadowLog.getLogsForTag("MobileAds").isEmpty());

        setPreference("AId", "ca-app-pub-1~2");
        openMain();
        // MobileAds.initialize logs one line per call, so one line means ads started once.
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
    }
}
