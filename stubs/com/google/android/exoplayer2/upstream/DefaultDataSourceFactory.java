// Stand-in for the ExoPlayer video engine (not served by any registry): data source factory, opens nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context) {}

    public DefaultDataSourceFactory(Context context, String userAgent) {}
}
