// Stand-in for the Kotlin function type of no arguments (short name).
package m1;

public interface a_2 {
    Object d();
}
