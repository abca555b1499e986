// Stands in for the media controller under its readable handle name (base of the browser u0.u_2).
package session;

import android.content.Context;
import android.os.Looper;

public class PlayerHandle extends u0.B_2 {
    protected PlayerHandle(Context context, u0.L1 token, Looper looper, u0.C_2 holder) {
        super(context, token, looper, holder);
    }
}
