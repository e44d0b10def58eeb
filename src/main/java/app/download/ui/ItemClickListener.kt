package app.download.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener(
    val adapter: VideoListAdapter,
    val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Position and list are both read at click time, so a row that moved still gives its own item.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.clickListener.invoke(adapter.currentList[position])
    }
}
