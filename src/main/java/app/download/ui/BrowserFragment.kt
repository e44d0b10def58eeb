/*
 * Hosts an in-app WebView and connects it to the host activity, page callbacks, a script asset,
 * image uploads and interstitial ad scheduling. onActivityCreated wires these up in order: it
 * flushes cookies, configures the WebView and its JavaScript interface, installs the chrome
 * client, queues loading of script.js, attaches pull-to-refresh, takes the connection from the
 * host activity and restarts ad loading. Most page, progress and navigation callbacks return early
 * once isFragmentGone reports the fragment gone. Image uploads run through launchFileChooser and
 * onActivityResult, which share cameraImagePath and the chrome client's filePathCallback under
 * request code 1.
 */
package app.download.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebBackForwardList
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.fb.download.AdsHelper
import app.fb.download.ProgressDialogAdapter
import app.fb.download.ToastAdapter
import app.fetch.AppUtilsKt
import app.fetch.AssetFileReader
import app.fetch.AssetReader
import app.fetch.InterstitialAdManager
import app.fetch.ThreadExecutor
import com.thefinestartist.finestwebview.FinestWebView
import permissions.dispatcher.PermissionUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import xyz.calterio.fbdownloader.prod.R
import xyz.calterio.fbdownloader.ui.main.JavascriptInterfaceHandler

class BrowserFragment : Fragment(), DownloadViewListener, PageNavigator, ProgressSource {

    companion object {
        /**
         * Permission request code whose result is only verified and then ignored; request code 1
         * instead reopens the file chooser.
         */
        const val DEFAULT_CODE = 0

        /**
         * Lets callers outside the fragment reach the private lazy toast; the first call builds
         * it, so the fragment must be attached by then.
         */
        @JvmStatic
        fun getErrorToast(fragment: BrowserFragment): LoadingDialog = fragment.errorToast
    }

    /**
     * Assigned from the host activity in onActivityCreated; reading it before then throws because
     * it is lateinit.
     */
    lateinit var connection: DownloadServiceConnection<a.a.a.c>
    /**
     * Created in onActivityCreated; onActivityResult delivers to its filePathCallback and then
     * clears it.
     */
    private lateinit var fbChromeClient: CustomWebChromeClient
    /**
     * Absolute path of the temp photo file recorded by launchFileChooser; onActivityResult uses it
     * when the result has no data string.
     */
    private var cameraImagePath: String? = null
    /**
     * Last URL passed to loadUrl; it is recorded even when no WebView is found.
     */
    @JvmField var currentUrl: String? = null
    lateinit var adsManager: InterstitialAdManager

    /**
     * Built on first access through context!!, so the first use must happen while the fragment is
     * attached.
     */
    val progressDialog by lazy {
        ProgressDialogAdapter(
            ProgressDialog(
                context!!
            )
        )
    }
    /**
     * The placeholder text is replaced through setMessage before each show in onPageFinished.
     */
    private val errorToast by lazy {
        ToastAdapter(
            Toast.makeText(
                context!!,
                "{{message}}",
                Toast.LENGTH_SHORT
            ).apply {
                duration = Toast.LENGTH_SHORT
            }
        )
    }
    val webSettingsHelper by lazy {
        AdsHelper.createDialog(
            context!!,
            true
        )
    }
    @JvmField val handler = AdsHelper.mainHandler
    /**
     * Reads assets on ThreadExecutor.INSTANCE; onActivityCreated asks it for script.js.
     */
    private val scriptInjector: AssetReader by lazy { AssetFileReader(context!!, ThreadExecutor.INSTANCE) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The flush is wrapped by runSafely under a label, so a failure here does not stop the
        // rest of setup.
        AppUtilsKt.runSafely("cookies_flushing", {
            CookieManager.getInstance().flush()
        }, null)

        with(requireView().findViewById<WebView>(R.id.web_view)) {
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                // A fixed desktop-style user agent replaces the WebView default for every page.
                userAgentString =
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.71 Safari/537.36"
            }
            // Page scripts reach the handler under the given name, which works only because
            // javaScriptEnabled is set above.
            addJavascriptInterface(
                JavascriptInterfaceHandler(
                    JsInterfaceHandler(this@BrowserFragment)
                ), "FBDownloader"
            )
        }

        fbChromeClient = CustomWebChromeClient(context!!, this)
        with(requireView().findViewById<WebView>(R.id.web_view)) {
            webChromeClient = fbChromeClient
        }
        // The script contents go to WebViewSetupAction with this fragment; the request is made
        // after the chrome client is installed.
        scriptInjector.readAsset(
            "script.js", WebViewSetupAction(this)
        )

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener(
                WebRefreshListener(this)
            )
        connection = (activity as AsyncAdsLoader).result

