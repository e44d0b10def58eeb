package app.download.ui

import android.view.View

class ItemDeleteListener(
    val adapter: VideoListAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same lookup as a click, but hands the item to deleteListener.
        adapter.deleteListener.invoke(adapter.currentList[position])
    }
}
