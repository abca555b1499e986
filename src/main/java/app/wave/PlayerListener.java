/*
 * Player callback that keeps PlaybackService in step with the player. Every callback ends in
 * refreshState. The item-change callback first resets the per-track listening counters when the
 * track differs or the reason is 0.
 */
package app.wave;

import com.torbetro.wave.PlaybackService;

import p.X_2;

public final class PlayerListener implements X_2 {
    public final PlaybackService service;

    public PlayerListener(PlaybackService playbackService) {
        this.service = playbackService;
    }

    @Override
    public final void T(boolean z) {
        this.service.refreshState();
    }

    @Override
    public final void f(int i) {
        this.service.refreshState();
    }

    @Override
    public final void t(p.I_2 songItem, int i) {
        String id_val = null;
        if (songItem != null)
            id_val = songItem.a;
        // A null item or id becomes the empty string, so the equals check below never sees null.
        if (id_val == null)
            id_val = "";
        int reason = i;
        // A new track, or the same one starting over, resets the listening progress
        if (!id_val.equals(this.service.currentMediaId) || reason == 0) {
            this.service.currentMediaId = id_val;
            this.service.playCounted = false;
            this.service.listenedMs = 0L;
        }
        this.service.refreshState();
    }

    @Override
    public final void v(boolean z) {
        this.service.refreshState();
    }
}
