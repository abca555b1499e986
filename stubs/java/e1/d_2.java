// Stand-in for the coroutine runtime's continuation (short name).
package e1;

import kotlin.Result;

public interface d_2 {
    coroutines.Context getContext();

    // result is a value or a Result.Failure failure.
    void resumeWith(Object result);
}
