/*
 * Checks helpers in package h only through the results the assertions expect: arrays built from
 * collections, the range d.a returns for two ints, and a property subclass whose c callback can
 * refuse a new value.
 */
package h;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import h.x.c.e;
import h.z.c;
import h.z.d;

@RunWith(RobolectricTestRunner.class)
public class HRuntimeTest {
    /** A collection whose size() says one thing while its iterator yields the items. */
    private static AbstractCollection<Object> claiming(int size, Object... items) {
        return new AbstractCollection<>() {
            @Override public Iterator<Object> iterator() { return List.of(items).iterator(); }

            @Override public int size() { return size; }
        };
    }

    @Test
    public void collectionsBecomeArraysGrowingTrimmingOrFillingTheCallersArray() {
        assertSame(e.a, e.a(List.of()));
        // The stated size is 2 but five items come out, and the expected array holds all five, so
        // the iterator, not size(), decides the length.
        assertArrayEquals(new Object[]{1, 2, 3, 4, 5}, e.a(claiming(2, 1, 2, 3, 4, 5)));
        // Here the stated size 3 exceeds the single item, and the expected array is trimmed to
        // length 1.
        assertArrayEquals(new Object[]{1}, e.a(claiming(3, 1)));

        Object[] mine = {"x", "x", "x", "x"};
        assertSame(mine, e.b(List.of("a", "b"), mine));
        // Two items in a four-slot array fill slots 0 and 1, slot 2 becomes null as an end marker,
        // and slot 3 keeps its old x.
        assertArrayEquals(new Object[]{"a", "b", null, "x"}, mine);
        // An empty collection still writes the null marker into slot 0 of the caller's array.
        assertNull(e.b(List.of(), mine)[0]);
        Object[] grown = e.b(List.of("a", "b", "c"), new String[1]);
        // A too-small String[1] must yield a new array of the same component type, not an
        // Object[].
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[]{"a", "b", "c"}, grown);
        assertArrayEquals(new Object[]{"a", "b", "c"}, e.b(claiming(1, "a", "b", "c"), new Object[1]));
    }

    @Test
    public void untilRangesIterateAndCompare() {
        c range = d.a(1, 4);
        List<Integer> seen = new ArrayList<>();
        range.forEach(seen::add);
        assertEquals(List.of(1, 2, 3), seen);
        assertEquals("1..3", range.toString());
        // A start above the end gives an empty range equal to c.g whose hash is -1, and the
        // MIN_VALUE end below must return that same instance.
        assertEquals(c.g, d.a(5, 2));
        assertEquals(-1, d.a(5, 2).hashCode());
        assertSame(c.g, d.a(0, Integer.MIN_VALUE));
        Iterator<Integer> empty = d.a(3, 3).iterator();
        assertFalse(empty.hasNext());
        // An exhausted iterator must throw rather than return a value.
        assertThrows(java.util.NoSuchElementException.class, empty::next);
    }

    @Test
    public void observablePropertyKeepsTheOldValueWhenVetoed() {
        h.a.k<Integer> property = () -> "count";
        h.y.a_2<Integer> count = new h.y.a_2<>(1) {
            // The veto accepts only increases, so 5 is stored and the later 3 is refused, leaving
            // 5.
            @Override public boolean c(h.a.k<?> p, Integer old, Integer value) { return value > old; }
        };
        count.a(null, property, 5);
        count.a(null, property, 3);
        assertEquals(5, (int) count.b(null, property));
        // Without an override of c every assignment is kept, so 2 replaces 5.
        h.y.a_2<Integer> plain = new h.y.a_2<>(5) {};
        plain.a(null, property, 2);
        assertEquals(2, (int) plain.b(null, property));
    }
}
