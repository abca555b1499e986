// Stand-in for a library utility: SDK level and run-or-post on a handler (short name).
package s;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class A_2 {
    public static final int a = Build.VERSION.SDK_INT;

    private A_2() {
    }

    // Runs r now when on the handler's thread, else posts it; false when the post fails.
    public static boolean G(Handler handler, Runnable r) {
        if (handler.getLooper() == Looper.myLooper()) {
            r.run();
            return true;
        }
        return handler.post(r);
    }
}
