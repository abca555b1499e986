// Stands in for the media controller (base of u0.B_2, session.PlayerHandle and the browser u0.u_2).
package session;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/** The player commands and state a connected controller sees, and its library requests. */
public class PlayerController {
    public final PlayerSession session;
    private final Looper looper;

    protected PlayerController(Context context, u0.L1 token, Looper looper, u0.C_2 holder) {
        this.looper = looper;
        this.session = new u0.A_2(this, context, token, holder);
    }

    /** Throws unless called on the controller's looper. */
    public void verifyThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("MediaController method is called from a wrong thread.");
        }
    }

    // The session's player, or null (with a warning) when not connected.
    private DevicePlayer player(String command) {
        verifyThread();
        LibrarySession remote = session.remote;
        if (remote == null && command != null) {
            Log.w("MediaController", "The controller is not connected. Ignoring " + command + "().");
        }
        return remote == null ? null : remote.player;
    }

    public boolean isPlaying() {
        DevicePlayer player = player(null);
        return player != null && player.isPlaying();
    }

    public void play() {
        DevicePlayer player = player("play");
        if (player != null) {
            player.play();
        }
    }

    public void pause() {
        DevicePlayer player = player("pause");
        if (player != null) {
            player.pause();
        }
    }

    public boolean isShuffle() {
        DevicePlayer player = player(null);
        return player != null && player.isShuffle();
    }

    public void setShuffle(boolean on) {
        DevicePlayer player = player("setShuffleModeEnabled");
        if (player != null) {
            player.setShuffle(on);
        }
    }

    public int getRepeatMode() {
        DevicePlayer player = player(null);
        return player == null ? 0 : player.getRepeatMode();
    }

    public void setRepeatMode(int mode) {
        DevicePlayer player = player("setRepeatMode");
        if (player != null) {
            player.setRepeatMode(mode);
        }
    }

    /** Asks the session to make items the queue (a set-items request), starting at startIndex. */
    public void setMediaItems(List<p.I_2> items, int startIndex, long startPositionMs) {
        if (player("setMediaItems") != null) {
            session.remote.setMediaItems(session.info, items, startIndex, startPositionMs);
        }
    }

    public long getCurrentPosition() {
        DevicePlayer player = player(null);
        return player == null ? 0L : player.getCurrentPosition();
    }

    /** In ms, 0 when unknown. */
    public long getDuration() {
        DevicePlayer player = player(null);
        return player == null ? 0L : player.getDuration();
    }

    public void seekToPosition(long positionMs) {
        DevicePlayer player = player("seekTo");
        if (player != null) {
            player.seekToPosition(positionMs);
        }
    }

    public p.I_2 getCurrentItem() {
        DevicePlayer player = player(null);
        return player == null ? null : player.getCurrentItem();
    }

    /** -1 when the queue is empty. */
    public int getCurrentIndex() {
        DevicePlayer player = player(null);
        return player == null ? -1 : player.getCurrentIndex();
    }

    public int getItemCount() {
        DevicePlayer player = player(null);
        return player == null ? 0 : player.getItemCount();
    }

    public p.I_2 getItemAt(int index) {
        return player(null).getItemAt(index);
    }

    /** A future of the u0.s_2 holding one page of parentId's children. */
    public Y0.p_2 getChildren(String parentId, int page, int pageSize) {
        verifyThread();
        return session.remote.getChildren(session.info, parentId, page, pageSize, new u0.i0_2());
    }

    /** A future of the session's CommandResult. */
    public Y0.p_2 sendCustomCommand(String action, Bundle args) {
        verifyThread();
        return session.remote.sendCustomCommand(session.info, action, args);
    }

    public void addListener(p.X_2 listener) {
        session.listeners.add(listener);
        DevicePlayer player = player(null);
        if (player != null) {
            player.addListener(listener);
        }
    }

    public void release() {
        session.release();
    }
}
