// Replacement for the download library (not served by any registry): a callback receiving a result.
package a.a.b;

/** Func: receives a (non-null) result, always on the main thread. */
public interface n_2<R> {
    void a(R result);
}
