/*
 * The fallback that JsInterfaceHandler gives to runSafely. It shows the fragment's error toast
 * without setting a message, so the toast shows whatever message it already holds.
 */
package app.download.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final JsInterfaceHandler owner;

    @Override
    public Unit invoke() {
        BrowserFragment.getErrorToast(this.owner.owner).show();
        return Unit.INSTANCE;
    }

    public ShowDialogAction(JsInterfaceHandler owner) {
        super(0);
        this.owner = owner;
    }
}
