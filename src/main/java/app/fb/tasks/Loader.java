package app.fb.tasks;

import java.util.List;

import app.fb.callback.ResultCallback;
import app.fb.model.DownloadItem;

/**
 * The target DeliverTask hands lists (optional callback) and single items to.
 */
public final class Loader {
    public final ResultCallback<List<?>> val$listCallback;
    public final ResultCallback<DownloadItem> val$itemCallback;

    public Loader(ResultCallback<List<?>> listCallback, ResultCallback<DownloadItem> itemCallback) {
        this.val$listCallback = listCallback;
        this.val$itemCallback = itemCallback;
    }
}
