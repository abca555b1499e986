// Stand-in for the Kotlin unit value (readable twin of b1.h_2, equal to b1.h_2.a).
package outcome;

public final class NoValue extends b1.h_2 {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }
}
