// Stand-in for Kotlin's list-of builder (short name).
package c1;

import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class e_2 {
    private e_2() {
    }

    public static List n(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
