// Stand-in for the coroutine runtime's executor-backed dispatcher (short name), on daemon threads.
package B1;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class e_2 implements coroutines.Dispatcher {
    public final ExecutorService executor;

    public e_2(String name) {
        AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void dispatch(Runnable r) {
        executor.execute(r);
    }
}
