// Stand-in for the ExoPlayer video engine (not served by any registry): player constants.
package com.google.android.exoplayer2;

public final class C {
    public static final int WAKE_MODE_LOCAL = 1;
    public static final int WAKE_MODE_NETWORK = 2;

    private C() {}
}
