package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import xyz.calterio.fbdownloader.prod.R;

public final class DownloadAdapter extends n.t.b.w {
    public final Context context;
    public final h.x.b.l<a.a.a.d, h.r_2> clickListener;

    @Override
    public void c(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        // The label is the last path segment of the item's T() value.
        holder.nameView.setText(c_3.f.get(position).T().getLastPathSegment());
        holder.progressBar.setProgress(c_3.f.get(position).H());
        // The listener keeps the position as it was at bind time.
        holder.itemView.setOnClickListener(new ListItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public DownloadAdapter(Context context, h.x.b.l<? super a.a.a.d, h.r_2> clickListener) {
        super(ItemDiffCallback.INSTANCE);
        this.context = context;
        // Unchecked cast of the same kind as in DownloadContext; the listener is only called with
        // a.a.a.d items.
        this.clickListener = (h.x.b.l<a.a.a.d, h.r_2>) clickListener;
    }

    public static final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ProgressBar progressBar;

        /**
         * Views are looked up once per holder; item_download must define name as a TextView and
         * progress_bar as a ProgressBar.
         */
        public DownloadViewHolder(View itemView) {
            super(itemView);
            View name = itemView.findViewById(R.id.name);
            nameView = (TextView) name;
            View progress = itemView.findViewById(R.id.progress_bar);
            progressBar = (ProgressBar) progress;
        }
    }
}
