/*
 * One shared INSTANCE; each call hands a new EmptyFetchListener to it.a on the received a.a.a.j.
 */
package app.fetch;

import h.x.c.j;

public final class FetchAttachConsumer<R> implements a.a.b.n_2 {

    public static final FetchAttachConsumer INSTANCE = new FetchAttachConsumer<>();

    @Override
    public void a(Object o) {
        a.a.a.j it = (a.a.a.j) o;
        j.e(it, "it");
        it.a(new EmptyFetchListener());
    }
}
