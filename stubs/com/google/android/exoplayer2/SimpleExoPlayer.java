// Stand-in for the ExoPlayer video engine (not served by any registry): keeps the player state (source, play state, position clock); decodes and renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.SystemClock;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoListener;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private MediaSource mediaSource;
    private int wakeMode;
    private int windowIndex;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean released;
    // Position at baseTime; while the clock runs, position = basePosition + (now - baseTime).
    private long basePosition;
    private long baseTime = SystemClock.uptimeMillis();

    SimpleExoPlayer(Context context) {}

    public static final class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context; }

        /**
         * Each builder setter here ignores its argument and returns the builder unchanged, unlike
         * ExoPlayer, whose builder applies it to the player it builds.
         */
        public Builder setMediaSourceFactory(DefaultMediaSourceFactory factory) { return this; }

        public Builder setLoadControl(DefaultLoadControl loadControl) { return this; }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) { return this; }

        public Builder setBandwidthMeter(DefaultBandwidthMeter bandwidthMeter) { return this; }

        public SimpleExoPlayer build() { return new SimpleExoPlayer(context); }
    }

    private boolean clockRunning() { return prepared && !released && playWhenReady; }

    /** Freezes the position reached so far, before a state change. */
    private void rebase() {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.uptimeMillis();
    }

    /**
     * The position grows with the uptime clock while the player is prepared, set to play and not
     * released, with no cap at the media's length, unlike ExoPlayer, whose position follows actual
     * playback.
     */
    public long getCurrentPosition() {
        return clockRunning() ? basePosition + (SystemClock.uptimeMillis() - baseTime) : basePosition;
    }

    public int getCurrentWindowIndex() { return windowIndex; }

    public void setWakeMode(int wakeMode) { this.wakeMode = wakeMode; }

    public int getWakeMode() { return wakeMode; }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public void setPlayWhenReady(boolean playWhenReady) {
        rebase();
        this.playWhenReady = playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        basePosition = positionMs;
        baseTime = SystemClock.uptimeMillis();
    }

    public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {
        rebase();
        this.mediaSource = mediaSource;
        if (resetPosition) seekTo(0, 0);
    }

    public MediaSource getMediaSource() { return mediaSource; }

    public void prepare() {
        rebase();
        prepared = true;
    }

    public boolean isPrepared() { return prepared; }

    /**
     * Listeners are only stored and are never called in this stub, unlike ExoPlayer, which sends
     * them video events.
     */
    public void addVideoListener(VideoListener listener) { videoListeners.add(listener); }

    public void release() {
        rebase();
        released = true;
        videoListeners.clear();
    }

    public boolean isReleased() { return released; }
}
