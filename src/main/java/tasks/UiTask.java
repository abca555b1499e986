package tasks;

import com.torbetro.wave.MainActivity;

/**
 * Hands a background result to the activity on the main thread. Mode 9: the discover results
 * become remoteSongs and the screen is drawn again.
 */
public final class UiTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Object list;

    public UiTask(int mode, MainActivity activity, Object list) {
        this.mode = mode;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 9:
                this.activity.remoteSongs = this.list;
                this.activity.render();
                return;
            default:
                throw new IllegalStateException("Unknown mode " + this.mode);
        }
    }
}
