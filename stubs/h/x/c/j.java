// Kotlin runtime null checks under the name the app's files call (h.x.c.j): each hands on to kotlin.jvm.internal.Intrinsics.
package h.x.c;

import kotlin.jvm.internal.Intrinsics;

public final class j {
    private j() {}

    public static void e(Object value, String paramName) { Intrinsics.checkNotNullParameter(value, paramName); }

    public static void d(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void c(Object value) { Intrinsics.checkNotNull(value); }

    public static void j(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }

    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }
}