        adsManager = AdsHelper.getAds(context!!)
        if (adsManager.enabled) {
            // Restart the ad loading schedule from its initial delay
            val scheduler = adsManager.backoff
            val task = adsManager.loadAdRunnable
            scheduler.retryTask = task
            scheduler.retryCount = 0
            scheduler.currentDelay = scheduler.minDelay
            // Removing any pending post of the task first keeps repeated calls from stacking two
            // pending runs before the fresh post at minDelay.
            scheduler.handler.removeCallbacks(task)
            scheduler.handler.postDelayed(scheduler.retryTask, scheduler.currentDelay)
        }
    }

    /**
     * Only request code 1, sent by launchFileChooser, is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    fun resolveDataString(data: Intent?) {

                        // Success prefers the returned data string and falls back to the camera
                        // file; after either delivery the callback is nulled.
                        if (data == null || data.dataString == null) {
                            if (cameraImagePath != null) {
                                val results: Array<Uri> = arrayOf(Uri.fromFile(File(cameraImagePath!!)))
                                val callback = fbChromeClient.filePathCallback
                                callback?.onReceiveValue(results)
                                fbChromeClient.filePathCallback = null
                            }
                        } else {
                            data.dataString?.also {
                                val results: Array<Uri> = arrayOf(Uri.parse(it))
                                val callback = fbChromeClient.filePathCallback
                                callback?.onReceiveValue(results)
                                fbChromeClient.filePathCallback = null
                            }

                        }
                    }
                    resolveDataString(data)
                }
                // This call reaches the callback only if it was not consumed above, that is on
                // cancel or when neither a data string nor a camera path exists. Every path leaves
                // filePathCallback null, so the page can start another upload.
                fbChromeClient.filePathCallback?.onReceiveValue(null)
                fbChromeClient.filePathCallback = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Objects.requireNonNull(p.a_2.b(this, p.a_2.a) as p.b.a_2?)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the WebView together with the fragment's view.
        requireView().findViewById<WebView>(R.id.web_view).destroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            DEFAULT_CODE -> PermissionUtils.verifyPermissions(*grantResults)
            1 -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    // Granting the permissions for request 1 reopens the chooser.
                    launchFileChooser()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Objects.requireNonNull(p.a_2.b(this, p.a_2.a) as p.b.a_2?)
    }

    /**
     * Opens the URL in a separate FinestWebView, but only while the fragment is resumed and not
     * gone.
     */
    override fun onPageStarted(url: String) {
        if (isFragmentGone || lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }

        FinestWebView.Builder(context!!).show(url)
    }

    override fun onPageError(url: String) {
        if (isFragmentGone || isFragmentGone) return
        activity?.runOnUiThread(CopyrightCheckTask(this, url, "random", null))
    }

    /**
     * Offers an image picker plus, when one can be built, a camera capture that writes to a temp
     * file; the result comes back to onActivityResult under request code 1.
     */
    fun launchFileChooser() {

        if (isFragmentGone) {
            return
        }

        // Camera intent
        var captureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Returns the intent unchanged when it is null or no activity handles it. Otherwise it
        // creates a timestamped JPEG in the app's external Pictures directory, stores its path in
        // cameraImagePath and sets EXTRA_OUTPUT, or returns null when file creation fails, which
        // drops the camera option.
        fun resolveIntent(context: Context, cameraIntent: Intent?): Intent? {

            if (cameraIntent?.resolveActivity(context.packageManager) == null) return cameraIntent
            var photoFile: File? = null
            AppUtilsKt.runSafely("create_image_file", {
                val timeStamp =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                photoFile = File.createTempFile(
                    "JPEG_${timeStamp}_",
                    ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
            }, null)

            if (photoFile != null) {
                val imageUri = Uri.fromFile(photoFile)
                cameraImagePath = photoFile!!.absolutePath
                cameraIntent?.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            }

            if (photoFile == null) return null

            return cameraIntent
        }

        // With no context, the bare capture intent is kept and has no output file.
        context?.let { captureIntent = resolveIntent(it, captureIntent) }

        // An empty array leaves the chooser with only the content picker.
        val intentArray: Array<Intent> = captureIntent?.let { arrayOf(it) } ?: arrayOf()

        // File chooser intent
        if (isFragmentGone) {
            return
        }

        val contentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, contentIntent)
            putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        }
        startActivityForResult(
            chooserIntent,
            1
        )
    }

    override fun onAttach(context: Context) {
        // Fails fast unless the host implements AsyncAdsLoader. The cast in
        // onActivityCreated relies on this.
        if (context is AsyncAdsLoader) {
            super.onAttach(context)
        } else {
            throw IllegalArgumentException("Activity need to implements AsyncAdsLoader Interface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_browser, container, false)
    }

    override fun loadUrl(url: String) {
        if (isFragmentGone) {
            return
        }
        view?.findViewById<WebView>(R.id.web_view)?.let {
            it.loadUrl(url)
        }
        currentUrl = url
    }

    override fun onDismiss() {
        if (!isFragmentGone) {
            launchFileChooser()
        }
    }

    /**
     * Every finished page shows errorToast with "badURL: " and the URL, posted to the UI thread.
     */
    override fun onPageFinished(url: String?) {
        if (isFragmentGone) {
            return
        }
        activity?.runOnUiThread {
            errorToast.setMessage("badURL: $url")
            errorToast.show()
        }
    }

    /**
     * Steps back one history entry when possible and returns true; false tells the caller that no
     * history is left to consume.
     */
    override fun isFinished(): Boolean {
        return if (requireView().findViewById<WebView>(R.id.web_view).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view).goBack()
            true
        } else {
            false
        }
    }


    /**
     * Returns the index of the current history entry, not a load percentage; after three pages in
     * sequence it is 2.
     */
    override fun getProgress(): Int {
        val list: WebBackForwardList =
            requireView().findViewById<WebView>(R.id.web_view).copyBackForwardList()
        return list.currentIndex
    }

    /**
     * The bar is shown only for values 1 to 99, so 45 shows it while 0 and 100 hide it.
     */
    override fun onProgress(p: Int) {
        if (!isFragmentGone) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = p
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                if (p < 1 || p > 99) View.GONE else View.VISIBLE
        }
    }

    /**
     * Looks the id up on every call; returns null while the fragment has no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Re-evaluated on each read through AppUtilsKt.isFragmentGone.
     */
    private val isFragmentGone get() = AppUtilsKt.isFragmentGone(this)

    override fun setView(view: View) {
        // Any call throws NotImplementedError.
        throw NotImplementedError("An operation is not implemented: ${"Not Implemented"}")
    }

}
