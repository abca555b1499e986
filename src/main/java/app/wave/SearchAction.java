/*
 * Action with three separate jobs picked by mode. Mode 0 applies the text of a search box to the
 * activity, and mode 1 toggles a track's liked state from the playback service. Any other mode
 * passes a search request to a client. owner and payload must hold the types each mode casts them
 * to.
 */
package app.wave;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torbetro.wave.MainActivity;
import com.torbetro.wave.PlaybackService;

import org.json.JSONObject;

import search.SearchRequest;
import outcome.NoValue;
import client.SearchClient;
import collections.DefaultStrings;
import functions.Action;

import kotlin.jvm.internal.Intrinsics;

import support.ErrorReporter;
import text.StringExt;
import session.CommandResult;

public final class SearchAction implements Action {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public SearchAction(int mode, Object owner, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    public SearchAction(PlaybackService playbackService, String songId, SearchClient searchClient) {
        this.mode = 1;
        this.owner = playbackService;
        this.payload = songId;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                MainActivity mainActivity = (MainActivity) this.owner;
                EditText editText = (EditText) this.payload;
                // The trimmed text becomes the query and the previous remote results are cleared,
                // so the next render does not show results from an older search.
                mainActivity.searchQuery = StringExt.trim(editText.getText().toString()).toString();
                mainActivity.remoteSongs = DefaultStrings.EMPTY;
                ((InputMethodManager) mainActivity.getSystemService(InputMethodManager.class)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // The soft keyboard is hidden using the edit box's window token before the redraw.
                mainActivity.render();
                return NoValue.INSTANCE;
            case 1:
                PlaybackService playbackService = (PlaybackService) this.owner;
                WaveLibrary waveLibrary = playbackService.store;
                if (waveLibrary != null) {
                    JSONObject track = waveLibrary.getTrack((String) this.payload);
                    if (track == null) {
                        // An unknown id returns CommandResult(-3) without changing anything.
                        return new CommandResult(-3);
                    }
                    WaveLibrary waveLibrary2 = playbackService.store;
                    if (waveLibrary2 != null) {
                        // optInt gives 0 for a missing or zero "liked" value, so such a track
                        // becomes liked and any other value unlikes it; for example, liked 1
                        // passes false.
                        waveLibrary2.setLiked((String) this.payload, track.optInt("liked") == 0);
                        WaveLibrary waveLibrary3 = playbackService.store;
                        if (waveLibrary3 != null) {
                            // The refresh runs only when the store is online. Its failure is
                            // caught and only wrapped by ErrorReporter.toFailure, so the toggle
                            // still returns CommandResult(0).
                            if (waveLibrary3.isOnline()) {
                                try {
                                    WaveLibrary waveLibrary4 = playbackService.store;
                                    if (waveLibrary4 != null) {
                                        waveLibrary4.refreshLibrary();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("store");
                                        throw null;
                                    }
                                } catch (Throwable error) {
                                    ErrorReporter.toFailure(error);
                                }
                            }
                            return new CommandResult(0);
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            default:
                // The fetch result is returned unchanged.
                return ((SearchClient) this.owner).fetch((SearchRequest) this.payload);
        }
    }
}
