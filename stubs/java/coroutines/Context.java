// Stand-in for the coroutine runtime's context: a job and a dispatcher.
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class Context extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<Context> KEY = new CoroutineContext.Key<Context>() {
    };

    public final u1.g0 job;
    public final Dispatcher dispatcher;

    public Context(u1.g0 job, Dispatcher dispatcher) {
        super(KEY);
        this.job = job;
        this.dispatcher = dispatcher;
    }

    // True once the job is cancelled.
    public boolean isCancelled() {
        return job != null && job.isCancelled();
    }
}
