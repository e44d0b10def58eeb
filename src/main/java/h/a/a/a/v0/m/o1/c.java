package h.a.a.a.v0.m.o1;

import android.content.res.Resources;
import android.webkit.WebView;

import java.io.File;
import java.util.Arrays;

import app.download.listener.PathJoiner;
import app.fetch.DeleteDownloadsConsumer;

/**
 * The app's own small helpers, under the name its files call them by.
 */
public final class c {
    /** Joins path parts with File.separator, e.g. ("a", "b") gives "a/b". */
    public static String J(String... parts) {
        StringBuilder builder = new StringBuilder();
        new PathJoiner(builder, parts).invoke();
        return builder.toString();
    }

    /** The thumbnail file kept in the download's extras under "thumb", or null without one. */
    public static File y(a.a.a.d download) {
        String path = download.getExtras().getString("thumb", null);
        return path == null ? null : new File(path);
    }

    public static boolean G(char ch) {
        return kotlin.text.CharsKt.isWhitespace(ch);
    }

    /** Pixels to density-independent pixels of this display, rounded down. */
    public static int N(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /** True while the WebView shows a page of the site the page script is made for. */
    public static boolean C(WebView view) {
        String url = view.getUrl();
        return url != null && (url.contains("facebook.com") || url.contains("fb.com"));
    }

    /** The page the WebView shows. */
    public static String v(WebView view) {
        return view.getUrl();
    }

    /**
     * Clean-up of a download group: every download of it that has not completed is deleted with
     * its thumbnail and file, as nothing resumes it once the service that ran it is gone.
     */
    public static void o(a.a.a.g fetch, int group) {
        fetch.p(group, Arrays.asList(a.a.a.u_2.NONE, a.a.a.u_2.QUEUED, a.a.a.u_2.DOWNLOADING, a.a.a.u_2.PAUSED,
                a.a.a.u_2.CANCELLED, a.a.a.u_2.FAILED, a.a.a.u_2.ADDED), new DeleteDownloadsConsumer<>(fetch));
    }
}
