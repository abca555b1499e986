// Stands in for a media item: a id, d metadata, uri the address a player opens.
package p;

import android.net.Uri;

public final class I_2 extends model.SongItem {
    public final String a;
    public final L_2 d;
    public final Uri uri;

    public I_2(String id, L_2 metadata, Uri uri) {
        super(id);
        this.a = id;
        this.d = metadata;
        this.uri = uri;
    }

    /** A builder starting from this item. */
    public v_2 a() {
        return new v_2(this);
    }
}
