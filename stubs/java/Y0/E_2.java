// Stands in for the library's settable future.
package Y0;

public class E_2 extends p_2 {
}
