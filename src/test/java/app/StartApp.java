/*
 * Renders the first screen off-device so it can be inspected. The download service is registered
 * for binding first, then MainActivity is set up, and the main looper runs until the page view
 * reports a URL. The visible view tree is written as indented text and also printed. The decor
 * view is drawn into a bitmap, which is saved as a PNG.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import xyz.calterio.fbdownloader.ui.main.MainActivity;

/**
 * The app's start in its host, Robolectric (not a test): builds MainActivity, lets the main looper
 * run, and writes what the screen shows to target/start/screen.txt and target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Registered before the activity is built, so any bindService call made during setup gets
        // this service's binder.
        AppTestSupport.bindDownloadService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.webkit.WebView page = activity.findViewById(xyz.calterio.fbdownloader.prod.R.id.web_view);
        // A non-null URL means the page has started loading; idleUntil gives up with an
        // AssertionError after 20 s.
        AppTestSupport.idleUntil(() -> page.getUrl() != null);
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        dump(root, "", tree);
        File dir = new File("target/start");
        dir.mkdirs();
        Files.writeString(new File(dir, "screen.txt").toPath(), tree);
        // The decor view must already be laid out, because createBitmap throws when the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(tree);
    }

    private static void dump(View view, String indent, StringBuilder out) {
        // An invisible or gone view is dropped together with its whole subtree, since the
        // recursion below is never reached.
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        // Only views with an id get the " #name" suffix, resolved through the view's own
        // resources.
        if (view.getId() != View.NO_ID) out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof android.webkit.WebView) out.append(" url=").append(((android.webkit.WebView) view).getUrl());
        out.append('\n');
        if (view instanceof ViewGroup) {
            // Each child level adds two spaces of indent, so the nesting depth can be read from
            // the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
