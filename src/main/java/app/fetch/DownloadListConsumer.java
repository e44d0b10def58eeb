/*
 * Casts the value to a List and hands that same list, uncopied, to the callback; any non-list
 * value throws ClassCastException.
 */
package app.fetch;

import h.x.c.j;

import java.util.List;

public final class DownloadListConsumer<R> implements a.a.b.n_2 {
    public final kotlin.jvm.functions.Function1 callback;

    public DownloadListConsumer(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object o) {
        List it = (List) o;
        j.e(it, "it");
        this.callback.invoke(it);
    }
}
