// Stand-in for the Kotlin result's exception accessor.
package outcome;

public final class Outcomes {
    private Outcomes() {
    }

    // The held exception when result is a failure, else null.
    public static Throwable errorOf(Object result) {
        return result instanceof b1.d_2 ? ((b1.d_2) result).a : null;
    }
}
