// Stands in for media metadata: a title, b artist.
package p;

public final class L_2 {
    public final CharSequence a;
    public final CharSequence b;
    public final boolean browsable;
    public final boolean playable;

    public L_2(CharSequence title, CharSequence artist, boolean browsable, boolean playable) {
        this.a = title;
        this.b = artist;
        this.browsable = browsable;
        this.playable = playable;
    }
}
