package app.wave;

import kotlin.Unit;

/**
 * Action that does nothing and returns the same Unit.INSTANCE that other actions return.
 */
public final class NoOpAction implements m1.a_2 {
    @Override
    public final Object d() {
        return Unit.INSTANCE;
    }
}
