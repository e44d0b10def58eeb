// Replacement for the download library (not served by any registry): the download manager interface.
package a.a.a;

import java.util.List;

/** Fetch. Results and events are delivered on the main thread. After close() every call is ignored. */
public interface g {
    /** addListener. */
    g n(m_2 listener);
    /** removeListener. */
    g i(m_2 listener);
    /** enqueue: func gets the request, funcError gets REQUEST_ALREADY_EXIST (both may be null). */
    void r(s_2 request, a.a.b.n_2<s_2> func, a.a.b.n_2<f> funcError);
    /** getDownload: func gets null when absent. */
    void m(int id, a.a.b.m_2<? super d> func);
    /** getDownloadsInGroup. */
    void q(int group, a.a.b.n_2<? super List<d>> func);
    /** getDownloadsInGroupWithStatus. */
    void p(int group, List<u_2> statuses, a.a.b.n_2<? super List<d>> func);
    /** getFetchGroup. */
    void o(int group, a.a.b.n_2<? super j> func);
    /** delete: stop, forget and delete the file. */
    g k(int id);
    /** remove: stop and forget, keeping the file. */
    g remove(int id);
    g pause(int id);
    g resume(int id);
    /** cancel: stop, keep any partial file, status CANCELLED. */
    g cancel(int id);
    /** freeze: pause every queued or running download. */
    g b();
    void close();
}
