/*
 * Runs the main tabbed screen: a ViewPager with its tab strip, an optional banner ad, and a
 * binding to DownloadService held from onStart to onStop. Pages reach the binding through the
 * AsyncAdsLoader methods: setCallback registers a listener that the connection calls with its
 * Boolean result, and getResult returns the connection used to bind and unbind. Each back press
 * goes first to the double-press helper.
 */
package xyz.calterio.fbdownloader.ui.main

import a.a.a.c
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.fb.download.AdsHelper
import app.ui.main.TabPagerAdapter
import app.download.ui.AsyncAdsLoader
import app.download.ui.DownloadServiceConnection
import app.download.ui.ProgressSource
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import xyz.calterio.fbdownloader.prod.R
import xyz.calterio.fbdownloader.utils.DownloadService

class MainActivity : AppCompatActivity(),
    AsyncAdsLoader {

    private lateinit var connection: DownloadServiceConnection<c>

    /**
     * Only the latest callback is kept, and the connection reads it each time it fires, so a page
     * that registers later still hears the result.
     */
    private var callback: ((Boolean) -> Unit)? = null

    private lateinit var doubleBackPress: a.e.a.a_2

    private val showAds = AdsHelper.showAdsFlag

    override fun onBackPressed() {
        doubleBackPress.onBackPressed()
        // Page 0 shows the hint unless its first fragment is a finished ProgressSource with
        // progress at most 2: finished at 5 shows it, finished at 1 does not.
        when (findViewById<ViewPager>(R.id.pager)
            .currentItem) {
            0 -> {
                // A missing adapter, or a first fragment that is not a ProgressSource, ends as
                // null here and falls through to the hint.
                val progressSource = (findViewById<ViewPager>(R.id.pager)
                    .adapter as? TabPagerAdapter)?.fragmentManager?.fragments
                    ?.get(0) as? ProgressSource
                if (progressSource != null) {
                    if (progressSource.isFinished()) {
                        if (progressSource.getProgress() > 2) {
                            Toast.makeText(
                                this,
                                "Please Double Click to Finish",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this,
                            "Please Double Click to Finish",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    Toast.makeText(
                        this,
                        "Please Double Click to Finish",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            // On the second page, back animates to the first page instead of leaving.
            1 -> findViewById<ViewPager>(R.id.pager).setCurrentItem(0, true)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<ViewPager>(R.id.pager).run {
            adapter = TabPagerAdapter(supportFragmentManager, this@MainActivity)
            this@MainActivity.findViewById<TabLayout>(R.id.tabs_layout).setupWithViewPager(this)
        }
        connection = DownloadServiceConnection { result: Boolean ->
            callback?.invoke(result)
        }
        doubleBackPress = a.e.a.a_2().apply {
            d.b = 250
            d.a = a.e.a.e.a_2 { finish() }
        }
        if (showAds) {
            // Mobile Ads SDK initialization
            MobileAds.initialize(this) { }
            // The banner view exists only when ads are shown; it is built in code and added to the
            // container.
            val adView = AdView(this).apply {
                setAdSize(AdSize.BANNER)
                setAdUnitId(getString(R.string.main_banner_ad_unit_id))
            }
            findViewById<FrameLayout>(R.id.adViewContainer).addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onStart() {
        super.onStart()
        // This binds on each start, and onStop unbinds the same connection object, so the binding
        // lasts while the activity is visible.
        bindService(
            Intent(this, DownloadService::class.java),
            getResult(),
            BIND_AUTO_CREATE
        )
    }

    override fun setCallback(func: (Boolean) -> Unit) {
        callback = func
        // A callback set after the service connected (the pager makes its pages on the first
        // layout, which may come after the connection) learns of it at once.
        if (connection.service != null) func(true)
    }

    override fun getResult(): DownloadServiceConnection<c> {
        return connection
    }

    override fun onStop() {
        super.onStop()
        unbindService(getResult())
    }
}
