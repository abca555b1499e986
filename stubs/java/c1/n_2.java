// Stand-in for Kotlin's empty list (short name).
package c1;

import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("rawtypes")
public final class n_2 {
    public static final List g = CollectionsKt.emptyList();

    private n_2() {
    }
}
