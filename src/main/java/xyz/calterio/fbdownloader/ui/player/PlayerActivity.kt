/*
 * Plays one video from a content or file URI in a fullscreen ExoPlayer view and, when the flag
 * read from AdsHelper is set, may place a banner ad under it. The player is built in
 * initializePlayer and torn down in releasePlayer, and the lifecycle callbacks pick the pair to
 * use by API level. releasePlayer saves the play flag, window and position into fields that the
 * next initializePlayer restores, so playback resumes where it stopped. For local files a share
 * button exposes the same URI through a FileProvider.
 */
package xyz.calterio.fbdownloader.ui.player

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import app.fb.download.AdsHelper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.exoplayer2.ui.PlayerView
import h.a.a.a.v0.m.o1.c
import xyz.calterio.fbdownloader.prod.R
import java.io.File
import kotlin.math.abs

class PlayerActivity : AppCompatActivity() {

    companion object {

        /**
         * Always marks the intent as non-streaming, so activities opened this way show the share
         * button and use the local wake mode.
         */
        @JvmStatic
        fun createIntent(context: Context, uri: Uri): Intent {
            return Intent(context, PlayerActivity::class.java)
                    .putExtra("uri", uri)
                    .putExtra("streaming", false)
        }
    }

    /**
     * Null whenever no player exists: before the first initializePlayer and after each
     * releasePlayer.
     */
    private var player: SimpleExoPlayer? = null
    private var isStreaming = false
    /**
     * These three fields carry playback state from releasePlayer to the next initializePlayer;
     * they start at play, window 0, position 0.
     */
    private var playWhenReady = true
    private var windowIndex = 0
    private var position: Long = 0
    /**
     * Read once, when the activity instance is constructed.
     */
    private val showAds = AdsHelper.showAdsFlag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Cleared again in onDestroy.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Defaults to false when the extra is absent.
        isStreaming = intent.getBooleanExtra("streaming", false)

        // The share path turns the URI's path into a File, so it is offered only for non-streaming
        // playback.
        if (!isStreaming) {
            with(findViewById<View>(R.id.imgShareBtn)) {
                visibility = View.VISIBLE; setOnClickListener {
                val imgUri = intent.getParcelableExtra<Parcelable>("uri") as Uri
                // Any exception while building the intent, such as getUriForFile rejecting a path
                // outside the provider's configured roots, becomes null.
                val shareIntent = try {
                    val fileUri = FileProvider.getUriForFile(this@PlayerActivity,
                            "$packageName.fileprovider", File(imgUri.path))
                    // The content URI plus the read grant lets the receiving app open the file
                    // without direct file access.
                    ShareCompat.IntentBuilder.from(this@PlayerActivity).setStream(fileUri).intent
                            .setAction(Intent.ACTION_SEND)
                            .setDataAndType(fileUri, "video/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: Exception) {
                    null
                }
                // No intent when the file can't be exposed through the provider
                shareIntent?.let { this@PlayerActivity.startActivity(it) }
            }
            }
        }
    }

    /**
     * Each call builds a new player, so it must follow a releasePlayer or a null player to avoid
     * leaving an earlier instance unreleased.
     */
    private fun initializePlayer() {
        val trackSelector = DefaultTrackSelector(this)
        val defaultBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this)
        val extractorsFactory = DefaultExtractorsFactory()
        val defaultLoadControl = DefaultLoadControl()
        val dataSourceFactory = DefaultDataSourceFactory(this)
        player = SimpleExoPlayer.Builder(this).setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory))
                .setLoadControl(defaultLoadControl).setTrackSelector(trackSelector).setBandwidthMeter(defaultBandwidthMeter).build()

        findViewById<PlayerView>(R.id.playerView).player = player
        val uri2 = intent.getParcelableExtra<Parcelable>("uri") as Uri
        val dataSourceFactory2 = DefaultDataSourceFactory(this, "exoplayer-codelab")
        val extractorsFactory2 = DefaultExtractorsFactory()
        val uri = MediaItem.fromUri(uri2)
        // The played source comes from this separate ProgressiveMediaSource factory, not from the
        // factory passed to the builder.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory2, extractorsFactory2).createMediaSource(uri)
        // Streaming also keeps the Wi-Fi lock
        player?.setWakeMode(if (!isStreaming) {
            C.WAKE_MODE_LOCAL
        } else {
            C.WAKE_MODE_NETWORK
        })
        // Play flag and seek are set before the source, and setMediaSource gets resetPosition
        // false, so the restored window and position are kept.
        player?.playWhenReady = playWhenReady
        player?.seekTo(windowIndex, position)
        player?.setMediaSource(mediaSource!!, false)
        player?.prepare()

        if (showAds) {
            // Runs again on every surface size change, so each change re-checks the space and may
            // replace the banner.
            player?.addVideoListener(object : VideoListener {
                override fun onSurfaceSizeChanged(width: Int, height: Int) {
                    // Example: a 1080-pixel surface on a 1920-pixel screen gives an absolute
                    // difference of 840, which is passed to c.N.
                    val svh = c.N(abs(height - Resources.getSystem().displayMetrics.heightPixels))
                    // Show the banner only if half of the free screen height fits it
                    if (svh / 2 > AdSize.BANNER.height) {
                        val adView = AdView(this@PlayerActivity)
                        adView.adSize = AdSize.BANNER
                        adView.adUnitId = getString(R.string.player_banner_ad_unit_id)
                        // The new banner takes the place of one shown for an earlier surface size.
                        findViewById<FrameLayout>(R.id.adViewContainer).removeAllViews()
                        findViewById<FrameLayout>(R.id.adViewContainer).addView(adView)
                        adView.loadAd(AdRequest.Builder().build())
                    }
                }
            })
        }
    }

    /**
     * Snapshots state before release so initializePlayer can restore it; does nothing when no
     * player exists.
     */
    private fun releasePlayer() {
        if (player != null) {
            playWhenReady = player!!.playWhenReady
            position = player!!.currentPosition
            windowIndex = player!!.currentWindowIndex
            player!!.release()
            player = null
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<PlayerView>(R.id.playerView).apply {
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
        // Below API 24 the player is built on every resume; from 24 on, onStart has usually built
        // it already, so this only covers a null player.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        // Below API 24 release pairs with onResume; from 24 on it pairs with onStart/onStop, since
        // the activity may stay visible while paused.
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= 24) {
            initializePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

}
