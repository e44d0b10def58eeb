// Replacement for the download library (not served by any registry): the download listener.
package a.a.a;

import java.util.List;

/** FetchListener. Every call arrives on the main thread. */
public interface m_2 {
    /** onStarted. */
    void a(d download, List<? extends a.a.b.c> downloadBlocks, int totalBlocks);
    /** onProgress (eta -1 when unknown). */
    void b(d download, long etaInMilliSeconds, long downloadedBytesPerSecond);
    /** onError. */
    void c(d download, f error, Throwable throwable);
    /** onDownloadBlockUpdated. */
    void d(d download, a.a.b.c downloadBlock, int totalBlocks);
    /** onCancelled. */
    void g(d download);
    /** onResumed. */
    void i(d download);
    /** onRemoved. */
    void l(d download);
    /** onAdded. */
    void m(d download);
    /** onDeleted. */
    void o(d download);
    /** onPaused. */
    void q(d download);
    /** onWaitingNetwork (never fired here). */
    void u(d download);
    /** onCompleted. */
    void x(d download);
    /** onQueued. */
    void y(d download, boolean waitingOnNetwork);
}
