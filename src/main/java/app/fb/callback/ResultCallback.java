package app.fb.callback;

/**
 * Receives one result delivered by the tasks in app.fb.tasks.
 */
public interface ResultCallback<T> {
    void invoke(T value);
}
