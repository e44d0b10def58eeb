package app.fb.presenter;

import java.util.List;

import app.fb.callback.ResultCallback;
import app.fb.model.DownloadItem;

/**
 * A target of the delivery tasks: lists go to the optional list callback, single items to the item
 * callback.
 */
public class ItemPresenter {
    public final ResultCallback<List<?>> listCallback;
    public final ResultCallback<DownloadItem> itemCallback;

    public ItemPresenter(ResultCallback<List<?>> listCallback, ResultCallback<DownloadItem> itemCallback) {
        this.listCallback = listCallback;
        this.itemCallback = itemCallback;
    }
}
