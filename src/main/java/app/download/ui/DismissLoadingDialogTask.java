/*
 * Runnable that dismisses the loading dialog held in the listener's DownloadContext, for posting
 * to the UI thread.
 */
package app.download.ui;

public final class DismissLoadingDialogTask implements Runnable {
    public final ThumbnailLoadListener listener;

    @Override
    public final void run() {
        listener.downloadContext.loadingDialog.dismiss();
    }

    public DismissLoadingDialogTask(ThumbnailLoadListener listener) {
        this.listener = listener;
    }
}
