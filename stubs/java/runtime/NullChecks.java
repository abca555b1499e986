// Stand-in for the Kotlin runtime's null checks (readable twin of n1.h_2).
package runtime;

public final class NullChecks extends n1.h_2 {
    public static void throwUninitialized(String property) {
        h(property);
    }

    public static void checkExpression(Object value, String expression) {
        d(value, expression);
    }

    public static void checkParameter(Object value, String parameter) {
        e(value, parameter);
    }

    public static void checkNotNull(Object value) {
        b(value);
    }
}
