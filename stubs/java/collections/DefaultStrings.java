// Stand-in for Kotlin's empty list (readable twin of CollectionsKt.emptyList()).
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("rawtypes")
public final class DefaultStrings {
    public static final List EMPTY = CollectionsKt.emptyList();

    private DefaultStrings() {
    }
}
