// Stand-in for the Kotlin runtime's null checks (short name).
package n1;

import kotlin.jvm.internal.Intrinsics;

public class h_2 {
    // Throws the uninitialized-property error for a late-initialized property.
    public static void h(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    // Equality that allows nulls on either side.
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    // A platform call's value must not be null.
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    // A parameter must not be null.
    public static void e(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
