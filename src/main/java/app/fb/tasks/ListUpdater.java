/*
 * One-argument Kotlin function that submits a list to an adapter inside a DownloadsFragment; the
 * action code picks the downloadedList view with a VideoListAdapter or the nonCompletedList view
 * with a DownloadAdapter. Nothing is submitted once the fragment is gone or when the view holds an
 * adapter of another type, and both handled cases return Unit.
 */
package app.fb.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.DownloadAdapter;
import app.download.ui.DownloadsFragment;
import app.download.ui.VideoListAdapter;
import app.fetch.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import xyz.calterio.fbdownloader.prod.R;

public final class ListUpdater extends Lambda<Unit> implements Function1<List<? extends a.a.a.d>, Unit> {
   public final int action;
   public final Object target;

   public ListUpdater(int action, Object target) {
      super(1);
      this.action = action;
      this.target = target;
   }

   // 0 refreshes the completed downloads list, 1 the unfinished one; failures are only logged
   @Override
   public final Unit invoke(List<? extends a.a.a.d> list) {
      Unit result = Unit.INSTANCE;
      switch(this.action) {
      case 0: {
         // This check sits outside the try, so a null list throws instead of being logged.
         Intrinsics.checkNotNullParameter(list, "list");
         DownloadsFragment fragment = (DownloadsFragment)this.target;
         try {
            // Returns early when AppUtilsKt.isFragmentGone reports the fragment, so no view lookup
            // happens.
            if (AppUtilsKt.isFragmentGone(fragment)) {
               return result;
            }

            RecyclerView view = (RecyclerView)fragment.findCachedView(R.id.downloadedList);
            // A view that is not found throws NullPointerException here, which the catch below
            // logs.
            Intrinsics.checkNotNullExpressionValue(view, "downloadedList");
            RecyclerView.Adapter adapter = view.getAdapter();
            // A null adapter or one of another type becomes null, so the list is simply not
            // submitted.
            VideoListAdapter listAdapter = (VideoListAdapter)(!(adapter instanceof VideoListAdapter) ? null : adapter);
            if (listAdapter != null) {
               listAdapter.submitList((List<a.a.a.d>) list);
            }
         } catch (Throwable error) {
            AppUtilsKt.logError(error, null);
         }

         return result;
      }
      case 1: {
         Intrinsics.checkNotNullParameter(list, "list");
         DownloadsFragment fragment = (DownloadsFragment)this.target;
         try {
            if (AppUtilsKt.isFragmentGone(fragment)) {
               return result;
            }

            // Same steps as action 0, against the nonCompletedList view and a DownloadAdapter.
            RecyclerView view = (RecyclerView)fragment.findCachedView(R.id.nonCompletedList);
            Intrinsics.checkNotNullExpressionValue(view, "nonCompletedList");
            RecyclerView.Adapter adapter = view.getAdapter();
            DownloadAdapter listAdapter = (DownloadAdapter)(!(adapter instanceof DownloadAdapter) ? null : adapter);
            if (listAdapter != null) {
               listAdapter.submitList((List<a.a.a.d>) list);
            }
         } catch (Throwable error) {
            AppUtilsKt.logError(error, null);
         }

         return result;
      }
      default:
         throw null;
      }
   }
}
