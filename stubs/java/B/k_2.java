// Stands in for the function that resolves requested items into playable ones.
package B;

import java.util.List;

public interface k_2 {
    List c(U0.g0 items);
}
