// Stands in for the immutable item list a request carries; j is its size.
package U0;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class g0 extends AbstractList<p.I_2> {
    public final int j;
    private final List<p.I_2> items;

    public g0(List<p.I_2> items) {
        this.items = new ArrayList<>(items);
        this.j = this.items.size();
    }

    @Override
    public p.I_2 get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return j;
    }
}
