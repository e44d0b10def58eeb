package app.util;

import java.util.Collection;

public final class CollectionUtils {
    /**
     * The size of a Collection; any other Iterable gives the default, as its size is unknown.
     */
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
