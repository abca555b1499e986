// Stand-in for a library utility: run-or-post on a handler (readable twin of s.A_2.G).
package util;

import android.os.Handler;

public final class ExecutorDispatch {
    private ExecutorDispatch() {
    }

    public static boolean postOrRun(Handler handler, Runnable r) {
        return s.A_2.G(handler, r);
    }
}
