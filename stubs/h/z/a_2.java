// Kotlin runtime IntProgression under the name the app's files use (h.z.a_2): first d, last element reached e_3, step f.
package h.z;

/**
 * Acts as a Kotlin-style int progression: the constructor snaps the end to the last element
 * reached, so 1..9 step 3 stores 7 in e_3.
 */
public class a_2 implements Iterable<Integer> {
    public final int d;
    public final int e_3;
    public final int f;

    public a_2(int start, int endInclusive, int step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        if (step == Integer.MIN_VALUE) throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        d = start;
        f = step;
        if (step > 0) e_3 = start >= endInclusive ? endInclusive : endInclusive - diffMod(endInclusive, start, step);
        else e_3 = start <= endInclusive ? endInclusive : endInclusive + diffMod(start, endInclusive, -step);
    }

    private static int mod(int a, int b) { int m = a % b; return m >= 0 ? m : m + b; }

    private static int diffMod(int a, int b, int c) { return mod(mod(a, c) - mod(b, c), c); }

    @Override public java.util.Iterator<Integer> iterator() { return new b(d, e_3, f); }

    public boolean isEmpty() { return f > 0 ? d > e_3 : d < e_3; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof a_2)) return false;
        a_2 other = (a_2) o;
        return isEmpty() && other.isEmpty() || d == other.d && e_3 == other.e_3 && f == other.f;
    }

    @Override public int hashCode() { return isEmpty() ? -1 : 31 * (31 * d + e_3) + f; }

    @Override public String toString() { return f > 0 ? d + ".." + e_3 + " step " + f : d + " downTo " + e_3 + " step " + -f; }
}
