// Stand-in for the ExoPlayer video engine (not served by any registry): buffering policy, holds nothing.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
    public DefaultLoadControl() {}
}
