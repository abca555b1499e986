// Stand-in for Kotlin's empty set.
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class StringSetDefaults {
    public static final Set<String> EMPTY = SetsKt.emptySet();

    private StringSetDefaults() {
    }
}
