// Stands in for an analytics event argument (declared only so PostRunnable compiles).
package session;

public final class EventWrapper {
    public final int value;

    public EventWrapper(int value) {
        this.value = value;
    }
}
