// Stand-in for the Kotlin unit value (readable twin of kotlin.Unit): what an action answers when
// it has nothing to answer.
package outcome;

public final class NoValue {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }
}
