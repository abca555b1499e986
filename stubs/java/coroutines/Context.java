// Stand-in for the coroutine runtime's context: a job and a dispatcher.
package coroutines;

public final class Context {
    public final u1.g0 job;
    public final Dispatcher dispatcher;

    public Context(u1.g0 job, Dispatcher dispatcher) {
        this.job = job;
        this.dispatcher = dispatcher;
    }

    // True once the job is cancelled.
    public boolean isCancelled() {
        return job != null && job.isCancelled();
    }
}
