/*
 * On success, builds a unique path in the cache's thumbnails folder named after the url field's
 * last path segment, and copies Glide's file there without overwriting. It then posts the dialog
 * dismissal and calls readyForDownload with name, mimeType, destPath and the thumbnail file. On
 * failure it posts the same dismissal and passes four nulls; both callbacks return false.
 */
package app.download.ui;

import java.io.File;

import app.fetch.AppUtilsKt;

/**
 * Glide listener for the thumbnail of a download.
 * Copies the loaded thumbnail into the thumbnails cache directory and then
 * calls readyForDownload so that the download can be enqueued.
 */
public final class ThumbnailLoadListener implements com.bumptech.glide.request.RequestListener<java.io.File> {
    public final DownloadContext downloadContext;
    public final String url;
    public final String name;
    public final String mimeType;
    public final String destPath;

    @Override
    public boolean onResourceReady(File resource, Object model, com.bumptech.glide.request.target.Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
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
        // A null resource skips the copy, yet readyForDownload is still called with a thumbnail
        // file that may not exist.
        if (file != null) {
            try {
                // Overwrite is false, so an existing target raises FileAlreadyExistsException;
                // 8192 is the copy buffer size in bytes.
                kotlin.io.FilesKt.copyTo(file, thumbnailFile, false, 8192);
            } catch (Exception ex) {
                // An already existing thumbnail is kept
                if (!(ex instanceof kotlin.io.FileAlreadyExistsException)) {
                    // Any other copy failure propagates out of the listener, and then neither the
                    // dismissal nor readyForDownload happens.
                    throw ex;
                }
            }
        }
        // Dismissal goes through runOnUiThread so the dialog is touched on the UI thread, while
        // readyForDownload is called right away on the current thread.
        downloadContext.activity.runOnUiThread(new DismissLoadingDialogTask(this));
        downloadContext.readyForDownload.invoke(name, mimeType, destPath, thumbnailFile);
        // Returning false lets Glide go on to notify its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<File> target, boolean isFirstResource) {
        downloadContext.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ThumbnailLoadListener.this.downloadContext.loadingDialog.dismiss();
            }
        });
        // The callback must accept nulls, which mark a failed load.
        downloadContext.readyForDownload.invoke(null, null, null, null);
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
