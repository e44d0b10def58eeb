/*
 * Extends a.a.a.c and overrides its methods so that each one ignores every argument but the
 * download and redraws the whole screen through binder.showDownload. Because showDownload posts
 * its work to a handler, the thread these callbacks arrive on never touches the views directly.
 */
package app.download.listener;

import java.util.List;

public final class DownloadUpdateListener extends a.a.a.c {
    /**
     * One binder for one fragment's views, shared by all the overrides.
     */
    public final DownloadViewBinder binder;

    public DownloadUpdateListener(DownloadViewBinder binder) {
        super();
        this.binder = binder;
    }

    @Override
    public void a(a.a.a.d download, List<? extends a.a.b.c> downloadBlocks, int totalBlocks) {
        // The block list and total count are not used; the full state is redrawn from the download
        // alone.
        binder.showDownload(download);
    }

    @Override
    public void b(a.a.a.d download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        binder.showDownload(download);
    }

    @Override
    public void c(a.a.a.d download, a.a.a.f error, Throwable throwable) {
        // The error and throwable are not shown; the message text comes from the download inside
        // showDownload.
        binder.showDownload(download);
    }

    @Override
    public void d(a.a.a.d download, a.a.b.c downloadBlock, int totalBlocks) {
        binder.showDownload(download);
    }

    @Override
    public void g(a.a.a.d download) {
        binder.showDownload(download);
    }

    @Override
    public void i(a.a.a.d download) {
        binder.showDownload(download);
    }

    @Override
    public void l(a.a.a.d download) {
        binder.showDownload(download);
    }

    @Override
    public void m(a.a.a.d download) {
        binder.showDownload(download);
    }

    @Override
    public void o(a.a.a.d download) {
        binder.showDownload(download);
    }

    @Override
    public void q(a.a.a.d download) {
        binder.showDownload(download);
    }

    @Override
    public void u(a.a.a.d download) {
        binder.showDownload(download);
    }

    @Override
    public void x(a.a.a.d download) {
        binder.showDownload(download);
    }

    @Override
    public void y(a.a.a.d download, boolean waitingOnNetwork) {
        // waitingOnNetwork is ignored; the view shows only what the download object itself
        // reports.
        binder.showDownload(download);
    }
}
