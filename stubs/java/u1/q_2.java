// Stand-in for the coroutine runtime's scope (short name).
package u1;

public interface q_2 {
    coroutines.Context getContext();
}
