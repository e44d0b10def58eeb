package xyz.calterio.fbdownloader.utils

import a.a.a.c
import a.a.a.g
import a.a.a.p_2
import a.a.a.a.v_2
import a.a.a.a.x
import a.a.a.b0.b
import a.a.b.h_2
import a.a.b.o_2
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import app.fb.download.AdsHelper
import app.fb.download.ServiceNotifier
import app.fetch.ContextHolder
import app.fetch.FetchLoggingListener

class DownloadService : Service() {


    lateinit var notificationManager: ContextHolder
    lateinit var fetch : g

    lateinit var fetchListener : c

    lateinit var binder: DownloadBinder


    inner class DownloadBinder : Binder() {
    }

    override fun onCreate() {
        super.onCreate()

        binder = DownloadBinder()


        ContextHolder(this).apply {
            // Notification channels exist only from API 26. Creating the same channel id again
            // keeps its original importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

                val notificationChannel =
                        NotificationChannel(
                                "DEFAULT_CHANNEL",
                                "FBDownloader",
                                NotificationManager.IMPORTANCE_LOW
                        )

                notificationManager?.createNotificationChannel(notificationChannel)


            }

            // Outside the if block this name means the property again, so the ContextHolder is
            // stored here, not the system NotificationManager.
            notificationManager = this
        }



        val appContext = applicationContext.applicationContext
        val defaultDownloader = b.e_3
        val globalNetworkType = p_2.GLOBAL_OFF
        val logger = b.g
        val serverDownloader = b.f_3
        val tempDir = a.g.b.e.Q0(appContext)
        val storageResolver = a.a.b.b(appContext, tempDir)
        val prioritySort = b.c
        val isDefaultLogger = logger is h_2
        logger.setEnabled(false)
        // The tag is renamed only while it is still "fetch2", so any other tag is kept.
        if (isDefaultLogger) {
            val defaultLogger = logger as h_2
            if (defaultLogger.b == "fetch2") {
                defaultLogger.b = "LibGlobalFetchLib"
            }
        }

        val fetchConfiguration = a.a.a.h_2(appContext, "LibGlobalFetchLib", 1, 2000L, false, defaultDownloader,
                globalNetworkType, logger, false, false, serverDownloader, false, true, storageResolver, null, null,
                null, prioritySort, null, 300000L, true, 0, true, null)

        // Reuse the modules cached for this namespace, or build and cache new ones
        val modules = synchronized(v_2.a_5) {
            // Modules are cached by fetchConfiguration.b. Later services with the same key reuse
            // its handler, database and coordinators.
            val modulesMap = v_2.b
            val cached = modulesMap[fetchConfiguration.b]
            val builtModules = if (cached != null) {
                // On a cache hit the stored parts are reused, but a fresh module set is built
                // around this configuration.
                v_2.b(fetchConfiguration, cached.a_5, cached.b, cached.c, cached.d, cached.e, cached.f, cached.g)
            } else {
                val handlerWrapper = o_2(fetchConfiguration.b, fetchConfiguration.q)
                val settings = x(fetchConfiguration.b)
                var databaseManager: a.a.a.v.e<a.a.a.v.d>? = fetchConfiguration.p
                // A database manager is built only when the configuration carries none.
                if (databaseManager == null) {
                    val context = fetchConfiguration.a_5
                    databaseManager = a.a.a.v.f(
                            context,
                            fetchConfiguration.b,
                            fetchConfiguration.h_3,
                            arrayOf<a.a.a.v.h.a_2>(a.a.a.v.h.d(), a.a.a.v.h.g(), a.a.a.v.h.f(), a.a.a.v.h.c(),
                                    a.a.a.v.h.b(), a.a.a.v.h.e()),
                            settings,
                            fetchConfiguration.m,
                            a.a.b.b(context, a.g.b.e.Q0(context))
                    )
                }
                val databaseManagerWrapper = a.a.a.v.g(databaseManager)
                val downloadProvider = a.a.a.a0.a_2(databaseManagerWrapper)
                val downloadManagerCoordinator = a.a.a.w.b(fetchConfiguration.b)
                val groupInfoProvider = a.a.a.a0.b(fetchConfiguration.b, downloadProvider)
                val uiHandler = v_2.c
                val listenerCoordinator = a.a.a.a.a_2(fetchConfiguration.b, groupInfoProvider, downloadProvider, uiHandler)
                val newModules = v_2.b(fetchConfiguration, handlerWrapper, databaseManagerWrapper, downloadProvider,
                        groupInfoProvider, uiHandler, downloadManagerCoordinator, listenerCoordinator)
                modulesMap[fetchConfiguration.b] = v_2.a_2(handlerWrapper, databaseManagerWrapper, downloadProvider,
                        groupInfoProvider, uiHandler, downloadManagerCoordinator, listenerCoordinator, newModules.d)
                newModules
            }
            // Count one more user of the shared handler unless it is already closed
            val sharedHandler = builtModules.g
            // The counter changes only under the handler's own lock, and a closed handler is never
            // counted.
            synchronized(sharedHandler.a) {
                if (!sharedHandler.b) {
                    sharedHandler.c++
                }
            }
            builtModules
        }

        val configuration = modules.f
        val fetchImpl = a.a.a.a.d(configuration.b, configuration, modules.g, modules.k, modules.e_3,
                configuration.h_3, modules.l, modules.h_3)
        h.a.a.a.v0.m.o1.c.o(fetchImpl, 423432)
        fetch = fetchImpl


        val adsHelper = AdsHelper

        val notifier = ServiceNotifier(notificationManager, this)

        fetchListener = FetchLoggingListener(notifier)


        // onDestroy removes this same listener instance, so the field must keep it.
        fetch.n(fetchListener)


    }




    override fun onDestroy() {
        super.onDestroy()

        h.a.a.a.v0.m.o1.c.o(fetch.b().i(fetchListener), 423432)

    }


    override fun onBind(intent: Intent): IBinder {


        // Every client gets the single binder created in onCreate.
        return binder
    }




    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // After the process is killed, the system does not restart this service on its own.
        return Service.START_NOT_STICKY
    }





}
