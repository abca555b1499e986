// Stands in for WorkManager's coroutine worker base: a suspending c(cont) that answers a WorkResult.
package jobs;

import android.content.Context;

import kotlin.Result;

public abstract class SuspendingWorker {
    public final Context context;
    public final WorkParams params;

    public SuspendingWorker(Context context, WorkParams params) {
        this.context = context;
        this.params = params;
    }

    /** The work: answers a WorkResult, a Result.Failure failure, or CoroutineLauncher.SUSPENDED. */
    public abstract Object c(e1.d_2 cont);
}
