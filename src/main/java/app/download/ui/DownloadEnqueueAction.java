/*
 * Starts a new download once a tag, url, save path and thumbnail file arrive. It wraps them in a
 * DownloadStartHandler and, while a DownloadService is bound, passes that handler through an
 * ActiveDownloadChecker to fetch.q. With no bound service the arguments are dropped and nothing
 * reports it.
 */
package app.download.ui;

import java.io.File;

import app.fetch.ActiveDownloadChecker;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import xyz.calterio.fbdownloader.utils.DownloadService;

public final class DownloadEnqueueAction extends Lambda<Unit> implements Function4<String, String, String, File, Unit> {

    public final BrowserFragment owner;

    @Override
    public Unit invoke(String tag, String url, String path, File file) {
        // A failed thumbnail load arrives as all nulls: that is no download.
        if (tag == null) return Unit.INSTANCE;
        DownloadServiceConnection connection = owner.connection;
        DownloadStartHandler handler = new DownloadStartHandler(this, tag, url, path, file);
        DownloadService service = connection.service;
        if (service != null) {
            a.a.a.g fetch = service.fetch;
            // The value 423432 is the same one DownloadStartHandler stores in request.e_3 on the
            // request it builds.
            fetch.q(423432, new ActiveDownloadChecker<>(handler));
        }
        return Unit.INSTANCE;
    }

    public DownloadEnqueueAction(BrowserFragment owner) {
        super(4);
        this.owner = owner;
    }
}
