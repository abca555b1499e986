/*
 * Builds one page of media-browse children for a parent id from the library JSON held by the
 * service's store. The id picks the shape: "root" lists six fixed folders followed by every
 * playlist, and "artists" and "albums" derive folder items from the tracks. Any other id asks the
 * service for its children, keeps the playable ones and maps them to playable items. Every branch
 * hands its list, with callback, to u0.s_2.c, and any throwable leaves invoke unchanged.
 */
package app.wave;

import com.torbetro.wave.PlaybackService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import u0.i0_2;

public final class BrowseLoader implements Function0 {
    public final i0_2 callback;
    public final String category;
    /**
     * Offset and limit are handed unchanged to PlaybackService.page in every branch.
     */
    public final int limit;
    public final int offset;
    public final PlaybackService service;

    public BrowseLoader(PlaybackService playbackService, String str, int i, int i2, i0_2 params) {
        this.service = playbackService;
        this.category = str;
        this.offset = i;
        this.limit = i2;
        this.callback = params;
    }

    @Override
    public final Object invoke() {
        try {
            List list;
            final PlaybackService playbackService = this.service;
            WaveLibrary store = playbackService.store;
            if (store == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            JSONObject library = store.getLibrary();
            Iterable<JSONObject> tracks = JsonUtils.optObjectList("tracks", library);
            String str = this.category;
            // Dispatch on the parent id: "albums", "artists", "root", otherwise a track list
            int hashCode = str.hashCode();
            final int i = this.offset;
            final int i2 = this.limit;
            final i0_2 params = this.callback;
            // The hash checks only narrow the choice and equals confirms it; an id whose hash
            // matches but whose text differs falls through to the track-list branch below, as does
            // any unknown id.
            if (hashCode != -1415163932) {
                if (hashCode != -732362228) {
                    if (hashCode == 3506402 && str.equals("root")) {
                        List folders = CollectionsKt.listOf(new p.I_2[]{PlaybackService.browsableItem(playbackService, "recent", "Recently played"), PlaybackService.browsableItem(playbackService, "offline", "Downloads"), PlaybackService.browsableItem(playbackService, "liked", "Liked Songs"), PlaybackService.browsableItem(playbackService, "artists", "Artists"), PlaybackService.browsableItem(playbackService, "albums", "Albums"), PlaybackService.browsableItem(playbackService, "all", "All songs")});
                        Iterable playlists = JsonUtils.optObjectList("playlists", library);
                        ArrayList list2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(playlists, 10));
                        Iterator it = playlists.iterator();
                        while (it.hasNext()) {
                            JSONObject playlist = (JSONObject) it.next();
                            String string = playlist.getString("id");
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            String string2 = playlist.getString("name");
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            // Playlist ids become item ids directly; getString throws on a
                            // playlist missing "id" or "name", which aborts the whole page.
                            list2.add(PlaybackService.browsableItem(playbackService, string, string2));
                        }
                        // The full list is built first and paged afterwards, so the offset counts
                        // the fixed folders too: offset 6 starts at the first playlist.
                        list = CollectionsKt.plus(folders, list2);
                        return u0.s_2.c(PlaybackService.page(playbackService, list, i, i2), params);
                    }
                } else if (str.equals("artists")) {
                    ArrayList list3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                    Iterator it2 = tracks.iterator();
                    while (it2.hasNext()) {
                        // optString gives "" for a track with no artist, so such tracks produce
                        // one artist entry with an empty name.
                        list3.add(((JSONObject) it2.next()).optString("artist"));
                    }
                    // The LinkedHashSet drops duplicate names and the natural String sort sets the
                    // final order, so B, a, B becomes B, a because uppercase sorts before
                    // lowercase.
                    Iterable artists = CollectionsKt.toList(CollectionsKt.sorted(new LinkedHashSet(list3)));
                    list = new ArrayList(CollectionsKt.collectionSizeOrDefault(artists, 10));
                    Iterator it3 = artists.iterator();
                    while (it3.hasNext()) {
                        String str2 = (String) it3.next();
                        list.add(PlaybackService.browsableItem(playbackService, "artist:" + str2, str2));
                    }
                    return u0.s_2.c(PlaybackService.page(playbackService, list, i, i2), params);
                }
            } else if (str.equals("albums")) {
                ArrayList withAlbum = new ArrayList();
                Iterator it4 = tracks.iterator();
                while (it4.hasNext()) {
                    JSONObject track = (JSONObject) it4.next();
                    String albumName = track.optString("album");
                    Intrinsics.checkNotNullExpressionValue(albumName, "optString(...)");
                    if (!StringsKt.isBlank(albumName)) {
                        withAlbum.add(track);
                    }
                }
                // Keep one track per artist and album pair
                HashSet set = new HashSet();
                ArrayList list4 = new ArrayList();
                Iterator it5 = withAlbum.iterator();
                while (it5.hasNext()) {
                    JSONObject track = (JSONObject) it5.next();
                    // Pair equality compares both strings, so one album name under two artists
                    // stays as two entries, and the first track seen for each pair is the one
                    // kept.
                    if (set.add(new Pair(track.optString("artist"), track.optString("album")))) {
                        list4.add(track);
                    }
                }
                Iterable albums = CollectionsKt.sortedWith(list4, new SongComparator(0));
                list = new ArrayList(CollectionsKt.collectionSizeOrDefault(albums, 10));
                Iterator it7 = albums.iterator();
                while (it7.hasNext()) {
                    JSONObject jsonObject2 = (JSONObject) it7.next();
                    // The JSON array quotes and escapes both parts, so artist "A:B" with album "C"
                    // gives album:["A:B","C"] and a colon inside a name cannot blur the split.
                    String albumId = "album:" + new JSONArray().put(jsonObject2.optString("artist")).put(jsonObject2.optString("album"));
                    String albumName = jsonObject2.optString("album");
                    Intrinsics.checkNotNullExpressionValue(albumName, "optString(...)");
                    list.add(PlaybackService.browsableItem(playbackService, albumId, albumName));
                }
                return u0.s_2.c(PlaybackService.page(playbackService, list, i, i2), params);
            }
            // Here filtering comes first and only the page is converted, so the offset counts
            // playable tracks only and the returned list is not paged again.
            Iterable playable = playbackService.childrenOf(str, library);
            ArrayList filtered = new ArrayList();
            Iterator it8 = playable.iterator();
            while (it8.hasNext()) {
                Object next3 = it8.next();
                if (playbackService.isPlayable((JSONObject) next3)) {
                    filtered.add(next3);
                }
            }
            Iterable paged = PlaybackService.page(playbackService, filtered, i, i2);
            list = new ArrayList(CollectionsKt.collectionSizeOrDefault(paged, 10));
            Iterator it9 = paged.iterator();
            while (it9.hasNext()) {
                list.add(PlaybackService.playableItem(playbackService, (JSONObject) it9.next(), false, null, str, 4));
            }
            return u0.s_2.c(list, params);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Rethrows any throwable, checked ones included, without wrapping: the cast to the type
     * parameter is unchecked, so the compiler accepts it though invoke declares no checked
     * exceptions. It never returns; the RuntimeException return type only lets callers write throw
     * sneakyThrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
