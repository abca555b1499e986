// Stands in for the cancel side of a library future.
package futures;

public interface CancellableTask {
    boolean cancel(boolean mayInterruptIfRunning);
}
