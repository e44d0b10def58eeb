// Stand-in for the ExoPlayer video engine (not served by any registry): media source factory handed to the player builder.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class DefaultMediaSourceFactory {
    public DefaultMediaSourceFactory(DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {}
}
