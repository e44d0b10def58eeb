package app.download.ui;

import a.a.a.d;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import xyz.calterio.fbdownloader.utils.DownloadService;

/**
 * Passes the item's F() id to fetch.k. With no bound service nothing happens and nothing reports
 * it.
 */
public final class DeleteDownloadAction extends Lambda implements Function0<Unit> {

    public final ItemActionsFragment owner;

    public final d item;

    @Override
    public Unit invoke() {
        DownloadServiceConnection connection = DownloadsFragment.getConnection(owner.downloadsFragment);
        int id = item.F();
        DownloadService service = connection.service;
        if (service != null) {
            a.a.a.g fetch = service.fetch;
            fetch.k(id);
        }
        return Unit.INSTANCE;
    }

    public DeleteDownloadAction(ItemActionsFragment owner, d item) {
        super(0);
        this.owner = owner;
        this.item = item;
    }
}
