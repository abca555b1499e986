/*
 * Executor that sends each runnable to a thread chosen by kind, with target cast to the type that
 * kind expects: the activity's UI thread, the handler of one of two holder types, or a plain
 * Handler.
 */
package app.wave;

import android.os.Handler;

import com.torbetro.wave.MainActivity;

import java.util.concurrent.Executor;

import util.ExecutorDispatch;
import session.ExecutorHolder;
import session.ExecutorSource;

public final class DispatchExecutor implements Executor {
    public final int kind;
    public final Object target;

    public DispatchExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable r) {
        // kind and target must agree, because a mismatched pair fails with ClassCastException on
        // the first execute.
        switch (kind) {
            case 0:
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                ((MainActivity) target).runOnUiThread(r);
                return;
            case 1:
                ExecutorDispatch.postOrRun(((ExecutorHolder) target).handler, r);
                return;
            case 2:
                ExecutorDispatch.postOrRun(((ExecutorSource) target).handler, r);
                return;
            default:
                ((Handler) target).post(r);
                return;
        }
    }
}
