// Stand-in for the coroutine runtime's dispatcher.
package coroutines;

public interface Dispatcher {
    void dispatch(Runnable r);
}
