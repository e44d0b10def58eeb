/*
 * Forwards download events to a ProgressView and writes a debug line for each. Every override
 * passes its arguments to j.e, then makes one ProgressView call with download.F(). The events
 * labelled started, progress, block updated, resumed, added and waiting for network call
 * showError. The events labelled error, cancelled, removed, deleted and paused call hideProgress,
 * and only completed calls setProgress. Each override then calls logDebug with the tag
 * FetchGeneral, an event label, download.O(), download.F() and the event's extra arguments.
 */
package app.fetch;

import java.util.List;

import a.a.a.d;
import a.a.a.f;
import a.a.b.c;
import h.x.c.j;

public final class FetchLoggingListener extends a.a.a.c {

    /**
     * The only view updated; each event makes exactly one call on it.
     */
    public final ProgressView service;

    public FetchLoggingListener(ProgressView service) {
        j.e(service, "service");
        this.service = service;
    }

    @Override
    public void a(d download, List<? extends c> downloadBlocks, int totalBlocks) {
        j.e(download, "download");
        j.e(downloadBlocks, "downloadBlocks");
        this.service.showError(download.F());
        AppUtilsKt.logDebug("FetchGeneral", "onStarted#" + download.O() + ' ' + download.F());
    }

    @Override
    public void b(d download, long etaMillis, long bytesPerSecond) {
        j.e(download, "download");
        this.service.showError(download.F());
        // etaMillis and bytesPerSecond reach only the debug text, not the view.
        AppUtilsKt.logDebug("FetchGeneral", "onProgress#" + download.O() + ' ' + download.F() + ' ' + etaMillis + ' ' + bytesPerSecond);
    }

    @Override
    public void c(d download, f error, Throwable throwable) {
        j.e(download, "download");
        j.e(error, "error");
        // The error and throwable appear only in the debug text; the view just has its progress
        // hidden.
        this.service.hideProgress();
        AppUtilsKt.logDebug("FetchGeneral", "onError#" + download.O() + ' ' + download.F() + ' ' + error + ' ' + throwable);
    }

    @Override
    public void d(d download, c downloadBlock, int totalBlocks) {
        j.e(download, "download");
        j.e(downloadBlock, "downloadBlock");
        this.service.showError(download.F());
        AppUtilsKt.logDebug("FetchGeneral", "onDownloadBlockUpdated#" + download.O() + ' ' + download.F() + ' ' + downloadBlock + ' ' + totalBlocks);
    }

    @Override
    public void g(d download) {
        j.e(download, "download");
        this.service.hideProgress();
        AppUtilsKt.logDebug("FetchGeneral", "onCancelled#" + download.O() + ' ' + download.F());
    }

    @Override
    public void i(d download) {
        j.e(download, "download");
        this.service.showError(download.F());
        AppUtilsKt.logDebug("FetchGeneral", "onResumed#" + download.O() + ' ' + download.F());
    }

    @Override
    public void l(d download) {
        j.e(download, "download");
        this.service.hideProgress();
        AppUtilsKt.logDebug("FetchGeneral", "onRemoved#" + download.O() + ' ' + download.F());
    }

    @Override
    public void m(d download) {
        j.e(download, "download");
        this.service.showError(download.F());
        AppUtilsKt.logDebug("FetchGeneral", "onAdded#" + download.O() + ' ' + download.F());
    }

    @Override
    public void o(d download) {
        j.e(download, "download");
        this.service.hideProgress();
        AppUtilsKt.logDebug("FetchGeneral", "onDeleted#" + download.O() + ' ' + download.F());
    }

    @Override
    public void q(d download) {
        j.e(download, "download");
        this.service.hideProgress();
        AppUtilsKt.logDebug("FetchGeneral", "onPaused#" + download.O() + ' ' + download.F());
    }

    @Override
    public void u(d download) {
        j.e(download, "download");
        this.service.showError(download.F());
        AppUtilsKt.logDebug("FetchGeneral", "onWaitingNetwork#" + download.O() + ' ' + download.F());
    }

    @Override
    public void x(d download) {
        j.e(download, "download");
        ProgressView progressView = this.service;
        // x is the only handler that calls setProgress, and download.F() appears twice in its
        // debug line.
        progressView.setProgress(download.F());
        AppUtilsKt.logDebug("FetchGeneral", "onCompleted#" + download.O() + ' ' + download.F() + ' ' + download.F());
    }

    @Override
    public void y(d download, boolean waiting) {
        j.e(download, "download");
        this.service.showError(download.F());
        // y shares the onProgress label with b, so the trailing waiting flag is what tells the two
        // apart in the debug text.
        AppUtilsKt.logDebug("FetchGeneral", "onProgress#" + download.O() + ' ' + download.F() + ' ' + waiting);
    }
}
