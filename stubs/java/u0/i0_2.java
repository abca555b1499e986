// Stands in for the library params a browse request carries.
package u0;

public class i0_2 {
}
