/*
 * Last step of an asset read, run through executeOnMain after AssetTextReader has closed the file.
 */
package app.fetch;

import kotlin.Unit;

// Hands the text that was read to the caller's callback.
public final class AssetTextCallback extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {

    public final AssetTextReader reader;

    public final String text;

    public AssetTextCallback(AssetTextReader reader, String text) {
        super(0);
        this.reader = reader;
        this.text = text;
    }

    @Override
    public Unit invoke() {
        // Each call wraps the text in a fresh StringBuilder, so the callback may edit it freely.
        this.reader.action.callback.invoke(new StringBuilder(this.text));
        return Unit.INSTANCE;
    }
}
