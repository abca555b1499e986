// Stand-in for the coroutine runtime's launched job: the completion of a launched body.
package coroutines;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

public final class LaunchedJob implements Continuation {
    private final Context context;
    private final List<functions.Mapper> handlers = new ArrayList<>();
    private final Runnable cancelHook = () -> complete(new CancellationException("Scope was cancelled"));
    private boolean completed;
    private Throwable failure;

    public LaunchedJob(Context context) {
        this.context = context;
        if (context.job != null) {
            context.job.onCancel(cancelHook);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    // The body's answer: a value, or a failed result (logged).
    @Override
    public void resumeWith(Object result) {
        Throwable error = outcome.Outcomes.errorOf(result);
        complete(error);
        // A failure is only logged here, unlike kotlinx.coroutines, which hands a launched
        // coroutine's uncaught exception to its CoroutineExceptionHandler or to the thread's
        // uncaught-exception handler.
        if (error != null && !(error instanceof CancellationException)) {
            log("Launched coroutine failed", error);
        }
    }

    // handler gets null on success, else the exception; at once when already complete.
    public void invokeOnCompletion(functions.Mapper handler) {
        // Nothing is returned, unlike kotlinx.coroutines, whose invokeOnCompletion gives a
        // DisposableHandle that can remove the handler.
        synchronized (this) {
            if (!completed) {
                handlers.add(handler);
                return;
            }
        }
        callHandler(handler, failure);
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    private void complete(Throwable error) {
        List<functions.Mapper> toNotify;
        synchronized (this) {
            if (completed) {
                return;
            }
            completed = true;
            failure = error;
            toNotify = new ArrayList<>(handlers);
            handlers.clear();
        }
        if (context.job != null) {
            context.job.removeOnCancel(cancelHook);
        }
        for (functions.Mapper handler : toNotify) {
            callHandler(handler, error);
        }
    }

    private static void callHandler(functions.Mapper handler, Throwable error) {
        try {
            handler.apply(error);
        } catch (RuntimeException thrown) {
            log("Completion handler failed", thrown);
        }
    }

    // Logging never stops the looper (nor a host without the Android log).
    private static void log(String message, Throwable error) {
        try {
            Log.e("Coroutines", message, error);
        } catch (RuntimeException | LinkageError unavailable) {
            error.printStackTrace();
        }
    }
}
