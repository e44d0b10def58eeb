/*
 * A pair of setter a and getter b, both keyed by a thisRef and a property.
 */
package h.y;

import h.a.k;

public interface b<T, V>
{
 void a(T thisRef, k<?> property, V value);

 V b(T thisRef, k<?> property);
}
