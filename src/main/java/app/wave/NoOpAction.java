package app.wave;

/**
 * Action that does nothing and returns the same b1.h_2.a that other actions return.
 */
public final class NoOpAction implements m1.a_2 {
    @Override
    public final Object d() {
        return b1.h_2.a;
    }
}
