package ui;

import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbetro.wave.MainActivity;

import kotlin.collections.CollectionsKt;

/**
 * Refreshes the player screen's progress label, seek bar and Play/Pause label, then posts itself
 * again a second later while the activity lives. onDestroy removes the pending run.
 */
public final class Updater implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public Updater(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.isDestroyed()) {
            return;
        }
        u0.u_2 player = activity.player;
        TextView label = activity.progressLabel;
        // The widgets are set only while the player screen is shown, and render clears them.
        if (player != null && label != null && "player".equals(CollectionsKt.lastOrNull(activity.backStack))) {
            long elapsed = player.getCurrentPosition() / 1000;
            long total = Math.max(player.getDuration(), 0L) / 1000;
            label.setText(MainActivity.formatTime(activity, elapsed) + " / "
                    + MainActivity.formatTime(activity, total));
            SeekBar bar = activity.seekBar;
            // While the user drags, the bar shows the finger's position, not the player's.
            if (bar != null && !activity.seeking) {
                bar.setMax((int) total);
                bar.setProgress((int) elapsed);
            }
            Button button = activity.playPauseButton;
            if (button != null) {
                button.setText(player.isPlaying() ? "Pause" : "Play");
            }
        }
        activity.handler.postDelayed(this, 1000L);
    }
}
