// Stand-in for the Crashlytics crash reporter (not served by any registry), under the name the app calls: sends nothing, keeps keys and throwables in memory.
package a.d.d.h;

import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class d {
    private static final d INSTANCE = new d();

    public final Core a_5 = new Core();
    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    private d() {}

    public static d a() { return INSTANCE; }

    /** Records a non-fatal exception (kept in memory, logged). */
    public void b(Throwable t) {
        recorded.add(t);
        Log.w("Crashlytics", "recorded " + t + " keys=" + a_5.keys, t);
    }

    /** Live, mutable views; tests may read or clear them. */
    public Map<String, String> getKeys() { return a_5.keys; }

    public List<Throwable> getRecorded() { return recorded; }

    public static final class Core {
        final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<>());

        /** Sets a custom key. */
        public void d(String key, String value) { keys.put(key, value); }
    }
}
