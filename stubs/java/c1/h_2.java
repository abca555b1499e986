// Stand-in for Kotlin's collection size hint (short name).
package c1;

import java.util.Collection;

public final class h_2 {
    private h_2() {
    }

    // The size of a collection, else 10.
    public static int G(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
