// Kotlin runtime property reference (KProperty) under the name the app's files use (h.a.k).
package h.a;

public interface k<V> {
    String getName();
}
