// Stand-in for Kotlin's map helpers: capacity for an expected size, map of one pair (short name).
package android.support.v4.media.session;

import java.util.Collections;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2 {
    private b_2() {
    }

    // A hash capacity that holds expectedSize entries without rehashing.
    public static int s(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    // A map holding the one pair.
    public static Map t(b1.c_2 pair) {
        return Collections.singletonMap(pair.a, pair.b);
    }
}
