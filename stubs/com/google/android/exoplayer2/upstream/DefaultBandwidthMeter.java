// Stand-in for the ExoPlayer video engine (not served by any registry): bandwidth meter, measures nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter {
    private static DefaultBandwidthMeter instance;

    private DefaultBandwidthMeter() {}

    public static synchronized DefaultBandwidthMeter getSingletonInstance(Context context) {
        if (instance == null) instance = new DefaultBandwidthMeter();
        return instance;
    }
}
