// Replacement for the download library (not served by any registry): immutable download snapshot.
package a.a.a;

import java.io.File;
import java.util.Arrays;

/** Immutable value implementing d. Created by the engine; compare with equals. */
public final class DownloadInfo implements d {
    private final int id;
    private final String namespace, url, file, tag;
    private final int group;
    private final a.a.b.f extras;
    private final q_2 priority;
    private final p_2 networkType;
    private final u_2 status;
    private final long downloaded, total;
    private final f error;

    public DownloadInfo(int id, String namespace, String url, String file, int group, String tag, a.a.b.f extras,
                        q_2 priority, p_2 networkType, u_2 status, long downloaded, long total, f error) {
        this.id = id;
        this.namespace = namespace;
        this.url = url;
        this.file = file;
        this.group = group;
        this.tag = tag;
        this.extras = extras;
        this.priority = priority;
        this.networkType = networkType;
        this.status = status;
        this.downloaded = downloaded;
        this.total = total;
        this.error = error;
    }

    @Override public int F() { return id; }
    @Override public u_2 J() { return status; }
    @Override public long C() { return downloaded; }
    @Override public long r() { return total; }

    @Override
    public int H() {
        if (status == u_2.COMPLETED) return 100;
        if (total <= 0) return -1;
        return (int) Math.max(0, Math.min(100, downloaded * 100 / total));
    }

    @Override public android.net.Uri T() { return android.net.Uri.fromFile(new File(file)); }
    @Override public f n() { return error; }
    @Override public String O() { return namespace; }
    @Override public String getUrl() { return url; }
    @Override public String getFile() { return file; }
    @Override public int getGroup() { return group; }
    @Override public String getTag() { return tag; }
    @Override public a.a.b.f getExtras() { return extras; }
    @Override public q_2 getPriority() { return priority; }
    @Override public p_2 getNetworkType() { return networkType; }

    private Object[] fields() {
        return new Object[] {id, namespace, url, file, group, tag, extras, priority, networkType, status, downloaded,
                total, error};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadInfo && Arrays.equals(fields(), ((DownloadInfo) o).fields());
    }

    @Override
    public int hashCode() { return Arrays.hashCode(fields()); }

    @Override
    public String toString() {
        return "Download(id=" + id + ", namespace=" + namespace + ", url=" + url + ", file=" + file + ", group="
                + group + ", tag=" + tag + ", extras=" + extras + ", priority=" + priority + ", networkType="
                + networkType + ", status=" + status + ", downloaded=" + downloaded + ", total=" + total
                + ", progress=" + H() + ", error=" + error + ")";
    }
}
