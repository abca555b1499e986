/*
 * Exercises PlaybackService through media-browser connections made as a given package name and
 * through MainActivity. It covers browsing with paging, queueing, a custom like command, repeat,
 * resume after a restart, the sleep timer, play counting and offline playback. Before each test a
 * local WaveServer is started and sign-in values are written straight into WaveLibrary's
 * preferences, with the access key encrypted under WaveLibrary.secretKey(); then the library is
 * refreshed and the service registered. Every wait goes through until, which alternates
 * main-looper idling with 10 ms sleeps and fails after 1000 rounds, and done builds on it to
 * unwrap futures. idle instead moves the looper's clock on by whole seconds, which is how songs
 * are played through.
 */
package com.torbetro.wave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import app.wave.WaveLibrary;
import host.ServiceBinder;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.crypto.Cipher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.WaveServer;
import session.CommandResult;
import songs.SongItems;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    /**
     * T is 22 characters, and tests append two digits to make 24-character song ids, the same
     * length as the list id used in browsing and the all-"f" id in the like test.
     */
    static final String KEY = "wave-owner-access-key-0001", T = "647a56a37c76fd49faa301";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from the application at field initialization, so it exists before start() and is the
     * instance signIn writes through.
     */
    final WaveLibrary store = new WaveLibrary(app);
    WaveServer server;

    @Before
    public void start() throws Exception {
        server = WaveServer.start(0, new File(System.getProperty("wave.tls.dir")));
        signIn(server.url());
        store.refreshLibrary();
        ServiceBinder.register(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void otherAppBrowsesEveryLevelWithPaging() {
        u0.u_2 c = connect("other.app");
        assertEquals("Recently played,Downloads,Liked Songs,Artists,Albums,All songs,Morning Run,Late Night",
                titles(c, "root", 0, 50));
        // Pages are offsets of page × size: page 1 of size 3 starts at the fourth root item,
        // Artists, and page 9 starts at 27, past all eight items, so it is empty.
        assertEquals("Artists,Albums,All songs", titles(c, "root", 1, 3));
        assertEquals("", titles(c, "root", 9, 3));
        assertEquals("Paper Planets,Salt and Static,Lantern Wake", titles(c, "recent", 0, 3));
        assertEquals("Salt and Static,Paper Planets", titles(c, "liked", 0, 9));
        assertEquals("", titles(c, "offline", 0, 9));
        assertEquals(8, browse(c, "all", 0, 9).size());
        assertEquals("Harbor Lights,Mira Vance,The Quiet Orbit", titles(c, "artists", 0, 9));
        assertEquals("Low Signal,Paper Planets,Tidal Rooms", titles(c, "albums", 0, 9));
        // Page 1 of size 2 starts at this artist's third song, and only one song is returned.
        assertEquals("Borrowed Summer", titles(c, "artist:Mira Vance", 1, 2));
        // An item taken from the albums page (page 2 of size 1, the third album) is used to browse
        // into that album.
        assertEquals("Undertow Waltz", titles(c, browse(c, "albums", 2, 1).get(0).a, 1, 2));
        assertEquals("Low Signal,Lantern Wake", titles(c, "64a1f0c2b3d4e5f6abcdef01", 1, 2));
    }

    @Test
    public void otherAppPlayingABrowsedSongQueuesItsListFromThatSong() {
        u0.u_2 c = connect("other.app");
        // Picks the third song of the list whose second page the browse test checks; the whole
        // four-song list is queued, not only the picked song.
        play(c, browse(c, "64a1f0c2b3d4e5f6abcdef01", 0, 9).get(2));
        assertEquals(List.of(T + "04", T + "01", T + "07", T + "02"), queue(c));
        assertEquals(2, c.o());
    }

    @Test
    public void addToQueueResolvesTheSong() {
        u0.u_2 c = connect(app.getPackageName());
        play(c, SongItems.fromId(T + "01"));
        c.session.addItem(SongItems.fromId(T + "03"));
        // addItem goes through the session asynchronously, so the count is polled; an item given
        // only by its id must come back with its title and a URI filled in.
        until(() -> c.getItemCount() == 2);
        assertEquals("Undertow Waltz", c.getItemAt(1).d.a);
        assertNotNull(c.getItemAt(1).uri);
    }

    @Test
    public void previewPathPlaysFromTheServerWithAuthOnlyForTheApp() throws Exception {
        u0.u_2 c = connect(app.getPackageName());
        // The server refuses audio without the bearer token, so playing proves the header
        play(c, SongItems.fromId("/api/preview/audio/abc_DEF-123"));
        assertEquals(server.url() + "/api/preview/audio/abc_DEF-123", c.l().uri.toString());
        assertEquals(9994, c.getDuration());
        u0.u_2 other = connect("other.app");
        // The same kind of server path sent from another package is not queued, so the item count
        // stays 0.
        other.setMediaItems(List.of(SongItems.fromId("/api/podcasts/audio/" + T + "01")), 0, 0);
        until(() -> other.getItemCount() == 0);
    }

    @Test
    public void likeCommandFlipsTheSong() {
        u0.u_2 c = connect("other.app");
        assertEquals(0, like(c, "like", T + "02"));
        assertEquals(1, store.getTrack(T + "02").optInt("liked"));
        // A second like on the same song sets liked back to 0, so the command toggles.
        assertEquals(0, like(c, "like", T + "02"));
        assertEquals(0, store.getTrack(T + "02").optInt("liked"));
        // A 24-character id of all "f" gives -3, and a command name other than like gives -6.
        assertEquals(-3, like(c, "like", "f".repeat(24)));
        assertEquals(-6, like(c, "rate", T + "02"));
    }

    @Test
    public void playOnAListPlaysItAndShowsTheSong() {
        MainActivity a = open();
        click(a, "Liked Songs");
        click(a, "Play");
        until(() -> a.player.isPlaying());
        assertEquals(List.of(T + "01", T + "04"), queue(a.player));
        assertNotNull(find(a, "Salt and Static"));
    }

    @Test
    public void aListPlaysOnByItselfToItsEnd() {
        MainActivity a = open();
        click(a, "Late Night");
        click(a, "Play");
        for (String title : List.of("Night Shift Satellites", "Undertow Waltz", "Glass Orchard")) {
            // title is a fresh variable on each pass, so the lambda waits for this pass's song; 13
            // s of looper time outlasts each 12 s sample song, so playback moves on by itself.
            until(() -> a.player.isPlaying() && title.equals(a.player.l().d.a.toString()));
            idle(13);
        }
        assertFalse(a.player.isPlaying());
        assertEquals(2, a.player.o());
        a.player.play();
        until(a.player::isPlaying);
        // Playing again after the end starts the last song over from its beginning.
        assertTrue(a.player.getCurrentPosition() < 1000);
    }

    @Test
    public void repeatSongStartsItAgainAndRepeatQueueWrapsToTheFirst() {
        u0.u_2 c = connect(app.getPackageName());
        play(c, List.of(SongItems.fromId(T + "05"), SongItems.fromId(T + "06")), 1);
        // Modes 1 and 2 follow the test's name: first repeating the current song, then wrapping
        // the queue to its first item.
        c.setRepeatMode(1);
        idle(9);
        until(c::isPlaying);
        assertEquals(1, c.o());
        assertTrue(c.getCurrentPosition() < 1000);
        c.setRepeatMode(2);
        idle(9);
        until(c::isPlaying);
        assertEquals(0, c.o());
    }

    @Test
    public void savedQueueIsOfferedForResumeAfterARestart() {
        play(connect(app.getPackageName()), List.of(SongItems.fromId(T + "07"), SongItems.fromId(T + "05")), 1);
        // The saved queue is a JSON array of ids, and queueIndex is 1 because playback started at
        // the second item.
        until(() -> ("[\"" + T + "07\",\"" + T + "05\"]").equals(store.prefs.getString("queue", ""))
                && store.prefs.getInt("queueIndex", 0) == 1);
        ServiceBinder.register(app);
        MainActivity a = open();
        click(a, "Now playing");
        click(a, "Resume");
        until(() -> a.player.isPlaying());
        assertEquals(T + "05", a.player.l().a);
    }

    @Test
    public void sleepTimerPausesOnceItsTimeHasPassedAndClears() {
        u0.u_2 c = connect(app.getPackageName());
        play(c, SongItems.fromId(T + "01"));
        // 600000 ms puts the timer ten minutes ahead, so two seconds later playback must still be
        // running.
        store.prefs.edit().putLong("sleepUntil", System.currentTimeMillis() + 600000).commit();
        idle(2);
        assertTrue(c.isPlaying());
        // A time 1 ms in the past is already due: the next check pauses playback and removes the
        // key.
        store.prefs.edit().putLong("sleepUntil", System.currentTimeMillis() - 1).commit();
        idle(2);
        assertFalse(c.isPlaying());
        assertFalse(store.prefs.contains("sleepUntil"));
    }

    @Test
    public void aSongCountsAsPlayedAfter30sOfListening() throws Exception {
        // A downloaded copy whose WAV header says 40 s, longer than the sample's 12 s songs
        ByteBuffer wav = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF----WAVE".getBytes());
        store.audioDir.mkdirs();
        // Offset 28 holds the byte rate, 8000 bytes a second, and offset 40 the data size, 320000
        // bytes, so 320000 / 8000 = 40 s of audio.
        java.nio.file.Files.write(new File(store.audioDir, T + "03.audio").toPath(),
                wav.putInt(28, 8000).putInt(40, 320000).array());
        u0.u_2 c = connect("other.app");
        play(c, SongItems.fromId(T + "03"));
        // After 25 s the song is still short of 30 s, so Paper Planets stays first in Recently
        // played; after 31 s, Undertow Waltz takes its place.
        idle(25);
        assertEquals("Paper Planets", titles(c, "recent", 0, 1));
        idle(6);
        assertEquals("Undertow Waltz", titles(c, "recent", 0, 1));
    }

    @Test
    public void offlineOnlyDownloadedSongsBrowseAndPlayFromTheFile() throws Exception {
        store.prefs.edit().putBoolean("offlineMode", true).commit();
        store.audioDir.mkdirs();
        // Eight bytes under the id's .audio name are enough for offline mode to list this song,
        // and only this one, under All songs.
        java.nio.file.Files.write(new File(store.audioDir, T + "02.audio").toPath(), new byte[8]);
        u0.u_2 c = connect("other.app");
        assertEquals("Lantern Wake", titles(c, "all", 0, 9));
        play(c, browse(c, "all", 0, 9).get(0));
        assertEquals("file", c.l().uri.getScheme());
    }

    void signIn(String url) throws Exception {
        // AES/GCM generates a fresh IV on init, and it is stored before the ciphertext as
        // "iv:ciphertext".
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, WaveLibrary.secretKey());
        byte[] secret = cipher.doFinal(KEY.getBytes());
        // Flag 2 is Base64.NO_WRAP, so neither half holds line breaks that would break the
        // single-line value.
        store.prefs.edit().putString("url", url).putString("account", "owner").putString("generation", "1")
                .putString("secret", Base64.encodeToString(cipher.getIV(), 2) + ":" + Base64.encodeToString(secret, 2))
                .commit();
    }

    // A browser of package pkg, connected to the bound service
    u0.u_2 connect(String pkg) {
        // Reports pkg as the package name to anything that asks this context, while every other
        // call goes to the application.
        Context context = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return pkg;
            }
        };
        u0.C_2 holder = new u0.C_2(Looper.getMainLooper());
        u0.u_2 c = new u0.u_2(context, new u0.L1(context, new ComponentName(app, PlaybackService.class)),
                Bundle.EMPTY, new u0.t_2(), Looper.getMainLooper(), holder, null);
        // Blocks through done until the holder completes; its result is the connected browser.
        return (u0.u_2) done(holder);
    }

    static List<p.I_2> browse(u0.u_2 c, String parent, int page, int size) {
        return ((u0.s_2) done(c.getChildren(parent, page, size))).items;
    }

    static String titles(u0.u_2 c, String parent, int page, int size) {
        List<String> titles = new ArrayList<>();
        for (p.I_2 item : browse(c, parent, page, size)) {
            titles.add(item.d.a.toString());
        }
        return String.join(",", titles);
    }

    static int like(u0.u_2 c, String command, String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        return ((CommandResult) done(c.sendCustomCommand(command, args))).code;
    }

    static void play(u0.u_2 c, p.I_2 item) {
        play(c, List.of(item), 0);
    }

    static void play(u0.u_2 c, List<p.I_2> items, int start) {
        // Starts at index start, position 0, and play() then waits until playback is really
        // running.
        c.setMediaItems(items, start, 0);
        c.play();
        until(c::isPlaying);
    }

    static List<String> queue(u0.u_2 c) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < c.getItemCount(); i++) {
            ids.add(c.getItemAt(i).a);
        }
        return ids;
    }

    MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's player is set only after setup returns, so it is polled for.
        until(() -> a.player != null);
        return a;
    }

    static void click(MainActivity a, String text) {
        // Screens fill in asynchronously, so the label is waited for before it is clicked.
        until(() -> find(a, text) != null);
        find(a, text).performClick();
    }

    /**
     * Searches only the column's direct children, by exact text; null when none matches.
     */
    static View find(MainActivity a, String text) {
        for (int i = 0; i < a.column.getChildCount(); i++) {
            View view = a.column.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    static Object done(Y0.p_2 future) {
        until(future::isDone);
        try {
            // Wraps any failure of the future in an AssertionError so the test fails with the
            // original cause.
            return future.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void idle(int seconds) {
        // Moves the main looper's clock on by the given seconds, running every task that falls due
        // on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void until(BooleanSupplier done) {
        // The condition is checked before each round, so a condition that already holds returns at
        // once; otherwise the test fails after 1000 rounds of idling and 10 ms sleeps.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
