// Stand-in for the Kotlin unit value (short name).
package b1;

public class h_2 {
    public static final h_2 a = new h_2();

    protected h_2() {
    }

    // Every unit value is equal to every other (see outcome.NoValue).
    @Override
    public boolean equals(Object other) {
        return other instanceof h_2;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
