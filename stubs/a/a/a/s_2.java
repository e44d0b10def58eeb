// Replacement for the download library (not served by any registry): a download request.
package a.a.a;

/** Request. Its id is getUniqueId(url, file). */
public class s_2 {
    private final String url;
    private final String file;
    private q_2 priority = q_2.NORMAL;
    private p_2 networkType = p_2.ALL;
    /**
     * The attempt count is only kept, and a failed transfer is never retried, unlike the library,
     * which retries up to this many times.
     */
    private int autoRetryMaxAttempts;
    private a.a.b.f extras = new a.a.b.f(null);
    /** Group id. */
    public int e_3;
    /** Tag (may be null). */
    public String i;

    public s_2(String url, String file) {
        if (url == null || file == null) throw new NullPointerException("url and file are required");
        this.url = url;
        this.file = file;
    }

    public static int getUniqueId(String url, String file) {
        return url.hashCode() * 31 + file.hashCode();
    }

    /** setPriority. */
    public void d(q_2 priority) { this.priority = priority != null ? priority : q_2.NORMAL; }
    /** setNetworkType. */
    public void c(p_2 networkType) { this.networkType = networkType != null ? networkType : p_2.ALL; }
    /** setAutoRetryMaxAttempts (stored only). */
    public void a(int autoRetryMaxAttempts) { this.autoRetryMaxAttempts = autoRetryMaxAttempts; }
    /** setExtras. */
    public void b(a.a.b.f extras) { this.extras = extras != null ? extras : new a.a.b.f(null); }

    public int getId() { return getUniqueId(url, file); }
    public String getUrl() { return url; }
    public String getFile() { return file; }
    public q_2 getPriority() { return priority; }
    public p_2 getNetworkType() { return networkType; }
    public int getAutoRetryMaxAttempts() { return autoRetryMaxAttempts; }
    public a.a.b.f getExtras() { return extras; }
    public int getGroup() { return e_3; }
    public String getTag() { return i; }

    @Override
    public String toString() {
        return "Request(id=" + getId() + ", url=" + url + ", file=" + file + ", group=" + e_3 + ", tag=" + i
                + ", priority=" + priority + ", networkType=" + networkType + ", extras=" + extras + ")";
    }
}
