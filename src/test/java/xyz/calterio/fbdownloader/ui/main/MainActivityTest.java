/*
 * Starts MainActivity with the download service bound and checks its two tabs, Browser then
 * Downloads, and that the web view loads the mobile start page with a JavascriptInterfaceHandler
 * registered under the name FBDownloader.
 */
package xyz.calterio.fbdownloader.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppTestSupport;
import xyz.calterio.fbdownloader.prod.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsBothTabsAndTheStartPageWithTheBridge() {
        AppTestSupport.bindDownloadService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Browser", tabs.getTabAt(0).getText().toString());
        assertEquals("Downloads", tabs.getTabAt(1).getText().toString());
        WebView page = activity.findViewById(R.id.web_view);
        // The start page loads asynchronously, so the looper is idled until the web view has a
        // URL.
        AppTestSupport.idleUntil(() -> page.getUrl() != null);
        assertEquals("https://m.facebook.com", page.getUrl());
        assertEquals(JavascriptInterfaceHandler.class, shadowOf(page).getJavascriptInterface("FBDownloader").getClass());
    }
}
