// Stand-in for the coroutine runtime's main dispatcher (short name): posts to the main looper.
package z1;

import android.os.Handler;
import android.os.Looper;

public final class o_2 implements coroutines.Dispatcher {
    public static final o_2 a = new o_2();

    private o_2() {
    }

    @Override
    public void dispatch(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
