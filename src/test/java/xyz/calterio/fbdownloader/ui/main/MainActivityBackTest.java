/*
 * Checks MainActivity's back button: from the Downloads tab it returns to the Browser tab, on the
 * Browser tab it steps back through web history, and with no history left a first press shows a
 * toast while a second one close behind it finishes the activity. start binds the download
 * service, waits for the web view's first URL and checks the main banner, and press counts the
 * toasts one press shows.
 */
package xyz.calterio.fbdownloader.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.AppTestSupport;
import xyz.calterio.fbdownloader.prod.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBackTest {
    private MainActivity activity;

    private MainActivity start() {
        AppTestSupport.bindDownloadService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.web_view);
        AppTestSupport.idleUntil(() -> page.getUrl() != null);
        FrameLayout banner = activity.findViewById(R.id.adViewContainer);
        assertEquals("placeholder-main-banner", ((AdView) banner.getChildAt(0)).getAdUnitId());
        return activity;
    }

    /** One press, then time enough that the next press is not a double press. */
    private int press() {
        int toasts = ShadowToast.shownToastCount();
        activity.onBackPressed();
        // Waiting 300 ms puts the next press outside the double-press window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ShadowToast.shownToastCount() - toasts;
    }

    @Test
    public void downloadsTabGoesBackToBrowserAndADoublePressFinishes() {
        start();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        // Leaving the Downloads tab shows no toast and selects tab 0.
        assertEquals(0, press());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, press());
        assertEquals("Please Double Click to Finish", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A 250 ms gap must still count as a double press, so together with press() the window
        // lies between 250 and 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageGoesBackInHistoryWithTheToastOnlyAboveIndexTwo() {
        WebView page = start().findViewById(R.id.web_view);
        // Five entries are pushed after the start page, giving the page history to go back
        // through.
        for (int i = 0; i <= 4; i++) shadowOf(page).pushEntryToHistory("https://m.facebook.com/" + i);
        // The first press goes back to entry 3 with one toast; the second reaches index 2 with no
        // toast, and neither finishes the activity.
        assertEquals(1, press());
        assertEquals("https://m.facebook.com/3", page.getOriginalUrl());
        assertEquals(0, press());
        assertEquals(2, page.copyBackForwardList().getCurrentIndex());
        assertFalse(activity.isFinishing());
    }
}
