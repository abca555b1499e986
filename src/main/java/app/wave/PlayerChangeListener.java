/*
 * Implements X_2 so that each call to t, whatever item and number it carries, rerenders
 * MainActivity only when "player" tops its back stack; an empty stack gives null and skips the
 * redraw.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import p.X_2;

public final class PlayerChangeListener implements X_2 {
    public final MainActivity activity;

    public PlayerChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void t(p.I_2 mediaItem, int i) {
        MainActivity mainActivity = this.activity;
        // Redraw the player only while it is the visible screen
        if (Intrinsics.areEqual(CollectionsKt.lastOrNull(mainActivity.backStack), "player")) {
            mainActivity.render();
        }
    }
}
