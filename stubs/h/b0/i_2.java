// Kotlin's string functions under the name the app's files call them by: each hands on to kotlin.text.StringsKt.
// The last argument is Kotlin's default-argument mask (bit 2: the startIndex default, bit 4: ignoreCase's).
package h.b0;

import java.util.List;

import kotlin.text.StringsKt;

public final class i_2 {
    public static boolean d(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean w(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String u(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static int k(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, ignoreCase);
    }

    public static int n(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.lastIndexOf(text, string, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, ignoreCase);
    }

    public static List<String> v(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static CharSequence J(CharSequence text) {
        return StringsKt.trim(text);
    }
}
