/*
 * For each download in the received list, deletes the file that h.a.a.a.v0.m.o1.c.y returns for it
 * and then calls fetch.k with download.F().
 */
package app.fetch;

import a.a.a.d;
import a.a.a.g;

import h.x.c.j;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DeleteDownloadsConsumer<R> implements a.a.b.n_2 {
    public final g fetch;

    public DeleteDownloadsConsumer(g fetch) {
        this.fetch = fetch;
    }

    @Override
    public void a(Object o) {
        Iterable downloads = (List) o;
        j.e(downloads, "downloads");
        Iterator iterator = downloads.iterator();

        while (iterator.hasNext()) {
            d download = (d) iterator.next();
            g fetch = this.fetch;
            j.e(fetch, "$this$deleteCompletely");
            j.e(download, "download");
            File myFile = h.a.a.a.v0.m.o1.c.y(download);
            // A null file skips only the deletion. The result of delete() is ignored, so fetch.k
            // runs for every download either way.
            if (myFile != null) {
                myFile.delete();
            }

            fetch.k(download.F());
        }

    }
}
