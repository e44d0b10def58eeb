// Stand-in for the ExoPlayer video engine (not served by any registry): track selector, selects nothing.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    public DefaultTrackSelector(Context context) {}
}
