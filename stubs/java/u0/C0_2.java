// Stands in for items with a start position, the answer to a set-items request.
package u0;

import java.util.List;

public final class C0_2 {
    public final List<p.I_2> items;
    public final int startIndex;
    public final long startPositionMs;

    public C0_2(List items, int startIndex, long startPositionMs) {
        this.items = items;
        this.startIndex = startIndex;
        this.startPositionMs = startPositionMs;
    }
}
