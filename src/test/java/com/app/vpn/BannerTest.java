package com.app.vpn;

import static com.app.vpn.AppStartTest.openMain;
import static com.app.vpn.AppStartTest.setPreference;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.utils.MyApplication;
import com.utils.MyJavascriptInterfaceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.Set;

import app.ads.BannerWebView;

/**
 * The house banner of MainActivity2, filled from the myBanner table.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private static void insertRow(String pn, String imgUrl, String link, String check) {
        MyApplication.database.execSQL("INSERT INTO myBanner (pn, imgUrl, pn_, pn_check) VALUES (?, ?, ?, ?)",
                new Object[]{pn, imgUrl, link, check});
    }

    private static BannerWebView banner(MainActivity2 main) {
        return (BannerWebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The page BannerWebView loaded, or null. */
    private static String page(BannerWebView banner) {
        ShadowWebView.LoadData data = shadowOf(banner).getLastLoadData();
        return data == null ? null : new String(Base64.decode(data.data, 0));
    }

    /** What the host does once the page finished: its script has set the title, or has not. */
    private static void finishPage(BannerWebView banner, String title) {
        shadowOf(banner).pushEntryToHistory(title);
        shadowOf(banner).getWebViewClient().onPageFinished(banner, "data:text/html");
    }

    private static BannerWebView nextBanner() {
        return banner(Robolectric.buildActivity(MainActivity2.class).setup().get());
    }

    @Test
    public void bannersRotateThroughTheRows() throws Exception {
        BannerWebView banner = banner(openMain());
        assertEquals(View.GONE, banner.getVisibility());
        assertNull("no rows, nothing loaded", page(banner));

        insertRow("app.one", "https://example.org/1.gif", "", "app.one");
        insertRow("app.two", "https://example.org/2.gif", "", "app.two");
        insertRow("app.three", "https://example.org/3.gif", "", "app.three");
        for (String row : new String[]{"app.one", "app.two", "app.three", "app.one"}) {
            banner = nextBanner();
            assertTrue(page(banner).contains("myad.click('" + row + "', '')"));
            assertTrue(page(banner).contains("myad.isInstalled('" + row + "')"));
            finishPage(banner, "MyTITLE");
            assertEquals(View.VISIBLE, banner.getVisibility());
        }

        // A page whose script did not set the title leaves the banner hidden and the rotation.
        banner = nextBanner();
        finishPage(banner, "");
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(page(nextBanner()).contains("'app.two'"));

        setPreference("RandomBanner", 1);
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 30; i++)
            rows.add(page(nextBanner()).replaceAll("(?s).*isInstalled\\('([^']*)'.*", "$1"));
        assertEquals(3, rows.size());
    }

    @Test
    public void valuesReachThePageEscaped() throws Exception {
        insertRow("a'b<c", "https://example.org/a b.gif", "", "x");
        String page = page(banner(openMain()));
        assertTrue(page.contains("myad.click('a\\u0027b\\u003cc', '')"));
        assertTrue(page.contains("src=\"https://example.org/a%20b.gif\""));
        assertFalse(page.contains("a'b"));
    }

    @Test
    public void nothingLoadsWithoutNetwork() throws Exception {
        insertRow("app.one", "https://example.org/1.gif", "", "app.one");
        MainActivity2 main = openMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(page(nextBanner()));
    }

    @Test
    public void pageReachesTheAppAsMyad() throws Exception {
        BannerWebView banner = banner(openMain());
        MyJavascriptInterfaceImpl myad = (MyJavascriptInterfaceImpl) shadowOf(banner).getJavascriptInterface("myad");

        myad.click("app.one", "");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=app.one", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        myad.click("app.one", "https://example.org/app");
        assertEquals("https://example.org/app", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        assertTrue(myad.isInstalled("com.app.vpn"));
        assertFalse(myad.isInstalled("app.one"));
    }
}
