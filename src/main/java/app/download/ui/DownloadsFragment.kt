/*
 * Shows downloads in progress and completed downloads in two lists, filled from the
 * DownloadService reached through the host activity's connection. The activity must implement
 * AsyncAdsLoader. onActivityCreated takes its connection, builds both adapters and sets a
 * callback. When connected, that callback requests both lists and sets a DownloadLogListener. When
 * disconnected, it clears the listener. Opening a completed video runs an interstitial ad flow
 * first, and deleting one asks for confirmation in a reused dialog.
 */
package app.download.ui

import a.a.a.c
import a.a.a.u_2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.fb.tasks.ListUpdater
import app.fb.download.AdsHelper
import app.fetch.DownloadListConsumer
import app.fetch.FetchAttachConsumer
import app.fetch.InterstitialAdManager
import app.fetch.ListUpdateConsumer
import xyz.calterio.fbdownloader.prod.R
import xyz.calterio.fbdownloader.ui.download.DownloadActivity

/**
 * A Fragment representing a list of Items.
 */
class DownloadsFragment : Fragment() {
    private var bound = false
    private lateinit var adsManager: InterstitialAdManager
    lateinit var connection : DownloadServiceConnection<c>


    /**
     * Built on the first delete request and then kept, so every deletion shows the same dialog
     * instance; context!! throws if the fragment is detached at that moment.
     */
    private val deleteDialog by lazy {
        AdsHelper.createDialog(context!!,true)
    }


     override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
            // Must be assigned first, because the callback, clearListener calls and
            // observeDownloads all read connection.
            connection = (activity as AsyncAdsLoader).result

        requireView().findViewById<RecyclerView>(R.id.nonCompletedList).run {
            val activity = this@DownloadsFragment.context!!
            this.adapter = DownloadAdapter(activity) {
                startActivity(
                    DownloadActivity.createIntent(this@DownloadsFragment.context!!, it.F())
                )
            }
        }


        requireView().findViewById<RecyclerView>(R.id.downloadedList).run {
            val context = this@DownloadsFragment.context!!
            adapter = VideoListAdapter(
                context,
                { download ->
                    /**
                     * Show Ads
                     */
                    adsManager.createAdFlow().run {
                        this.runAfterAd(OpenPlayerAction(this@DownloadsFragment,download))
                        showAd()
                    }
                },
                {
                    deleteDialog.run {
                        showInfo(getString(R.string.warning))
                        showError(getString(R.string.delete_msg))
                        confirmDownload(getString(android.R.string.yes))
                        {
                            // The dialog closes itself; the lazy instance is reused for later
                            // deletions.
                            DeleteDownloadAction(this@DownloadsFragment, it).invoke()
                        }

                        promptDownload(getString(android.R.string.no)) { }
                        show()
                    }
                }
            )
        }


        /**
         * register Download Listener
         */

        (activity as AsyncAdsLoader).setCallback {
                // observeDownloads returns at once while bound is false, so it is set before the
                // request below.
                bound = it

            if (!it) connection.clearListener()
            else {
                observeDownloads(this)
                connection.setListener(DownloadLogListener(this))
            }
        }



        // Only read when a completed video is tapped, to build the ad flow that precedes opening
        // the player.
        adsManager = AdsHelper.getAds(context!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after onStop has already cleared the listener; clearListener then finds it
        // null and passes nothing to fetch.
        connection.clearListener()
    }

    override fun onStop() {
        super.onStop()
        connection.clearListener()
    }

    override fun onAttach(context: Context) {
        // Checked here so the later casts of activity to AsyncAdsLoader cannot fail.
        if (context !is AsyncAdsLoader)
            throw IllegalArgumentException(
                "Activity need to implements AsyncAdsLoader Interface")
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_videos_list, container, false)
    }


    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Requests DOWNLOADING entries for ListUpdater 1 and COMPLETED entries for ListUpdater 0, both
     * under group id 423432. Without a bound connection or with a null service, nothing is
     * requested.
     */
    fun observeDownloads(fragment: DownloadsFragment) {
        if (!fragment.bound) return
        /**
         * Downloading
         */
        ListUpdater(1,this@DownloadsFragment).let { func ->
            connection.service?.let { service ->
                service.fetch.p(
                    423432, listOf(u_2.DOWNLOADING),
                    DownloadListConsumer<Any>(func)
                )
                service.fetch.o(423432, FetchAttachConsumer.INSTANCE)
            }
        }

        /**
         * Downloaded
         */
        ListUpdater(0,this@DownloadsFragment).let {
            connection.service?.fetch?.p(
                423432, listOf(u_2.COMPLETED),
                ListUpdateConsumer<Any>(it)
            )

        }
    }


}
