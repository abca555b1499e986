// Stands in for the bitmap decoder a legacy session uses.
package u;

import android.content.Context;

public final class i_2 {
    public i_2(Context context) {
    }
}
