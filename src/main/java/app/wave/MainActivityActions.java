/*
 * Turns a MainActivity plus a mode number into a no-argument callback, so one class can serve many
 * buttons. invoke switches on the mode to navigate to a named screen, go back, flip a preference,
 * hand off a sync or search, or ask for confirmation. Every branch reads the activity's fields at
 * call time. If the store or scroll view is not yet set, Kotlin's uninitialized-property exception
 * is thrown.
 */
package app.wave;

import android.app.AlertDialog;
import android.widget.ScrollView;

import com.torbetro.wave.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One UI action per mode. Most navigate; 19 and the default return the store's result instead of
 * Unit.INSTANCE.
 */
public final class MainActivityActions implements Function0 {
    public final MainActivity activity;
    public final int mode;

    /**
     * The activity comes first and the mode second; a mode outside 0 to 19 falls to the default
     * branch.
     */
    public MainActivityActions(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivityRef = this.activity;
        Unit obj = Unit.INSTANCE;
        WaveLibrary waveLibrary;
        switch (this.mode) {
            case 19:
                waveLibrary = mainActivityRef.store;
                if (waveLibrary != null) {
                    return waveLibrary.refreshLibrary();
                }
                // The helper always throws, so throw null is never reached; it only ends the
                // branch for the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            case 18:
                mainActivityRef.navigateTo("settings");
                return obj;
            case 17:
                mainActivityRef.navigateTo("albums");
                return obj;
            case 16:
                mainActivityRef.navigateTo("artists");
                return obj;
            case 15:
                mainActivityRef.navigateTo("list:all");
                return obj;
            case 14:
                mainActivityRef.navigateTo("search");
                return obj;
            case 13:
                mainActivityRef.navigateTo("list:liked");
                return obj;
            case 12:
                mainActivityRef.navigateTo("list:offline");
                return obj;
            case 11:
                mainActivityRef.navigateTo("player");
                return obj;
            case 10:
                // Modes 10 and 11 lead to the same player screen.
                mainActivityRef.navigateTo("player");
                return obj;
            case 9:
                // Back: drop the current screen and show the previous one from the top
                ArrayList backstackval = mainActivityRef.backStack;
                // getLastIndex is size minus one, so this branch needs at least one entry on the
                // back stack. With an empty list the index is -1 and remove throws.
                backstackval.remove(CollectionsKt.getLastIndex(backstackval));
                mainActivityRef.render();
                ScrollView scrollsvalue = mainActivityRef.scrollView;
                if (scrollsvalue != null) {
                    // Render runs first, so the scroll resets on the newly shown content.
                    scrollsvalue.scrollTo(0, 0);
                    return obj;
                }
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            case 8:
                mainActivityRef.navigateTo("sleep");
                return obj;
            case 7:
                mainActivityRef.navigateTo("queue");
                return obj;
            case 6:
                String qstring = mainActivityRef.searchQuery;
                // The query string is read now, so typing after this point does not change the
                // search that runs.
                MediaAction searchTask = new MediaAction(mainActivityRef, qstring);
                // The search is wrapped in a ConnectionCheckTask and passed, together with the
                // activity's scope, to u1.t_2.k.
                ConnectionCheckTask contaskval = new ConnectionCheckTask(mainActivityRef, true, searchTask, null);
                u1.t_2.k(mainActivityRef.scope, null, null, contaskval, 3);
                return obj;
            case 5:
                waveLibrary = mainActivityRef.store;
                if (waveLibrary != null) {
                    // Removing sleepUntil is all that turns the timer off; the announcement tells
                    // the user.
                    waveLibrary.prefs.edit().remove("sleepUntil").apply();
                    mainActivityRef.announce("Timer off");
                    return obj;
                }
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            case 4:
                // Nothing is cleared here. Only the Disconnect button hands control to
                // StopDialogListener, and Cancel just closes the dialog.
                new AlertDialog.Builder(mainActivityRef).setTitle("Disconnect Wave?")
                        .setMessage("This clears downloads from this watch.")
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("Disconnect", new StopDialogListener(mainActivityRef)).show();
                return obj;
            case 3:
                scheduling.SyncScheduler.schedule(mainActivityRef);
                mainActivityRef.announce("Queued for Wi-Fi");
                return obj;
            case 2:
                // Toggles offline mode: going offline pauses the player, going online schedules downloads and reloads
                WaveLibrary stdVal = mainActivityRef.store;
                if (stdVal == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                // val keeps the old value and inVal the new one; for example, an old false stores
                // true.
                boolean val = stdVal.prefs.getBoolean("offlineMode", false);
                boolean inVal = !val;
                WaveLibrary _is_offline = mainActivityRef.store;
                if (_is_offline == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                _is_offline.prefs.edit().putBoolean("offlineMode", inVal).apply();
                // Because val is the old state, !val means offline mode was just turned on. The
                // player is touched only if the player field is set.
                if (!val) {
                    u0.B_2 mobj2 = mainActivityRef.player;
                    if (mobj2 != null)
                        mobj2.z();
                } else {
                    scheduling.SyncScheduler.schedule(mainActivityRef);
                    mainActivityRef.refreshLibrary(false);
                }
                mainActivityRef.render();
                return obj;
            case 1:
                // XOR with true flips the flag, and render redraws the screen to reflect it.
                mainActivityRef.useAccessKey ^= true;
                mainActivityRef.render();
                return obj;
            case 0:
                mainActivityRef.refreshLibrary(true);
                return obj;
            default:
                // Covers every mode not listed, so every mode ends in either a result or an
                // exception.
                waveLibrary = mainActivityRef.store;
                if (waveLibrary != null) {
                    return waveLibrary.loadStatus();
                }
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
        }
    }
}
