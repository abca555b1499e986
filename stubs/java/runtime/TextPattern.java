// Stand-in for the Kotlin runtime's regular expression class (readable twin of n1.k_2).
package runtime;

import java.util.List;

public final class TextPattern extends n1.k_2 {
    public TextPattern(String pattern) {
        super(pattern);
    }

    // Splits around matches into at most limit parts (0: no limit).
    public List<String> split(int limit, CharSequence input) {
        return regex.split(input, limit);
    }
}
