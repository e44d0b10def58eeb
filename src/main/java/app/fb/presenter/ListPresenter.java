/*
 * A plain ItemPresenter subclass; the list and item callbacks are passed unchanged to the base.
 */
package app.fb.presenter;

import java.util.List;

import app.fb.callback.ResultCallback;
import app.fb.model.DownloadItem;

public final class ListPresenter extends ItemPresenter {
    public ListPresenter(ResultCallback<List<?>> listCallback, ResultCallback<DownloadItem> itemCallback) {
        super(listCallback, itemCallback);
    }
}
