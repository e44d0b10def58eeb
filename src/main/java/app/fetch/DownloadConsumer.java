package app.fetch;

import a.a.a.d;

public final class DownloadConsumer<R> implements a.a.b.m_2 {
    public final h.x.b.l callback;

    public DownloadConsumer(h.x.b.l callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object o) {
        d download = (d) o;
        // A null download is skipped, so the callback only sees non-null values.
        if (download == null) return;
        this.callback.g(download);
    }

}
