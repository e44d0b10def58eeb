// Replacement for the download library (not served by any registry): engine configuration.
package a.a.a;

import android.content.Context;

/** FetchConfiguration. */
public final class h_2 {
    public final Context context;
    public final String namespace;
    public final int concurrentLimit;
    public final long progressReportingIntervalMillis;

    public h_2(Context context, String namespace, int concurrentLimit, long progressReportingIntervalMillis) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.namespace = namespace != null ? namespace : "LibGlobalFetchLib";
        // A negative concurrent limit or progress interval is clamped here, where the library's
        // configuration builder throws instead.
        this.concurrentLimit = Math.max(1, concurrentLimit);
        this.progressReportingIntervalMillis = Math.max(0, progressReportingIntervalMillis);
    }
}
