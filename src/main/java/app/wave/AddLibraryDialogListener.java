/*
 * Handles the positive button of the add-to-library dialog. It launches a connection check in the
 * activity's coroutine scope, with a SongTask for the chosen song and its title parts set as that
 * check's next action.
 */
package app.wave;

import android.content.DialogInterface;

import com.torbetro.wave.MainActivity;

import java.util.List;

import org.json.JSONObject;

import coroutines.CoroutineLauncher;

public final class AddLibraryDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List items;
    public final JSONObject song;

    public AddLibraryDialogListener(MainActivity mainActivity, JSONObject song, List items) {
        this.activity = mainActivity;
        this.song = song;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = this.activity;
        SongTask nextAction = new SongTask(mainActivity, this.song, this.items);
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // The dialog and which-button arguments are not read, and each positive click starts a
        // fresh check.
        CoroutineLauncher.launch(mainActivity.scope, null, null, new ConnectionCheckTask(mainActivity, true, nextAction, null), 3);
    }
}
