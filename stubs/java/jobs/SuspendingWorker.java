// Stands in for WorkManager's coroutine worker base: a suspending doWork(cont) that answers a WorkResult.
package jobs;

import android.content.Context;

import kotlin.coroutines.Continuation;

public abstract class SuspendingWorker {
    public final Context context;
    public final WorkParams params;

    public SuspendingWorker(Context context, WorkParams params) {
        this.context = context;
        this.params = params;
    }

    /** The work: answers a WorkResult, a failed result, or CoroutineLauncher.SUSPENDED. */
    public abstract Object doWork(Continuation cont);
}
