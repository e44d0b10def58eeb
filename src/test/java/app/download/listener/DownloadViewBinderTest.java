/*
 * Checks what the binder shows for every status value. Each call shows the same download, 250 of
 * 1000 bytes, on freshly made views and turns the result into one line per status. The expected
 * lines are looked up by ordinal, so they must follow the enum's declaration order. A final call
 * after finish checks that a closing screen leaves its views in their initial state.
 */
package app.download.listener;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import a.a.a.DownloadInfo;
import a.a.a.u_2;
import app.AppTestSupport;
import xyz.calterio.fbdownloader.ui.download.DownloadActivity;

/** What the download screen shows for each download status. */
@RunWith(RobolectricTestRunner.class)
public class DownloadViewBinderTest {
    @Test
    public void eachStatusSetsControlsMessageSizeAndProgress() {
        AppTestSupport.bindDownloadService();
        DownloadActivity activity = Robolectric.buildActivity(
                DownloadActivity.class, DownloadActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // The binder is given the screen's own fragment, found by its tag.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("DownloadFragment");
        // The first three columns show hidden (INVISIBLE), on (enabled) or off. complete and play
        // appear only when VISIBLE. 250 of 1000 bytes gives "250 B / 1.0 kB" and 25%, except
        // COMPLETED, which shows 100%.
        String[] expected = { // resume pause cancel [complete play] message
            "NONE: off off on Download will start soon, 250 B / 1.0 kB, 25%",
            "QUEUED: off off on Download will start soon, 250 B / 1.0 kB, 25%",
            "DOWNLOADING: off on on Downloading…, 250 B / 1.0 kB, 25%",
            "PAUSED: on off on , 250 B / 1.0 kB, 25%",
            "COMPLETED: hidden hidden hidden complete play Download completed, 250 B / 1.0 kB, 100%",
            "CANCELLED: hidden hidden hidden Download cancelled (red), 250 B / 1.0 kB, 25%",
            "FAILED: off off off REQUEST_NOT_SUCCESSFUL (red), 250 B / 1.0 kB, 25%",
            "REMOVED: off off off Download cancelled (red), 250 B / 1.0 kB, 25%",
            "DELETED: hidden hidden hidden Download deleted (red), 250 B / 1.0 kB, 25%",
            "ADDED: off off on Download will start soon, 250 B / 1.0 kB, 25%"};
        // Iterates values() in declaration order, so each status's ordinal selects its line in
        // expected.
        for (u_2 status : u_2.values()) {
            assertEquals(expected[status.ordinal()], status + ": " + show(fragment, activity, status));
        }
        activity.finish(); // a closing screen's views are left untouched
        // Fresh views stay enabled and visible, with empty texts and progress 0.
        assertEquals("on on on complete play , , 0%", show(fragment, activity, u_2.DOWNLOADING));
    }

    /** Shows a download of the status on fresh views and describes what they show. */
    private static String show(Fragment fragment, Context context, u_2 status) {
        // Five plain views for resume, pause, cancel, complete and play, in the order the binder
        // constructor takes them.
        View[] v = {new View(context), new View(context), new View(context), new View(context), new View(context)};
        // Horizontal style makes the bar determinate; an indeterminate bar reports progress 0.
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        TextView msg = new TextView(context);
        TextView size = new TextView(context);
        // The download has 250 bytes done of 1000, with REQUEST_NOT_SUCCESSFUL as its error; only
        // the FAILED line shows that error as the message.
        new DownloadViewBinder(fragment, new Handler(getMainLooper()), bar, v[0], v[1], v[2], v[3], v[4], msg, size)
                .showDownload(new DownloadInfo(7, "ns", "http://127.0.0.1/v", "/v.mp4", 423432, null, new a.a.b.f(null),
                        a.a.a.q_2.NORMAL, a.a.a.p_2.ALL, status, 250, 1000, a.a.a.f.REQUEST_NOT_SUCCESSFUL));
        // Updates can go through the handler on the main looper, so the looper is idled before the
        // views are read.
        shadowOf(getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // INVISIBLE is checked first, so a hidden view reads "hidden" whether it is enabled or
            // not.
            out.append(v[i].getVisibility() == View.INVISIBLE ? "hidden " : v[i].isEnabled() ? "on " : "off ");
        }
        out.append(v[3].getVisibility() == View.VISIBLE ? "complete " : "").append(v[4].getVisibility() == View.VISIBLE ? "play " : "");
        return out.append(msg.getText()).append(msg.getCurrentTextColor() == Color.RED ? " (red)" : "")
                .append(", ").append(size.getText()).append(", ").append(bar.getProgress()).append('%').toString();
    }
}
