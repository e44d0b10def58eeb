package app.fetch;

import h.x.b.a_2;
import h.x.c.j;

/**
 * A null block is accepted here and fails only when run. Block's result is discarded.
 */
public final class InvokeRunnable implements Runnable {

    public final a_2 block;

    public InvokeRunnable(a_2 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        j.d(this.block.d(), "invoke(...)");
    }
}
