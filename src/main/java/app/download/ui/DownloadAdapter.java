/*
 * RecyclerView list adapter that shows each item as a row inflated from item_download. The row's
 * name is the last path segment of the item's T() value, and its progress bar is set from H().
 * Changes between submitted lists are diffed with ItemDiffCallback, and clicks go through
 * ListItemClickListener to the click function given at construction.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import xyz.calterio.fbdownloader.prod.R;

public final class DownloadAdapter extends androidx.recyclerview.widget.ListAdapter<a.a.a.d, RecyclerView.ViewHolder> {
    public final Context context;
    public final kotlin.jvm.functions.Function1<a.a.a.d, kotlin.Unit> clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        // getLastPathSegment may return null, which TextView shows as empty text.
        holder.nameView.setText(getItem(position).T().getLastPathSegment());
        holder.progressBar.setProgress(getItem(position).H());
        // The listener asks the holder for its position when clicked, not at bind time.
        holder.itemView.setOnClickListener(new ListItemClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public DownloadAdapter(Context context, kotlin.jvm.functions.Function1<? super a.a.a.d, kotlin.Unit> clickListener) {
        super(ItemDiffCallback.INSTANCE);
        this.context = context;
        // The unchecked cast narrows the wildcard type so items can be passed to the listener
        // directly; erasure makes it a no-op at runtime.
        this.clickListener = (kotlin.jvm.functions.Function1<a.a.a.d, kotlin.Unit>) clickListener;
    }

    public static final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            // The views are cast without a check, so item_download must hold a TextView with id
            // name and a ProgressBar with id progress_bar.
            View name = itemView.findViewById(R.id.name);
            nameView = (TextView) name;
            View progress = itemView.findViewById(R.id.progress_bar);
            progressBar = (ProgressBar) progress;
        }
    }
}
