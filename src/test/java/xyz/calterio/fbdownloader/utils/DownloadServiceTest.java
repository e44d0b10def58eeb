/*
 * Runs DownloadService's fetch engine against loopback HTTP servers and checks the events, files
 * on disk, stored download states and notifications. Each test starts a service, registers an
 * Events recorder, enqueues requests the way enqueue builds them, and idles the main looper until
 * the recorded event names or file sizes reach the expected point. The gated server stops its
 * first response at HALF bytes until the shared latch opens, so pause, cancel and notification
 * checks run mid-transfer. Engine queries answer through callbacks, which result turns into plain
 * values, and stopServers opens the gate and stops every server after each test.
 */
package xyz.calterio.fbdownloader.utils;

import static app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.a.d;
import a.a.a.g;
import a.a.a.s_2;
import a.a.a.u_2;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.AppTestSupport;
import app.download.listener.DownloadIdListener;
import app.download.ui.DownloadServiceConnection;
import app.fetch.PrintErrorConsumer;
import xyz.calterio.fbdownloader.prod.R;
import xyz.calterio.fbdownloader.ui.download.DownloadActivity;

/** Downloads through DownloadService's engine over a loopback server, and the service's notifications. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Group id for most requests; one test uses 7 to show that group queries and observers leave
     * other groups out.
     */
    private static final int GROUP = 423432;
    /**
     * One MiB, 1048576 bytes, so HALF is 524288, large enough that a transfer can be caught
     * halfway.
     */
    private static final byte[] BODY = new byte[1 << 20];
    private static final int HALF = BODY.length / 2;

    static {
        // A fixed seed gives the same bytes on every run, and the file comparisons check against
        // them.
        new Random(7).nextBytes(BODY);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /**
     * One latch per test: once opened, every gated response runs to the end, including any that
     * start after it opened.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /** The byte offset each request to the gated server started from. */
    private final List<Integer> froms = new CopyOnWriteArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();

    @After
    public void stopServers() {
        // Opening the gate first releases handler threads still waiting in gated(); otherwise each
        // would sit there for up to 60 seconds.
        gate.countDown();
        servers.forEach(s -> s.stop(0));
    }

    @Test
    public void downloadThroughTheBoundServiceCompletesWithTheServersBytes() throws IOException {
        // AppTestSupport binds and returns the service instance that the connection below must end
        // up holding.
        DownloadService service = AppTestSupport.bindDownloadService();
        DownloadServiceConnection<a.a.a.c> connection = new DownloadServiceConnection<>(null);
        app.bindService(new Intent(app, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
        idleUntil(() -> connection.service == service);
        File file = file("a.mp4");
        String url = serve("/a.mp4", BODY);
        int id = s_2.getUniqueId(url, file.getPath()); // as DownloadStartHandler computes video_id
        connection.setListener(new DownloadIdListener(id, events));
        enqueue(service.fetch, url, file, GROUP);
        idleUntil(() -> events.names.contains("completed"));
        // Progress callbacks are not recorded, so this is the whole order of the other events for
        // a clean run.
        assertEquals(Arrays.asList("added", "queued", "started", "completed"), events.names);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        d done = download(service.fetch, id);
        assertEquals(u_2.COMPLETED, done.J());
        assertEquals(BODY.length, done.C());
        assertEquals(BODY.length, done.r());
        assertEquals(100, done.H());
        assertEquals(Uri.fromFile(file), done.T());
        // The thumbnail path that enqueue put in the extras is kept on the stored download.
        assertEquals(thumb(file).getPath(), done.getExtras().getString("thumb", null));
    }

    @Test
    public void pauseThenResumeContinuesFromTheBytesOnDisk() throws IOException {
        g fetch = start().fetch;
        File file = file("p.mp4");
        int id = enqueue(fetch, gated(), file, GROUP);
        // Polling the file size catches the transfer while the gated server holds it at HALF.
        idleUntil(() -> file.length() >= HALF);
        fetch.pause(id);
        // Opening the gate lets the held server thread go on once the pause has been requested.
        gate.countDown();
        idleUntil(() -> events.names.contains("paused"));
        assertEquals(u_2.PAUSED, download(fetch, id).J());
        fetch.resume(id);
        idleUntil(() -> events.names.contains("completed"));
        // Resuming passes through the queue again, hence a second queued and started.
        assertEquals(Arrays.asList("added", "queued", "started", "paused", "resumed", "queued", "started", "completed"),
                events.names);
        // The second request's offset comes from its Range header; HALF or more shows the engine
        // continued from the bytes already on disk rather than starting over.
        assertTrue("resumed with a Range request", froms.get(1) >= HALF);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void cancelStopsTheTransferAndKeepsThePartialFile() {
        DownloadService service = start();
        File file = file("c.mp4");
        int id = enqueue(service.fetch, gated(), file, GROUP);
        idleUntil(() -> file.length() >= HALF);
        service.fetch.cancel(id);
        gate.countDown();
        idleUntil(() -> events.names.contains("cancelled"));
        d cancelled = download(service.fetch, id);
        assertEquals(u_2.CANCELLED, cancelled.J());
        // The partial file stays, holding at least HALF bytes and fewer than all of them.
        assertTrue(file.length() >= HALF && file.length() < BODY.length);
        // With nothing left running, the service leaves the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void deleteRemovesTheEntryAndTheFile() {
        g fetch = start().fetch;
        File file = file("d.mp4");
        int id = enqueue(fetch, serve("/d.mp4", BODY), file, GROUP);
        idleUntil(() -> events.names.contains("completed"));
        // After k the test expects the deleted event, the file gone and no stored entry.
        fetch.k(id);
        idleUntil(() -> events.names.contains("deleted"));
        assertFalse(file.exists());
        // A missing entry comes back as null, and result's sentinel lets that null end the wait.
        assertNull(download(fetch, id));
        List<d> left = result(f -> fetch.q(GROUP, f::accept));
        assertTrue(left.isEmpty());
    }

    @Test
    public void groupAndStatusQueriesAndTheGroupObserver() {
        g fetch = start().fetch;
        // /missing.mp4 is not mapped on this server, so that request fails with
        // REQUEST_NOT_SUCCESSFUL.
        HttpServer server = server(Map.of("/ok.mp4", BODY, "/e.mp4", BODY));
        int done = enqueue(fetch, AppTestSupport.url(server, "/ok.mp4"), file("ok.mp4"), GROUP);
        int failed = enqueue(fetch, AppTestSupport.url(server, "/missing.mp4"), file("x.mp4"), GROUP);
        int elsewhere = enqueue(fetch, AppTestSupport.url(server, "/e.mp4"), file("e.mp4"), 7);
        idleUntil(() -> events.names.stream().filter("completed"::equals).count() == 2
                && events.names.contains("error REQUEST_NOT_SUCCESSFUL"));
        // q must list both GROUP entries in enqueue order and leave out the group-7 one; p narrows
        // the list to the given states.
        assertEquals(Arrays.asList(done, failed), ids(result(f -> fetch.q(GROUP, f::accept))));
        assertEquals(Arrays.asList(failed), ids(result(f -> fetch.p(GROUP, Arrays.asList(u_2.FAILED), f::accept))));
        assertEquals(Arrays.asList(done), ids(result(f -> fetch.p(GROUP, Arrays.asList(u_2.COMPLETED), f::accept))));
        a.a.a.j group = result(f -> fetch.o(GROUP, f::accept));
        assertEquals(GROUP, group.getId());
        assertEquals(Arrays.asList(done, failed), ids(group.getDownloads()));
        List<String> seen = new ArrayList<>();
        // The observer attached to the group must see changes only for its own members.
        group.a(new a.a.a.b<d>() {
            @Override
            public void a(d download, a.a.b.u_2 reason) {
                seen.add(download.F() + " " + reason);
            }
        });
        fetch.k(failed);
        fetch.k(elsewhere);
        idleUntil(() -> events.names.stream().filter("deleted"::equals).count() == 2);
        // Only the failed download's deletion arrives, with reason DOWNLOAD_DELETED; deleting the
        // group-7 download sends nothing here.
        assertEquals(Arrays.asList(failed + " DOWNLOAD_DELETED"), seen);
    }

    @Test
    public void aNewServiceListsTheFinishedDownloadAndBothCleanUpsDeleteUnfinishedOnes() throws IOException {
        g first = start().fetch; // its process ends without onDestroy
        File finished = file("f.mp4");
        File failed = file("x.mp4");
        File running = file("r.mp4");
        HttpServer server = server(Map.of("/f.mp4", BODY));
        int id = enqueue(first, AppTestSupport.url(server, "/f.mp4"), finished, GROUP);
        enqueue(first, AppTestSupport.url(server, "/missing.mp4"), failed, GROUP);
        idleUntil(() -> events.names.contains("completed") && events.names.contains("error REQUEST_NOT_SUCCESSFUL"));
        // A second service over the same stored state stands for the app's next process.
        ServiceController<DownloadService> second = Robolectric.buildService(DownloadService.class).create();
        idleUntil(() -> !thumb(failed).exists()); // onCreate's clean-up
        // The second service's engine needs its own registration of events.
        second.get().fetch.n(events);
        enqueue(second.get().fetch, gated(), running, GROUP);
        idleUntil(() -> running.length() >= HALF);
        // Destroying the service while the gated download is mid-transfer must delete its partial
        // file and thumbnail.
        second.destroy();
        idleUntil(() -> !running.exists() && !thumb(running).exists()); // onDestroy's clean-up
        // A third service finds only the completed download: the failed and the interrupted
        // entries are gone, while the finished file and its thumbnail remain.
        g third = start().fetch;
        List<d> listed = result(f -> third.q(GROUP, f::accept));
        assertEquals(Arrays.asList(id), ids(listed));
        assertEquals(u_2.COMPLETED, listed.get(0).J());
        assertTrue(thumb(finished).exists());
        assertArrayEquals(BODY, Files.readAllBytes(finished.toPath()));
    }

    @Test
    public void failedDuplicateAndFinishedRequestsFollowTheEngineRules() {
        DownloadService service = start();
        g fetch = service.fetch;
        // A concurrent map, because server threads read it while the test adds the file later.
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        HttpServer server = server(files);
        File file = file("late.mp4");
        int id = enqueue(fetch, AppTestSupport.url(server, "/late.mp4"), file, GROUP);
        idleUntil(() -> events.names.contains("error REQUEST_NOT_SUCCESSFUL"));
        assertEquals(u_2.FAILED, download(fetch, id).J());
        // A failure with nothing else running also ends the foreground state.
        assertTrue(shadowOf(service).isForegroundStopped());
        files.put("/late.mp4", BODY); // a failed download may be enqueued again
        // The same URL and file give the same id, so this enqueue brings the failed entry to
        // completion under that id.
        enqueue(fetch, AppTestSupport.url(server, "/late.mp4"), file, GROUP);
        idleUntil(() -> events.names.contains("completed"));
        List<a.a.a.f> refused = new ArrayList<>();
        s_2 again = new s_2(AppTestSupport.url(server, "/late.mp4"), file.getPath());
        // A further request for a URL and file already known is refused through the error callback
        // with REQUEST_ALREADY_EXIST.
        fetch.r(again, null, refused::add);
        fetch.cancel(id);
        idleUntil(() -> !refused.isEmpty());
        assertEquals(Arrays.asList(a.a.a.f.REQUEST_ALREADY_EXIST), refused);
        // Cancelling an already completed download must leave it COMPLETED.
        assertEquals(u_2.COMPLETED, download(fetch, id).J());
    }

    @Test
    public void notificationsOngoingWhileDownloadingThenCompletionOpensTheDownloadScreen() {
        DownloadService service = start();
        File file = file("n.mp4");
        int id = enqueue(service.fetch, gated(), file, GROUP);
        idleUntil(() -> events.names.contains("started") && file.length() >= HALF);
        // While downloading, the foreground notification uses id 2; the completion notification
        // below uses id 1.
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertOpensDownloadScreen(ongoing, id);
        gate.countDown();
        idleUntil(() -> events.names.contains("completed"));
        assertTrue(shadowOf(service).isForegroundStopped());
        // After completion the notification is read from NotificationManager, since the service
        // has left the foreground.
        Notification done = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(app.getString(R.string.download_complete), done.extras.getString(Notification.EXTRA_TITLE));
        assertOpensDownloadScreen(done, id);
    }

    /**
     * The content intent must open DownloadActivity with the download's id as video_id; 0 is the
     * default when the extra is missing.
     */
    private static void assertOpensDownloadScreen(Notification notification, int id) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("video_id", 0));
    }

    /**
     * Creates a service without binding and registers events on its engine before any request, so
     * no event is missed.
     */
    private DownloadService start() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.fetch.n(events);
        return service;
    }

    private File file(String name) {
        return new File(app.getFilesDir(), name);
    }

    /**
     * Thumbnails sit in the cache folder under the video's name plus .jpg, and the clean-up tests
     * watch these files disappear.
     */
    private File thumb(File file) {
        return new File(app.getCacheDir(), file.getName() + ".jpg");
    }

    /** Enqueues as DownloadStartHandler does, with a thumbnail file in the extras. */
    private int enqueue(g fetch, String url, File file, int group) {
        File thumb = thumb(file);
        try {
            // A one-byte file is enough, because the clean-up checks only test whether it exists.
            Files.write(thumb.toPath(), new byte[] {1});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        s_2 request = new s_2(url, file.getPath());
        request.d(a.a.a.q_2.HIGH);
        request.c(a.a.a.p_2.ALL);
        request.a(0);
        request.e_3 = group;
        request.i = "tag";
        request.b(new a.a.b.f(Map.of("thumb", thumb.getPath())));
        fetch.r(request, null, PrintErrorConsumer.INSTANCE);
        // The id is computed from the URL and path the same way as for the request, so tests can
        // address the download without waiting for a callback.
        return s_2.getUniqueId(url, file.getPath());
    }

    private String serve(String path, byte[] body) {
        return AppTestSupport.url(server(Map.of(path, body)), path);
    }

    /**
     * Each server is recorded so that stopServers stops it after the test.
     */
    private HttpServer server(Map<String, byte[]> files) {
        try {
            HttpServer server = AppTestSupport.serve(files);
            servers.add(server);
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A server sending BODY whose first response stops at HALF until the gate opens; "Range" gets the rest. */
    private String gated() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String range = exchange.getRequestHeaders().getFirst("Range");
                // A header such as bytes=524288- loses its non-digits and gives 524288; with no
                // header the transfer starts at 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                froms.add(from);
                // A resumed request gets 206 with the remaining length; a fresh one gets 200 with
                // all 1048576 bytes.
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, BODY.length - from);
                try (OutputStream out = exchange.getResponseBody()) {
                    // A fresh request stops after 524288 bytes and waits; a resumed one from HALF
                    // or beyond writes nothing before the wait, which an open gate passes at once.
                    int pause = Math.max(from, HALF);
                    out.write(BODY, from, pause - from);
                    out.flush();
                    // The wait is bounded, so a test that never opens the gate cannot hold this
                    // thread forever.
                    gate.await(60, TimeUnit.SECONDS);
                    out.write(BODY, pause, BODY.length - pause);
                } catch (IOException | InterruptedException ignored) {
                    // the client stopped reading
                }
                exchange.close();
            });
            server.start();
            servers.add(server);
            return AppTestSupport.url(server, "/gated.mp4");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static d download(g fetch, int id) {
        return result(f -> fetch.m(id, f::accept));
    }

    /** Runs a query and waits for its result on the main looper. */
    @SuppressWarnings("unchecked")
    private static <T> T result(Consumer<Consumer<T>> query) {
        // A private sentinel rather than null marks that no answer has come yet, so a query whose
        // answer is null still ends the wait.
        Object none = new Object();
        Object[] box = {none};
        query.accept(value -> box[0] = value);
        idleUntil(() -> box[0] != none);
        return (T) box[0];
    }

    private static List<Integer> ids(List<? extends d> downloads) {
        List<Integer> ids = new ArrayList<>();
        downloads.forEach(download -> ids.add(download.F()));
        return ids;
    }

    /** Records the listener events other than progress, by name. */
    private static final class Events extends a.a.a.c {
        final List<String> names = new ArrayList<>();

        @Override public void m(d download) { names.add("added"); }
        @Override public void y(d download, boolean waitingOnNetwork) { names.add("queued"); }
        @Override public void a(d download, List<? extends a.a.b.c> blocks, int total) { names.add("started"); }
        @Override public void x(d download) { names.add("completed"); }
        @Override public void q(d download) { names.add("paused"); }
        @Override public void i(d download) { names.add("resumed"); }
        @Override public void g(d download) { names.add("cancelled"); }
        @Override public void o(d download) { names.add("deleted"); }
        /**
         * The error name is part of the entry so tests can wait for one particular error, such as
         * REQUEST_NOT_SUCCESSFUL.
         */
        @Override public void c(d download, a.a.a.f error, Throwable throwable) { names.add("error " + error); }
    }
}
