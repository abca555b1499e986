// Stands in for a library analytics logger (declared only so PostRunnable compiles).
package analytics;

public class EventLogger {
    public void sendEvent(long time, int type, session.EventWrapper event) {
    }

    public long currentEventTime() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
