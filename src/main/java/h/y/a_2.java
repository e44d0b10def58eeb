/*
 * A b implementation that keeps one value in field a. The getter b returns it. The setter a stores
 * a new value only when the hook c approves, and c always approves unless a subclass overrides it.
 */
package h.y;

import h.a.k;
import h.x.c.j;

public abstract class a_2<V> implements b<Object, V>
{
 public V a;

 public boolean c(k<?> property, V oldValue, V newValue)
 {
  j.e(property, "property");
  return true;
 }

 @Override
 public V b(Object thisRef, k<?> property)
 {
  j.e(property, "property");
  return a;
 }

 public a_2(V initialValue)
 {
  a = initialValue;
 }

 @Override
 public void a(Object thisRef, k<?> property, V newValue)
 {
  j.e(property, "property");
  // c sees both the old and the new value before a is overwritten.
  if (c(property, a, newValue))
  {
   a = newValue;
   j.e(property, "property");
  }
 }
}
