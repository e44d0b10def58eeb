/*
 * Casts the received value to a List and passes that same list to the callback unchanged; the cast
 * throws for any other type.
 */
package app.fetch;

import h.x.c.j;

import java.util.List;

public final class ListUpdateConsumer<R> implements a.a.b.n_2 {

    public final kotlin.jvm.functions.Function1 callback;

    public ListUpdateConsumer(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object o) {
        List it = (List) o;
        j.e(it, "it");
        this.callback.invoke(it);
    }

}
