// Double-back-press helper (not served by any registry), under the name MainActivity uses: runs d.a when two presses come within d.b ms.
package a.e.a;

import android.os.SystemClock;

public final class a_2 {
    public static final class Config {
        /** Interval in ms. */
        public long b;
        /** Action run on a double press. */
        public a.e.a.e.a_2 a;
    }

    public final Config d = new Config();
    private boolean pending;
    private long lastPress;

    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        if (pending && now - lastPress <= d.b) {
            pending = false; // the next press starts a new pair
            if (d.a != null) d.a.a();
        } else {
            pending = true;
            lastPress = now;
        }
    }
}
