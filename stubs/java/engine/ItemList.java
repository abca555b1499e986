// Stands in for a library list of entries with an event logger (declared only so PostRunnable compiles).
package engine;

public class ItemList {
    public Item[] items = new Item[0];
    public analytics.EventLogger eventLogger;

    public static class Item {
        public Entry entry;
    }

    public static class Entry {
        public int id;
    }
}
