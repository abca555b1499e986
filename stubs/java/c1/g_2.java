// Stand-in for Kotlin's list builders and list index helpers (short name).
package c1;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class g_2 {
    private g_2() {
    }

    // A mutable ArrayList of the elements.
    public static ArrayList F(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    // Index of the last element (-1 when empty).
    public static int E(List list) {
        return CollectionsKt.getLastIndex(list);
    }
}
