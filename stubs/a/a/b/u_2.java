// Replacement for the download library (not served by any registry): why an observer was notified.
package a.a.b;

/** Reason. */
public enum u_2 {
    DOWNLOAD_ADDED, DOWNLOAD_QUEUED, DOWNLOAD_STARTED, DOWNLOAD_PROGRESS_CHANGED, DOWNLOAD_PAUSED,
    DOWNLOAD_RESUMED, DOWNLOAD_CANCELLED, DOWNLOAD_REMOVED, DOWNLOAD_DELETED, DOWNLOAD_COMPLETED,
    DOWNLOAD_ERROR, OBSERVER_ATTACHED
}
