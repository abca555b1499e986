// Stand-in for Kotlin's default random source.
package random;

public final class RandomHolder {
    public static final RandomSource DEFAULT = new RandomSource();

    private RandomHolder() {
    }
}
