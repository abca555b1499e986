// Stand-in for the coroutine runtime's dispatchers holder (short name): the background dispatcher.
package u1;

public final class B_2 {
    public static final B1.e_2 a = new B1.e_2("background");

    private B_2() {
    }
}
