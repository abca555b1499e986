// Stands in for the library's media item factories as the app calls them.
package songs;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class SongItems {
    private SongItems() {
    }

    /** An item carrying only its id. */
    public static p.I_2 fromId(String id) {
        return new p.I_2(id, new p.L_2(null, null, false, true), null);
    }

    /** A list of one: the song itself. */
    public static List<JSONObject> fromJson(JSONObject song) {
        return Collections.singletonList(song);
    }
}
