package actions;

import com.torbetro.wave.MainActivity;

import java.util.ArrayList;
import java.util.List;

import functions.Action;
import outcome.NoValue;

/**
 * Resume on the player screen: plays the playable part of the saved queue (resumable, in the saved
 * order) from the saved current song, then shows the player. identifiers is the whole saved queue,
 * the one the saved index counts in.
 */
public final class ResumeAction implements Action {
    public final Iterable identifiers;
    public final MainActivity activity;
    public final List resumable;
    public final u0.u_2 player;
    public final int mode;

    public ResumeAction(Iterable identifiers, MainActivity activity, List resumable, u0.u_2 player,
                        int mode) {
        this.identifiers = identifiers;
        this.activity = activity;
        this.resumable = resumable;
        this.player = player;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        MainActivity activity = this.activity;
        ArrayList saved = new ArrayList();
        for (Object id : this.identifiers) {
            saved.add(id);
        }
        int savedIndex = activity.store.prefs.getInt("queueIndex", 0);
        // resumable keeps the saved order and drops ids as a whole, so walking both lists side by
        // side finds each kept entry's place. The start is the saved song, or the first playable
        // one after it when it cannot be played now.
        int start = 0;
        int kept = 0;
        for (int i = 0; i < saved.size() && kept < this.resumable.size(); i++) {
            if (!saved.get(i).equals(this.resumable.get(kept))) {
                continue;
            }
            if (i >= savedIndex) {
                start = kept;
                break;
            }
            kept++;
        }
        a.a_2.s(this.player, this.resumable, start, 0.0, this.player.isShuffle());
        activity.navigateTo("player");
        return NoValue.INSTANCE;
    }
}
