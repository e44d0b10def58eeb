// Stand-in for the ExoPlayer video engine (not served by any registry): video events (the stand-in renders no surface, so none is fired).
package com.google.android.exoplayer2.video;

public interface VideoListener {
    default void onSurfaceSizeChanged(int width, int height) {}
}
