/*
 * Starts playback of a prepared song list in the activity. Mode 0 plays from the first item in
 * order; any other mode starts from a randomly chosen item with shuffle on.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import java.util.ArrayList;

import outcome.NoValue;
import functions.Action;
import random.RandomHolder;
import random.RandomSource;

public final class PlayListAction implements Action {
    public final int mode;
    public final MainActivity activity;
    public final ArrayList items;

    public PlayListAction(MainActivity mainActivity, ArrayList list, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.items = list;
    }

    @Override
    public final Object call() {
        NoValue done = NoValue.INSTANCE;
        MainActivity mainActivity = this.activity;
        ArrayList list = this.items;
        switch (this.mode) {
            case 0: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                mainActivity.playQueue(list, 0, false);
                return done;
            }
            default: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                RandomSource defaultRandom = RandomHolder.DEFAULT;
                int size = list.size();
                // The start index is drawn by nextInt(size) from the shared default generator, and
                // the third argument turns shuffle on.
                mainActivity.playQueue(list, RandomHolder.DEFAULT.generator().nextInt(size), true);
                return done;
            }
        }
    }
}
