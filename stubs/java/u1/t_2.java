// Stand-in for the coroutine runtime's scope builders (short name): make, cancel, launch.
package u1;

import coroutines.Context;
import coroutines.CoroutineLauncher;
import coroutines.LaunchedJob;

import kotlin.jvm.functions.Function2;

public final class t_2 {
    private t_2() {
    }

    // A scope for the context; a context without a job gets a new one.
    public static z1.d_2 a(Object ctx) {
        Context context = (Context) ctx;
        if (context == null) {
            context = new Context(new g0(), B_2.a);
        } else if (context.job == null) {
            context = new Context(new g0(), context.dispatcher);
        }
        return new z1.d_2(context);
    }

    // Cancels the scope's job: nothing of the scope resumes afterwards.
    public static void b(q_2 scope) {
        Context context = scope.getContext();
        if (context != null && context.job != null) {
            context.job.cancel();
        }
    }

    public static LaunchedJob k(q_2 scope, Object ctx, Object start, Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, ctx, start, block, mask);
    }
}
