/*
 * Each scheduleRetry call raises retryCount, derives a randomized delay from it and reposts
 * retryTask through the DelayScheduler, removing any pending copy first. retryCount only grows, so
 * the delay climbs until maxDelay caps it.
 */
package app.fetch;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Calculates next delay call with an exponential scale.
 */
public final class ExponentialBackoff {
    public final long minDelay;
    public final long maxDelay;
    public final int multiplier;
    public final Handler handler;
    public DelayScheduler scheduler;
    public Runnable retryTask;
    public int retryCount;
    public long currentDelay;

    /**
     * Each set bit of defaultsMask replaces an argument: bit 1 sets minDelay to 2000 ms, bit 2
     * sets maxDelay to 45000 ms, and bit 4 sets multiplier to 2. Mask 23 (binary 10111) sets all
     * three.
     */
    public ExponentialBackoff(long minDelay, long maxDelay, int multiplier, Handler mHandler, Runnable runnable, int defaultsMask) {
        if ((defaultsMask & 1) != 0)
            minDelay = TimeUnit.SECONDS.toMillis(2L);
        if ((defaultsMask & 2) != 0)
            maxDelay = TimeUnit.SECONDS.toMillis(45L);
        if ((defaultsMask & 4) != 0)
            multiplier = 2;

        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.multiplier = multiplier;
        this.handler = mHandler;
        // the passed runnable is not used; the retry task starts out unset
        this.retryTask = null;
        scheduler = new HandlerDelayScheduler(this);
    }

    public final void scheduleRetry() {
        ++this.retryCount;
        // Yields 50% up to 100% of the capped value. With defaults, retry 1 gives 4000, so 2000 to
        // 4000 ms; retry 5 gives 64000, capped to 45000, so 22500 to 45000 ms. A huge pow result
        // casts to Long.MAX_VALUE, and min still picks maxDelay.
        currentDelay = (long) (((double) Math.min(this.maxDelay, (long) ((double) this.minDelay * Math.pow(multiplier, retryCount))) * (Math.random() + 1) / 2.0D));
        Log.d("timerTack", "notifyFailed() called currentDelay = " + this.currentDelay);
        scheduler.removeCallbacks(this.retryTask);
        scheduler.postDelayed(retryTask, currentDelay);
    }

    public interface DelayScheduler {
        boolean postDelayed(Runnable runnable, long delay);

        void removeCallbacks(Runnable runnable);
    }
}
