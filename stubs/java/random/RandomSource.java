// Stand-in for Kotlin's random source backed by a java.util.Random.
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class RandomSource {
    public Random generator() {
        return ThreadLocalRandom.current();
    }
}
