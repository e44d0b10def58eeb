/*
 * Three display calls that FetchLoggingListener chooses between for each download event.
 */
package app.fetch;

public interface ProgressView {
    void hideProgress();

    void setProgress(int value);

    void showError(int value);
}
