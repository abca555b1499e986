// Stands in for the browser listener (the app overrides nothing).
package u0;

public class t_2 {
}
