// t stands in for the coroutine runtime's context of a job plus a dispatcher; s is the app's.
package a;

import java.util.ArrayList;
import java.util.List;

import songs.SongItems;

public final class a_2 {
    private a_2() {
    }

    /** The coroutine context made of a job and a dispatcher. */
    public static coroutines.Context t(u1.g0 job, Object dispatcher) {
        return new coroutines.Context(job, (coroutines.Dispatcher) dispatcher);
    }

    /**
     * Makes ids the controller's queue and plays it from item index, start seconds in, with
     * shuffle set first.
     */
    public static void s(u0.u_2 player, List ids, int index, double start, boolean shuffle) {
        player.setShuffle(shuffle);
        ArrayList<p.I_2> items = new ArrayList<>(ids.size());
        for (Object id : ids) {
            items.add(SongItems.fromId((String) id));
        }
        player.setMediaItems(items, index, (long) (start * 1000));
        player.play();
    }
}
