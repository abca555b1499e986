// Stand-in for the Kotlin runtime's regular expression class (short name).
package n1;

import kotlin.text.Regex;

public class k_2 {
    public final Regex regex;

    public k_2(String pattern) {
        this.regex = new Regex(pattern);
    }

    // True when the whole input matches.
    public final boolean a(CharSequence input) {
        return regex.matches(input);
    }
}
