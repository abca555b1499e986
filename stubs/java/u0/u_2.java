// Stands in for the media browser.
package u0;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import session.PlayerHandle;

/** Binds the token's service on construction and completes the holder with itself once connected (or fails it). */
public final class u_2 extends PlayerHandle {
    public u_2(Context context, L1 token, Bundle hints, t_2 listener, Looper looper, C_2 holder, P0.c_2 bitmapLoader) {
        super(context, token, looper, holder);
    }

    /** isPlaying. */
    public boolean w() {
        return isPlaying();
    }

    /** isShuffle. */
    public boolean v() {
        return isShuffle();
    }

    /** getRepeatMode. */
    public int u() {
        return getRepeatMode();
    }
}
