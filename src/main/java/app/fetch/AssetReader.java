/*
 * Reads a named asset and passes its text to a StringBuilder callback.
 */
package app.fetch;

import kotlin.Unit;

public interface AssetReader {
    void readAsset(String filename, kotlin.jvm.functions.Function1<? super StringBuilder, Unit> callback);
}
