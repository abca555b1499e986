// Stands in for a media item seen by its id (base of p.I_2).
package model;

public class SongItem {
    public final String id;

    protected SongItem(String id) {
        this.id = id;
    }
}
