/*
 * Routes both calls to the Handler held by the given backoff, returning the handler's own
 * postDelayed result.
 */
package app.fetch;

public final class HandlerDelayScheduler implements ExponentialBackoff.DelayScheduler {

    public final ExponentialBackoff backoff;

    @Override
    public void removeCallbacks(Runnable runnable) {
        backoff.handler.removeCallbacks(runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        return backoff.handler.postDelayed(runnable, delay);
    }

    public HandlerDelayScheduler(ExponentialBackoff backoff) {
        this.backoff = backoff;
    }
}
