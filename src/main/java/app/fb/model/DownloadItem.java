package app.fb.model;

/**
 * A download as the presenters hand it to their views.
 */
public final class DownloadItem {
    public final a.a.a.d download;

    public DownloadItem(a.a.a.d download) {
        this.download = download;
    }
}
