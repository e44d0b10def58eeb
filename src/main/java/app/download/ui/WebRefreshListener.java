/*
 * Handles pull-to-refresh for BrowserFragment's web view. It reads the current url, stops loading,
 * loads about:blank and stops again, then loads the saved url, or the mobile Facebook site if none
 * is usable. The spinner is hidden by a HideRefreshTask posted three seconds later on the
 * fragment's handler.
 */
package app.download.ui;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

import xyz.calterio.fbdownloader.prod.R;

public final class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BrowserFragment owner;

    @Override
    public final void onRefresh() {
        ((WebView) owner.findCachedView(R.id.web_view)).stopLoading();
        WebView browserView = (WebView) owner.findCachedView(R.id.web_view);
        String currentUrl = browserView.getUrl();
        owner.loadUrl("about:blank");
        ((WebView) owner.findCachedView(R.id.web_view)).stopLoading();
        // a missing, empty or whitespace-only url falls back to the start page
        boolean blank = true;
        if (currentUrl != null) {
            for (int index = 0; index < currentUrl.length(); index++) {
                if (!h.a.a.a.v0.m.o1.c.G(currentUrl.charAt(index))) {
                    blank = false;
                    break;
                }
            }
        }
        String targetUrl = currentUrl;
        if (blank) {
            targetUrl = "https://m.facebook.com";
        }

        owner.loadUrl(targetUrl);
        // The delay is fixed, so the spinner is hidden after three seconds even if the page is
        // still loading.
        owner.handler.postDelayed(new HideRefreshTask(owner), TimeUnit.SECONDS.toMillis(3L));
    }

    public WebRefreshListener(BrowserFragment fragment) {
        this.owner = fragment;
    }
}
