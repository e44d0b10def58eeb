/*
 * Wraps a second listener and passes on only the events whose download answers F() with the id
 * given at construction. Each overridden callback compares download.F() with downloadId. On a
 * match it hands the unchanged arguments to the wrapped listener and only then writes a debug line
 * tagged "Fetch" that names the event and the id. Events for any other id are dropped without
 * being forwarded or logged. Both fields are final, so one instance serves exactly one download
 * for its whole life.
 */
package app.download.listener;

import a.a.a.d;
import a.a.a.f;
import a.a.a.m_2;

import app.fetch.AppUtilsKt;

import h.x.c.j;

import java.util.List;

/**
 * Extension of the [FetchListener] that forwards events to the given listener but filters out
 * events that do not match a given download id.
 */
public final class DownloadIdListener extends a.a.a.c {

    /**
     * Compared by value with download.F() in every callback. For example, with downloadId 7 an
     * event for download 8 goes nowhere.
     */
    public final int downloadId;
    /**
     * Receives each matching event with the same arguments before the log line is written; if it
     * throws, that event is not logged.
     */
    public final m_2 listener;

    public DownloadIdListener(int downloadId, m_2 fetchListener) {
        super();
        j.e(fetchListener, "fetchListener");
        this.downloadId = downloadId;
        this.listener = fetchListener;
    }

    /**
     * Logs only the size of the block list next to totalBlocks, e.g. "onStarted#7
     * downloadBlocks(3) totalBlocks(3)". The list itself is passed on but not printed.
     */
    @Override
    public void a(d download, List<? extends a.a.b.c> downloadBlocks, int totalBlocks) {
        j.e(download, "download");
        j.e(downloadBlocks, "downloadBlocks");
        if (download.F() == downloadId) {
            listener.a(download, downloadBlocks, totalBlocks);
            AppUtilsKt.logDebug("Fetch", "onStarted#" + downloadId + " downloadBlocks(" + downloadBlocks.size() + ") totalBlocks(" + totalBlocks + ")");
        }
    }

    @Override
    public void b(d download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.b(download, etaInMilliSeconds, downloadedBytesPerSecond);
            AppUtilsKt.logDebug("Fetch", "onProgress#" + downloadId + " etaInMilliSeconds(" + etaInMilliSeconds + ") downloadedBytesPerSecond(" + downloadedBytesPerSecond + ')');
        }
    }

    /**
     * The throwable gets no j.e call, unlike download and error. It is forwarded as is, and only
     * the error value appears in the log line.
     */
    @Override
    public void c(d download, f error, Throwable throwable) {
        j.e(download, "download");
        j.e(error, "error");
        if (download.F() == downloadId) {
            listener.c(download, error, throwable);
            AppUtilsKt.logDebug("Fetch", "onError#" + downloadId + " error(" + error + ")");
        }
    }

    /**
     * Logs downloadBlock.u() rather than the whole block, with totalBlocks beside it.
     */
    @Override
    public void d(d download, a.a.b.c downloadBlock, int totalBlocks) {
        j.e(download, "download");
        j.e(downloadBlock, "downloadBlock");
        if (download.F() == downloadId) {
            listener.d(download, downloadBlock, totalBlocks);
            AppUtilsKt.logDebug("Fetch", "onDownloadBlockUpdated#" + downloadId + " downloadBlock(" + downloadBlock.u() + ") totalBlocks(" + totalBlocks + ")");
        }
    }

    /**
     * The single-argument callbacks from here on share this shape and differ only in the event
     * name they log.
     */
    @Override
    public void g(d download) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.g(download);
            AppUtilsKt.logDebug("Fetch", "onCancelled#" + downloadId);
        }
    }

    @Override
    public void i(d download) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.i(download);
            AppUtilsKt.logDebug("Fetch", "onResumed#" + downloadId);
        }
    }

    @Override
    public void l(d download) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.l(download);
            AppUtilsKt.logDebug("Fetch", "onRemoved#" + downloadId);
        }
    }

    @Override
    public void m(d download) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.m(download);
            AppUtilsKt.logDebug("Fetch", "onAdded#" + downloadId);
        }
    }

    @Override
    public void o(d download) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.o(download);
            AppUtilsKt.logDebug("Fetch", "onDeleted#" + downloadId);
        }
    }

    @Override
    public void q(d download) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.q(download);
            AppUtilsKt.logDebug("Fetch", "onPaused#" + downloadId);
        }
    }

    @Override
    public void u(d download) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.u(download);
            AppUtilsKt.logDebug("Fetch", "onWaitingNetwork#" + downloadId);
        }
    }

    @Override
    public void x(d download) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.x(download);
            AppUtilsKt.logDebug("Fetch", "onCompleted#" + downloadId);
        }
    }

    /**
     * The log line ends with the flag, e.g. "onQueued#7 waitingOnNetwork(true)".
     */
    @Override
    public void y(d download, boolean waitingOnNetwork) {
        j.e(download, "download");
        if (download.F() == downloadId) {
            listener.y(download, waitingOnNetwork);
            AppUtilsKt.logDebug("Fetch", "onQueued#" + downloadId + " waitingOnNetwork(" + waitingOnNetwork + ')');
        }
    }

}
