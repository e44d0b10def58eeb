/*
 * Bundles what one download start needs: the host activity, a loading dialog, a message dialog,
 * and a readyForDownload callback. ThumbnailLoadListener calls that callback with three strings
 * and a file, or with four nulls when loading fails.
 */
package app.download.ui;

import android.app.Activity;
import android.content.ServiceConnection;

import java.io.File;

public final class DownloadContext {
    public final Activity activity;
    public final LoadingDialog loadingDialog;
    public final LoadingDialog msgDialog;
    public final kotlin.jvm.functions.Function4<String, String, String, File, kotlin.Unit> readyForDownload;

    @SuppressWarnings("unchecked")
    public DownloadContext(Activity activity, LoadingDialog loadingDialog, LoadingDialog msgDialog, ServiceConnection connection,
            kotlin.jvm.functions.Function4<? super String, ? super String, ? super String, ? super File, kotlin.Unit> readyForDownload) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.msgDialog = msgDialog;
        // The cast drops the wildcards so the callback can be invoked with plain arguments.
        this.readyForDownload = (kotlin.jvm.functions.Function4<String, String, String, File, kotlin.Unit>) readyForDownload;
    }
}
