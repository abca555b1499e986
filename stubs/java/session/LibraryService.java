// Stands in for the media library service base.
package session;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/** Browsers bind it in process and reach its session, whose requests come back to the callbacks below. */
public abstract class LibraryService extends Service {
    LibrarySession session;

    /** The session made in onCreate, null once destroyed. */
    public final LibrarySession getSession() {
        return session;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Link(this);
    }

    @Override
    public void onDestroy() {
        LibrarySession current = session;
        session = null;
        if (current != null) {
            current.player.release();
        }
        super.onDestroy();
    }

    /** Answers with a u0.s_2 of the parent's children. */
    public Y0.p_2 onGetChildren(u0.B0_2 controller, String parentId, int page, int pageSize, u0.i0_2 params) {
        return unsupported();
    }

    /** Answers with a u0.C0_2: the queue to play and where to start. */
    public Y0.p_2 onSetMediaItems(u0.B0_2 controller, U0.g0 items, int startIndex, long startPositionMs) {
        return unsupported();
    }

    /** Answers with the list of playable items to append. */
    public Y0.p_2 onAddMediaItems(u0.B0_2 controller, U0.g0 items) {
        return unsupported();
    }

    /** Answers with a CommandResult. */
    public Y0.p_2 onCustomCommand(u0.B0_2 controller, String action, Bundle args) {
        Y0.E_2 future = new Y0.E_2();
        future.l(new CommandResult(-6));
        return future;
    }

    private static Y0.p_2 unsupported() {
        Y0.E_2 future = new Y0.E_2();
        future.m(new UnsupportedOperationException());
        return future;
    }

    /** The in-process binder a browser receives. */
    public static final class Link extends Binder {
        public final LibraryService service;

        Link(LibraryService service) {
            this.service = service;
        }
    }
}
