// Stands in for the player's timeline: o() the number of items, m(i, window, 0) fills window.
package session;

import java.util.List;

public final class Timeline {
    private final List<p.I_2> items;

    public Timeline(List<p.I_2> items) {
        this.items = items;
    }

    public int o() {
        return items.size();
    }

    public Window m(int index, Window window, long defaultPositionProjectionUs) {
        window.c = items.get(index);
        return window;
    }
}
