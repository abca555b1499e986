// Stand-in for the coroutine runtime's continuation frame of a suspending function (short name).
package g1;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class c_2 implements e1.d_2 {
    // Resumed with this frame's answer once it has one; null for a frame run only directly.
    public final e1.d_2 completion;

    public c_2(e1.d_2 completion) {
        this.completion = completion;
    }

    // Runs the body with the result of the step it waited for.
    public abstract Object k(Object result);

    @Override
    public coroutines.Context getContext() {
        return completion != null ? completion.getContext() : null;
    }

    @Override
    public void resumeWith(Object result) {
        Object answer;
        try {
            answer = k(result);
        } catch (Throwable thrown) {
            answer = ResultKt.createFailure(thrown);
        }
        if (answer == coroutines.CoroutineLauncher.SUSPENDED) {
            return;
        }
        if (completion != null) {
            completion.resumeWith(answer);
        } else if (answer instanceof Result.Failure) {
            android.util.Log.e("Coroutines", "Coroutine failed with no one to resume", ((Result.Failure) answer).exception);
        }
    }
}
