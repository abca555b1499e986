/*
 * Performs one activity action keyed by a string query, picked by mode: open a list page, remove a
 * song from offline storage, append a song to the player queue, or run a discover search. The
 * two-argument constructor selects the search. Checked exceptions, such as from URL encoding or
 * the network request, leave call through rethrow unchanged. Only the removal mode turns its own
 * failures into a message instead.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

import functions.Action;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

import model.SongItem;
import outcome.NoValue;
import outcome.Outcomes;
import session.PlayerController;
import session.PlayerSession;
import songs.SongItems;
import support.ErrorReporter;
import tasks.UiTask;
import util.Logger;

public final class MediaAction implements Action {
    public final int mode;
    public final String query;
    public final MainActivity activity;

    public MediaAction(MainActivity mainActivity, String query) {
        this.mode = 3;
        this.query = query;
        this.activity = mainActivity;
    }

    public MediaAction(MainActivity mainActivity, String query, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.query = query;
    }

    @Override
    public final Object call() {
        try {
            Object result;
            switch (this.mode) {
                case 0: {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    this.activity.navigateTo("list:" + this.query);
                    return NoValue.INSTANCE;
                }
                case 1: {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    try {
                        WaveLibrary waveLibrary = this.activity.store;
                        if (waveLibrary != null) {
                            // Any thrown error here, including the missing-store exception, is
                            // caught below and converted into a failure value, so removal problems
                            // are announced rather than thrown.
                            result = waveLibrary.removeOffline(this.query);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                    } catch (Throwable th) {
                        result = ErrorReporter.toFailure(th);
                    }
                    // On success the screen is re-rendered.
                    if (!(result instanceof Result.Failure)) {
                        ((Boolean) result).booleanValue();
                        this.activity.render();
                    }
                    Throwable error = Outcomes.errorOf(result);
                    if (error != null) {
                        String localizedMessage = error.getLocalizedMessage();
                        MainActivity mainActivity = this.activity;
                        // Falls back to a fixed text when the error has no localized message.
                        if (localizedMessage == null) {
                            localizedMessage = "Could not remove song";
                        }
                        mainActivity.announce(localizedMessage);
                    }
                    return NoValue.INSTANCE;
                }
                case 2: {
                    PlayerController playerController = this.activity.player;
                    if (playerController != null) {
                        SongItem item = SongItems.fromId(this.query);
                        playerController.verifyThread();
                        PlayerSession session = playerController.session;
                        if (!session.isConnected()) {
                            Logger.warn("MediaController", "The controller is not connected. Ignoring addMediaItem().");
                        } else {
                            session.addItem(item);
                        }
                    }
                    // The confirmation is announced even when there is no player, or when the
                    // session was disconnected and the item was not added.
                    this.activity.announce("Added to queue");
                    return NoValue.INSTANCE;
                }
                default: {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    // UTF-8 encoding keeps spaces, ampersands and other reserved characters from
                    // breaking the query string; for example, "rock & roll" becomes
                    // "rock+%26+roll".
                    String encodedQuery = URLEncoder.encode(this.query, "UTF-8");
                    WaveLibrary waveLibrary = this.activity.store;
                    if (waveLibrary == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // The response is cast directly to a JSONArray, so any other JSON shape fails
                    // with ClassCastException.
                    ArrayList objectList = JsonUtils.toObjectList((JSONArray) WaveLibrary.requestApi(waveLibrary, "/api/discover?q=" + encodedQuery, null, null, 6));
                    // The list is handed to the UI thread, where UiTask consumes it; runOnUiThread
                    // runs it at once if this is already that thread.
                    this.activity.runOnUiThread(new UiTask(9, this.activity, objectList));
                    return NoValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
