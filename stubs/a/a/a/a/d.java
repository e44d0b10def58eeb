// Replacement for the download library (not served by any registry): the download engine.
package a.a.a.a;

import a.a.a.DownloadInfo;
import a.a.a.b;
import a.a.a.f;
import a.a.a.g;
import a.a.a.h_2;
import a.a.a.j;
import a.a.a.m_2;
import a.a.a.p_2;
import a.a.a.q_2;
import a.a.a.s_2;
import a.a.a.u_2;
import android.os.Handler;
import android.os.Looper;
import android.util.AtomicFile;
import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetch engine: downloads over HttpURLConnection on daemon worker threads, keeps the downloads of
 * its namespace in {@code <filesDir>/<namespace>.downloads.json}, and delivers every event and
 * query result on the main thread, in order.
 */
public final class d implements g {
    private static final String TAG = "FetchReplacement";

    /** Mutable state of one download; guarded by lock. */
    private static final class Rec {
        int id, group;
        String url, file, tag;
        a.a.b.f extras;
        q_2 priority;
        p_2 network;
        u_2 status;
        long downloaded, total = -1;
        f error = f.NONE;
        /** Bumped whenever the running transfer of this record must stop. */
        int token;
    }

    /** A failure with a known error code. */
    private static final class Failure extends IOException {
        private static final long serialVersionUID = 1L;
        final f error;

        Failure(f error, String message, Throwable cause) {
            super(message, cause);
            this.error = error;
        }
    }

    /** One listener call for a snapshot. */
    private interface Call {
        void on(m_2 listener, a.a.a.d download);
    }

    private final h_2 config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService workers;
    private final AtomicFile storeFile;
    private final Object lock = new Object();
    private final Map<Integer, Rec> store = new LinkedHashMap<>();
    private final Map<Integer, List<b<a.a.a.d>>> observers = new HashMap<>();
    private final List<m_2> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public d(h_2 configuration) {
        config = configuration;
        String name = config.namespace.replaceAll("[^A-Za-z0-9._-]", "_") + ".downloads.json";
        storeFile = new AtomicFile(new File(config.context.getFilesDir(), name));
        workers = Executors.newFixedThreadPool(config.concurrentLimit, task -> {
            Thread t = new Thread(task, "fetch-worker");
            t.setDaemon(true);
            return t;
        });
        synchronized (lock) {
            load();
        }
    }

    // ---- listeners and queries ----

    @Override
    public g n(m_2 listener) {
        if (!closed && listener != null) ((CopyOnWriteArrayList<m_2>) listeners).addIfAbsent(listener);
        return this;
    }

    @Override
    public g i(m_2 listener) {
        if (!closed) listeners.remove(listener);
        return this;
    }

    @Override
    public void m(int id, a.a.b.m_2<? super a.a.a.d> func) {
        if (closed || func == null) return;
        final DownloadInfo download;
        synchronized (lock) {
            Rec r = store.get(id);
            download = r == null ? null : snapshot(r);
        }
        main.post(() -> func.a(download));
    }

    @Override
    public void q(int group, a.a.b.n_2<? super List<a.a.a.d>> func) {
        p(group, null, func);
    }

    @Override
    public void p(int group, List<u_2> statuses, a.a.b.n_2<? super List<a.a.a.d>> func) {
        if (closed || func == null) return;
        List<a.a.a.d> list = inGroup(group, statuses);
        main.post(() -> func.a(list));
    }

    @Override
    public void o(int group, a.a.b.n_2<? super j> func) {
        if (closed || func == null) return;
        j fetchGroup = new Group(group, inGroup(group, null));
        main.post(() -> func.a(fetchGroup));
    }

    private List<a.a.a.d> inGroup(int group, List<u_2> statuses) {
        List<a.a.a.d> list = new ArrayList<>();
        synchronized (lock) {
            for (Rec r : store.values()) {
                if (r.group == group && (statuses == null || statuses.contains(r.status))) list.add(snapshot(r));
            }
        }
        return list;
    }

    /** FetchGroup snapshot; observers added through it stay registered with the engine. */
    private final class Group implements j {
        private final int id;
        private final List<a.a.a.d> downloads;

        Group(int id, List<a.a.a.d> downloads) {
            this.id = id;
            this.downloads = Collections.unmodifiableList(downloads);
        }

