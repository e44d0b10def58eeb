package app.fetch;

import h.r_2;

public interface AssetReader {
    /**
     * Callback receives the whole text. AssetFileReader never calls it when the read fails.
     */
    void readAsset(String filename, h.x.b.l<? super StringBuilder, r_2> callback);
}
