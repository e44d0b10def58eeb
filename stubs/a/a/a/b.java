// Replacement for the download library (not served by any registry): an observer of a download group.
package a.a.a;

/** FetchObserver. For group observers T is d (the download that changed). Called on the main thread. */
public abstract class b<T> {
    public abstract void a(T data, a.a.b.u_2 reason);
}
