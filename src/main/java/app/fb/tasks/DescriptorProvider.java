/*
 * Zero-argument Kotlin function that returns the descriptor given at construction, cast to i0;
 * action codes 0 and 1 give the same result.
 */
package app.fb.tasks;

import h.a.a.a.v0.b.c0;
import h.a.a.a.v0.b.i0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DescriptorProvider extends Lambda<c0> implements Function0<c0> {
   public final int action;
   public final Object descriptor;

   public DescriptorProvider(int action, Object descriptor) {
      super(0);
      this.action = action;
      this.descriptor = descriptor;
   }

   @Override
   public final c0 invoke() {
      i0 result;
      switch(this.action) {
      case 0:
         result = (i0)this.descriptor;
         return result;
      case 1:
         result = (i0)this.descriptor;
         return result;
      // Any other code throws NullPointerException when invoked, not at construction.
      default:
         throw null;
      }
   }
}
