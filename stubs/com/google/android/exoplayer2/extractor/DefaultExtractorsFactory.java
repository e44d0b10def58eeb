// Stand-in for the ExoPlayer video engine (not served by any registry): container extractors, extracts nothing.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
    public DefaultExtractorsFactory() {}
}
