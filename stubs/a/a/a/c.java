// Replacement for the download library (not served by any registry): a listener with empty methods.
package a.a.a;

import java.util.List;

/** AbstractFetchListener: override only what is needed. */
public abstract class c implements m_2 {
    @Override public void a(d download, List<? extends a.a.b.c> downloadBlocks, int totalBlocks) {}
    @Override public void b(d download, long etaInMilliSeconds, long downloadedBytesPerSecond) {}
    @Override public void c(d download, f error, Throwable throwable) {}
    @Override public void d(d download, a.a.b.c downloadBlock, int totalBlocks) {}
    @Override public void g(d download) {}
    @Override public void i(d download) {}
    @Override public void l(d download) {}
    @Override public void m(d download) {}
    @Override public void o(d download) {}
    @Override public void q(d download) {}
    @Override public void u(d download) {}
    @Override public void x(d download) {}
    @Override public void y(d download, boolean waitingOnNetwork) {}
}
