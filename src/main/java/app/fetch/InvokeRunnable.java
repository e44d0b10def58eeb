/*
 * Adapts a Kotlin Function0 to Runnable; run invokes the block and passes its result to j.d.
 */
package app.fetch;

import kotlin.jvm.functions.Function0;
import h.x.c.j;

public final class InvokeRunnable implements Runnable {

    public final Function0 block;

    public InvokeRunnable(Function0 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        j.d(this.block.invoke(), "invoke(...)");
    }
}
