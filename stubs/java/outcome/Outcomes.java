// Stand-in for the Kotlin result's exception accessor.
package outcome;

import kotlin.Result;

public final class Outcomes {
    private Outcomes() {
    }

    // The held exception when result is a failure, else null.
    public static Throwable errorOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
