// Stands in for the media item builder; b is the address.
package p;

import android.net.Uri;

public final class v_2 {
    private final I_2 from;
    public Uri b;

    v_2(I_2 from) {
        this.from = from;
        this.b = from.uri;
    }

    public I_2 a() {
        return new I_2(from.a, from.d, b);
    }
}
