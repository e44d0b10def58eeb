package app.fb.downloader

import android.app.Application
import app.fetch.CrashlyticsTree
import app.logging.Logger

/**
 * The application: plants the crash reporter's logging tree once, so logged errors reach it.
 */
class FbDownloader : Application() {
    override fun onCreate() {
        super.onCreate()
        synchronized(Logger.TREES) {
            if (Logger.TREES.none { it is CrashlyticsTree }) {
                Logger.TREES.add(CrashlyticsTree())
                Logger.treesArray = Logger.TREES.toTypedArray()
            }
        }
    }
}
