/*
 * Passes each non-null value, cast to d, to the callback; a null value returns early and the
 * callback is not called.
 */
package app.fetch;

import a.a.a.d;

public final class DownloadConsumer<R> implements a.a.b.m_2 {
    public final kotlin.jvm.functions.Function1 callback;

    public DownloadConsumer(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object o) {
        d download = (d) o;
        if (download == null) return;
        this.callback.invoke(download);
    }

}
