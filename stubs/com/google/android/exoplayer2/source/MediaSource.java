// Stand-in for the ExoPlayer video engine (not served by any registry): a media source, the item it plays.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
