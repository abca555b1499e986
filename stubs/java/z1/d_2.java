// Stand-in for the coroutine runtime's scope implementation (short name).
package z1;

public final class d_2 implements u1.q_2 {
    private final coroutines.Context context;

    public d_2(coroutines.Context context) {
        this.context = context;
    }

    @Override
    public coroutines.Context getContext() {
        return context;
    }
}
