// Stand-in for Kotlin runtime helpers: result failures and reading a file (short name).
package q;

import java.io.File;

public final class d_2 {
    private d_2() {
    }

    // A failed result holding the exception.
    public static outcome.FailedOutcome n(Throwable exception) {
        return new outcome.FailedOutcome(exception);
    }

    // Throws the held exception when result is a failure.
    public static void C(Object result) {
        if (result instanceof b1.d_2) {
            throw d_2.<RuntimeException>sneaky(((b1.d_2) result).a);
        }
    }

    // Reads the whole file.
    public static byte[] A(File file) {
        return kotlin.io.FilesKt.readBytes(file);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
