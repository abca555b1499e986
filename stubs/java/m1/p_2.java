// Stand-in for the Kotlin function type of two arguments (short name).
package m1;

public interface p_2 {
    Object f(Object first, Object second);
}
