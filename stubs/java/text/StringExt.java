// Stand-in for Kotlin's string functions (readable twin of t1.e_2).
package text;

public final class StringExt {
    private StringExt() {
    }

    public static boolean isBlank(CharSequence text) {
        return t1.e_2.L(text);
    }

    public static CharSequence trim(CharSequence text) {
        return t1.e_2.W(text);
    }
}
