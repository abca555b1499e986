/*
 * Runs action on a background thread and, back in this coroutine, either redraws the screen or
 * reports the failure. invoke makes a fresh copy through create and starts invokeSuspend at state
 * 0. That step hands the action to withBackground inside a LoaderRunner. When the coroutine
 * resumes, invokeSuspend is entered again with the outcome in obj and takes the state-1 branch.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import coroutines.CoroutineLauncher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Runs an action off the main thread, then draws the screen again. A failure is announced when
 * force is set (a tap) and passes silently otherwise (the startup refresh).
 */
public final class ConnectionCheckTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final boolean force;
    public final Function0 action;
    /**
     * Which branch invokeSuspend takes: 0 on the first entry, 1 while waiting for the background
     * result, 2 once finished.
     */
    public int state;

    public ConnectionCheckTask(MainActivity activity, boolean force, Function0 action,
                               Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.force = force;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectionCheckTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectionCheckTask(this.activity, this.force, this.action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Set before handing off, so the resume lands in case 1 instead of running the
                // action a second time.
                this.state = 1;
                return CoroutineLauncher.withBackground(new LoaderRunner(this.action, null), this);
            case 1:
                // Back on the main thread with the action's result or failure.
                this.state = 2;
                try {
                    ResultKt.throwOnFailure(obj);
                } catch (Throwable error) {
                    if (this.force) {
                        String message = error.getMessage();
                        // A null or whitespace-only message, such as "  ", gets the fixed text
                        // instead.
                        boolean blank = message == null || StringsKt.isBlank(message);
                        this.activity.announce(blank ? "Could not reach the server" : message);
                    }
                    // render is skipped on failure, so the screen keeps what it already showed.
                    return Unit.INSTANCE;
                }
                this.activity.render();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
