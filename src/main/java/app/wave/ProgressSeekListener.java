/*
 * Connects a SeekBar to MainActivity and the controller passed in: touch start and touch end
 * bracket the flag, and only the release reaches the controller.
 */
package app.wave;

import android.widget.SeekBar;

import com.torbetro.wave.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Seeks only when the user lets go of the bar. seeking marks the drag so other updates can leave
 * the bar alone meanwhile.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final u0.u_2 controller;

    public ProgressSeekListener(MainActivity mainActivity, u0.u_2 controller) {
        this.activity = mainActivity;
        this.controller = controller;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int i, boolean z) {
        Intrinsics.checkNotNullParameter(bar, "bar");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        this.activity.seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        // The bar position is scaled by 1000 as a long, so 90 becomes 90000 and large positions
        // cannot overflow int.
        long progress = bar.getProgress() * 1000L;
        u0.B_2 playerController = this.controller;
        playerController.D();
        u0.A_2 playerSession = playerController.c;
        if (playerSession.t()) {
            playerSession.o(progress);
        } else {
            // When not connected the seek is dropped with only a log line, yet the flag below is
            // still cleared so it never stays set.
            s.a_2.l("MediaController", "The controller is not connected. Ignoring seekTo().");
        }
        this.activity.seeking = false;
    }
}
