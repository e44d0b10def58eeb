/*
 * Runs tasks either on the main thread or on a shared pool of four threads created once when the
 * class loads.
 */
package app.fetch;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import h.x.c.j;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadExecutor implements Scheduler {

    public static final ExecutorService executor;

    public static final ThreadExecutor INSTANCE = new ThreadExecutor();

    @Override
    public void executeOnMain(kotlin.jvm.functions.Function0<Unit> task) {
        j.e(task, "task");
        Looper mainLooper = Looper.getMainLooper();
        j.d(mainLooper, "Looper.getMainLooper()");
        // Already on the main thread, the task runs inline before returning. Otherwise a fresh
        // Handler on the main looper posts it, so it runs later.
        if (mainLooper.getThread() == Thread.currentThread()) {
            task.invoke();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post((Runnable) (new InvokeRunnable(task)));
        }
    }

    @Override
    public void execute(kotlin.jvm.functions.Function0<Unit> task) {
        j.e(task, "task");
        // Tasks beyond four running at once wait in the pool's queue.
        executor.execute((Runnable) (new InvokeRunnable(task)));
    }

    static {
        ExecutorService service = Executors.newFixedThreadPool(4);
        j.d(service, "Executors.newFixedThreadPool(NUMBER_OF_THREADS)");
        executor = service;
    }
}
