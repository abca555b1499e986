package app.wave;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Runs a loader inside a coroutine and returns its value. create builds a fresh runner around the
 * same loader for each start.
 */
public final class LoaderRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 loader;

    public LoaderRunner(Function0 action, Continuation continuation) {
        super(2, continuation);
        this.loader = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u1.q_2 scope = (u1.q_2) obj;
        return ((LoaderRunner) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoaderRunner(this.loader, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return this.loader.invoke();
    }
}
