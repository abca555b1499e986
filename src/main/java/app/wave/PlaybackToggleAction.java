/*
 * Toggles a playback setting on the player and then redraws the activity: mode 0 flips shuffle,
 * and any other mode steps the repeat mode to its next value. The handle is used through its
 * PlayerController type.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import outcome.NoValue;
import functions.Action;
import session.PlayerController;
import session.PlayerHandle;

public final class PlaybackToggleAction implements Action {
    public final int mode;
    public final PlayerHandle controller;
    public final MainActivity activity;

    public PlaybackToggleAction(int mode, MainActivity mainActivity, PlayerHandle playerHandle) {
        this.mode = mode;
        this.controller = playerHandle;
        this.activity = mainActivity;
    }

    @Override
    public final Object call() {
        NoValue done = NoValue.INSTANCE;
        MainActivity mainActivity = this.activity;
        PlayerController playerController = this.controller;
        switch (this.mode) {
            case 0: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                // Reads the current state and writes its opposite, so two runs in a row restore
                // the original value.
                playerController.setShuffle(!playerController.isShuffle());
                mainActivity.render();
                return done;
            }
            default: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                // Cycles the repeat mode: 0 -> 2 -> 1 -> 0.
                int repeatMode = 1;
                // Any value other than 0 or 2, including 1, maps to 0; a current value of 2 keeps
                // the preset 1.
                switch (playerController.getRepeatMode()) {
                    case 0:
                        repeatMode = 2;
                        break;
                    case 2:
                        break;
                    default:
                        repeatMode = 0;
                        break;
                }
                playerController.setRepeatMode(repeatMode);
                // Rendering after the setter shows the new state on screen.
                mainActivity.render();
                return done;
            }
        }
    }
}
