/*
 * Transport controls on the player, picked by mode: mode 0 toggles between play and pause, mode 1
 * goes back, and any other mode skips forward. Both seek modes check the calling thread before
 * reading the session. If the session is not connected, they log a warning and do nothing else.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import outcome.NoValue;
import functions.Action;
import session.PlayerController;
import session.PlayerHandle;
import session.PlayerSession;
import util.Logger;

public final class SkipAction implements Action {
    public final int mode;
    public final PlayerHandle controller;

    public SkipAction(PlayerHandle playerHandle, int mode) {
        this.mode = mode;
        this.controller = playerHandle;
    }

    @Override
    public final Object call() {
        NoValue done = NoValue.INSTANCE;
        PlayerController playerController = this.controller;
        switch (this.mode) {
            case 0: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                // The choice follows the current isPlaying state: a playing player is paused, and
                // one that is not playing is told to play.
                if (playerController.isPlaying()) {
                    playerController.pause();
                    return done;
                }
                playerController.play();
                return done;
            }
            case 1: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                playerController.verifyThread();
                PlayerSession session = playerController.session;
                if (!session.isConnected()) {
                    Logger.warn("MediaController", "The controller is not connected. Ignoring seekToPrevious().");
                    return done;
                }
                // seekToPrevious is forwarded to the session, which decides where it lands.
                session.seekToPrevious();
                return done;
            }
            default: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                playerController.verifyThread();
                PlayerSession session = playerController.session;
                if (!session.isConnected()) {
                    Logger.warn("MediaController", "The controller is not connected. Ignoring seekToNextMediaItem().");
                    return done;
                }
                // Moves to the next queue item through the session.
                session.seekToNext();
                return done;
            }
        }
    }
}
