// Stand-in for Kotlin's string functions (short name).
package t1;

import java.util.List;

import kotlin.text.StringsKt;

public final class e_2 {
    private e_2() {
    }

    // Empty or only whitespace.
    public static boolean L(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence W(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String O(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static List<String> Q(CharSequence text, String delimiter) {
        return StringsKt.split(text, new String[]{delimiter}, false, 0);
    }

    public static boolean H(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    // The first n characters.
    public static String V(int n, String text) {
        return StringsKt.take(text, n);
    }

    // The part after the last ch, or missing when there is none.
    public static String U(String text, char ch, String missing) {
        return StringsKt.substringAfterLast(text, ch, missing);
    }

    // The part after the first ch, or the whole text when there is none.
    public static String S(String text, char ch) {
        return StringsKt.substringAfter(text, ch, text);
    }

    public static int M(CharSequence text, char ch) {
        return StringsKt.indexOf(text, ch, 0, false);
    }
}
