// Stands in for a library object holding a handler (declared only so DispatchExecutor compiles).
package session;

import android.os.Handler;

public class ExecutorHolder {
    public Handler handler;
}
