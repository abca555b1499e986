/*
 * Opens a song's detail page, or its lyrics page with mode 0, by navigating the activity to a
 * route built from the song id; for example, id "42" gives "lyrics:42" or "song:42".
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import outcome.NoValue;
import functions.Action;
import model.SongItem;

public final class OpenSongAction implements Action {
    public final int mode;
    public final MainActivity activity;
    public final SongItem song;

    public OpenSongAction(MainActivity mainActivity, SongItem songItem, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.song = songItem;
    }

    @Override
    public final Object call() {
        NoValue done = NoValue.INSTANCE;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        switch (this.mode) {
            case 0:
                this.activity.navigateTo("lyrics:" + this.song.id);
                return done;
            default:
                // Any mode other than 0 opens the song page.
                this.activity.navigateTo("song:" + this.song.id);
                return done;
        }
    }
}
