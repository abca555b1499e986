// Stands in for the player listener.
package p;

public interface X_2 {
    /** Playing started or stopped. */
    default void T(boolean playing) {
    }

    /** Playback state changed: 1 idle, 2 buffering, 3 ready. */
    default void f(int state) {
    }

    /** The current item changed; reason 0 repeat, 1 auto, 2 seek, 3 new list. */
    default void t(I_2 item, int reason) {
    }

    /** Shuffle turned on or off. */
    default void v(boolean shuffle) {
    }
}
