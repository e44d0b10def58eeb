/*
 * The shared INSTANCE writes each received f to standard output with print, adding no newline, so
 * consecutive errors run together.
 */
package app.fetch;

import a.a.a.f;

import h.x.c.j;

public final class PrintErrorConsumer<R> implements a.a.b.n_2 {

    public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer<>();

    @Override
    public void a(Object o) {
        f it = (f) o;
        j.e(it, "it");
        System.out.print(it);
    }
}
