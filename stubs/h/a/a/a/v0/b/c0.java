// Kotlin reflection descriptor supertype under the name DescriptorProvider uses (h.a.a.a.v0.b.c0).
package h.a.a.a.v0.b;

public interface c0 {}
