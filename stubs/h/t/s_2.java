// Kotlin runtime IntIterator under the name the app's files use (h.t.s_2): an Iterator<Integer> driven by b().
package h.t;

import java.util.Iterator;

public abstract class s_2 implements Iterator<Integer> {
    public abstract int b();

    @Override public final Integer next() { return b(); }

    @Override public void remove() { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
}
