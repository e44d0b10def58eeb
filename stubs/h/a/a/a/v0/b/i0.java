// Kotlin reflection descriptor type under the name DescriptorProvider uses (h.a.a.a.v0.b.i0).
package h.a.a.a.v0.b;

public interface i0 extends c0 {}
