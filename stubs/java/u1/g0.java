// Stand-in for the coroutine runtime's supervisor job (short name): a failed child does not cancel it.
package u1;

import java.util.ArrayList;
import java.util.List;

public class g0 {
    private boolean cancelled;
    private final List<Runnable> cancelHooks = new ArrayList<>();

    // Cancels the job once; the hooks run on the calling thread.
    public void cancel() {
        List<Runnable> hooks;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            hooks = new ArrayList<>(cancelHooks);
            cancelHooks.clear();
        }
        for (Runnable hook : hooks) {
            hook.run();
        }
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    // Runs hook when the job is cancelled (at once if it already is).
    public void onCancel(Runnable hook) {
        synchronized (this) {
            if (!cancelled) {
                cancelHooks.add(hook);
                return;
            }
        }
        hook.run();
    }

    public synchronized void removeOnCancel(Runnable hook) {
        cancelHooks.remove(hook);
    }
}
