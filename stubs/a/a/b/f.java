// Replacement for the download library (not served by any registry): string extras carried by a request.
package a.a.b;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Extras: an immutable copy of a string map. */
public final class f {
    private final Map<String, String> map;

    public f(Map<String, String> map) {
        this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map == null ? Collections.<String, String>emptyMap() : map));
    }

    public String getString(String key, String defaultValue) {
        String v = map.get(key);
        return v != null ? v : defaultValue;
    }

    /** Unmodifiable view of the extras. */
    public Map<String, String> getMap() { return map; }

    @Override
    public boolean equals(Object o) { return o instanceof f && map.equals(((f) o).map); }

    @Override
    public int hashCode() { return map.hashCode(); }

    @Override
    public String toString() { return "Extras(" + map + ")"; }
}
