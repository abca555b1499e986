// Stand-in for the Kotlin result's failure factory (readable twin of kotlin.ResultKt.createFailure).
package support;

import kotlin.ResultKt;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static Object toFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
