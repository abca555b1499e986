// Stand-in for Kotlin's empty list (readable twin of c1.n_2.g).
package collections;

import java.util.List;

@SuppressWarnings("rawtypes")
public final class DefaultStrings {
    public static final List EMPTY = c1.n_2.g;

    private DefaultStrings() {
    }
}
