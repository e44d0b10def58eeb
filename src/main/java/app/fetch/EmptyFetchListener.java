package app.fetch;

import h.x.c.j;

/**
 * Listener that ignores every event it receives.
 */
public final class EmptyFetchListener extends a.a.a.b {

    /**
     * Only checks that both arguments are non-null and has no other effect.
     */
    @Override
    public void a(Object data, a.a.b.u_2 reason) {
        j.e(data, "data");
        j.e(reason, "reason");
    }

}
