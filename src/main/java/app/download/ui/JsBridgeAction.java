package app.download.ui;

import android.app.Activity;

import java.util.Objects;

import app.fetch.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Moves the request onto the UI thread before it touches the fragment.
 */
public final class JsBridgeAction extends Lambda<Unit> implements Function0<Unit> {
    public final JsInterfaceHandler owner;

    public final String tag;
    public final String url;
    public final String path;

    @Override
    public Unit invoke() {
        BrowserFragment fragment = this.owner.owner;
        String tag = this.tag;
        // tag and url must be non-null. path may be null and is passed on unchecked.
        Objects.requireNonNull(tag);
        String url = this.url;
        Objects.requireNonNull(url);
        String path = this.path;
        // When isFragmentGone reports true, or there is no activity, the request is dropped.
        if (!AppUtilsKt.isFragmentGone(fragment)) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new CopyrightCheckTask(fragment, tag, url, path));
            }
        }
        return Unit.INSTANCE;

    }

    public JsBridgeAction(JsInterfaceHandler owner, String tag, String url, String path) {
        super(0);
        this.owner = owner;
        this.tag = tag;
        this.url = url;
        this.path = path;
    }
}
