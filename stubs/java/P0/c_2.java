// Stands in for the bitmap loader a legacy session uses.
package P0;

public final class c_2 {
    public c_2(u.i_2 decoder) {
    }
}
