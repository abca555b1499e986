// Stand-in for Kotlin's string prefix test (short name).
package t1;

import kotlin.text.StringsKt;

public final class m_2 {
    private m_2() {
    }

    public static boolean G(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
