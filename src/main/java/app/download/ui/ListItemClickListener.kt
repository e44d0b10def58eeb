/*
 * Passes the clicked row's current item to DownloadAdapter's clickListener, skipping rows with no
 * adapter position.
 */
package app.download.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListItemClickListener(
    val adapter: DownloadAdapter,
    val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.clickListener.invoke(adapter.currentList[position])
    }
}
