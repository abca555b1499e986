// Stand-in for Kotlin's integer range iterator (short name).
package q1;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class b_2 implements Iterator<Integer> {
    private final int last;
    private int next;
    // True while there is a next value.
    public boolean i;

    public b_2(int first, int last) {
        this.last = last;
        this.next = first;
        this.i = first <= last;
    }

    // The next value.
    public int a() {
        if (!i) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            i = false;
        } else {
            next++;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return i;
    }

    @Override
    public Integer next() {
        return a();
    }
}
