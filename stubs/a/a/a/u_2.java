// Replacement for the download library (not served by any registry): download status.
package a.a.a;

/** Status. The order is fixed: the app switches on ordinal(). */
public enum u_2 {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED
}
