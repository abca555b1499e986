// Stand-in for the Kotlin function type of no arguments (readable twin of m1.a_2).
package functions;

public interface Action extends m1.a_2 {
    Object call();

    @Override
    default Object d() {
        return call();
    }
}
