// Stand-in for the Kotlin result's failure factory (readable twin of q.d_2.n).
package support;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static outcome.FailedOutcome toFailure(Throwable exception) {
        return q.d_2.n(exception);
    }
}
