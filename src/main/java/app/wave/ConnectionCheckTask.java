package app.wave;

import com.torbetro.wave.MainActivity;

import coroutines.CoroutineLauncher;

/**
 * Runs an action off the main thread, then draws the screen again. A failure is announced when
 * force is set (a tap) and passes silently otherwise (the startup refresh).
 */
public final class ConnectionCheckTask extends g1.g_2 implements m1.p_2 {
    public final MainActivity activity;
    public final boolean force;
    public final m1.a_2 action;
    public int state;

    public ConnectionCheckTask(MainActivity activity, boolean force, m1.a_2 action,
                               e1.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.force = force;
        this.action = action;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((ConnectionCheckTask) h((e1.d_2) obj2, obj)).k(b1.h_2.a);
    }

    @Override
    public final e1.d_2 h(e1.d_2 continuation, Object obj) {
        return new ConnectionCheckTask(this.activity, this.force, this.action, continuation);
    }

    @Override
    public final Object k(Object obj) {
        switch (this.state) {
            case 0:
                q.d_2.C(obj);
                this.state = 1;
                return CoroutineLauncher.withBackground(new LoaderRunner(this.action, null), this);
            case 1:
                // Back on the main thread with the action's result or failure.
                this.state = 2;
                try {
                    q.d_2.C(obj);
                } catch (Throwable error) {
                    if (this.force) {
                        String message = error.getMessage();
                        boolean blank = message == null || t1.e_2.L(message);
                        this.activity.announce(blank ? "Could not reach the server" : message);
                    }
                    return b1.h_2.a;
                }
                this.activity.render();
                return b1.h_2.a;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
