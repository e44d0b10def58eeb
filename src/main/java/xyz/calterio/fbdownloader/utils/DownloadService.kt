/*
 * A bound Android service that holds one download engine and its listener for as long as the
 * service lives. onCreate builds everything in a fixed order: the binder, the ContextHolder with
 * its notification channel, the engine, then a notifier-backed listener that is passed to the
 * engine. onDestroy hands that same listener to a call on the engine. Clients reach the service
 * through DownloadBinder.getService() and read its lateinit fields, which are set only once
 * onCreate has run.
 */
package xyz.calterio.fbdownloader.utils

import a.a.a.c
import a.a.a.g
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import app.fb.download.ServiceNotifier
import app.fetch.ContextHolder
import app.fetch.FetchLoggingListener

class DownloadService : Service() {


    lateinit var notificationManager: ContextHolder
    lateinit var fetch : g

    lateinit var fetchListener : c

    lateinit var binder: DownloadBinder


    inner class DownloadBinder : Binder() {
        /**
         * Returning the outer instance works only for clients in the same process.
         */
        fun getService(): DownloadService = this@DownloadService
    }

    override fun onCreate() {
        super.onCreate()

        binder = DownloadBinder()


        ContextHolder(this).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

                // On Android O and later, notifications posted under DEFAULT_CHANNEL need this
                // channel to exist. Creating it again on a later onCreate does not duplicate it.
                val notificationChannel =
                        NotificationChannel(
                                "DEFAULT_CHANNEL",
                                "FBDownloader",
                                NotificationManager.IMPORTANCE_LOW
                        )

                notificationManager?.createNotificationChannel(notificationChannel)


            }

            // Inside apply, this is the ContextHolder, so the field gets the holder. The local
            // NotificationManager above only lives inside the version check.
            notificationManager = this
        }



        val appContext = applicationContext.applicationContext
        // One download at a time, progress reported every 2 s, under the engine's own namespace.
        val fetchConfiguration = a.a.a.h_2(appContext, "LibGlobalFetchLib", 1, 2000L)
        val fetchImpl = a.a.a.a.d(fetchConfiguration)
        h.a.a.a.v0.m.o1.c.o(fetchImpl, 423432)
        fetch = fetchImpl


        // This needs the holder assigned above, so it must follow the apply block.
        val notifier = ServiceNotifier(notificationManager, this)

        fetchListener = FetchLoggingListener(notifier)


        fetch.n(fetchListener)


    }




    override fun onDestroy() {
        super.onDestroy()

        h.a.a.a.v0.m.o1.c.o(fetch.b().i(fetchListener), 423432)

    }


    override fun onBind(intent: Intent): IBinder {


        // Every bind returns the single binder made in onCreate.
        return binder
    }




    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // If the system kills the service, it is not recreated until it is started or bound again.
        return Service.START_NOT_STICKY
    }





}
