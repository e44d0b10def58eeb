/*
 * Listens for download events on behalf of DownloadsFragment through the overrides of a.a.a.c, and
 * logs each one with the tag VideoListScreen. Five events also post owner.observeDownloads(owner)
 * to AdsHelper.mainHandler, so the fragment's list refresh runs on that handler's thread rather
 * than on the thread that delivered the event. Those five are the ones logged as progress, error,
 * cancelled, deleted and completed. The events logged as started, block updated, resumed, removed,
 * added, paused, waiting on network and queued only log.
 */
package app.download.ui;

import android.util.Log;

import java.util.List;

import a.a.a.d;
import app.fb.download.AdsHelper;

public final class DownloadLogListener extends a.a.a.c {

    /**
     * This fragment's observeDownloads is run again on every refreshing event, with the fragment
     * itself as the argument.
     */
    public final DownloadsFragment owner;

    @Override
    public void a(d download,
                  List<? extends a.a.b.c> downloadBlocks,
                  int totalBlocks) {
        // Each message embeds the download's and block's toString output, so what the log shows
        // depends on those classes.
        Log.d("VideoListScreen",
                "onStarted() called with: download = " + download
                        + ", downloadBlocks = " + downloadBlocks + ", totalBlocks = "
                        + totalBlocks);
    }

    @Override
    public void d(d download,
                  a.a.b.c downloadBlock, int totalBlocks) {
        Log.d("VideoListScreen",
                "onDownloadBlockUpdated() called with: download = " + download
                        + ", downloadBlock = " + downloadBlock + ", totalBlocks = " + totalBlocks);
    }

    @Override
    public void b(d download, long etaInMilliSeconds,
                  long downloadedBytesPerSecond) {
        // Every progress callback posts its own refresh and the posts are never merged, so a busy
        // download queues one refresh per callback.
        AdsHelper.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                owner.observeDownloads(owner);
            }
        });
        Log.d("VideoListScreen",
                "onProgress() called with: download = " + download
                        + ", etaInMilliSeconds = " + etaInMilliSeconds
                        + ", downloadedBytesPerSecond = " + downloadedBytesPerSecond);
    }

    @Override
    public void i(d download) {
        Log.d("VideoListScreen",
                "onResumed() called with: download = " + download);
    }

    @Override
    public void l(d download) {
        Log.d("VideoListScreen",
                "onRemoved() called with: download = " + download);
    }

    @Override
    public void m(d download) {
        Log.d("VideoListScreen",
                "onAdded() called with: download = " + download);
    }

    @Override
    public void q(d download) {
        Log.d("VideoListScreen",
                "onPaused() called with: download = " + download);
    }

    @Override
    public void u(d download) {
        Log.d("VideoListScreen",
                "onWaitingNetwork() called with: download = " + download);
    }

    @Override
    public void y(d download, boolean waitingOnNetwork) {
        Log.d("VideoListScreen",
                "onQueued() called with: download = " + download
                        + ", waitingOnNetwork = " + waitingOnNetwork);
    }

    @Override
    public void c(d download, a.a.a.f error,
                  Throwable throwable) {
        // Errors, cancellations, deletions and completions change what the list should show, so
        // each of them posts the same refresh as progress does.
        AdsHelper.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                owner.observeDownloads(owner);
            }
        });
        Log.d("VideoListScreen",
                "onError() called with: download = " + download
                        + ", error = " + error + ", throwable = " + throwable);
    }

    @Override
    public void g(d download) {
        AdsHelper.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                owner.observeDownloads(owner);
            }
        });
        Log.d("VideoListScreen",
                "onCancelled() called with: download = " + download);
    }

    @Override
    public void o(d download) {
        AdsHelper.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                owner.observeDownloads(owner);
            }
        });
        Log.d("VideoListScreen",
                "onDeleted() called with: download = " + download);
    }

    @Override
    public void x(d download) {
        AdsHelper.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                owner.observeDownloads(owner);
            }
        });
        Log.d("VideoListScreen",
                "onCompleted() called with: download = " + download);
    }

    /**
     * The fragment is stored without a null check, so a null fragment only fails later, inside the
     * posted Runnable, when a refreshing event arrives.
     */
    public DownloadLogListener(DownloadsFragment fragment) {
        super();
        this.owner = fragment;
    }
}
