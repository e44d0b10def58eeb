/*
 * Exercises the download screen end to end against loopback HTTP servers. Each test binds a fresh
 * download service, enqueues a download through the DownloadsFragmentTest helpers and opens
 * DownloadActivity on its id. awaitState then polls until the engine's value and the message view
 * both match. One test needs a slow server and hands it the go latch, which tearDown releases
 * before stopping the server. Two further tests cover the banner's ad size and the fragment count
 * after recreation.
 */
package app.download.listener;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import a.a.a.u_2;
import app.AppTestSupport;
import app.download.ui.DownloadsFragmentTest;
import xyz.calterio.fbdownloader.prod.R;
import xyz.calterio.fbdownloader.ui.download.DownloadActivity;
import xyz.calterio.fbdownloader.ui.player.PlayerActivity;
import xyz.calterio.fbdownloader.utils.DownloadService;

/** The download screen (DownloadActivity with DownloadFragment) over downloads made from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Starts at one, so the single countDown in tearDown opens it; it is handed to serveSlowly.
     */
    private final CountDownLatch go = new CountDownLatch(1);
    private DownloadService service;
    private HttpServer server;
    private DownloadActivity activity;

    @Before
    public void setUp() {
        // Every test gets its own service, registered before any activity tries to bind.
        service = AppTestSupport.bindDownloadService();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so nothing is left waiting on the latch before the server
        // is stopped.
        go.countDown();
        // Only the tests that started a server have one to stop.
        if (server != null) server.stop(0);
    }

    @Test
    public void runningDownloadShowsItsStateAndPausesResumesAndCancels() throws Exception {
        // 400,000 bytes; the size label below expects "400.0 kB", so one kB counts 1000 bytes
        // here.
        server = DownloadsFragmentTest.serveSlowly(new byte[400_000], go);
        int id = DownloadsFragmentTest.enqueue(service, AppTestSupport.url(server, "/big"), "big.mp4");
        // The activity is opened before waiting, because awaitState reads the message view of this
        // activity.
        TextView msg = open(id).findViewById(R.id.msg);
        awaitState(id, u_2.DOWNLOADING, "Downloading…");
        assertEquals("big.mp4", text(R.id.tvName));
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        // Waits until half is reported, so the size label shows a partial amount such as "200.0 kB
        // / 400.0 kB".
        AppTestSupport.idleUntil(() -> progress.getProgress() >= 50);
        assertTrue(text(R.id.tvSize), text(R.id.tvSize).matches("\\d+\\.\\d kB / 400\\.0 kB"));

        activity.findViewById(R.id.pause).performClick();
        // A paused download shows an empty message.
        awaitState(id, u_2.PAUSED, "");
        // While paused, resume is enabled and pause is not, so each button can only be pressed in
        // the state where it applies.
        assertTrue(activity.findViewById(R.id.resume).isEnabled());
        assertFalse(activity.findViewById(R.id.pause).isEnabled());
        activity.findViewById(R.id.resume).performClick();
        awaitState(id, u_2.DOWNLOADING, "Downloading…");
        activity.findViewById(R.id.cancel).performClick();
        // Cancelling a download that was resumed must also reach CANCELLED.
        awaitState(id, u_2.CANCELLED, "Download cancelled");
        // 0xFFFF0000 is opaque red, the colour used for the cancelled message.
        assertEquals(0xFFFF0000, msg.getCurrentTextColor());
    }

    @Test
    public void finishedDownloadShowsItsFilePlaysItAndBackCloses() throws Exception {
        // 5000 bytes is shown below as "5.0 kB / 5.0 kB".
        server = AppTestSupport.serve(Map.of("/clip.mp4", new byte[5000]));
        int id = DownloadsFragmentTest.enqueue(service, AppTestSupport.url(server, "/clip.mp4"), "clip.mp4");
        open(id);
        awaitState(id, u_2.COMPLETED, "Download completed");
        assertEquals("clip.mp4", text(R.id.tvName));
        assertEquals("5.0 kB / 5.0 kB", text(R.id.tvSize));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
        ImageView thumbnail = activity.findViewById(R.id.thumbnail);
        // The thumbnail appears later than the state does, so the test waits for its drawable.
        AppTestSupport.idleUntil(() -> thumbnail.getDrawable() != null);

        View play = activity.findViewById(R.id.play_btn);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // The player is started from an asynchronous status callback, so the test waits for a
        // recorded start instead of checking at once.
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets a file URI for the download's name inside the app's files dir.
        assertEquals(Uri.fromFile(new File(context.getFilesDir(), "clip.mp4")), player.getParcelableExtra("uri"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> back = new ArrayList<>();
        // The navigation button is found by matching the toolbar's navigation content description.
        toolbar.findViewsWithText(back, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerTakesTheLargestAdSizeThatFitsItsContainer() {
        // Container sizes are in px, which equal dp at the default density. For example, 400 x 300
        // fits a 300 x 250 rectangle, and 200 x 700 fits a 160 x 600 skyscraper. 100 x 40 still
        // expects BANNER.
        int[][] containers = {{400, 300}, {800, 100}, {200, 700}, {100, 40}};
        AdSize[] chosen = {AdSize.MEDIUM_RECTANGLE, AdSize.LEADERBOARD, AdSize.WIDE_SKYSCRAPER, AdSize.BANNER};
        for (int i = 0; i < containers.length; i++) {
            ActivityController<DownloadActivity> controller = Robolectric.buildActivity(
                    DownloadActivity.class, DownloadActivity.createIntent(context, 0)).create().start();
            FrameLayout frame = controller.get().findViewById(R.id.frmLayout);
            // Set before resume, so the banner is sized from this container.
            frame.setLayoutParams(new LinearLayout.LayoutParams(containers[i][0], containers[i][1])); // mdpi: px = dp
            controller.resume().visible();
            // Lets any size choice posted to the main looper run before the frame is read.
            shadowOf(getMainLooper()).idle();
            // Each screen adds exactly one AdView to the frame.
            assertEquals(1, frame.getChildCount());
            assertEquals(chosen[i], ((AdView) frame.getChildAt(0)).getAdSize());
        }
    }

    @Test
    public void recreatedScreenKeepsOneDownloadFragment() {
        Intent intent = DownloadActivity.createIntent(context, 0);
        Bundle saved = new Bundle();
        Robolectric.buildActivity(DownloadActivity.class, intent).setup().saveInstanceState(saved);
        // Restored from the first instance's saved state; a fragment added again on restore would
        // make the count 2.
        DownloadActivity again = Robolectric.buildActivity(DownloadActivity.class, intent).setup(saved).get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }

    private View open(int id) {
        // Sets the activity field that text() and awaitState read, so it must be called before
        // either of them.
        activity = Robolectric.buildActivity(DownloadActivity.class, DownloadActivity.createIntent(context, id)).setup().get();
        return activity.getWindow().getDecorView();
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Waits until the engine reports the status and the screen shows the message. */
    private void awaitState(int id, u_2 status, String message) {
        // A one-element array lets the lambda record the latest reported value between polls.
        u_2[] now = {null};
        AppTestSupport.idleUntil(() -> {
            // The value is asked for again on every poll, because it may arrive only after the
            // looper is idled.
            service.fetch.m(id, d -> now[0] = d.J());
            return now[0] == status && text(R.id.msg).equals(message);
        });
    }
}
