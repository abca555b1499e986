// Stands in for the media controller under its short name (a session.PlayerController).
package u0;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import session.PlayerController;
import session.Timeline;
import session.Window;

public class B_2 extends PlayerController {
    public final Window a = new Window();
    public final A_2 c;

    protected B_2(Context context, L1 token, Looper looper, C_2 holder) {
        super(context, token, looper, holder);
        this.c = (A_2) session;
    }

    /** The current item. */
    public p.I_2 l() {
        return getCurrentItem();
    }

    /** The queue as a timeline. */
    public Timeline t() {
        List<p.I_2> items = new ArrayList<>();
        for (int i = 0, count = getItemCount(); i < count; i++) {
            items.add(getItemAt(i));
        }
        return new Timeline(items);
    }

    /** The current index. */
    public int o() {
        return getCurrentIndex();
    }

    /** Pause. */
    public void z() {
        pause();
    }

    /** verifyThread. */
    public void D() {
        verifyThread();
    }

    /** Adds a player listener. */
    public void a(p.X_2 listener) {
        addListener(listener);
    }

    /** Releases a holder's controller, or cancels the holder when none is built yet. */
    public static void B(C_2 holder) {
        holder.cancel(false);
        PlayerController controller = holder.controller;
        if (controller != null) {
            controller.release();
        }
    }
}
