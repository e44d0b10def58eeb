// Replacement for the download library (not served by any registry): the download interface.
package a.a.a;

/** Download: a read-only snapshot of one download. */
public interface d {
    /** Id (= s_2.getUniqueId(url, file)). */
    int F();
    /** Status. */
    u_2 J();
    /** Downloaded bytes. */
    long C();
    /** Total bytes, -1 when unknown. */
    long r();
    /** Progress 0..100, -1 when the total is unknown, 100 once completed. */
    int H();
    /** Uri.fromFile(new File(getFile())). */
    android.net.Uri T();
    /** Error, NONE when there is none. */
    f n();
    /** Namespace. */
    String O();
    String getUrl();
    String getFile();
    int getGroup();
    String getTag();
    a.a.b.f getExtras();
    q_2 getPriority();
    p_2 getNetworkType();
}
