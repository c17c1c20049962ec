/*
 * Gives the banner page two calls that work through the context passed in: opening a link or store
 * page, and checking whether a package is installed. Android exposes only the @JavascriptInterface
 * methods to script.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * Reached from the house banner's page as "myad".
 */
public class MyJavascriptInterfaceImpl {
    public final Context context;

    public MyJavascriptInterfaceImpl(Context context) {
        this.context = context;
    }

    /**
     * Opens link, or the store page of pn when link is empty.
     */
    @JavascriptInterface
    public void click(String pn, String link) {
        String url = link.isEmpty() ? "market://details?id=" + pn : link;
        // NEW_TASK lets a non-activity context start the activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public boolean isInstalled(String pn) {
        try {
            context.getPackageManager().getPackageInfo(pn, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