        @Override
        public void a(b<a.a.a.d> observer) {
            if (observer == null) return;
            synchronized (lock) {
                List<b<a.a.a.d>> list = observers.get(id);
                if (list == null) observers.put(id, list = new ArrayList<>());
                list.add(observer);
            }
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public List<a.a.a.d> getDownloads() {
            return downloads;
        }
    }

    // ---- commands ----

    @Override
    public void r(s_2 request, a.a.b.n_2<s_2> func, a.a.b.n_2<f> funcError) {
        // Calls on a closed engine return without effect or error, while the library throws an
        // exception for calls made on a closed instance.
        if (closed) return;
        synchronized (lock) {
            int id = s_2.getUniqueId(request.getUrl(), request.getFile());
            Rec old = store.get(id);
            if (old != null && old.status != u_2.FAILED && old.status != u_2.CANCELLED) {
                if (funcError != null) main.post(() -> funcError.a(f.REQUEST_ALREADY_EXIST));
                return;
            }
            if (old != null) {
                old.token++;
                store.remove(id);
            }
            Rec r = new Rec();
            r.id = id;
            r.url = request.getUrl();
            r.file = request.getFile();
            r.group = request.e_3;
            r.tag = request.i;
            r.extras = request.getExtras();
            r.priority = request.getPriority();
            r.network = request.getNetworkType();
            r.status = u_2.QUEUED;
            store.put(id, r);
            persist();
            if (func != null) main.post(() -> func.a(request));
            fire(r, a.a.b.u_2.DOWNLOAD_ADDED, (l, dl) -> l.m(dl));
            // waitingOnNetwork is always false because the request's network type is stored but
            // never checked, while the library holds a download until an allowed network is
            // available.
            fire(r, a.a.b.u_2.DOWNLOAD_QUEUED, (l, dl) -> l.y(dl, false));
            submit(r);
        }
    }

    @Override
    public g pause(int id) {
        return apply(id, u_2.PAUSED);
    }

    @Override
    public g resume(int id) {
        return apply(id, u_2.QUEUED);
    }

    @Override
    public g cancel(int id) {
        return apply(id, u_2.CANCELLED);
    }

    @Override
    public g k(int id) {
        return apply(id, u_2.DELETED);
    }

    @Override
    public g remove(int id) {
        return apply(id, u_2.REMOVED);
    }

    @Override
    public g b() {
        synchronized (lock) {
            if (closed) return this;
            for (Rec r : store.values()) {
                if (allowed(r.status, u_2.PAUSED)) transition(r, u_2.PAUSED);
            }
        }
        return this;
    }

    private g apply(int id, u_2 to) {
        synchronized (lock) {
            Rec r = closed ? null : store.get(id);
            if (r != null && allowed(r.status, to)) transition(r, to);
        }
        return this;
    }

    private static boolean allowed(u_2 from, u_2 to) {
        switch (to) {
            case PAUSED: return from == u_2.QUEUED || from == u_2.DOWNLOADING;
            case QUEUED: return from == u_2.PAUSED; // resume
            case CANCELLED: return from != u_2.COMPLETED && from != u_2.CANCELLED;
            default: return true; // DELETED, REMOVED
        }
    }

    /** Stops any transfer of r, moves it to status to, saves the store and fires the event. Lock held. */
    private void transition(Rec r, u_2 to) {
        r.token++;
        r.status = to;
        if (to == u_2.DELETED || to == u_2.REMOVED) store.remove(r.id);
        if (to == u_2.DELETED) new File(r.file).delete();
        if (to == u_2.QUEUED) r.error = f.NONE;
        persist();
        switch (to) {
            case PAUSED: fire(r, a.a.b.u_2.DOWNLOAD_PAUSED, (l, dl) -> l.q(dl)); break;
            case CANCELLED: fire(r, a.a.b.u_2.DOWNLOAD_CANCELLED, (l, dl) -> l.g(dl)); break;
            case DELETED: fire(r, a.a.b.u_2.DOWNLOAD_DELETED, (l, dl) -> l.o(dl)); break;
            case REMOVED: fire(r, a.a.b.u_2.DOWNLOAD_REMOVED, (l, dl) -> l.l(dl)); break;
            default:
                fire(r, a.a.b.u_2.DOWNLOAD_RESUMED, (l, dl) -> l.i(dl));
                fire(r, a.a.b.u_2.DOWNLOAD_QUEUED, (l, dl) -> l.y(dl, false));
                submit(r);
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            if (closed) return;
            for (Rec r : store.values()) {
                if (r.status == u_2.QUEUED || r.status == u_2.DOWNLOADING) {
                    r.token++;
                    r.status = u_2.PAUSED;
                }
            }
            persist();
            closed = true;
        }
        workers.shutdownNow();
    }

