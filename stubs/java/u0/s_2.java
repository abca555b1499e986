// Stands in for a library result holding a list of items.
package u0;

import java.util.List;

public final class s_2 {
    public final int code;
    public final List<p.I_2> items;
    public final i0_2 params;

    private s_2(int code, List<p.I_2> items, i0_2 params) {
        this.code = code;
        this.items = items;
        this.params = params;
    }

    /** A successful result of items. */
    public static s_2 c(List items, i0_2 params) {
        return new s_2(0, items, params);
    }
}
