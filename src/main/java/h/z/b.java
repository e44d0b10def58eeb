/*
 * Iterates an arithmetic progression: f is the next value, e says whether one remains, d is the
 * last value and g is the step. For example, b(1, 7, 3) yields 1, 4 and 7.
 */
package h.z;

import h.t.s_2;

import java.util.NoSuchElementException;

public final class b extends s_2
{
 public final int d;
 public int f;
 public boolean e;
 public final int g;

 @Override
 public int b()
 {
  int value = f;
  // The run ends only when the value equals d exactly, so last must be reachable from start by
  // adding step.
  if (value == d)
  {
   // An empty or finished progression throws here; for example, b(5, 1, 1) stores e = false and f
   // = 1, so the first call throws.
   if (!e)
    throw new NoSuchElementException();
   e = false;
  } else
   f = g + value;
  return value;
 }

 @Override
 public boolean hasNext()
 {
  return e;
 }

 public b(int start, int last, int step)
 {
  this.g = step;
  this.d = last;
  boolean hasElements = false;
  if (step > 0)
  {
   if (start <= last)
    hasElements = true;
  } else if (start >= last)
   hasElements = true;

  this.e = hasElements;
  this.f = hasElements ? start : this.d;
 }
}
