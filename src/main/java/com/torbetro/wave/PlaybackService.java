package com.torbetro.wave;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.wave.BrowseLoader;
import app.wave.Credentials;
import app.wave.JsonLookupFunction;
import app.wave.JsonUtils;
import app.wave.MediaFetchCoroutine;
import app.wave.PlaybackRefreshCoroutine;
import app.wave.PlaybackUpdateCoroutine;
import app.wave.PlayerListener;
import app.wave.QueueLoader;
import app.wave.SearchAction;
import app.wave.SongComparator;
import app.wave.WaveLibrary;

import coroutines.CoroutineLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.CommandResult;
import session.DevicePlayer;
import session.LibraryService;
import session.LibrarySession;

/**
 * The media library service other apps and MainActivity's browser bind. Its session answers
 * browse, set-items, add-items and the "like" command on the background dispatcher, and its
 * player's state (queue, play counts, sleep timer) is saved on the main thread.
 */
public final class PlaybackService extends LibraryService {
    public static final int DEFAULT_INDEX = 0;
    public WaveLibrary store;
    public e0.d_2 headers;
    // The item the listening progress belongs to, "" when none
    public String currentMediaId = "";
    public boolean playCounted;
    public long listenedMs;

    @Override
    public void onCreate() {
        super.onCreate();
        this.store = new WaveLibrary(this);
        this.headers = new e0.d_2();
        DevicePlayer player = new DevicePlayer(this.headers);
        player.addListener(new PlayerListener(this));
        new LibrarySession(this, player);
        // Once a second while the service lives: count listening and save the state, which also
        // fires the sleep timer.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LibrarySession session = getSession();
                if (session == null) {
                    return;
                }
                if (session.player.isPlaying()) {
                    listenedMs += 1000L;
                }
                CoroutineLauncher.launch(u1.t_2.a(a.a_2.t(new u1.g0(), z1.o_2.a)), null, null, new PlaybackRefreshCoroutine(PlaybackService.this, null), 3);
                handler.postDelayed(this, 1000L);
            }
        }, 1000L);
    }

    @Override
    public Y0.p_2 onGetChildren(u0.B0_2 controller, String parentId, int page, int pageSize, u0.i0_2 params) {
        Y0.E_2 future = new Y0.E_2();
        CoroutineLauncher.launch(u1.t_2.a(a.a_2.t(new u1.g0(), u1.B_2.a)), null, null, new MediaFetchCoroutine(future, new BrowseLoader(this, parentId, page, pageSize, params), null), 3)
                .invokeOnCompletion(new JsonLookupFunction(1, future));
        return future;
    }

    @Override
    public Y0.p_2 onSetMediaItems(u0.B0_2 controller, U0.g0 items, int startIndex, long startPositionMs) {
        Y0.E_2 future = new Y0.E_2();
        // Plain track ids resolve into playable items; ids the library lacks are left out.
        B.k_2 fallback = requested -> buildMediaItems(this, requested);
        QueueLoader loader = new QueueLoader(items, startIndex, this, controller, fallback, startPositionMs);
        CoroutineLauncher.launch(u1.t_2.a(a.a_2.t(new u1.g0(), u1.B_2.a)), null, null, new MediaFetchCoroutine(future, loader, null), 3)
                .invokeOnCompletion(new JsonLookupFunction(1, future));
        return future;
    }

    @Override
    public Y0.p_2 onAddMediaItems(u0.B0_2 controller, U0.g0 items) {
        Y0.E_2 future = new Y0.E_2();
        Function0 loader = () -> buildMediaItems(this, items);
        CoroutineLauncher.launch(u1.t_2.a(a.a_2.t(new u1.g0(), u1.B_2.a)), null, null, new MediaFetchCoroutine(future, loader, null), 3)
                .invokeOnCompletion(new JsonLookupFunction(1, future));
        return future;
    }

    /** "like" (args "id") flips that song's liked flag; any other command is not supported (-6). */
    @Override
    public Y0.p_2 onCustomCommand(u0.B0_2 controller, String action, Bundle args) {
        Y0.E_2 future = new Y0.E_2();
        if (!"like".equals(action)) {
            future.l(new CommandResult(-6));
            return future;
        }
        SearchAction like = new SearchAction(this, args == null ? null : args.getString("id"), null);
        CoroutineLauncher.launch(u1.t_2.a(a.a_2.t(new u1.g0(), u1.B_2.a)), null, null, new MediaFetchCoroutine(future, like, null), 3)
                .invokeOnCompletion(new JsonLookupFunction(1, future));
        return future;
    }

    /** Saves the state soon, on the main thread (called on every player event). */
    public final void refreshState() {
        CoroutineLauncher.launch(u1.t_2.a(a.a_2.t(new u1.g0(), z1.o_2.a)), null, null, new PlaybackUpdateCoroutine(this, null), 3);
    }

    /**
     * Pauses once "sleepUntil" has passed and clears it; counts the current song as played (its
     * "played" time, which "recent" sorts by) after 30 s of listening, once; and saves a non-empty
     * queue as "queue" (JSON array of ids) and "queueIndex". Main thread.
     */
    public static final void persistState(PlaybackService service) {
        LibrarySession session = service.getSession();
        if (session == null) {
            return;
        }
        DevicePlayer player = session.player;
        WaveLibrary store = service.store;
        SharedPreferences prefs = store.prefs;
        long sleepUntil = prefs.getLong("sleepUntil", 0L);
        if (sleepUntil > 0L && System.currentTimeMillis() >= sleepUntil) {
            prefs.edit().remove("sleepUntil").apply();
            player.pause();
        }
        if (!service.playCounted && service.listenedMs >= 30000L && !service.currentMediaId.isEmpty()) {
            service.playCounted = true;
            synchronized (WaveLibrary.LOCK) {
                JSONObject library = store.getLibrary();
                for (Object track : JsonUtils.optObjectList("tracks", library)) {
                    if (service.currentMediaId.equals(((JSONObject) track).optString("id"))) {
                        try {
                            ((JSONObject) track).put("played", System.currentTimeMillis());
                        } catch (JSONException impossible) {
                            throw new IllegalStateException(impossible);
                        }
                        store.saveLibrary(library);
                        break;
                    }
                }
            }
        }
        int count = player.getItemCount();
        if (count > 0) {
            JSONArray ids = new JSONArray();
            for (int i = 0; i < count; i++) {
                ids.put(player.getItemAt(i).a);
            }
            prefs.edit().putString("queue", ids.toString()).putInt("queueIndex", player.getCurrentIndex()).apply();
        }
    }

    /** A folder item. */
    public static final p.I_2 browsableItem(PlaybackService service, String id, String title) {
        return new p.I_2(id, new p.L_2(title, null, true, false), null);
    }

    /** Page page (from 0) of pageSize items; empty past the end or for a bad page. */
    public static final List page(PlaybackService service, List list, int page, int pageSize) {
        long from = (long) page * pageSize;
        if (page < 0 || pageSize < 1 || from >= list.size()) {
            return Collections.emptyList();
        }
        return new ArrayList(list.subList((int) from, (int) Math.min(list.size(), from + pageSize)));
    }

    /**
     * A song item. Under a browse parent its id is "browse:" + encoded parent + ":" + track id,
     * so a request to play it can find its list; else the bare track id. withAddress gives it
     * address (mask 4: the song's own address, see the method below it).
     */
    public static final p.I_2 playableItem(PlaybackService service, JSONObject track, boolean withAddress, Uri address, String parentId, int mask) {
        String id = track.optString("id");
        if (withAddress && (mask & 4) != 0) {
            File file = service.store.getAudioFile(id);
            Credentials account = service.store.loadAccount();
            address = file != null ? Uri.fromFile(file)
                    : account == null ? null : Uri.parse(account.url + "/api/audio/" + id);
        }
        String mediaId = parentId == null ? id : "browse:" + Uri.encode(parentId) + ":" + id;
        p.L_2 metadata = new p.L_2(track.optString("title"), track.optString("artist"), false, true);
        return new p.I_2(mediaId, metadata, withAddress ? address : null);
    }

    /**
     * Playable items for track ids (or items carrying them), with their addresses: the downloaded
     * file, else the server's audio URL read with the account's Authorization header. Unknown ids
     * are left out.
     */
    public static final List buildMediaItems(PlaybackService service, List<?> ids) {
        Credentials account = service.store.loadAccount();
        if (account != null) {
            service.headers.g(MapsKt.mapOf(new Pair("Authorization", "Bearer " + account.key)));
        }
        List<p.I_2> items = new ArrayList<>();
        for (Object entry : ids) {
            JSONObject track = service.store.getTrack(entry instanceof p.I_2 ? ((p.I_2) entry).a : (String) entry);
            if (track != null) {
                items.add(playableItem(service, track, true, null, null, 4));
            }
        }
        return items;
    }

    /** The songs under id: "recent" (played, latest first), else the store's filter of id. */
    public final List childrenOf(String id, JSONObject library) {
        if (!"recent".equals(id)) {
            return store.filterTracks(id, library);
        }
        List<JSONObject> played = new ArrayList<>();
        for (Object track : JsonUtils.optObjectList("tracks", library)) {
            if (((JSONObject) track).optLong("played") > 0L) {
                played.add((JSONObject) track);
            }
        }
        return CollectionsKt.sortedWith(played, new SongComparator(1));
    }

    /** The songs a browse of id lists: its playable children. */
    public final List<JSONObject> browseTracks(String id, JSONObject library) {
        List<JSONObject> tracks = new ArrayList<>();
        for (Object track : childrenOf(id, library)) {
            if (isPlayable((JSONObject) track)) {
                tracks.add((JSONObject) track);
            }
        }
        return tracks;
    }

    /** Downloaded, or reachable online. */
    public final boolean isPlayable(JSONObject track) {
        return store.getAudioFile(track.optString("id")) != null || store.isOnline();
    }
}
