// Stand-in for the Kotlin compiler's string concatenation helpers (short name).
package A0;

public final class b_2 {
    private b_2() {
    }

    public static String c(int n, String prefix) {
        return prefix + n;
    }

    public static String b(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
