package app.fb.presenter;

import app.fb.callback.ResultCallback;

/**
 * The two optional callbacks ResultPairTask hands the halves of a pair to.
 */
public final class ResultHandler {
    public final ResultCallback<Object> val$firstCallback;
    public final ResultCallback<Object> val$secondCallback;

    public ResultHandler(ResultCallback<Object> firstCallback, ResultCallback<Object> secondCallback) {
        this.val$firstCallback = firstCallback;
        this.val$secondCallback = secondCallback;
    }
}
