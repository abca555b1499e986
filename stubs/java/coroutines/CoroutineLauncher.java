// Stand-in for the coroutine runtime's launch and withContext (readable twin of u1.t_2.k).
package coroutines;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CoroutineLauncher {
    // What a suspending call returns when it will resume its caller later.
    public static final Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineLauncher() {
    }

    // Runs block.invoke(scope, job) on the scope's dispatcher (ctx's, when ctx gives one); the job is its completion.
    public static LaunchedJob launch(u1.q_2 scope, Object ctx, Object start, Function2 block, int mask) {
        Context scopeContext = scope.getContext();
        Dispatcher dispatcher = scopeContext.dispatcher;
        if (ctx instanceof Context && ((Context) ctx).dispatcher != null) {
            dispatcher = ((Context) ctx).dispatcher;
        }
        if (dispatcher == null) {
            dispatcher = u1.B_2.a;
        }
        Context context = new Context(scopeContext.job, dispatcher);
        LaunchedJob launched = new LaunchedJob(context);
        start(block, scope, launched);
        return launched;
    }

    // Runs block on the background dispatcher, then resumes caller on its own dispatcher with the
    // value or failure, unless the caller's job is cancelled by then. Returns SUSPENDED.
    public static Object withBackground(Function2 block, Continuation caller) {
        Context callerContext = (Context) caller.getContext();
        Context background = new Context(callerContext != null ? callerContext.job : null, u1.B_2.a);
        AtomicBoolean resumed = new AtomicBoolean();
        // Resumed when the block answers (also if the block itself suspends and answers later).
        Continuation answer = new Continuation() {
            @Override
            public Context getContext() {
                return background;
            }

            @Override
            public void resumeWith(Object result) {
                if (resumed.getAndSet(true) || background.isCancelled()) {
                    return;
                }
                Runnable resume = () -> {
                    if (!background.isCancelled()) {
                        caller.resumeWith(result);
                    }
                };
                if (callerContext == null || callerContext.dispatcher == null) {
                    resume.run();
                } else {
                    callerContext.dispatcher.dispatch(resume);
                }
            }
        };
        start(block, null, answer);
        return SUSPENDED;
    }

    // Runs block.invoke(scope, completion) on the completion's dispatcher unless its job is cancelled by
    // then, and hands an answer given at once (value or failure) to the completion.
    private static void start(Function2 block, Object scope, Continuation completion) {
        Context context = (Context) completion.getContext();
        context.dispatcher.dispatch(() -> {
            if (context.isCancelled()) {
                return;
            }
            Object result;
            try {
                result = block.invoke(scope, completion);
            } catch (Throwable thrown) {
                result = ResultKt.createFailure(thrown);
            }
            if (result != SUSPENDED) {
                completion.resumeWith(result);
            }
        });
    }
}
