/*
 * Keeps the DownloadService obtained on bind and one listener of type T. The listener is passed to
 * fetch.n when set, and to fetch.i when cleared or on disconnect. onServiceConnected does not pass
 * a stored listener on, so setListener must run again after connecting to reach the service.
 */
package app.download.ui

import a.a.a.c
import a.a.a.d
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.fetch.DownloadConsumer
import xyz.calterio.fbdownloader.utils.DownloadService

class DownloadServiceConnection<T : c>(
    private val onConnectionChanged : ((Boolean) -> Unit)?
) : ServiceConnection {
    private var listener : T? = null

    fun setListener(listener : T) {
        this.listener = listener
        service?.fetch?.n(listener)
    }
    @JvmField var service : DownloadService? = null


    fun requestStatus(groupId : Int, function: (d) -> Unit) {
        service?.fetch?.m(groupId, DownloadConsumer<Any>(function))
    }


    fun clearListener() {
       listener?.let { service?.fetch?.i(it) }
        listener=null
    }


    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // The binder must be DownloadService.DownloadBinder; any other binder throws ClassCastException.
        service = (binder as DownloadService.DownloadBinder).getService()
        onConnectionChanged?.invoke(true)
    }


    /**
     * service is not reset here, so it still refers to the old service after a disconnect.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        listener?.let { service?.fetch?.i(it) }
        onConnectionChanged?.invoke(false)
    }
}
