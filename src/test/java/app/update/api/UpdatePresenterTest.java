/*
 * Checks that UpdatePresenter calls its view's showUpdate when the update endpoint answers with a
 * body, and showError when the path is unmapped or the server is gone. check wires a presenter to
 * ApiServices for one base URL, records which callback fired and idles the main looper until one
 * has.
 */
package app.update.api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.AppTestSupport;
import app.update.model.ApiServices;

@RunWith(RobolectricTestRunner.class)
public class UpdatePresenterTest {
    private static String check(String baseUrl) {
        AtomicReference<String> shown = new AtomicReference<>();
        new UpdatePresenter(ApiServices.create(baseUrl), new UpdateView() {
            @Override public void showError() { shown.set("error"); }

            @Override public void showUpdate() { shown.set("update"); }
        }).checkUpdate();
        AppTestSupport.idleUntil(() -> shown.get() != null);
        return shown.get();
    }

    @Test
    public void updateShownOnAnAnswerWithABodyAndErrorOtherwise() throws Exception {
        HttpServer server = AppTestSupport.serve(Map.of("/api/update", "{}".getBytes()));
        try {
            // With base /api/ the request reaches the mapped /api/update; under /none/ no path is
            // mapped, so the view must get an error.
            assertEquals("update", check(AppTestSupport.url(server, "/api/")));
            assertEquals("error", check(AppTestSupport.url(server, "/none/")));
        } finally {
            server.stop(0);
        }
        // The URL is the same as in the first check, but the stopped server makes the call fail,
        // which must also end in showError.
        assertEquals("error", check(AppTestSupport.url(server, "/api/")));
    }
}
