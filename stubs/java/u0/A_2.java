// Stands in for the controller's session connection (short twin of session.PlayerSession).
package u0;

import android.content.Context;

import session.PlayerController;
import session.PlayerSession;

public final class A_2 extends PlayerSession {
    public A_2(PlayerController owner, Context context, L1 token, C_2 holder) {
        super(owner, context, token, holder);
    }

    /** Whether connected. */
    public boolean t() {
        return isConnected();
    }

    /** Seeks to positionMs in the current item. */
    public void o(long positionMs) {
        owner.seekToPosition(positionMs);
    }
}
