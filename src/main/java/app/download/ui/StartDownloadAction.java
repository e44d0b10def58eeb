package app.download.ui;

import android.app.Activity;

import app.fetch.AppUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import xyz.calterio.fbdownloader.prod.R;

/**
 * Runs once the interstitial ad flow finishes, and turns the stored request into a thumbnail load
 * that leads to the download.
 */
public final class StartDownloadAction extends h.x.c.l implements h.x.b.a_2<h.r_2> {
    public final AdGatedDownload params;

    @Override
    public Object d() {
        AdGatedDownload download = params;
        BrowserFragment fragment = download.fragment;
        String url = download.url;
        String name = download.name;
        String mimeType = download.mimeType;
        n.m.a.e activity = fragment.p();
        h.x.c.j.c(activity);
        LoadingDialog loadingDialog = (LoadingDialog) fragment.loadingDialogDelegate.getValue();
        LoadingDialog msgDialog = (LoadingDialog) fragment.msgDialogDelegate.getValue();
        DownloadServiceConnection<a.a.a.c> connection = fragment.connection;
        // Without a bound service connection this never gets past here, so no dialog is shown and
        // nothing is enqueued.
        if (connection == null) {
            h.x.c.j.j("connection");
            throw null;
        }
        DownloadEnqueueCallback callback = new DownloadEnqueueCallback(fragment);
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
        // Shown before the load starts; ThumbnailLoadListener dismisses it on both success and
        // failure, so every path that starts a load also closes it.
        downloadContext.loadingDialog.show();
        Activity hostActivity = downloadContext.activity;
        Objects.requireNonNull(hostActivity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        a.c.a.h_2 requestManager = a.c.a.b.b(hostActivity).i.b(hostActivity);
        a.c.a.g fileRequest = requestManager.a(File.class);
        // The options object is built once and kept in a static field, so later downloads reuse it
        // instead of rebuilding it.
        if (a.c.a.p.f.D == null) {
            a.c.a.p.f options = new a.c.a.p.f().o(true);
            options.c();
            a.c.a.p.f.D = options;
        }
        a.c.a.g thumbnailRequest = fileRequest.b(a.c.a.p.f.D);
        thumbnailRequest.I = mimeType;
        thumbnailRequest.L = true;
        // destPath is fixed here, before the load, so the name is reserved against the directory
        // contents at this moment.
        ThumbnailLoadListener listener = new ThumbnailLoadListener(downloadContext, mimeType, name, url, destPath);
        // The listener list is created on first use; adding to it is what makes
        // ThumbnailLoadListener receive the result.
        if (thumbnailRequest.J == null) {
            thumbnailRequest.J = new ArrayList<>();
        }
        thumbnailRequest.J.add(listener);
        a.c.a.p.d target = new a.c.a.p.d(Integer.MIN_VALUE, Integer.MIN_VALUE);
        thumbnailRequest.v(target, target, thumbnailRequest, a.c.a.r.e.b);
        return h.r_2.a;
    }

    public StartDownloadAction(AdGatedDownload params) {
        super(0);
        this.params = params;
    }
}
