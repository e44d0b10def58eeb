/*
 * Hosts a download screen: it reads a video index and an optional thumbnail URL from its launching
 * intent and hands them as arguments to a DownloadFragment placed in the fragment holder. Callers
 * build that intent with createIntent, whose extra keys match the ones onCreate reads.
 */
package xyz.calterio.fbdownloader.ui.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.download.listener.DownloadFragment
import xyz.calterio.fbdownloader.prod.R

class DownloadActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        // An intent without this extra gives index 0.
        val videoIndex = intent.getIntExtra("video_id", 0)
        // A recreated activity gets its fragment back from the saved state, so it is added only once.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            val fragment = DownloadFragment()
            fragment.arguments = Bundle().apply {
                putInt("id", videoIndex)
                putString("thumbnail", intent.getStringExtra("thumbnail_url"))
            }
            add(R.id.fragment_holder, fragment, "DownloadFragment")
            commit()
        }
        // The toolbar's up arrow acts like the system back button, so any registered back
        // callbacks still run.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        @JvmStatic @JvmOverloads
        fun createIntent(context: Context, videoIndex: Int, thumbnailURL: String? = null): Intent {
            return Intent(context, DownloadActivity::class.java)
                .apply {
                    putExtra("video_id", videoIndex)
                    putExtra("thumbnail_url", thumbnailURL)
                }
        }
    }

}
