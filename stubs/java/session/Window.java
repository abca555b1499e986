// Stands in for a timeline window; c is its item.
package session;

public final class Window {
    public p.I_2 c;
}
