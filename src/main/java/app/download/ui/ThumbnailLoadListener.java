package app.download.ui;

import java.io.File;

import app.fetch.AppUtilsKt;

/**
 * Glide listener for the thumbnail of a download.
 * Copies the loaded thumbnail into the thumbnails cache directory and then
 * calls readyForDownload so that the download can be enqueued.
 */
public final class ThumbnailLoadListener implements a.c.a.p.e {
    public final DownloadContext downloadContext;
    public final String url;
    public final String name;
    public final String mimeType;
    public final String destPath;

    @Override
    public boolean a(Object resource, Object model, a.c.a.p.i.h_2 target, a.c.a.l.a_2 dataSource, boolean isFirstResource) {
        File file = (File) resource;
        String[] cacheParts = new String[2];
        File cacheDir = downloadContext.activity.getCacheDir();
        String cachePath = cacheDir.getAbsolutePath();
        cacheParts[0] = cachePath;
        cacheParts[1] = "thumbnails";
        String thumbnailsCacheDir = h.a.a.a.v0.m.o1.c.J(cacheParts);
        String[] pathParts = new String[2];
        pathParts[0] = thumbnailsCacheDir;
        String thumbnailUrl = url;
        h.x.c.j.c(thumbnailUrl);
        // File name is the last path segment of the URL, without its query
        int queryIndex = h.b0.i_2.k(thumbnailUrl, "?", 0, false, 6);
        if (queryIndex < 0) {
            queryIndex = thumbnailUrl.length();
        }
        String fileFormat = thumbnailUrl.substring(h.b0.i_2.n(thumbnailUrl, "/", 0, false, 6) + 1, queryIndex);
        pathParts[1] = AppUtilsKt.uniqueFileName(fileFormat, thumbnailsCacheDir);
        String thumbnailPath = h.a.a.a.v0.m.o1.c.J(pathParts);
        File thumbnailFile = new File(thumbnailPath);
        // When no file was loaded nothing is copied, yet thumbnailFile is still passed on and may
        // not exist.
        if (file != null) {
            try {
                h.w.d.a(file, thumbnailFile, false, 0, 6);
            } catch (Exception ex) {
                // An already existing thumbnail is kept
                if (!(ex instanceof h.w.a_2)) {
                    throw ex;
                }
            }
        }
        // Dialog work is posted to the UI thread, because this callback can run on another thread.
        downloadContext.activity.runOnUiThread(new DismissLoadingDialogTask(this));
        // Unlike the dismiss, readyForDownload is called directly on the current thread.
        downloadContext.readyForDownload.j(name, mimeType, destPath, thumbnailFile);
        return false;
    }

    @Override
    public boolean b(a.c.a.l.u.r_2 exception, Object model, a.c.a.p.i.h_2 target, boolean isFirstResource) {
        downloadContext.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ThumbnailLoadListener.this.downloadContext.loadingDialog.dismiss();
            }
        });
        // Failure is reported as all-null arguments, so the receiver has to treat a null name as
        // "no download".
        downloadContext.readyForDownload.j(null, null, null, null);
        return false;
    }

    public ThumbnailLoadListener(DownloadContext downloadContext, String url, String name, String mimeType, String destPath) {
        this.downloadContext = downloadContext;
        this.url = url;
        this.name = name;
        this.mimeType = mimeType;
        this.destPath = destPath;
    }
}
