/*
 * Runnable that hands a stored value to callbacks held by a Loader target, choosing list or
 * single-item delivery by the action code fixed at construction; all fields are final, so every
 * run delivers the same value.
 */
package app.fb.tasks;

import app.fb.callback.ResultCallback;
import app.fb.model.DownloadItem;

import java.util.List;

public final class DeliverTask implements Runnable {
   public final int action;
   public final Object target;
   public final Object value;

   public DeliverTask(int action, Object target, Object value) {
      this.action = action;
      this.target = target;
      this.value = value;
   }

   // 0 delivers a list to the optional list callback, 1 delivers a single item
   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         ResultCallback listCallback = ((Loader)this.target).val$listCallback;
         if (listCallback != null) {
            listCallback.invoke((List)this.value);
         }
         break;
      // The item callback is called with no null check, so the target must have one set.
      case 1:
         ((Loader)this.target).val$itemCallback.invoke((DownloadItem)this.value);
         break;
      default:
         // Any other action code throws NullPointerException.
         throw null;
      }

   }
}
