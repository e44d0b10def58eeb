package xyz.calterio.fbdownloader.ui.main

import a.a.a.c
import a.d.b.c.a.e
import a.d.b.c.a.f
import a.d.b.c.e.a.bb
import a.d.b.c.e.a.d0
import a.d.b.c.e.a.hb
import a.d.b.c.e.a.hm2
import a.d.b.c.e.a.jm2
import a.d.b.c.e.a.km2
import a.d.b.c.e.a.mm2
import a.d.b.c.e.a.qk
import a.d.b.c.e.a.zj2
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.fb.downloader.FbDownloader
import app.ui.main.TabPagerAdapter
import app.download.ui.AsyncAdsLoader
import app.download.ui.DownloadServiceConnection
import app.download.ui.ProgressSource
import com.google.android.material.tabs.TabLayout
import java.util.Objects
import xyz.calterio.fbdownloader.prod.R
import xyz.calterio.fbdownloader.utils.DownloadService

class MainActivity : AppCompatActivity(),
    AsyncAdsLoader {

    private lateinit var connection: DownloadServiceConnection<c>

    private var callback: ((Boolean) -> Unit)? = null

    private lateinit var doubleBackPress: a.e.a.a_2

    private val showAds = FbDownloader.showAdsFlag

    /**
     * Every back press goes to the double-press handler first. On tab 0 a toast asks for a second
     * press. On tab 1 the press only returns to tab 0.
     */
    override fun onBackPressed() {
        doubleBackPress.onBackPressed()
        when (findViewById<ViewPager>(R.id.pager)
            .currentItem) {
            0 -> {
                val progressSource = (findViewById<ViewPager>(R.id.pager)
                    .adapter as? TabPagerAdapter)?.fragmentManager?.fragments
                    ?.get(0) as? ProgressSource
                if (progressSource != null) {
                    // The toast is skipped only when the source is finished and its progress is 2
                    // or less. For example, finished at 2 shows no toast, but finished at 3 does.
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
        // The connection is created here because onStart binds it right after onCreate. Results
        // are forwarded through the current callback, so a later setCallback still takes effect,
        // and results are dropped while it is null.
        connection = DownloadServiceConnection { result: Boolean ->
            callback?.invoke(result)
        }
        doubleBackPress = a.e.a.a_2().apply {
            d.b = 250
            d.a = a.e.a.e.a_2 { finish() }
        }
        if (showAds) {
            val initListener = a.d.b.c.a.x.c { }
            // Mobile Ads SDK initialization
            val settingManager = hm2.e()
            // d is set to true inside this lock. Any later call then takes the first branch and
            // only queues its listener.
            synchronized(settingManager.b) {
                if (settingManager.d) {
                    hm2.e().a_5.add(initListener)
                } else if (settingManager.e) {
                    settingManager.a()
                } else {
                    settingManager.d = true
                    hm2.e().a_5.add(initListener)
                    try {
                        if (bb.b == null) {
                            bb.b = bb()
                        }
                        bb.b.a(this, null)
                        settingManager.d(this)
                        settingManager.c.r1(settingManager.a_2(null))
                        settingManager.c.q4(hb())
                        settingManager.c.R()
                        settingManager.c.d6(null, a.d.b.c.c.b(km2(settingManager, this)))
                        Objects.requireNonNull(settingManager.g)
                        Objects.requireNonNull(settingManager.g)
                        d0.a(this)
                        if (!zj2.j.f.a(d0.G2) && !settingManager.b().endsWith("0")) {
                            a.d.b.c.a.w.a_2.q3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                            settingManager.h = mm2(settingManager)
                            qk.b.post(jm2(settingManager, initListener))
                        }
                    } catch (exception: RemoteException) {
                        a.d.b.c.a.w.a_2.d3("MobileAdsSettingManager initialization failed", exception)
                    }
                }
            }
            val adView = a.d.b.c.a.h_2(this).apply {
                setAdSize(f.f)
                setAdUnitId(getString(R.string.main_banner_ad_unit_id))
            }
            findViewById<FrameLayout>(R.id.adViewContainer).addView(adView)
            adView.a(e.a_2().a())
        }
    }

    override fun onStart() {
        super.onStart()
        // The same connection object must be used in onStop. Unbinding a connection that was never
        // bound throws IllegalArgumentException.
        bindService(
            Intent(this, DownloadService::class.java),
            getResult(),
            BIND_AUTO_CREATE
        )
    }

    /**
     * This replaces any earlier callback, so only the most recent one receives results.
     */
    override fun setCallback(func: (Boolean) -> Unit) {
        callback = func
    }

    override fun getResult(): DownloadServiceConnection<c> {
        return connection
    }

    override fun onStop() {
        super.onStop()
        unbindService(getResult())
    }
}
