package app.download.ui;

/**
 * Read-only view of a download's state for display.
 */
public interface ProgressSource {
    /** Tells if the download is finished or not. */
    boolean isFinished();

    /**
     * @return the download progress
     */
    int getProgress();
}
