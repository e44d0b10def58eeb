// Replacement for the download library (not served by any registry): a callback receiving a nullable result.
package a.a.b;

/** Func2: receives a result that may be null, always on the main thread. */
public interface m_2<R> {
    void a(R result);
}
