/*
 * Builds a c from to up to from - 1. When from is Integer.MIN_VALUE it returns the empty c.g
 * instead, so the subtraction cannot wrap around.
 */
package h.z;

public class d
{
 public static final c a(int to, int from)
 {
  if (from <= Integer.MIN_VALUE)
  {
   c companion = c.h;
   return c.g;
  }

  return new c(to, from - 1);
 }
}
