package app.fb.model;

/**
 * A download as it is listed; entryToItem gives the item for the same download.
 */
public final class DownloadEntry {
    public final a.a.a.d download;

    public DownloadEntry(a.a.a.d download) {
        this.download = download;
    }

    public DownloadItem entryToItem() {
        return new DownloadItem(download);
    }
}
