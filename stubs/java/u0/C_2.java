// Stands in for the controller holder: a future completed with the controller once it connects.
package u0;

import android.os.Looper;

import session.PlayerController;

public final class C_2 extends Y0.p_2 {
    public final Looper looper;
    /** The controller this holder waits for; set by D.J_2, read on release. */
    public volatile PlayerController controller;

    public C_2(Looper looper) {
        this.looper = looper;
    }
}
