// Stands in for the library session.
package session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Routes a controller's browse, set-items, add-items and custom-command requests to its service's
 * callbacks, and applies the answers to its player in the order they were asked for.
 */
public final class LibrarySession {
    public final LibraryService service;
    public final DevicePlayer player;
    private final ArrayDeque<Object[]> pending = new ArrayDeque<>();
    private final Executor main;

    /** Makes this the service's session. Call on the main thread. */
    public LibrarySession(LibraryService service, DevicePlayer player) {
        this.service = service;
        this.player = player;
        Handler handler = new Handler(Looper.getMainLooper());
        this.main = handler::post;
        service.session = this;
    }

    public Y0.p_2 getChildren(u0.B0_2 controller, String parentId, int page, int pageSize, u0.i0_2 params) {
        return service.onGetChildren(controller, parentId, page, pageSize, params);
    }

    public void setMediaItems(u0.B0_2 controller, List<p.I_2> items, int startIndex, long startPositionMs) {
        apply(service.onSetMediaItems(controller, new U0.g0(items), startIndex, startPositionMs), answer -> {
            u0.C0_2 queue = (u0.C0_2) answer;
            player.setItems(queue.items, queue.startIndex, queue.startPositionMs);
        });
    }

    public void addMediaItems(u0.B0_2 controller, List<p.I_2> items) {
        apply(service.onAddMediaItems(controller, new U0.g0(items)), answer -> player.addItems((List<p.I_2>) answer));
    }

    public Y0.p_2 sendCustomCommand(u0.B0_2 controller, String action, Bundle args) {
        return service.onCustomCommand(controller, action, args);
    }

    private void apply(Y0.p_2 answer, Consumer<Object> action) {
        pending.add(new Object[]{answer, action});
        answer.a(this::drain, main);
    }

    // Answers are applied first-asked first, each once every earlier one is done.
    private void drain() {
        while (!pending.isEmpty() && ((Y0.p_2) pending.peek()[0]).isDone()) {
            Object[] next = pending.poll();
            try {
                ((Consumer<Object>) next[1]).accept(((Y0.p_2) next[0]).get());
            } catch (Exception error) {
                Log.w("LibrarySession", "Request failed", error);
            }
        }
    }
}
