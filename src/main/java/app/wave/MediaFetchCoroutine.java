/*
 * Coroutine body that calls a loader function and passes its value to the target's l method, or
 * passes a thrown Exception to its m method. create gives each launch its own instance sharing the
 * same target and loader.
 */
package app.wave;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MediaFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Y0.E_2 future;
    public final Function0 loader;

    public MediaFetchCoroutine(Y0.E_2 future, Function0 loader, Continuation dRef) {
        super(2, dRef);
        this.future = future;
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        u1.q_2 obj_q = (u1.q_2) object;
        MediaFetchCoroutine coroutine = (MediaFetchCoroutine) create(obj_q, (Continuation) object2);
        Unit obj = Unit.INSTANCE;
        // The body has no suspension point, so the loader runs to completion before invoke returns
        // Unit.
        coroutine.invokeSuspend(obj);
        return obj;
    }

    @Override
    public final Continuation create(Object object, Continuation dRef) {
        MediaFetchCoroutine refv = new MediaFetchCoroutine(this.future, this.loader, dRef);
        return refv;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Y0.p_2 target = this.future;
        ResultKt.throwOnFailure(object);
        try {
            target.l(this.loader.invoke());
        } catch (Exception exobj) {
            // Only Exception is caught; an Error from the loader propagates out of the coroutine.
            target.m(exobj);
        }
        return Unit.INSTANCE;
    }
}
