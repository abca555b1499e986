// Stands in for a library object holding pending request ids (declared only so PostRunnable compiles).
package session;

import java.util.HashSet;
import java.util.Set;

public class QueueHolder {
    public final Set<Integer> pending = new HashSet<>();
}
