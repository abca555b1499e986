// Stand-in for the coroutine runtime's continuation (short name).
package e1;

public interface d_2 {
    coroutines.Context getContext();

    // result is a value or a b1.d_2 failure.
    void resumeWith(Object result);
}
