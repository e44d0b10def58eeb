package app.download.ui

import android.view.View

class ListItemClickListener(
    val adapter: DownloadAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Looks up the item in the adapter's current list when clicked.
        adapter.clickListener.invoke(adapter.currentList[position])
    }
}
