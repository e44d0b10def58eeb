/*
 * Runs after the ad. It builds a DownloadContext from the fragment, picks a unique destination
 * file under the app's files directory, shows the loading dialog, then asks Glide for a file with
 * the memory cache skipped. ThumbnailLoadListener receives the result, dismisses the dialog and
 * calls DownloadEnqueueAction through the context's readyForDownload.
 */
package app.download.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.fetch.AppUtilsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import xyz.calterio.fbdownloader.prod.R;

public final class StartDownloadAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final AdGatedDownload params;

    @Override
    public kotlin.Unit invoke() {
        AdGatedDownload download = params;
        BrowserFragment fragment = download.fragment;
        String url = download.url;
        String name = download.name;
        String mimeType = download.mimeType;
        FragmentActivity activity = fragment.getActivity();
        // Everything below needs the fragment's activity, so the fragment must still be attached
        // when the ad finishes.
        h.x.c.j.c(activity);
        LoadingDialog loadingDialog = fragment.getProgressDialog();
        LoadingDialog msgDialog = BrowserFragment.getErrorToast(fragment);
        DownloadServiceConnection<a.a.a.c> connection = fragment.connection;
        // A missing connection ends the action by throwing, before any dialog is shown.
        if (connection == null) {
            h.x.c.j.j("connection");
            throw null;
        }
        DownloadEnqueueAction callback = new DownloadEnqueueAction(fragment);
        DownloadContext downloadContext = new DownloadContext(activity, loadingDialog, msgDialog, connection, callback);
        // Downloads go to <filesDir>/<app name>/<unique file name>
        String[] dirParts = new String[2];
        File filesDir = downloadContext.activity.getFilesDir();
        String filesPath = filesDir.getAbsolutePath();
        dirParts[0] = filesPath;
        String appName = downloadContext.activity.getString(R.string.app_name);
        dirParts[1] = appName;
        String downloadDir = h.a.a.a.v0.m.o1.c.J(dirParts);
        String destPath = h.a.a.a.v0.m.o1.c.J(downloadDir, AppUtilsKt.uniqueFileName(name, downloadDir));
        // The dialog is shown before the load starts, so either listener callback has a dialog to
        // dismiss.
        downloadContext.loadingDialog.show();
        Activity hostActivity = downloadContext.activity;
        Objects.requireNonNull(hostActivity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        ThumbnailLoadListener listener = new ThumbnailLoadListener(downloadContext, mimeType, name, url, destPath);
        // skipMemoryCacheOf(true) keeps this request out of Glide's memory cache. submit() starts
        // the load in the background and the returned future is not kept, so results arrive only
        // through the listener.
        Glide.with(hostActivity).asFile().apply(RequestOptions.skipMemoryCacheOf(true)).load(mimeType)
                .addListener(listener).submit();
        return kotlin.Unit.INSTANCE;
    }

    public StartDownloadAction(AdGatedDownload params) {
        super(0);
        this.params = params;
    }
}
