/*
 * Song-state actions on the shared library store, picked by mode, with the offline flag carrying a
 * different meaning in each. Mode 0 sets the liked state to the flag's inverse. Mode 1 either
 * reports an already-offline song or adds the song to the wanted set, and any other mode pins or
 * unpins it. Both preference edits read, copy and write their string set while holding
 * WaveLibrary.LOCK, so concurrent updates made under that lock are not lost. A missing store ends
 * in UninitializedPropertyAccessException.
 */
package app.wave;

import android.content.SharedPreferences;

import com.torbetro.wave.DownloadWorker;
import com.torbetro.wave.MainActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import outcome.NoValue;
import collections.SetOps;
import collections.SetUtils;
import collections.StringSetDefaults;
import work.DownloadTag;
import functions.Action;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import scheduling.SyncScheduler;
import text.StringExt;

public final class OfflineAction implements Action {
    public final int mode;
    public final MainActivity activity;
    public final String songId;
    public final boolean offline;

    public OfflineAction(MainActivity mainActivity, String songId, boolean offline, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.songId = songId;
        this.offline = offline;
    }

    public OfflineAction(boolean offline, MainActivity mainActivity, String songId) {
        this.mode = 1;
        this.offline = offline;
        this.activity = mainActivity;
        this.songId = songId;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                WaveLibrary waveLibrary = this.activity.store;
                if (waveLibrary != null) {
                    // A true flag stores liked = false and a false flag stores liked = true, and
                    // the screen is then re-rendered.
                    waveLibrary.setLiked(this.songId, !this.offline);
                    this.activity.render();
                    WaveLibrary waveLibrary2 = this.activity.store;
                    if (waveLibrary2 != null) {
                        // refreshLibrary runs only when the store reports online; otherwise only
                        // the local change is made.
                        if (waveLibrary2.isOnline()) {
                            this.activity.refreshLibrary(false);
                        }
                        return NoValue.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            case 1:
                boolean isOffline = this.offline;
                MainActivity mainActivity = this.activity;
                String id = this.songId;
                // A true flag skips all writes and only tells the user the song is already
                // available.
                if (isOffline) {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    mainActivity.announce("This song is ready to play offline");
                } else {
                    WaveLibrary waveLibrary3 = mainActivity.store;
                    if (waveLibrary3 != null) {
                        synchronized (WaveLibrary.LOCK) {
                            if (!JsonUtils.objectIdRegex.matches(id)) {
                                // Ids that do not match objectIdRegex are rejected before
                                // anything is written.
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            SharedPreferences.Editor editor = waveLibrary3.prefs.edit();
                            // The set from getStringSet is copied rather than edited, because
                            // Android requires callers not to modify that instance. A missing key
                            // defaults to StringSetDefaults.EMPTY.
                            Set<String> stringSet = waveLibrary3.prefs.getStringSet("wanted", StringSetDefaults.EMPTY);
                            Intrinsics.checkNotNull(stringSet);
                            Set wantedSet = SetUtils.toSet(stringSet);
                            // mapCapacity(size + 1) presizes the copy for the one added id. Adding
                            // an id already present leaves the set unchanged, so wanted {a, b}
                            // plus b stays {a, b}.
                            LinkedHashSet updatedSet = new LinkedHashSet<>(MapsKt.mapCapacity(wantedSet.size() + 1));
                            updatedSet.addAll(wantedSet);
                            updatedSet.add(id);
                            editor.putStringSet("wanted", updatedSet).apply();
                        }
                        DownloadTag tag = DownloadWorker.Companion;
                        // After the lock is released, SyncScheduler is asked to schedule work for
                        // the activity.
                        SyncScheduler.schedule(mainActivity);
                        mainActivity.announce("Queued for Wi-Fi");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                }
                return NoValue.INSTANCE;
            default:
                WaveLibrary waveLibrary4 = this.activity.store;
                if (waveLibrary4 != null) {
                    synchronized (WaveLibrary.LOCK) {
                        // Ids longer than 600 characters, and blank ids, are rejected with
                        // IllegalArgumentException before any write.
                        if (this.songId.length() > 600 || StringExt.isBlank(this.songId)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        SharedPreferences.Editor editor = waveLibrary4.prefs.edit();
                        LinkedHashSet pinSet;
                        // Here a false flag pins and a true flag unpins; for example, pins {x}
                        // with id y and false gives {x, y}, while id x with true gives {}.
                        if (!this.offline) {
                            Set currentPins = waveLibrary4.getPins();
                            pinSet = new LinkedHashSet<>(MapsKt.mapCapacity(currentPins.size() + 1));
                            pinSet.addAll(currentPins);
                            pinSet.add(this.songId);
                        } else {
                            pinSet = SetOps.minus(waveLibrary4.getPins(), this.songId);
                        }
                        editor.putStringSet("pins", pinSet).apply();
                    }
                    // Only pinning schedules sync work; unpinning just re-renders.
                    if (!this.offline) {
                        DownloadTag tag2 = DownloadWorker.Companion;
                        SyncScheduler.schedule(this.activity);
                    }
                    this.activity.render();
                    return NoValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
        }
    }
}
