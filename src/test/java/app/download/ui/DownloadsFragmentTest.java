/*
 * Drives the downloads tab of MainActivity under Robolectric against real downloads that the bound
 * DownloadService fetches from local HTTP servers. setUp gives each test three pieces: the bound
 * service, a server returning a 5000-byte clip, and a slow server whose 400,000-byte body stalls
 * after its first half until the go latch opens. Tests enqueue a request, wait on the service's
 * state with awaitDownload, then open the tab with openTab and lay rows out with row before
 * reading or clicking them. tearDown opens go before stopping both servers.
 */
package app.download.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import a.a.a.u_2;
import app.AppTestSupport;
import kotlin.Unit;
import xyz.calterio.fbdownloader.prod.R;
import xyz.calterio.fbdownloader.ui.download.DownloadActivity;
import xyz.calterio.fbdownloader.ui.main.MainActivity;
import xyz.calterio.fbdownloader.ui.player.PlayerActivity;
import xyz.calterio.fbdownloader.utils.DownloadService;

/**
 * The downloads tab (MainActivity's page 1) over downloads the bound service makes from 127.0.0.1.
 * DownloadFragmentTest shares its enqueue and serveSlowly.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {
    /**
     * Bytes written into each thumbnail file that enqueue creates; the finished-list test waits
     * until the row's thumbnail has a drawable.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds serveSlowly's handler back; counting it down lets the rest of the body go out so a
     * download from slow can finish.
     */
    private final CountDownLatch go = new CountDownLatch(1);
    private DownloadService service;
    private HttpServer server;
    private HttpServer slow;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        service = AppTestSupport.bindDownloadService();
        server = AppTestSupport.serve(Map.of("/clip.mp4", new byte[5000]));
        // Each test gets its own slow server tied to go, so bytes past the first half wait on that
        // latch.
        slow = serveSlowly(new byte[400_000], go);
    }

    @After
    public void tearDown() {
        // Comes before slow.stop so a handler still looping on go sends its last bytes and returns
        // at once instead of running its 20 ms steps to the end.
        go.countDown();
        server.stop(0);
        slow.stop(0);
    }

    @Test
    public void runningListShowsNameAndProgressAndTapOpensTheDownloadScreen() throws Exception {
        // Waiting on the service before opening the tab means the row shows a download that is
        // part way through; the predicate on C() is rechecked each time idleUntil polls.
        int id = enqueue(service, AppTestSupport.url(slow, "/big"), "big.mp4");
        awaitDownload(id, d -> d.C() >= 200_000);
        RecyclerView running = openTab().findViewById(R.id.nonCompletedList);
        AppTestSupport.idleUntil(() -> running.getAdapter().getItemCount() == 1);
        View row = row(running);
        assertEquals("big.mp4", ((TextView) row.findViewById(R.id.name)).getText().toString());
        int progress = ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress();
        // The slow server has sent only the first half and trickles the rest, so the bar must
        // stand at 50 or more but below 100.
        assertTrue("progress " + progress, progress >= 50 && progress < 100);
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the row's own download id under video_id.
        assertEquals(id, next.getIntExtra("video_id", 0));
    }

    @Test
    public void finishedListPlaysAfterTheAdStepAndDeletesAfterAsking() throws Exception {
        int id = enqueue(service, AppTestSupport.url(server, "/clip.mp4"), "clip.mp4");
        awaitDownload(id, d -> d.J() == u_2.COMPLETED);
        RecyclerView finished = openTab().findViewById(R.id.downloadedList);
        AppTestSupport.idleUntil(() -> finished.getAdapter().getItemCount() == 1);
        View row = row(finished);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.name)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // The thumbnail is loaded from the cache file enqueue wrote, so it can arrive after the
        // row itself appears.
        AppTestSupport.idleUntil(() -> thumbnail.getDrawable() != null);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the first interstitial load
        row.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        File file = new File(context.getFilesDir(), "clip.mp4");
        // The player gets a file Uri for the path in the files dir that enqueue gave the request.
        assertEquals(Uri.fromFile(file), play.getParcelableExtra("uri"));

        File thumb = new File(context.getCacheDir(), "clip.mp4.png");
        // No is pressed first and must leave both the video and its thumbnail in place; Yes then
        // must remove them, and the dialog must close each time.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            row.findViewById(R.id.deleteBtn).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Warning", shadowOf(dialog).getTitle().toString());
            assertEquals("Do you really want to delete this video?", shadowOf(dialog).getMessage().toString());
            assertEquals(context.getString(android.R.string.yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
            assertEquals(context.getString(android.R.string.no), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // For BUTTON_NEGATIVE both files still exist (true == true); for BUTTON_POSITIVE at
            // least one is gone (false == false).
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE, file.exists() && thumb.exists());
        }
        // Once the deletion goes through, the row leaves the finished list.
        AppTestSupport.idleUntil(() -> finished.getAdapter().getItemCount() == 0);
    }

    @Test
    public void bothListsRefreshOnDownloadEvents() throws Exception {
        // The tab is opened before anything is enqueued, so both lists can only fill through the
        // fragment reacting to the service's events.
        View tab = openTab();
        RecyclerView running = tab.findViewById(R.id.nonCompletedList);
        RecyclerView finished = tab.findViewById(R.id.downloadedList);
        enqueue(service, AppTestSupport.url(slow, "/big"), "big.mp4");
        AppTestSupport.idleUntil(() -> running.getAdapter().getItemCount() == 1); // on progress
        assertEquals(0, finished.getAdapter().getItemCount());
        // Releases the slow server's remaining bytes so the download can complete and move lists.
        go.countDown();
        AppTestSupport.idleUntil(() -> finished.getAdapter().getItemCount() == 1); // on completion
        assertEquals(0, running.getAdapter().getItemCount());
    }

    @Test
    public void rowsActOnTheDownloadTheyShowAfterAnEarlierRowGoes() {
        // Each callback appends what it was asked to do and the F() value of its item, so the
        // final list shows which download every click reached.
        List<String> done = new ArrayList<>();
        VideoListAdapter finished = new VideoListAdapter(context,
                d -> { done.add("play " + d.F()); return Unit.INSTANCE; },
                d -> { done.add("delete " + d.F()); return Unit.INSTANCE; });
        DownloadAdapter running = new DownloadAdapter(context, d -> { done.add("open " + d.F()); return Unit.INSTANCE; });
        for (ListAdapter<a.a.a.d, ?> adapter : List.of(finished, running)) {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(adapter);
            // On an adapter with no current list, submitList applies the list at once, so the row
            // at position 2 can be laid out straight away.
            adapter.submitList(List.of(download(1), download(2), download(3)));
            // The view bound to download 3.
            View last = row(list, 2);
            // Dropping download 1 moves that same view to position 1; this second list is diffed
            // off the main thread, hence the wait.
            adapter.submitList(List.of(download(2), download(3)));
            AppTestSupport.idleUntil(() -> adapter.getItemCount() == 2);
            assertEquals(last, row(list, 1));
            // A row that looked its item up by its old position would act on another download; the
            // expected list demands 3 every time.
            last.performClick();
            // Only rows of the finished list have a delete button.
            if (adapter == finished) last.findViewById(R.id.deleteBtn).performClick();
        }
        // The finished adapter is looped first, so its play and delete come before the running
        // adapter's open.
        assertEquals(List.of("play 3", "delete 3", "open 3"), done);
    }

    /**
     * Builds a COMPLETED entry whose id also appears in its url and path; only the id differs
     * between calls.
     */
    private static a.a.a.d download(int id) {
        return new a.a.a.DownloadInfo(id, "test", "http://127.0.0.1/" + id, "/dl/v" + id + ".mp4", 423432, null,
                new a.a.b.f(Map.of()), null, null, u_2.COMPLETED, 10, 10, null);
    }

    /** The downloads tab's view, as a user opens it. */
    private View openTab() {
        // setup() takes the activity through create, start and resume; the field is replaced so
        // the tests' shadowOf(activity) reads this instance's started intents.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Idling the main looper lets the page switch and the fragment's views settle before the
        // view is read.
        shadowOf(getMainLooper()).idle();
        // Takes fragment index 1 as the downloads tab; requireView throws if its view has not been
        // created.
        return activity.getSupportFragmentManager().getFragments().get(1).requireView();
    }

    /** Enqueues url as DownloadStartHandler does, with a thumbnail file in the cache; returns the id. */
    public static int enqueue(DownloadService service, String url, String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The thumbnail is the file name plus .png in the cache dir; the finished-list test checks
        // this exact path on delete.
        File thumb = new File(context.getCacheDir(), name + ".png");
        Files.write(thumb.toPath(), PNG);
        // The target is the file name in the app's files dir, the path the player intent and
        // delete check expect.
        a.a.a.s_2 request = new a.a.a.s_2(url, new File(context.getFilesDir(), name).getPath());
        request.e_3 = 423432;
        // The thumbnail's path travels with the request under the key thumb.
        request.b(new a.a.b.f(Map.of("thumb", thumb.getPath())));
        service.fetch.r(request, null, null);
        return request.getId();
    }

    /** A server on 127.0.0.1 sending the body's first half at once, then 64 bytes each 20 ms until go opens. */
    public static HttpServer serveSlowly(byte[] body, CountDownLatch go) throws IOException {
        // Port 0 lets the system pick a free port; the cached pool lets several requests sit in
        // the slow loop at once.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // For a 400,000-byte body the first 200,000 bytes go out at once.
                int at = body.length / 2;
                out.write(body, 0, at);
                // Each pass waits up to 20 ms on go before sending 64 more bytes, and await
                // returning true once go is open ends the loop; with go closed a 400,000-byte body
                // needs 3124 passes to reach 399,936, about a minute.
                for (; at < body.length - 64 && !go.await(20, TimeUnit.MILLISECONDS); at += 64) {
                    // Flushing before each write pushes what was already written to the client, so
                    // progress moves while the body stalls.
                    out.flush();
                    out.write(body, at, 64);
                }
                // Sends whatever remains in one write, whether go opened or the loop reached its
                // last 64 bytes.
                out.write(body, at, body.length - at);
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown as IOException, the only checked type the
                // handler may throw.
                throw new IOException(e);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    private void awaitDownload(int id, Predicate<a.a.a.d> condition) {
        // A one-element array because the callback lambda cannot assign a local variable.
        boolean[] met = {false};
        AppTestSupport.idleUntil(() -> {
            // Each poll asks the service afresh; a null result counts as not met, so a download
            // that is not there keeps idleUntil waiting.
            service.fetch.m(id, d -> met[0] = d != null && condition.test(d));
            return met[0];
        });
    }

    /** Lays the list out and returns its first row. */
    private static View row(RecyclerView list) {
        return row(list, 0);
    }

    private static View row(RecyclerView list, int position) {
        // An exact 480 by 800 measure and layout make the RecyclerView bind its visible rows;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The position must be among the rows that fit in 800 pixels.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
