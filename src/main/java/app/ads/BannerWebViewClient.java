/*
 * Decides banner visibility after each page load: only a page titled MyTITLE makes the banner
 * visible, and each such load increments the stored BannerId so BannerWebView picks the next row
 * next time; any other title hides it.
 */
package app.ads;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BannerWebViewClient extends WebViewClient {
    public final BannerWebView banner;

    public BannerWebViewClient(BannerWebView banner){
        this.banner = banner;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Loads of about:blank leave both visibility and BannerId untouched.
        if(url.equals("about:blank"))
            return;

        String title = banner.getTitle();
        boolean isSuccess = false;
        if (title != null && title.equals("MyTITLE")) {
            isSuccess = true;
        }
        if (isSuccess) {
            banner.setVisibility(View.VISIBLE);
            try {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(banner.getContext());
                int bannerId = prefs.getInt("BannerId", 0);
                // BannerId keeps growing; BannerWebView reduces it modulo the row count, and
                // commit writes it synchronously.
                prefs.edit().putInt("BannerId", bannerId + 1).commit();
            } catch (Exception e) {
            }
        } else {
            banner.setVisibility(View.GONE);
        }
    }
}
