/*
 * Long-pressing a song row opens that song's page through a "song:" route built from its id.
 */
package app.wave;

import android.view.View;

import com.torbetro.wave.MainActivity;

public final class SongLongClickListener implements View.OnLongClickListener {
    public final String songId;
    public final MainActivity activity;

    public SongLongClickListener(MainActivity mainActivity, String songId) {
        this.activity = mainActivity;
        this.songId = songId;
    }

    @Override
    public final boolean onLongClick(View v) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        this.activity.navigateTo("song:" + this.songId);
        // Returning true marks the long click as consumed, so no further click handling runs for
        // it.
        return true;
    }
}
