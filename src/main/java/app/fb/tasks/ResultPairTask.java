/*
 * Runnable that forwards one half of a Pair to a ResultHandler's callbacks, chosen by the action
 * code; each callback is skipped when it is null.
 */
package app.fb.tasks;

import app.fb.callback.ResultCallback;
import app.fb.presenter.ResultHandler;

import kotlin.Pair;

public final class ResultPairTask implements Runnable {
   public final int action;
   public final Object target;
   public final Object value;

   public ResultPairTask(int action, Object target, Object value) {
      this.action = action;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         ResultCallback firstCallback = ((ResultHandler)this.target).val$firstCallback;
         if (firstCallback != null) {
            // Action 0 sends the Pair's second element to firstCallback, crosswise to the names.
            firstCallback.invoke(((Pair)this.value).getSecond());
         }
         break;
      case 1:
         ResultCallback secondCallback = ((ResultHandler)this.target).val$secondCallback;
         if (secondCallback != null) {
            // Action 1 sends the first element to secondCallback.
            secondCallback.invoke(((Pair)this.value).getFirst());
         }
         break;
      default:
         throw null;
      }

   }
}
