/*
 * Runnable that delivers a stored value to a RetryPresenter: a List to listCallback for action 0
 * if that callback exists, or a DownloadItem to itemCallback for action 1.
 */
package app.fb.tasks;

import app.fb.callback.ResultCallback;
import app.fb.model.DownloadItem;
import app.fb.presenter.RetryPresenter;

import java.util.List;

public final class RetryPresenterTask implements Runnable {
   public final int action;
   public final Object target;
   public final Object value;

   public RetryPresenterTask(int action, Object target, Object value) {
      this.action = action;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         ResultCallback listCallback = ((RetryPresenter)this.target).listCallback;
         if (listCallback != null) {
            listCallback.invoke((List)this.value);
         }
         break;
      // itemCallback is called with no null check, so the presenter must hold one.
      case 1:
         ((RetryPresenter)this.target).itemCallback.invoke((DownloadItem)this.value);
         break;
      default:
         // Other action codes throw NullPointerException.
         throw null;
      }

   }
}
