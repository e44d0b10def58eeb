package app.download.ui;

import a.a.a.d;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import xyz.calterio.fbdownloader.utils.DownloadService;

/**
 * Deletes the item with its thumbnail and file through DeleteDownloadsConsumer. With no bound service nothing happens and nothing reports
 * it.
 */
public final class DeleteDownloadAction extends Lambda<Unit> implements Function0<Unit> {

    public final DownloadsFragment owner;

    public final d item;

    @Override
    public Unit invoke() {
        DownloadServiceConnection connection = owner.getConnection();
        DownloadService service = connection.service;
        if (service != null) {
            a.a.a.g fetch = service.fetch;
            new app.fetch.DeleteDownloadsConsumer<>(fetch).a(java.util.Collections.singletonList(item));
        }
        return Unit.INSTANCE;
    }

    public DeleteDownloadAction(DownloadsFragment owner, d item) {
        super(0);
        this.owner = owner;
        this.item = item;
    }
}
