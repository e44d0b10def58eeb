/*
 * Passes the clicked row's current item to the adapter's deleteListener, skipping rows with no
 * adapter position.
 */
package app.download.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemDeleteListener(
    val adapter: VideoListAdapter,
    val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.deleteListener.invoke(adapter.currentList[position])
    }
}
