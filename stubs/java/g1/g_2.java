// Stand-in for the coroutine runtime's suspend lambda (short name). Subclasses implement m1.p_2
// with f(p1, cont) = h(cont, p1).k(Unit.INSTANCE).
package g1;

import kotlin.Unit;

public abstract class g_2 extends c_2 {
    public final int arity;

    public g_2(int arity, e1.d_2 completion) {
        super(completion);
        this.arity = arity;
    }

    // Creates a fresh copy of this lambda that answers to completion.
    public e1.d_2 h(e1.d_2 completion, Object p1) {
        throw new UnsupportedOperationException("create(Any?, Continuation) has not been overridden");
    }
}
