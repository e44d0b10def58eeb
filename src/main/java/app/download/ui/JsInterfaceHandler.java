/*
 * Handles a call carrying a tag, url and path. It gives runSafely the label
 * java_script_interface_function, a JsBridgeAction that does the work and a ShowDialogAction that
 * shows the fragment's error toast.
 */
package app.download.ui;

import app.fetch.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class JsInterfaceHandler extends Lambda<Unit> implements Function3<String, String, String, Unit> {
    public final BrowserFragment owner;

    @Override
    public Unit invoke(String tag, String url, String path) {
        AppUtilsKt.runSafely("java_script_interface_function", new JsBridgeAction(this, tag, url, path), new ShowDialogAction(this));
        return Unit.INSTANCE;
    }

    public JsInterfaceHandler(BrowserFragment owner) {
        super(3);
        this.owner = owner;
    }
}
