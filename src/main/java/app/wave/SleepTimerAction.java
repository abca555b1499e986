/*
 * Stores a sleep deadline in the library preferences and confirms it to the user.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import outcome.NoValue;
import functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class SleepTimerAction implements Action {
    public final MainActivity activity;
    public final int hours;

    public SleepTimerAction(MainActivity mainActivity, int hours) {
        this.activity = mainActivity;
        this.hours = hours;
    }

    @Override
    public final Object call() {
        WaveLibrary waveLibrary = this.activity.store;
        if (waveLibrary != null) {
            // The deadline is an absolute wall-clock time of now plus hours × 60,000 ms, one
            // minute per unit; for example, hours = 30 stores now + 1,800,000. apply() saves it
            // asynchronously.
            waveLibrary.prefs.edit().putLong("sleepUntil", (this.hours * 60000L) + System.currentTimeMillis()).apply();
            this.activity.announce("Timer set");
            return NoValue.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("store");
        throw null;
    }
}
