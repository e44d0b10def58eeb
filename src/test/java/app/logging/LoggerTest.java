/*
 * Checks the logging path: AppUtilsKt.logError reaching the recorder on d.a() through
 * CrashlyticsTree, and Logger.ROOT formatting messages and handing them to every tree in
 * Logger.TREES. trace renders a stack trace as printStackTrace writes it, so expected messages can
 * be compared exactly.
 */
package app.logging;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import a.d.d.h.d;
import app.AppTestSupport;
import app.fetch.AppUtilsKt;
import app.fetch.CrashlyticsTree;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    private static String trace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    @Test
    public void logErrorReachesTheCrashReporterThroughTheTreePlantedAtStart() {
        d.a().getRecorded().clear();
        RuntimeException boom = new RuntimeException("boom");
        // The text holds a format specifier but no arguments are passed, so %s stays as written in
        // the recorded message.
        AppUtilsKt.logError(boom, "while %s");
        assertTrue(d.a().getRecorded().isEmpty());
        AppTestSupport.idleUntil(() -> !d.a().getRecorded().isEmpty());
        assertEquals(List.of(boom), d.a().getRecorded());
        // 6 is Android's Log.ERROR priority.
        assertEquals("6", d.a().getKeys().get("priority"));
        assertEquals("while %s\n" + trace(boom), d.a().getKeys().get("message"));

        d.a().getRecorded().clear();
        CrashlyticsTree tree = new CrashlyticsTree();
        // Priorities 2 to 4 (verbose, debug, info) are not recorded; 5, warning, is recorded as an
        // exception carrying the message.
        for (int p = 2; p <= 4; p++) tree.prepareLog(p, null, "info");
        assertTrue(d.a().getRecorded().isEmpty());
        tree.prepareLog(5, null, "warned");
        assertEquals("warned", d.a().getRecorded().get(0).getMessage());
        assertEquals("5", d.a().getKeys().get("priority"));
    }

    @Test
    public void messageFormsReachEveryPlantedTree() {
        List<String> logged = new ArrayList<>();
        Logger.LogTree tree = new Logger.LogTree() {
            @Override
            public void log(int priority, String tag, String message, Throwable t) {
                logged.add(priority + "|" + tag + "|" + message);
            }
        };
        Logger.LogTree[] before = Logger.treesArray;
        Logger.TREES.add(tree);
        // treesArray is rebuilt from TREES too, so the added tree receives the calls below.
        Logger.treesArray = Logger.TREES.toArray(new Logger.LogTree[0]);
        try {
            Exception t = new Exception("x");
            // With no arguments the text is left unformatted, so 100% survives; with an argument,
            // %d%% formats to 100%.
            Logger.ROOT.logErrorMessage(null, "100%");
            Logger.ROOT.logErrorMessage(null, "%d%%", 100);
            // A throwable's stack trace follows the message after a newline; logError alone logs
            // just the trace.
            Logger.ROOT.logErrorMessage(t, "failed");
            Logger.ROOT.logError(t);
            // An empty message with no throwable logs nothing, as the expected list has no entry
            // for it.
            Logger.ROOT.logErrorMessage(null, "");
            // An explicit tag applies to the next call only; the call after it is untagged again.
            tree.explicitTag.set("tag");
            Logger.ROOT.logErrorMessage(null, "tagged");
            Logger.ROOT.logErrorMessage(null, "untagged");
            assertEquals(List.of("6|null|100%", "6|null|100%", "6|null|failed\n" + trace(t), "6|null|" + trace(t),
                    "6|tag|tagged", "6|null|untagged"), logged);
            // Calling log on ROOT directly throws AssertionError.
            assertThrows(AssertionError.class, () -> Logger.ROOT.log(6, null, "m", null));
        } finally {
            // Restores both the list and the array even when an assertion fails, so later tests
            // see the trees planted before.
            Logger.TREES.remove(tree);
            Logger.treesArray = before;
        }
    }
}
