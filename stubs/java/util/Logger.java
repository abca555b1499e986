// Stand-in for a library logging helper (readable twin of s.a_2).
package util;

public final class Logger {
    private Logger() {
    }

    public static void warn(String tag, String message) {
        s.a_2.l(tag, message);
    }
}
