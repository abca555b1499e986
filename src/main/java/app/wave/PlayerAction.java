/*
 * Plays from a chosen position, with the mode fixed by the constructor used. With a player handle
 * (mode 0) it jumps within the current queue and opens the player screen. With a song list (mode
 * 1) it hands the list and start index to the activity's playQueue. payload holds the handle or
 * the list to match.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import java.util.ArrayList;

import outcome.NoValue;
import functions.Action;
import session.PlayerController;
import session.PlayerHandle;
import session.PlayerSession;
import util.Logger;

public final class PlayerAction implements Action {
    public final int mode;
    public final int position;
    public final MainActivity activity;
    public final Object payload;

    public PlayerAction(int position, MainActivity mainActivity, PlayerHandle playerHandle) {
        this.mode = 0;
        this.payload = playerHandle;
        this.position = position;
        this.activity = mainActivity;
    }

    public PlayerAction(MainActivity mainActivity, ArrayList list, int position) {
        this.mode = 1;
        this.activity = mainActivity;
        this.payload = list;
        this.position = position;
    }

    @Override
    public final Object call() {
        MainActivity mainActivity = this.activity;
        Object payload = this.payload;
        int index = this.position;
        switch (this.mode) {
            case 0: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                PlayerController playerController = (PlayerHandle) payload;
                // The thread check comes before the session is read, and a disconnected session
                // logs a warning and skips the seek.
                playerController.verifyThread();
                PlayerSession session = playerController.session;
                if (!session.isConnected()) {
                    Logger.warn("MediaController", "The controller is not connected. Ignoring seekTo().");
                } else {
                    session.seekTo(index);
                }
                // play() and the navigation still run when the seek was skipped.
                playerController.play();
                mainActivity.navigateTo("player");
                break;
            }
            default: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                // Shuffle is off on this path.
                mainActivity.playQueue((ArrayList) payload, index, false);
                break;
            }
        }
        return NoValue.INSTANCE;
    }
}
