// Stand-in for the ExoPlayer video engine (not served by any registry): a progressive (single file or stream) media source.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ProgressiveMediaSource implements MediaSource {
    private final MediaItem mediaItem;

    private ProgressiveMediaSource(MediaItem mediaItem) { this.mediaItem = mediaItem; }

    @Override public MediaItem getMediaItem() { return mediaItem; }

    public static final class Factory {
        public Factory(DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {}

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) { return new ProgressiveMediaSource(mediaItem); }
    }
}