    // ---- events ----

    private DownloadInfo snapshot(Rec r) {
        return new DownloadInfo(r.id, config.namespace, r.url, r.file, r.group, r.tag, r.extras, r.priority,
                r.network, r.status, r.downloaded, r.total, r.error);
    }

    private static a.a.b.c block(a.a.a.d dl) {
        return new a.a.b.c(dl.F(), 0, 0, dl.r(), dl.C());
    }

    /** Posts an event about r (snapshot taken now) to the listeners and to its group's observers. Lock held. */
    private void fire(Rec r, a.a.b.u_2 reason, Call call) {
        final DownloadInfo dl = snapshot(r);
        main.post(() -> {
            for (m_2 listener : listeners) call.on(listener, dl);
            List<b<a.a.a.d>> list;
            synchronized (lock) {
                List<b<a.a.a.d>> registered = observers.get(dl.getGroup());
                list = registered == null ? Collections.<b<a.a.a.d>>emptyList() : new ArrayList<>(registered);
            }
            for (b<a.a.a.d> observer : list) observer.a(dl, reason);
        });
    }

    // ---- transfer ----

    private void submit(Rec r) {
        final int token = r.token;
        try {
            workers.execute(() -> transfer(r, token));
        } catch (RejectedExecutionException ignored) {
            // closed
        }
    }

    /** True while r is still stored and no pause/cancel/delete/close happened since the transfer began. Lock held. */
    private boolean live(Rec r, int token) {
        return !closed && store.get(r.id) == r && r.token == token;
    }

