package app.wave;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine body that runs the loader once and completes the future with its result.
 */
public final class MediaFetchCoroutine extends g1.g_2 implements m1.p_2 {
    public final Y0.E_2 future;
    public final m1.a_2 loader;

    public MediaFetchCoroutine(Y0.E_2 future, m1.a_2 loader, e1.d_2 dRef) {
        super(2, dRef);
        this.future = future;
        this.loader = loader;
    }

    @Override
    public final Object f(Object object, Object object2) {
        u1.q_2 obj_q = (u1.q_2) object;
        // A fresh copy bound to the given continuation runs at once, so no state carries over
        // between runs.
        MediaFetchCoroutine coroutine = (MediaFetchCoroutine) h((e1.d_2) object2, obj_q);
        Unit obj = Unit.INSTANCE;
        coroutine.k(obj);
        return obj;
    }

    @Override
    public final e1.d_2 h(e1.d_2 dRef, Object object) {
        MediaFetchCoroutine refv = new MediaFetchCoroutine(this.future, this.loader, dRef);
        return refv;
    }

    @Override
    public final Object k(Object object) {
        Y0.p_2 target = this.future;
        ResultKt.throwOnFailure(object);
        // An Exception from the loader fails the future instead of escaping; an Error still
        // propagates.
        try {
            target.l(this.loader.d());
        } catch (Exception exobj) {
            target.m(exobj);
        }
        return Unit.INSTANCE;
    }
}
