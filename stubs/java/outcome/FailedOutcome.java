// Stand-in for the Kotlin result's failure holder (readable twin of b1.d_2).
package outcome;

public final class FailedOutcome extends b1.d_2 {
    public FailedOutcome(Throwable exception) {
        super(exception);
    }
}
