// Stands in for the library's listenable future; hands on to Guava's AbstractFuture.
package Y0;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Executor;

public abstract class p_2 extends AbstractFuture<Object> implements futures.CancellableTask {
    /** Completes with value. */
    public boolean l(Object value) {
        return set(value);
    }

    /** Fails with error. */
    public boolean m(Throwable error) {
        return setException(error);
    }

    /** Runs listener on executor once the future is done. */
    public void a(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }
}
