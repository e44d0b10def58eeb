// Replacement for the download library (not served by any registry): download error.
package a.a.a;

/** Error. */
public enum f {
    NONE, UNKNOWN, REQUEST_NOT_SUCCESSFUL, CONNECTION_TIMED_OUT, UNKNOWN_HOST, REQUEST_ALREADY_EXIST,
    WRITE_PERMISSION_DENIED
}
