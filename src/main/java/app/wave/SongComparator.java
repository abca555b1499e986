/*
 * Orders JSON song objects by album name for order 0, and by most recent play time first for any
 * other order.
 */
package app.wave;

import java.util.Comparator;

import org.json.JSONObject;

public final class SongComparator implements Comparator {
    public final int order;

    public SongComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object object, Object object2) {
        int n = this.order;
        switch (n) {
            case 0: {
                // By album name, ascending
                String string3 = ((JSONObject) object).optString("album");
                String string4 = ((JSONObject) object2).optString("album");
                if (string3 == string4)
                    return 0;
                if (string3 == null)
                    return -1;
                if (string4 == null)
                    return 1;
                // String.compareTo is case-sensitive, so uppercase album names sort before
                // lowercase ones.
                return string3.compareTo(string4);
            }
            default: {
                // Most recently played first
                Long long2 = ((JSONObject) object2).optLong("played");
                Long long3 = ((JSONObject) object).optLong("played");
                if (long2 == long3)
                    return 0;
                // Comparing object2 to object puts larger played values first, so 200 comes before
                // 100. A missing played value reads as 0 and sorts last.
                return long2.compareTo(long3);
            }
        }
    }
}
