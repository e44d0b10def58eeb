/*
 * Turns off the swipe-refresh spinner of the owning BrowserFragment. WebRefreshListener posts it
 * three seconds after a reload, whether or not the page has finished.
 */
package app.download.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import xyz.calterio.fbdownloader.prod.R;

public final class HideRefreshTask implements Runnable {

    public final BrowserFragment owner;

    @Override
    public final void run() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) owner.findCachedView(R.id.swipeRefreshLayout);
        refreshLayout.setRefreshing(false);
    }

    public HideRefreshTask(BrowserFragment fragment) {
        this.owner = fragment;
    }
}