    private void transfer(Rec r, int token) {
        synchronized (r) { // one transfer of a record at a time
            File file = new File(r.file);
            long start;
            synchronized (lock) {
                if (!live(r, token) || r.status != u_2.QUEUED) return;
                r.status = u_2.DOWNLOADING;
                start = r.downloaded > 0 && file.exists() ? file.length() : 0;
                r.downloaded = start;
                persist();
                // Each download is reported as a single block from byte 0 with totalBlocks 1,
                // while the library can split a file into several blocks fetched in parallel.
                fire(r, a.a.b.u_2.DOWNLOAD_STARTED, (l, dl) -> l.a(dl, Collections.singletonList(block(dl)), 1));
            }
            HttpURLConnection conn = null;
            long done = start;
            try {
                conn = (HttpURLConnection) new URL(r.url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Accept-Encoding", "identity");
                if (start > 0) conn.setRequestProperty("Range", "bytes=" + start + "-");
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new Failure(f.REQUEST_NOT_SUCCESSFUL, "HTTP " + code + " for " + r.url, null);
                }
                if (code != 206) start = 0;
                done = start;
                long length = parseLong(conn.getHeaderField("Content-Length"));
                final long total = length >= 0 ? start + length : -1;
                synchronized (lock) {
                    if (!live(r, token)) {
                        abandon(r, file, -1);
                        return;
                    }
                    r.total = total;
                    r.downloaded = start;
                }
                OutputStream out;
                try {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    out = new FileOutputStream(file, start > 0);
                } catch (IOException | SecurityException e) {
                    throw new Failure(f.WRITE_PERMISSION_DENIED, "cannot write " + file, e);
                }
                long lastTick = System.nanoTime() / 1000000;
                long lastBytes = done;
                boolean stopped = false;
                try (InputStream in = conn.getInputStream(); OutputStream o = out) {
                    byte[] buf = new byte[16384];
                    for (int n; !stopped && (n = in.read(buf)) != -1; ) {
                        o.write(buf, 0, n);
                        done += n;
                        long now = System.nanoTime() / 1000000;
                        synchronized (lock) {
                            if (!live(r, token)) {
                                stopped = true;
                                continue;
                            }
                            r.downloaded = done;
                            if (now - lastTick >= config.progressReportingIntervalMillis) {
                                final long speed = (done - lastBytes) * 1000 / Math.max(1, now - lastTick);
                                final long eta = total > 0 && speed > 0 ? (total - done) * 1000 / speed : -1;
                                fire(r, a.a.b.u_2.DOWNLOAD_PROGRESS_CHANGED, (l, dl) -> {
                                    l.b(dl, eta, speed);
                                    l.d(dl, block(dl), 1);
                                });
                                lastTick = now;
                                lastBytes = done;
                            }
                        }
                    }
                }
                if (!stopped && total >= 0 && done < total) {
                    throw new IOException("connection closed after " + done + " of " + total + " bytes");
                }
                synchronized (lock) {
                    if (stopped || !live(r, token)) {
                        abandon(r, file, done);
                        return;
                    }
                    r.downloaded = done;
                    r.total = done;
                    r.status = u_2.COMPLETED;
                    persist();
                    fire(r, a.a.b.u_2.DOWNLOAD_COMPLETED, (l, dl) -> l.x(dl));
                }
            } catch (Exception e) {
                synchronized (lock) {
                    if (!live(r, token)) {
                        abandon(r, file, done);
                        return;
                    }
                    r.downloaded = done;
                    r.status = u_2.FAILED;
                    r.error = errorOf(e);
                    persist();
                    final f error = r.error;
                    fire(r, a.a.b.u_2.DOWNLOAD_ERROR, (l, dl) -> l.c(dl, error, e));
                }
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }

    /** Called by a transfer that was stopped from outside. Lock held. */
    private void abandon(Rec r, File file, long done) {
        if (r.status == u_2.DELETED) {
            file.delete();
        } else if (done >= 0 && store.get(r.id) == r && r.status != u_2.DOWNLOADING) {
            r.downloaded = done; // bytes written after the pause/cancel was recorded
            persist();
        }
    }

    private static f errorOf(Exception e) {
        if (e instanceof Failure) return ((Failure) e).error;
        if (e instanceof SocketTimeoutException) return f.CONNECTION_TIMED_OUT;
        if (e instanceof UnknownHostException) return f.UNKNOWN_HOST;
        return f.UNKNOWN;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- persistence (lock held) ----

    private void persist() {
        // All records are written as one JSON array to an atomic file on every change, where the
        // library keeps its downloads in a database.
        if (closed) return;
        FileOutputStream out = null;
        try {
            JSONArray array = new JSONArray();
            for (Rec r : store.values()) {
                JSONObject o = new JSONObject()
                        .put("id", r.id).put("namespace", config.namespace).put("url", r.url).put("file", r.file)
                        .put("group", r.group).put("extras", new JSONObject(r.extras.getMap()))
                        .put("priority", r.priority.name()).put("network", r.network.name())
                        .put("status", r.status.name()).put("downloaded", r.downloaded).put("total", r.total)
                        .put("error", r.error.name());
                if (r.tag != null) o.put("tag", r.tag);
                array.put(o);
            }
            out = storeFile.startWrite();
            out.write(array.toString().getBytes("UTF-8"));
            storeFile.finishWrite(out);
        } catch (IOException | JSONException e) {
            if (out != null) storeFile.failWrite(out);
            Log.w(TAG, "cannot save " + storeFile.getBaseFile(), e);
        }
    }

    private void load() {
        if (!storeFile.getBaseFile().exists()) return;
        try {
            JSONArray array = new JSONArray(new String(storeFile.readFully(), "UTF-8"));
            for (int k = 0; k < array.length(); k++) {
                JSONObject o = array.getJSONObject(k);
                Rec r = new Rec();
                r.id = o.getInt("id");
                r.url = o.getString("url");
                r.file = o.getString("file");
                r.group = o.optInt("group");
                r.tag = o.has("tag") ? o.getString("tag") : null;
                Map<String, String> extras = new LinkedHashMap<>();
                JSONObject e = o.optJSONObject("extras");
                if (e != null) {
                    for (Iterator<String> keys = e.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extras.put(key, e.getString(key));
                    }
                }
                r.extras = new a.a.b.f(extras);
                r.priority = q_2.valueOf(o.optString("priority", "NORMAL"));
                r.network = p_2.valueOf(o.optString("network", "ALL"));
                r.status = u_2.valueOf(o.getString("status"));
                r.downloaded = o.optLong("downloaded");
                r.total = o.optLong("total", -1);
                r.error = f.valueOf(o.optString("error", "NONE"));
                if (r.status == u_2.QUEUED || r.status == u_2.DOWNLOADING) r.status = u_2.PAUSED;
                if (r.status == u_2.PAUSED && new File(r.file).exists()) r.downloaded = new File(r.file).length();
                if (r.status != u_2.REMOVED && r.status != u_2.DELETED) store.put(r.id, r);
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Log.w(TAG, "cannot read " + storeFile.getBaseFile(), e);
        }
    }
}
