/*
 * Lets WebView JavaScript hand over a video; each string is trimmed and passed to the callback in
 * the order url, name, thumbnail.
 */
package xyz.calterio.fbdownloader.ui.main

import android.webkit.JavascriptInterface

internal class JavascriptInterfaceHandler(private val callback: (String, String, String) -> Unit) {

    @JavascriptInterface
    fun processVideo(url: String, thumbnail: String, name: String) {
        callback(
            url.trim(),
            name.trim(),
            thumbnail.trim()
        )
    }

}
