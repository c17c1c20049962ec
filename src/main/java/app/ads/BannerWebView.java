/*
 * A WebView that shows a screen-wide, 50dp-high HTML banner built from a template asset and one
 * row of the myBanner table, with MyJavascriptInterfaceImpl exposed to the page as myad. The
 * constructor sets the view up hidden and uncached, then calls loadBanner, which checks
 * connectivity, gets the page from buildBannerHtml and loads it as base64 data. buildBannerHtml
 * picks the row by the BannerId preference, or at random, and puts escaped row values into quoted
 * placeholders. BannerWebViewClient shows the view only after a page finishes with the expected
 * title, and advances BannerId so the next load picks the next row.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.utils.MyApplication;
import com.utils.MyJavascriptInterfaceImpl;

import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

public final class BannerWebView extends WebView {

    public Context context;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Forces full display width and a 50dp height, so at density 2.0 the height is 100
            // pixels; a null from getLayoutParams throws and is ignored, leaving the size
            // unchanged.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.width = this.getContext().getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (50 * this.getContext().getResources().getDisplayMetrics().density);
            this.setMeasuredDimension(layoutParams.width, layoutParams.height);
            this.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BannerWebView(Context context) {
        super(context);
        this.context = context;
        try {
            this.clearCache(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            // Starts hidden; BannerWebViewClient makes it visible only after a successful page
            // load.
            setVisibility(View.GONE);
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            getSettings().setUserAgentString("myad");
            getSettings().setSupportZoom(false);
            getSettings().setBuiltInZoomControls(false);
            getSettings().setJavaScriptEnabled(true);
            addJavascriptInterface(new MyJavascriptInterfaceImpl(this.context), "myad");
            setWebViewClient(new BannerWebViewClient(this));
            loadBanner();
        } catch (Exception e) {
        }
    }


    public final String buildBannerHtml() {
        String html = "";
        int bannerId;
        boolean randomBanner = false;
        String source = "";
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // BannerId selects the row by position; a RandomBanner value of 1 replaces that with a
            // random row.
            bannerId = prefs.getInt("BannerId", 0);
            randomBanner = prefs.getInt("RandomBanner", 0) == 1;
        } catch (Exception e) {
            setVisibility(View.GONE);
            destroy();
            return html;
        }
        // Reads the whole template asset as text; if that fails, source stays empty, every
        // replacement yields an empty string, and loadBanner hides the view.
        try (InputStream inputStream = context.getAssets().open("d.ttf")) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            source = new String(buffer);
        } catch (Exception e) {
        }
        Cursor cursor = null;
        try {
            cursor = MyApplication.database.rawQuery("select * from myBanner ORDER BY id",
                    null);
            if (cursor.moveToFirst()) {
                // With 3 rows and BannerId 7, position is 7 % 3 = 1, the second row by id; the
                // moveToFirst check keeps an empty table from reaching this division, leaving html
                // empty.
                int position = (bannerId % cursor.getCount());
                if (randomBanner)
                    position = new Random().nextInt(cursor.getCount());
                cursor.moveToPosition(position);
                String pn = cursor.getString(cursor
                        .getColumnIndex("pn"));
                String imgUrl = cursor.getString(cursor
                        .getColumnIndex("imgUrl"));
                String pn_ = cursor.getString(cursor
                        .getColumnIndex("pn_"));
                String pn_check = cursor.getString(cursor
                        .getColumnIndex("pn_check"));
                // Values are placed inside quoted JavaScript string placeholders, so each goes
                // through jsStringContent first; a template lacking a placeholder is left
                // unchanged by that replace.
                html = source.replace("'pn'", "'" + jsStringContent(pn) + "'");
                try {
                    // urlContent returns null for a null imgUrl, and replace then throws, which
                    // closes the cursor, hides and destroys the view, and returns "".
                    html = html.replace("banner.gif", urlContent(imgUrl));
                    html = html.replace("'pn_'", "'" + jsStringContent(pn_) + "'");
                    html = html.replace("'pn_check'", "'" + jsStringContent(pn_check) + "'");
                } catch (Exception e) {
                    cursor.close();
                    setVisibility(View.GONE);
                    destroy();
                    return "";
                }
            }
        } catch (Exception e) {
            // Reading the banner row failed: close the cursor and return "", which loadBanner hides
            if (cursor != null)
                cursor.close();
            setVisibility(View.GONE);
            destroy();
            return "";
        }
        try {
            // Also reached with an empty table, where html is still empty and the cursor is closed
            // here.
            cursor.close();
        } catch (Exception e) {
            setVisibility(View.GONE);
            destroy();
        }
        return html;
    }

    private static String jsStringContent(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '&' || c == '`' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Percent-encodes spaces, control characters, quotes, angle brackets, backslash and backtick
     * with two uppercase hex digits, so a space becomes %20; every other character, % included,
     * passes through unchanged.
     */
    private static String urlContent(String value) {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c <= 0x20 || c == '"' || c == '\'' || c == '<' || c == '>' || c == '\\' || c == '`') {
                sb.append(String.format(Locale.ROOT, "%%%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Without an active connection nothing loads and visibility stays as it was; an error while
     * querying connectivity counts as offline.
     */
    public final void loadBanner() {
        try {
            Context context = getContext();
            boolean isInternetConnected = false;
            try {
                final ConnectivityManager conMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    isInternetConnected = true;
                }
            } catch (Exception e) {
            }
            if (isInternetConnected) {
                String html = buildBannerHtml();
                // An empty result covers a failed preference read, a missing template, an empty
                // table and a failed row read.
                if (html.equals("")) {
                    setVisibility(View.GONE);
                    return;
                }
                // Base64 keeps characters such as '#' and '%' in the HTML from being read as URL
                // syntax.
                this.loadData(Base64.encodeToString(html.getBytes(), Base64.DEFAULT), "text/html; charset=UTF-8", "base64");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
