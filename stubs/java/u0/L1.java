// Stands in for the session token: the service component a browser binds.
package u0;

import android.content.ComponentName;
import android.content.Context;

public final class L1 {
    public final Kind a = new Kind();
    public final ComponentName component;

    public L1(Context context, ComponentName component) {
        this.component = component;
    }

    public static final class Kind {
        /** Whether the token names a legacy session; never here. */
        public boolean n() {
            return false;
        }
    }
}
