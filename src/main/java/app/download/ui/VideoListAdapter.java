/*
 * Shows download items of type d in a RecyclerView, and ListAdapter with ItemDiffCallback works
 * out how the list changed. Each row is inflated from item_video and uses the last path segment of
 * the item's T() Uri as its name. The description is left empty and Glide loads the thumbnail from
 * what h.a.a.a.v0.m.o1.c.y returns for the item. The row and its delete button get
 * ItemClickListener and ItemDeleteListener, each built from this adapter and the holder.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import a.a.a.d;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import xyz.calterio.fbdownloader.prod.R;

public final class VideoListAdapter extends ListAdapter<d, RecyclerView.ViewHolder> {

    public final Function1<d, Unit> clickListener;
    public final Function1<d, Unit> deleteListener;
    public final Context context;

    public VideoListAdapter(Context context,
                            Function1<? super d, Unit> clickListener,
                            Function1<? super d, Unit> deleteListener) {
        super(ItemDiffCallback.INSTANCE);
        this.context = context;
        // These unchecked casts are sound, because a function that accepts any supertype of d also
        // accepts d.
        this.clickListener = (Function1<d, Unit>) clickListener;
        this.deleteListener = (Function1<d, Unit>) deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.nameText.setText(getItem(position).T().getLastPathSegment());
        // The description is cleared on every bind, so a recycled row never keeps text from an
        // earlier item.
        videoHolder.descText.setText("");
        // Each bind starts a new load into the same ImageView, and Glide drops the earlier request
        // for that view, so a recycled row ends up showing its own thumbnail.
        Glide.with(context).asDrawable().
                load(h.a.a.a.v0.m.o1.c.y(getItem(position))).
                into(videoHolder.thumbnail);
        // Both listeners ask the holder for its position when clicked, so a row that moves without
        // being rebound still acts on the item it shows.
        videoHolder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        videoHolder.deleteButton.setOnClickListener(new ItemDeleteListener(this, holder));
    }

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView descText;
        public ImageView thumbnail;
        public ImageView deleteButton;

        /**
         * The casts assume item_video has TextViews with the ids name and desc and ImageViews with
         * the ids thumbnail and deleteBtn. A mismatch fails with ClassCastException when the row
         * is created.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            View nameView = itemView.findViewById(R.id.name);
            this.nameText = (TextView) nameView;
            View descView = itemView.findViewById(R.id.desc);
            this.descText = (TextView) descView;
            View thumbnailView = itemView.findViewById(R.id.thumbnail);
            this.thumbnail = (ImageView) thumbnailView;
            View deleteView = itemView.findViewById(R.id.deleteBtn);
            this.deleteButton = (ImageView) deleteView;
        }

    }
}
