/*
 * Checks PlayerActivity with intents from createIntent: a local file plays at once, and its
 * position and play state survive stop and restart through a freshly created player. The share
 * button sends the file through the app's FileProvider only when the file lies in the shared
 * folder, and is hidden when streaming. The banner is added once the player surface leaves enough
 * room. The helpers open an activity, fetch its player from the PlayerView and advance the main
 * looper.
 */
package xyz.calterio.fbdownloader.ui.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import xyz.calterio.fbdownloader.prod.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The file sits under filesDir in Video Downloader, the folder the expected content URI shows
     * as files/Video%20Downloader.
     */
    private final Uri file = Uri.fromFile(new File(ctx.getFilesDir(), "Video Downloader/v.mp4"));

    private static ActivityController<PlayerActivity> open(Intent intent) {
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    private static SimpleExoPlayer player(PlayerActivity a) {
        return a.<PlayerView>findViewById(R.id.playerView).getPlayer();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheFileAndKeepsPositionAndPlayStateOverStopStart() {
        ActivityController<PlayerActivity> c = open(PlayerActivity.createIntent(ctx, file));
        SimpleExoPlayer first = player(c.get());
        assertTrue(first.isPrepared() && first.getPlayWhenReady());
        assertEquals(file, first.getMediaSource().getMediaItem().getUri());
        assertEquals(C.WAKE_MODE_LOCAL, first.getWakeMode());
        // Idling the looper 4000 ms advances playback, so the position reaches at least 4000.
        idle(4000);
        first.setPlayWhenReady(false);
        long at = first.getCurrentPosition();
        assertTrue(at >= 4000);
        // Stopping releases the player; restarting builds a new one that must take over the saved
        // state.
        c.pause().stop();
        assertTrue(first.isReleased());
        // Time passing while stopped must not move the saved position.
        idle(2000);
        c.restart().resume();
        SimpleExoPlayer second = player(c.get());
        assertNotSame(first, second);
        assertFalse(second.getPlayWhenReady());
        // The paused state and the exact position carry over to the second player.
        assertEquals(at, second.getCurrentPosition());
        second.setPlayWhenReady(true);
        idle(500);
        // The player is playing when stopped this time, so the third player keeps playing, 500 ms
        // further on.
        c.pause().stop().restart().resume();
        assertTrue(player(c.get()).getPlayWhenReady());
        assertEquals(at + 500, player(c.get()).getCurrentPosition());
    }

    @Test
    public void shareSendsTheFileThroughTheProviderNothingForOtherFilesAndIsHiddenWhenStreaming() {
        PlayerActivity a = open(PlayerActivity.createIntent(ctx, file)).get();
        a.findViewById(R.id.imgShareBtn).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri shared = Uri.parse("content://xyz.calterio.fbdownloader.prod.fileprovider/files/Video%20Downloader/v.mp4");
        assertEquals(shared, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(shared, sent.getData());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A file in the external files folder is outside what the provider shares, so a click
        // starts nothing.
        Uri outside = Uri.fromFile(new File(ctx.getExternalFilesDir(null), "v.mp4"));
        a = open(PlayerActivity.createIntent(ctx, outside)).get();
        a.findViewById(R.id.imgShareBtn).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        Uri url = Uri.parse("http://127.0.0.1/v.mp4");
        // The streaming extra hides sharing and switches the wake mode to network.
        a = open(PlayerActivity.createIntent(ctx, url).putExtra("streaming", true)).get();
        assertEquals(View.GONE, a.findViewById(R.id.imgShareBtn).getVisibility());
        assertEquals(C.WAKE_MODE_NETWORK, player(a).getWakeMode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bannerShowsOnlyWhenHalfTheFreeHeightFitsIt() throws Exception {
        PlayerActivity a = open(PlayerActivity.createIntent(ctx, file)).get();
        Field listeners = SimpleExoPlayer.class.getDeclaredField("videoListeners");
        listeners.setAccessible(true);
        // The test takes the player's first registered video listener by reflection so it can feed
        // surface sizes directly.
        VideoListener listener = ((List<VideoListener>) listeners.get(player(a))).get(0);
        FrameLayout container = a.findViewById(R.id.adViewContainer);
        DisplayMetrics screen = android.content.res.Resources.getSystem().getDisplayMetrics();
        // Leaving 101 dp below the surface adds no banner while 102 dp adds one; by the test name,
        // half the free height now fits the banner.
        listener.onSurfaceSizeChanged(100, screen.heightPixels - (int) (101 * screen.density));
        assertEquals(0, container.getChildCount());
        listener.onSurfaceSizeChanged(100, screen.heightPixels - (int) (102 * screen.density));
        AdView ad = (AdView) container.getChildAt(0);
        assertEquals("placeholder-player-banner", ad.getAdUnitId());
        // A second callback of the same size must not add another banner.
        listener.onSurfaceSizeChanged(100, screen.heightPixels - (int) (102 * screen.density));
        assertEquals(1, container.getChildCount());
    }
}
