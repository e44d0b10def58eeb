/*
 * Drives the browser tab of MainActivity against a loopback server that serves one thumbnail and
 * one 40000-byte video. Each test tears down Glide, binds the download service, sets up the
 * activity and waits until the page view has its FbWebViewClient. A video report calls the page's
 * bridge on a worker thread and then idles the main looper, which opens the Watch/Download dialog.
 * pressAfterAdLoad advances the clock past the scheduled ad load before it presses a button.
 * Downloads are then checked through the list that group() returns.
 */
package app.download.ui;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.AppTestSupport;
import xyz.calterio.fbdownloader.prod.R;
import xyz.calterio.fbdownloader.ui.download.DownloadActivity;
import xyz.calterio.fbdownloader.ui.main.JavascriptInterfaceHandler;
import xyz.calterio.fbdownloader.ui.main.MainActivity;
import xyz.calterio.fbdownloader.ui.player.PlayerActivity;
import xyz.calterio.fbdownloader.utils.DownloadService;

/** What the browser tab does, driven through the real fragment in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    /**
     * The thumbnail body is plain text bytes rather than an image; the cached copy is compared
     * with it byte for byte.
     */
    private final byte[] thumb = "jpeg bytes".getBytes(), video = new byte[40000];
    private DownloadService service;
    private MainActivity activity;
    private WebView page;
    private HttpServer server;

    @Before
    public void startApp() throws Exception {
        Glide.tearDown(); // Glide would keep the application of an earlier test
        // Only these two paths exist; any other path gets a 404 from serve.
        server = AppTestSupport.serve(Map.of("/t/poster.jpg", thumb, "/v/clip.mp4", video));
        service = AppTestSupport.bindDownloadService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = activity.findViewById(R.id.web_view);
        // The client may be installed only once the looper runs, so the tests wait for it before
        // using it.
        AppTestSupport.idleUntil(() -> shadowOf(page).getWebViewClient() instanceof FbWebViewClient);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void browseInjectsScriptRefreshesFollowsProgressAndHandsOnLinksAndErrors() {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The tab starts on the mobile site's root page.
        assertEquals("https://m.facebook.com", page.getUrl());
        // A finished page should make the client inject the script as a javascript: URL that calls
        // the bridge's processVideo.
        client.onPageFinished(page, page.getUrl());
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("FBDownloader.processVideo("));
        assertFalse(script.contains("##"));

        // Adds a history entry, so the refresh reloads this followed link rather than the start
        // page.
        shadowOf(page).pushEntryToHistory("https://m.facebook.com/groups"); // a link followed inside the page
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private field and called directly,
        // standing in for the swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals("https://m.facebook.com/groups", shadowOf(page).getLastLoadedUrl());
        // Three seconds of looper time let the delayed end of the refresh clear the indicator.
        idleFor(3);
        assertFalse(swipe.isRefreshing());

        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        // The bar mirrors the page's progress value and stays visible below 100.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        // At 100 the bar is GONE, not just INVISIBLE, so it takes no space.
        assertEquals(View.GONE, bar.getVisibility());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the toast shows "badURL: " followed by the
        // failing URL.
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.facebook.com/x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("badURL: https://m.facebook.com/x", ShadowToast.getTextOfLatestToast());

        // A link on the same site is loaded in the page itself, and returning true stops the
        // WebView's own load.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://m.facebook.com/Pages/Xy"));
        assertEquals("https://m.facebook.com/Pages/Xy", shadowOf(page).getLastLoadedUrl());
        // A link to another host opens in FinestWebViewActivity, with the URL passed in the "url"
        // extra.
        client.shouldOverrideUrlLoading(page, "https://news.example.com/Story?id=9");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://news.example.com/Story?id=9", viewer.getStringExtra("url"));
    }

    @Test
    public void fileChooserHandsTheCameraPhotoOrTheGalleryPickBackToThePage() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a fake camera app, so the chooser can include a capture intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Uri[][] answer = new Uri[1][];

        Intent chooser = openChooser(answer);
        // The capture intent is the chooser's first initial intent, and it carries the photo's
        // output URI.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo file is created before any camera runs, so it already exists at this point.
        assertTrue(new File(photo.getPath()).exists());
        // RESULT_OK with no data is answered with the photo URI that the capture was given.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {photo}, answer[0]);

        chooser = openChooser(answer);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // When data is returned, the picked URI is the answer instead of the photo.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, answer[0]);
    }

    @Test
    public void fileChooserAnswersNullWhenCancelledOrReplaced() {
        // Both arrays start non-null, so a null proves that the page's callback was answered with
        // null.
        Uri[][] first = {{}}, second = {{}};
        openChooser(first);
        // Opening a second chooser while the first is pending answers the first one with null.
        Intent chooser = openChooser(second);
        assertNull(first[0]);
        // A cancelled chooser answers null rather than an empty array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(second[0]);
    }

    @Test
    public void videoFoundOffersWatchAndDownload() throws Exception {
        // An empty thumbnail and no extension are enough for the dialog to open.
        AlertDialog dialog = pageReportsVideo("https://video.example.net/v/clip.mp4", "", "clip");
        assertEquals("Video Downloader", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.info_msg), shadowOf(dialog).getMessage().toString());
        // Watch is the positive button and Download is the negative one; the other tests press
        // them by these constants.
        assertEquals("Watch", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals("Download", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void watchStreamsTheVideoInThePlayer() throws Exception {
        // Watch streams straight from the remote URL: the player gets that URI with the streaming
        // extra set to true.
        pressAfterAdLoad(pageReportsVideo("https://video.example.net/v/clip.mp4", "", "clip"), BUTTON_POSITIVE);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(Uri.parse("https://video.example.net/v/clip.mp4"), player.getParcelableExtra("uri"));
        assertTrue(player.getBooleanExtra("streaming", false));
    }

    @Test
    public void downloadFetchesTheThumbnailEnqueuesStartsTheServiceAndOpensTheDownloadScreen() throws Exception {
        String videoUrl = AppTestSupport.url(server, "/v/clip.mp4");
        // The name passed here becomes the download's tag.
        pressAfterAdLoad(pageReportsVideo(videoUrl, AppTestSupport.url(server, "/t/poster.jpg"), "clip.mp4"), BUTTON_NEGATIVE);
        Intent[] screen = new Intent[1];
        // Assigns and tests in one expression, keeping the intent for the asserts below; the
        // screen opens only after background work has run.
        AppTestSupport.idleUntil(() -> (screen[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DownloadActivity.class.getName(), screen[0].getComponent().getClassName());
        // The download service is also started explicitly, not only bound.
        assertEquals(DownloadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        a.a.a.d download = group().get(0);
        assertEquals(videoUrl, download.getUrl());
        assertEquals("clip.mp4", download.getTag());
        assertEquals(download.F(), screen[0].getIntExtra("video_id", 0));
        File cached = new File(download.getExtras().getString("thumb", null));
        // The thumbnail is cached under cacheDir/thumbnails and named after the last segment of
        // the server path.
        assertEquals(new File(activity.getCacheDir(), "thumbnails/poster.jpg"), cached);
        // The screen gets the cached file's absolute path as "thumbnail_url", not the remote URL.
        assertEquals(cached.getAbsolutePath(), screen[0].getStringExtra("thumbnail_url"));
        assertArrayEquals(thumb, Files.readAllBytes(cached.toPath()));
        // Waits for completion before comparing the file, because the download runs in the
        // background.
        AppTestSupport.idleUntil(() -> group().get(0).J() == a.a.a.u_2.COMPLETED);
        assertArrayEquals(video, Files.readAllBytes(new File(download.getFile()).toPath()));
    }

    @Test
    public void copyrightedSitesGetTheMessageInsteadOfTheDialog() throws Exception {
        for (String url : new String[] {"https://www.youtube.com/watch?v=1", "https://www.google.com/video/2"}) {
            assertNull(pageReportsVideo(url, "", "clip"));
            assertEquals(activity.getString(R.string.error_download_copyright_material), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void videoRedirectLinksAreDecodedToTheVideoUrl() {
        String link = "https://m.facebook.com/video_redirect/?src=https%3A%2F%2Fvideo.example.net%2Fv%2FAbC.mp4%3Foh%3D5F%26e%3D1&source=media";
        // The link is intercepted, and the dialog is offered for the decoded video URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        shadowOf(Looper.getMainLooper()).idle();
        pressAfterAdLoad(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://video.example.net/v/AbC.mp4?oh=5F&e=1"),
                shadowOf(activity).getNextStartedActivity().getParcelableExtra("uri"));
    }

    @Test
    public void downloadIsRefusedWhileOneOfTheGroupRuns() throws Exception {
        // A listening socket on which nothing is ever read or answered, so the first download
        // stays DOWNLOADING. A backlog of 1 is enough for its single connection.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            a.a.a.s_2 running = new a.a.a.s_2("http://127.0.0.1:" + silent.getLocalPort() + "/v.mp4",
                    new File(activity.getFilesDir(), "v.mp4").getPath());
            // This is the same number that group() reads, so the download is counted in that
            // group.
            running.e_3 = 423432;
            // Enqueued before the video is reported, so the group already has a running member
            // when Download is pressed.
            service.fetch.r(running, null, null);
            AppTestSupport.idleUntil(() -> group().get(0).J() == a.a.a.u_2.DOWNLOADING);
            pressAfterAdLoad(pageReportsVideo(AppTestSupport.url(server, "/v/clip.mp4"),
                    AppTestSupport.url(server, "/t/poster.jpg"), "clip.mp4"), BUTTON_NEGATIVE);
            String refusal = activity.getString(R.string.cannot_download_download_in_progress);
            // The refusal arrives as a toast after background checks, so the test waits for its
            // text.
            AppTestSupport.idleUntil(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
            // The group still holds only the stalled download, and no download screen was opened.
            assertEquals(1, group().size());
            assertNull(shadowOf(activity).getNextStartedActivity());
            service.fetch.close(); // no late events from the stalled download
        }
    }

    @Test
    public void videoWithoutThumbnailIsNotDownloaded() throws Exception {
        // An empty thumbnail: the download is not enqueued, even though the video itself is
        // served.
        pressAfterAdLoad(pageReportsVideo(AppTestSupport.url(server, "/v/clip.mp4"), "", "clip.mp4"), BUTTON_NEGATIVE);
        BrowserFragment fragment = (BrowserFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The progress dialog closing marks the end of the attempt; the looper is idled once more
        // for anything posted after it.
        AppTestSupport.idleUntil(() -> !fragment.getProgressDialog().dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(group().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The page script's call, made on a background thread as WebView makes it; null when no dialog opened. */
    private AlertDialog pageReportsVideo(String url, String thumbnail, String name) throws InterruptedException {
        JavascriptInterfaceHandler bridge = (JavascriptInterfaceHandler) shadowOf(page).getJavascriptInterface("FBDownloader");
        // The bridge is called from a worker thread; join waits for the call to return, and
        // anything it posts runs at the idle below.
        Thread call = new Thread(() -> bridge.processVideo(url, thumbnail, name));
        call.start();
        call.join();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The first ad load is scheduled 2 s after the fragment starts; the ad step needs it done. */
    private void pressAfterAdLoad(AlertDialog dialog, int button) {
        // Three seconds cover the 2 s delay before the first ad load.
        idleFor(3);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent openChooser(Uri[][] answer) {
        // Keeps whatever value the page is answered with, including null.
        ValueCallback<Uri[]> callback = value -> answer[0] = value;
        // Returning true tells WebView that the app shows the chooser and will answer the callback
        // itself.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    private List<a.a.a.d> group() {
        Object[] found = new Object[1];
        // Asks about group 423432; the result arrives in a callback, so it is captured in an array
        // and the looper is run until it is set.
        service.fetch.q(423432, list -> found[0] = list);
        AppTestSupport.idleUntil(() -> found[0] != null);
        @SuppressWarnings("unchecked") List<a.a.a.d> list = (List<a.a.a.d>) found[0];
        return list;
    }

    private static void idleFor(int seconds) {
        // Advances the paused main looper's clock, running every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
