package app.wave;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Runs a loader inside a coroutine and returns its value. h builds a fresh runner around the same
 * loader for each start.
 */
public final class LoaderRunner extends g1.g_2 implements m1.p_2 {
    public final m1.a_2 loader;

    public LoaderRunner(m1.a_2 action, e1.d_2 continuation) {
        super(2, continuation);
        this.loader = action;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        u1.q_2 scope = (u1.q_2) obj;
        return ((LoaderRunner) h((e1.d_2) obj2, scope)).k(Unit.INSTANCE);
    }

    @Override
    public final e1.d_2 h(e1.d_2 continuation, Object obj) {
        return new LoaderRunner(this.loader, continuation);
    }

    @Override
    public final Object k(Object obj) {
        ResultKt.throwOnFailure(obj);
        return this.loader.d();
    }
}
