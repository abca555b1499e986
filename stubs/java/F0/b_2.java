// Stand-in for Kotlin's "until" integer range (short name).
package F0;

public final class b_2 {
    private b_2() {
    }

    // The integers from (inclusive) to until (exclusive).
    public static q1.a_2 C(int from, int until) {
        return new q1.a_2(from, until - 1);
    }
}
