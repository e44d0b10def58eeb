package app.download.ui

import android.view.View

class ItemClickListener(
    val adapter: VideoListAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Position is captured at construction; the list is read at click time.
        adapter.clickListener.invoke(adapter.currentList[position])
    }
}
