/*
 * Runnable that delivers results to a SelectionPresenter: action 0 turns a list of Pairs keyed by
 * DownloadEntry into Pairs keyed by the converted DownloadItem and passes that list to
 * listCallback, and action 1 passes one DownloadItem to itemCallback.
 */
package app.fb.tasks;

import app.fb.callback.ResultCallback;
import app.fb.model.DownloadEntry;
import app.fb.model.DownloadItem;
import app.fb.presenter.SelectionPresenter;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class EntryMapTask implements Runnable {
   public final int action;
   public final Object target;
   public final Object value;

   public EntryMapTask(int action, Object target, Object value) {
      this.action = action;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         ResultCallback listCallback = ((SelectionPresenter)this.target).listCallback;
         // The conversion runs only when a list callback is set, so nothing is built otherwise.
         if (listCallback != null) {
            Iterable entries = (List)this.value;
            // Capacity comes from CollectionUtils.sizeOrDefault with 10 as its second argument.
            ArrayList items = new ArrayList<>(CollectionUtils.sizeOrDefault(entries, 10));
            // converts each entry to an item, keeping the paired value
            for (Pair pair : (Iterable<Pair>)entries) {
               items.add(new Pair(((DownloadEntry)pair.getFirst()).entryToItem(), pair.getSecond()));
            }

            listCallback.invoke(items);
         }
         break;
      // itemCallback gets no null check here.
      case 1:
         ((SelectionPresenter)this.target).itemCallback.invoke((DownloadItem)this.value);
         break;
      default:
         throw null;
      }

   }
}
