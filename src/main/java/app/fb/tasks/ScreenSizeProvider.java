/*
 * Zero-argument Kotlin function giving the display's height or width in pixels, read anew from the
 * system Resources on each call, so no Context is needed; HEIGHT and WIDTH are the two shared
 * instances.
 */
package app.fb.tasks;

import android.content.res.Resources;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScreenSizeProvider extends Lambda<Integer> implements Function0<Integer> {
   /**
    * Dimension code 0 selects heightPixels and 1 selects widthPixels.
    */
   public static final ScreenSizeProvider HEIGHT = new ScreenSizeProvider(0);
   public static final ScreenSizeProvider WIDTH = new ScreenSizeProvider(1);
   public final int dimension;

   public ScreenSizeProvider(int dimension) {
      super(0);
      this.dimension = dimension;
   }

   @Override
   public final Integer invoke() {
      int size;
      Resources system;
      switch(this.dimension) {
      case 0:
         system = Resources.getSystem();
         Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
         size = system.getDisplayMetrics().heightPixels;
         break;
      case 1:
         system = Resources.getSystem();
         Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
         size = system.getDisplayMetrics().widthPixels;
         break;
      default:
         // Other dimension codes throw NullPointerException.
         throw null;
      }

      return size;
   }
}
