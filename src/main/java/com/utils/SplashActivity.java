/*
 * onCreate starts a 7000 ms SplashCountdownTimer and a consent-info request whose success and
 * failure listeners are given this activity. The listeners, the timer and the consent form then
 * work through the public fields below. onConsentFinished is the shared last step: it starts ads
 * through AdManager and fires the interstitial and native loads with ad unit ids read from default
 * SharedPreferences.
 */
package com.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.AdManager;
import app.ads.ConsentInfoFailureListener;
import app.ads.ConsentInfoSuccessListener;
import app.ads.InterstitialLoadCallback;
import app.ads.NativeAdLoadedListener;
import app.ads.SplashCountdownTimer;

/**
 * The launcher: fills the progress bar while consent is gathered; SplashCountdownTimer or
 * SplashTimeoutTask then opens MainActivity2.
 */
public class SplashActivity extends Activity {

    /**
     * True while the consent form is awaited; AppStartTest sees the countdown stop at 98 of 100
     * and open nothing in that state.
     */
    public boolean consentPending = false;
    public ConsentForm consentForm;
    public ConsentInformation consentInformation;
    public ProgressBar progressBar;
    private SplashCountdownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        setContentView(progressBar);

        countdownTimer = new SplashCountdownTimer(this, 7000);
        countdownTimer.start();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                new ConsentInfoSuccessListener(this), new ConsentInfoFailureListener(this));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it cannot tick against a destroyed activity.
        countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Every consent path ends here: starts the ads and loads an interstitial and a native ad.
     */
    public static void onConsentFinished(SplashActivity activity) {
        // AppStartTest shows that this starts MobileAds only for a non-blank AId preference.
        AdManager.initializeAds(activity);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Ids are trimmed, and a missing preference gives an empty id.
        InterstitialAd.load(activity, prefs.getString("AInterstitial", "").trim(),
                new AdRequest.Builder().build(), new InterstitialLoadCallback());
        new AdLoader.Builder(activity, prefs.getString("ANative", "").trim())
                .forNativeAd(new NativeAdLoadedListener()).build()
                .loadAd(new AdRequest.Builder().build());
    }
}
