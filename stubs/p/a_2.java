// Stand-in for Icepick (not served by any registry reached here), under the name BrowserFragment uses: hands out a shared no-op injector.
package p;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {
    public static final Map<Class<?>, p.b.a_2> a = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final p.b.a_2 NO_OP = new p.b.a_2();

    private a_2() {}

    public static p.b.a_2 b(Object target, Map<Class<?>, p.b.a_2> injectors) {
        return injectors.computeIfAbsent(target.getClass(), c -> NO_OP);
    }
}
