// Stands in for the controller's connection to its session (u0.A_2 is its short twin).
package session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/** Binds the token's service, reaches the session behind the binder, and sends it the queue commands. */
public class PlayerSession {
    protected final PlayerController owner;
    final u0.B0_2 info;
    final List<p.X_2> listeners = new ArrayList<>();
    private final Context context;
    private final ServiceConnection connection;
    LibrarySession remote;
    private boolean released;

    protected PlayerSession(PlayerController owner, Context context, u0.L1 token, u0.C_2 holder) {
        this.owner = owner;
        this.context = context;
        this.info = new u0.B0_2(context.getPackageName());
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Unlike Media3, which reaches its session through the binder's remote interface,
                // this stub only connects when the binder is this process's LibraryService.Link,
                // and it then uses the session object directly.
                LibrarySession session = binder instanceof LibraryService.Link
                        ? ((LibraryService.Link) binder).service.getSession() : null;
                if (released || session == null) {
                    onNullBinding(name);
                    return;
                }
                remote = session;
                for (p.X_2 listener : listeners) {
                    session.player.addListener(listener);
                }
                holder.l(owner);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                release();
            }

            @Override
            public void onNullBinding(ComponentName name) {
                holder.m(new IllegalStateException("No session behind " + name));
                release();
            }
        };
        boolean bound;
        try {
            bound = context.bindService(new Intent().setComponent(token.component), connection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException error) {
            bound = false;
        }
        if (!bound) {
            released = true;
            holder.m(new IllegalStateException("Cannot bind " + token.component));
        }
    }

    public boolean isConnected() {
        return remote != null;
    }

    /** Goes to queue item index. */
    public void seekTo(int index) {
        remote.player.seekTo(index);
    }

    public void seekToPrevious() {
        remote.player.seekToPrevious();
    }

    public void seekToNext() {
        remote.player.seekToNext();
    }

    /** Asks the session to append item (an add-items request). */
    public void addItem(model.SongItem item) {
        List<p.I_2> items = new ArrayList<>();
        items.add((p.I_2) item);
        remote.addMediaItems(info, items);
    }

    public void stop() {
        remote.player.stop();
    }

    public void clearItems() {
        remote.player.clearItems();
    }

    /** Drops the connection and unbinds. */
    public void release() {
        LibrarySession session = remote;
        remote = null;
        if (session != null) {
            for (p.X_2 listener : listeners) {
                session.player.removeListener(listener);
            }
        }
        if (!released) {
            released = true;
            try {
                context.unbindService(connection);
            } catch (RuntimeException ignored) {
                // already unbound
            }
        }
    }
}
