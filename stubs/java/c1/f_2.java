// Stand-in for Kotlin's collection functions on iterables and lists (short name).
package c1;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class f_2 {
    private f_2() {
    }

    // Last element, or null when empty.
    public static Object M(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    // Last element; throws when empty.
    public static Object L(List list) {
        return CollectionsKt.last(list);
    }

    // Joins the mapped elements with the separator (mask: the defaulted arguments).
    public static String K(Iterable iterable, CharSequence separator, functions.Mapper transform, int mask) {
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (Object element : iterable) {
            if (count++ > 0) {
                out.append(separator);
            }
            Object value = transform != null ? transform.apply(element) : element;
            out.append(value instanceof CharSequence ? (CharSequence) value : String.valueOf(value));
        }
        return out.toString();
    }

    public static List N(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    // Sorted by natural order.
    public static List S(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    public static List O(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List P(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    // Element at index, or null when out of range.
    public static Object I(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
