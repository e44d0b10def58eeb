/*
 * A c with step 1, bounded by d and e_3 from the superclass, where d > e_3 means empty.
 */
package h.z;

public final class c extends a_2
{
 @Override
 public boolean isEmpty()
 {
  return d > e_3;
 }

 @Override public boolean equals(Object other)
 {
  // Every empty c equals every other empty c; for example, bounds 3..2 and 5..1 are equal and both
  // hash to -1.
  if (other instanceof c)
   return isEmpty() && ((c) other).isEmpty()
    || (d == ((c) other).d && e_3 == ((c) other).e_3);
  return false;
 }

 @Override public int hashCode()
 {
  return isEmpty() ? -1 : 31 * d + e_3;
 }

 @Override public String toString()
 {
  return d + ".." + e_3;
 }

 /**
  * A range of values of type {@code Int}.
  */
 public c(int start, int endInclusive)
 {
  super(start, endInclusive, 1);
 }

 public static final c h = null;
 /**
  * An empty constant, because 1 > 0.
  */
 public static final c g = new c(1, 0);
}
