// Stand-in for a library logging helper (short name).
package s;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    // Logs a warning.
    public static void l(String tag, String message) {
        Log.w(tag, message);
    }
}
