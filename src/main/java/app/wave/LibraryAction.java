/*
 * Runs one song-related UI action, selected by mode, against a JSON song object: play it, open its
 * song page, confirm adding it to the library, or open its list page. The two-argument constructor
 * always selects the confirmation dialog. Checked JSON errors, such as a missing "id" or "title",
 * leave call through rethrow unchanged.
 */
package app.wave;

import android.app.AlertDialog;

import com.torbetro.wave.MainActivity;

import org.json.JSONObject;

import functions.Action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import outcome.NoValue;
import songs.SongItems;

public final class LibraryAction implements Action {
    public final int mode;
    public final MainActivity activity;
    public final JSONObject song;

    public LibraryAction(MainActivity activity, JSONObject song, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.song = song;
    }

    public LibraryAction(JSONObject song, MainActivity activity) {
        this.mode = 2;
        this.song = song;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        try {
            switch (mode) {
                case 0: {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    // Plays the single song converted by SongItems.fromJson, starting at index 0
                    // with shuffle off.
                    activity.playQueue(SongItems.fromJson(song), 0, false);
                    break;
                }
                case 1: {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    activity.navigateTo("song:" + song.getString("id"));
                    break;
                }
                case 2: {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    String string = song.getString("title");
                    Intrinsics.checkNotNull(string);
                    // Splits the title at most once on a spaced hyphen, en dash or em dash; for
                    // example, "Artist – Song – Live" gives ["Artist", "Song – Live"], and a title
                    // without one gives a single item.
                    new AlertDialog.Builder(activity).setTitle("Add to Library?").setMessage(string).setNegativeButton("Cancel", null).setPositiveButton("Add", new AddLibraryDialogListener(this.activity, this.song, new Regex(" [\u2013\u2014-] ").split(string, 2))).show();
                    break;
                }
                default: {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    // Mode 3 and any other unmatched value end up here.
                    activity.navigateTo("list:" + song.getString("id"));
                    break;
                }
            }
            return NoValue.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
