/*
 * Turns a list of downloads into one boolean for the callback: true as soon as any element's J()
 * equals u_2.DOWNLOADING, false otherwise.
 */
package app.fetch;

import a.a.a.d;
import a.a.a.u_2;

import h.x.c.j;

import java.util.Iterator;
import java.util.List;

/**
 * Checks whether any download in the list has the DOWNLOADING status and passes the result to the callback.
 */
public final class ActiveDownloadChecker<R> implements a.a.b.n_2 {
    public final kotlin.jvm.functions.Function1 callback;

    public ActiveDownloadChecker(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object o) {
        List it = (List) o;
        j.e(it, "it");
        boolean anyActive = false;
        // An empty list skips the loop and reports false. Every element must be a d or the cast
        // throws.
        if (!it.isEmpty()) {
            Iterator iterator = it.iterator();
            while (iterator.hasNext()) {
                d download = (d) iterator.next();
                j.e(download, "$this$isActiveDownload");
                if (download.J() == u_2.DOWNLOADING) {
                    anyActive = true;
                    // Stops at the first match, so later elements are never inspected.
                    break;
                }
            }
        }
        this.callback.invoke(anyActive);
    }
}
