/*
 * Tests AppUtilsKt's helpers and the fetch classes beside it: size formatting, unique file names,
 * runSafely, ExponentialBackoff and AssetFileReader. Several tests read the errors and keys
 * recorded on d.a(), clearing them first since they outlive a single test; errors arrive there
 * only after the main looper runs, so those tests idle until they do. ran collects the labels of
 * the callbacks note builds, in the order they run.
 */
package app.fetch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import a.d.d.h.d;
import app.AppTestSupport;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsKtTest {
    private final List<String> ran = new ArrayList<>();

    /**
     * Wraps a label as a Kotlin callback that appends it to ran when invoked.
     */
    private Function0<Unit> note(String what) {
        return () -> { ran.add(what); return Unit.INSTANCE; };
    }

    @Test
    public void formatFileSizeStepsUpAThousandAtATime() {
        // Units step by 1000, not 1024, with one decimal: 1234567 / 1000 / 1000 = 1.23 shows as
        // 1.2 MB. 999,949 stays 999.9 kB, but 999,950 would round to 1000.0 kB and so moves up to
        // 1.0 MB; magnitudes under 1000 stay whole bytes, and the sign carries through down to
        // Long.MIN_VALUE as -9.2 EB.
        long[] bytes = {999, -5, 1000, -1500, 999949, 999950, 1234567, 2_500_000_000L, 3_000_000_000_000L,
                4_000_000_000_000_000L, Long.MIN_VALUE};
        String[] shown = {"999 B", "-5 B", "1.0 kB", "-1.5 kB", "999.9 kB", "1.0 MB", "1.2 MB", "2.5 GB", "3.0 TB",
                "4.0 PB", "-9.2 EB"};
        for (int i = 0; i < bytes.length; i++) assertEquals(shown[i], AppUtilsKt.formatFileSize(bytes[i]));
    }

    @Test
    public void uniqueFileNameCountsTheNamesSharingItsBase() throws Exception {
        String dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl").getPath();
        new File(dir).mkdirs();
        assertEquals(dir + File.separator + "v.mp4", h.a.a.a.v0.m.o1.c.J(dir, "v.mp4"));
        // A name not yet taken comes back as given.
        assertEquals("v.mp4", AppUtilsKt.uniqueFileName("v.mp4", dir));
        new File(dir, "v.mp4").createNewFile();
        // With v.mp4 taken the suffix starts at _2; with v_2.mp4 also taken it becomes _3.
        assertEquals("v_2.mp4", AppUtilsKt.uniqueFileName("v.mp4", dir));
        new File(dir, "v_2.mp4").createNewFile();
        assertEquals("v_3.mp4", AppUtilsKt.uniqueFileName("v.mp4", dir));
        new File(dir, "clip").createNewFile();
        // A name without a dot gets the suffix at its end.
        assertEquals("clip_2", AppUtilsKt.uniqueFileName("clip", dir));
        new File(dir, "logs.tar.gz").createNewFile();
        // The extension starts at the first dot, so the suffix goes before .tar.gz, and
        // withoutExtension cuts at that same dot.
        assertEquals("logs_2.tar.gz", AppUtilsKt.uniqueFileName("logs.tar.gz", dir));
        assertEquals("clip", AppUtilsKt.withoutExtension("clip.final.mp4"));
    }

    @Test
    public void runSafelyRunsTheFallbackAtOnceAndLogsTheErrorAfter() {
        d.a().getRecorded().clear();
        IllegalStateException error = new IllegalStateException("bad");
        AppUtilsKt.runSafely("step", note("block"), note("fallback"));
        // A throwing block only triggers the fallback; no exception escapes runSafely.
        AppUtilsKt.runSafely("step", () -> { throw error; }, note("fallback"));
        assertEquals(List.of("block", "fallback"), ran);
        // Nothing is recorded synchronously; the error lands once the main looper has run.
        assertTrue(d.a().getRecorded().isEmpty());
        AppTestSupport.idleUntil(() -> !d.a().getRecorded().isEmpty());
        assertEquals(List.of(error), d.a().getRecorded());
        assertTrue(d.a().getKeys().get("message").startsWith("step\n"));
    }

    @Test
    public void backoffDelaysGrowWithinBoundsAndKeepOnePendingRetry() {
        ExponentialBackoff backoff = new ExponentialBackoff(0, 0, 0, new Handler(Looper.getMainLooper()), null, 7);
        backoff.retryTask = () -> ran.add("retry");
        // Each call doubles the cap from 4000 ms until it stops at 45000 ms, and the chosen delay
        // falls between half the cap and the cap.
        for (long cap : new long[]{4000, 8000, 16000, 32000, 45000, 45000}) {
            backoff.scheduleRetry();
            assertTrue(backoff.currentDelay + " for " + cap, backoff.currentDelay >= cap / 2 && backoff.currentDelay <= cap);
        }
        // Six retries were scheduled, yet nothing may run before the last delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(backoff.currentDelay - 1));
        assertEquals(List.of(), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Exactly one retry runs after six schedules, so each new schedule replaces the pending
        // one.
        assertEquals(List.of("retry"), ran);
    }

    @Test
    public void assetReaderDeliversTheWholeFileOnMainOrOnlyLogsAFailure() throws Exception {
        d.a().getRecorded().clear();
        AssetFileReader reader = new AssetFileReader(RuntimeEnvironment.getApplication(), ThreadExecutor.INSTANCE);
        // The callback records whether it ran on the main looper together with the text it got.
        reader.readAsset("script.js", text -> note((Looper.myLooper() == Looper.getMainLooper()) + ":" + text).invoke());
        reader.readAsset("missing.js", text -> note("missing").invoke());
        // The missing asset must log once and never call its callback, so ran holds only the first
        // read.
        AppTestSupport.idleUntil(() -> ran.size() == 1 && d.a().getRecorded().size() == 1);
        assertEquals("true:" + Files.readString(Path.of("src/main/assets/script.js")), ran.get(0));
        assertTrue(d.a().getRecorded().get(0) instanceof FileNotFoundException);
        assertTrue(d.a().getKeys().get("message").startsWith("reading_file{missing.js}\n"));
    }
}
