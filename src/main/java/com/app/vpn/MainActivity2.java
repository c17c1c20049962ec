/*
 * Fills the window with a BannerWebView and publishes itself in a static field. Back asks
 * AdManager for an interstitial of type 400 instead of finishing, and onInterstitialClosed does
 * the finishing.
 */
package com.app.vpn;

import android.app.Activity;
import android.os.Bundle;

import app.ads.AdManager;
import app.ads.BannerWebView;

/**
 * The main screen, with the house banner. The back key shows an interstitial first and closes
 * the screen once it is done.
 */
public class MainActivity2 extends Activity {

    public static MainActivity2 instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(new BannerWebView(this));
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitial(400);
    }

    public void onInterstitialClosed() {
        finish();
    }
}
