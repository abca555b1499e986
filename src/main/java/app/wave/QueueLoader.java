/*
 * Resolves a playback request into a queue. It reads the requested item and then does one of three
 * things: points one of the app's own stream paths at the account's server with a bearer header,
 * expands a track-id request from another package into a full track list, or passes the items to
 * the fallback. It then looks up the requested track id in the chosen list and returns that list
 * with the start index and start position. Any exception is rethrown unchanged.
 */
package app.wave;

import U0.g0;

import android.net.Uri;

import com.torbetro.wave.PlaybackService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import u0.B0_2;
import u0.C0_2;

public final class QueueLoader implements Function0 {
    public final g0 mediaItems;
    public final int startIndex;
    public final PlaybackService service;
    public final B0_2 controller;
    public final B.k_2 fallback;
    public final long startPositionMs;

    public QueueLoader(g0 mediaItems, int startIndex, PlaybackService service, B0_2 controller, B.k_2 fallback, long startPositionMs) {
        this.mediaItems = mediaItems;
        this.startIndex = startIndex;
        this.service = service;
        this.controller = controller;
        this.fallback = fallback;
        this.startPositionMs = startPositionMs;
    }

    @Override
    public final Object invoke() {
        try {
            int intVal = this.startIndex;
            int fallbackIndex = 0;
            int index;
            // A negative startIndex is clamped to 0; an index past the end makes item null through
            // getOrNull.
            if (intVal < 0)
                index = 0;
            else
                index = intVal;
            g0 items = this.mediaItems;
            p.I_2 item = (p.I_2) CollectionsKt.getOrNull(items, index);
            String mediaId = null;
            if (item != null)
                mediaId = item.a;

            PlaybackService playbackService = this.service;
            String trackID = null;
            if (mediaId != null) {
                // The track id is the text after the last colon, or the whole id when there is no
                // colon. For example, browse:albums:<24 hex> gives the 24 hex characters.
                trackID = StringsKt.substringAfterLast(mediaId, ':', mediaId);
            }
            boolean ownPackage = Intrinsics.areEqual(this.controller.a.a.a, playbackService.getPackageName());
            // Another app asking to play a single track id gets that track's browse list as the queue
            boolean browseRequest = items.j == 1 && !ownPackage && trackID != null && JsonUtils.objectIdRegex.matches(trackID);

            // Our own stream paths are resolved against the server and need the auth header
            String streamPath = null;
            if (mediaId != null && ownPackage) {
                // matches must cover the whole id: either a preview path with an 11-character id
                // or a podcast path with a 24-character hex id.
                Pattern pattern = Pattern.compile("/api/(preview/audio/[A-Za-z0-9_-]{11}|podcasts/audio/[a-f0-9]{24})");
                if (pattern.matcher(mediaId).matches())
                    streamPath = mediaId;
            }

            int found = -1;
            List list;
            if (streamPath != null && item != null) {
                WaveLibrary waveLibrary = playbackService.store;
                if (waveLibrary == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                Credentials credentials = waveLibrary.loadAccount();
                if (credentials == null) {
                    // With no stored account, the request fails with IllegalStateException.
                    throw new IllegalStateException("Required value was null.");
                }
                e0.d_2 headers = playbackService.headers;
                if (headers == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("headers");
                    throw null;
                }
                String authkey_val = "Bearer " + credentials.key;
                // The Authorization value is Bearer followed by the stored key, and it is applied
                // to the service's shared headers object.
                headers.g(MapsKt.mapOf(new Pair("Authorization", authkey_val)));
                p.v_2 builder = item.a();
                // The path starts with /api and is appended as is to the stored base URL.
                String url = credentials.url + streamPath;
                builder.b = url != null ? Uri.parse(url) : null;
                // The queue becomes this one rebuilt item.
                list = CollectionsKt.listOf(builder.a());
            } else if (browseRequest) {
                String browseId = null;
                if (mediaId != null) {
                    // Only ids starting with browse: carry a browse id; all others fall back to
                    // the whole track list.
                    if (!StringsKt.startsWith(mediaId, "browse:", false)) {
                        mediaId = null;
                    }
                    if (mediaId != null) {
                        // Keeps the segment between the first and second colon and URL-decodes it;
                        // for example, browse:my%20mix:<id> gives my mix.
                        String path = StringsKt.substringAfter(mediaId, ':', mediaId);
                        int indexCheck = StringsKt.indexOf(path, ':', 0, false);
                        if (indexCheck != -1) {
                            path = path.substring(0, indexCheck);
                        }
                        browseId = Uri.decode(path);
                    }
                }
                Iterable iterable;
                if (browseId != null) {
                    WaveLibrary waveLibrary = playbackService.store;
                    if (waveLibrary == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    iterable = playbackService.browseTracks(browseId, waveLibrary.getLibrary());
                } else {
                    WaveLibrary waveLibrary = playbackService.store;
                    if (waveLibrary == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    iterable = waveLibrary.getTracks();
                }
                ArrayList collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (JSONObject obj : (Iterable<JSONObject>) iterable) {
                    // getString throws if a track has no id, which aborts the whole request.
                    collection.add(obj.getString("id"));
                }
                list = PlaybackService.buildMediaItems(playbackService, collection);
            } else {
                list = fallback.c(items);
            }
            int position = 0;
            // The first item whose id equals trackID becomes the start. If none match, start stays
            // 0 no matter what startIndex was.
            for (p.I_2 candidate : (List<p.I_2>) list) {
                if (Intrinsics.areEqual(candidate.a, trackID)) {
                    found = position;
                    break;
                }
                position++;
            }
            int start = found >= 0 ? found : fallbackIndex;
            return new C0_2(list, start, this.startPositionMs);
        } catch (Throwable thrown) {
            // Checked exceptions leave invoke unwrapped, since Function0.invoke declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call and the cast is erased, so the original
        // throwable is thrown as is. The return type only lets the caller write throw.
        throw (T) thrown;
    }
}
