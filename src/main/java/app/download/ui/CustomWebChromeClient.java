/*
 * A WebView chrome client that forwards page-load progress and fullscreen views to a
 * DownloadViewListener, supplies a fallback video poster, and takes over file-chooser requests. At
 * most one fullscreen view is held in mCustomView and one pending file callback in
 * filePathCallback. A new chooser request first answers the old callback with null.
 */
package app.download.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.fetch.AppUtilsKt;

import xyz.calterio.fbdownloader.prod.R;

public final class CustomWebChromeClient extends WebChromeClient {
    /* For file uploads */
    public ValueCallback<Uri[]> filePathCallback;
    /* For video playback */
    public View mCustomView;
    public final Context context;
    public final DownloadViewListener uiView;

    public CustomWebChromeClient(Context context, DownloadViewListener uiView) {
        super();
        this.context = context;
        this.uiView = uiView;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap defaultVideoPoster = super.getDefaultVideoPoster();
        Bitmap bitmap = null;
        // When WebView supplies no poster, the launcher icon is decoded instead; a decoding
        // failure is logged and null is returned.
        if (defaultVideoPoster == null) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            } catch (Throwable ex) {
                AppUtilsKt.logError(ex, null);
            }
        } else {
            bitmap = super.getDefaultVideoPoster();
        }
        return bitmap;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        uiView.onProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second fullscreen request while one is already held is refused, and its callback is
        // told at once that the view is hidden.
        if (mCustomView != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        mCustomView = view;
        if (view != null) {
            uiView.setView(view);
        }
    }

    @Override
    public void onHideCustomView() {
        // Frees the slot, so the next fullscreen request is taken.
        mCustomView = null;
        super.onHideCustomView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        ValueCallback<Uri[]> previousCallback = this.filePathCallback;
        if (previousCallback != null) {
            // Answering the earlier callback with null ends that pending chooser as cancelled,
            // since WebView keeps waiting on it otherwise.
            previousCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        uiView.onDismiss();
        // Returning true tells WebView that this client owns the chooser and will answer
        // filePathCallback.
        return true;
    }
}
