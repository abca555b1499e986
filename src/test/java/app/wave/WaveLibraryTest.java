/*
 * Robolectric tests of WaveLibrary and of signing in through MainActivity's login form, against a
 * WaveServer started before each test and stopped after it. Sign-in tests fill the form with a
 * password or an access key and check what the store saved; request tests check JSON answers and
 * the server's error messages; filter and wanted-id tests run on a fixed three-song library built
 * in memory with one audio file on disk. The helpers here differ from ActivityTasksTest's: find
 * only looks at the column's direct children and click does not drain the looper, so later checks
 * go through await.
 */
package app.wave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.wave.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.WaveServer;

@RunWith(RobolectricTestRunner.class)
public class WaveLibraryTest {
    /**
     * A, B and C are ids of 24 repeated letters, so ids() can print each song as that one letter.
     */
    static final String KEY = "wave-owner-access-key-0001", T1 = "647920d9c5bba412f3f1de83",
            T2 = "64a1f0c2b3d4e5f601234502", A = "a".repeat(24), B = "b".repeat(24), C = "c".repeat(24);
    WaveServer server;
    MainActivity activity;

    @Before
    public void start() {
        server = WaveServer.start(0, new File(System.getProperty("wave.tls.dir")));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signInWithPassword() {
        signIn("demo", "demo-password");
        // A password sign-in stores the user name under "account".
        assertEquals("demo", activity.store.prefs.getString("account", null));
    }

    @Test
    public void signInWithAccessKey() {
        signIn(null, KEY);
        // An access-key sign-in keeps the key itself in the stored Credentials.
        assertEquals(KEY, activity.store.loadAccount().key);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // The server's message is the text awaited, and a failed sign-in leaves no account behind.
        signIn("demo", "wrong", "Wrong username or password");
        assertNull(activity.store.loadAccount());
    }

    @Test
    public void likeSurvivesRefresh() throws Exception {
        signIn(null, KEY);
        WaveLibrary store = activity.store;
        click("All songs");
        // A long click on a song row opens the menu holding "Like"; the row text is title,
        // newline, artist.
        find("Lantern Wake\nHarbor Lights").performLongClick();
        click("Like");
        assertNotNull(find("Unlike"));
        // An import on the server shows when the Refresh below has landed
        store.request("/api/import", new JSONObject().put("video_id", "rWpiano-005").put("title", "Rain"), null);
        click("Back");
        click("Refresh");
        // The import makes 9 tracks, so reaching 9 shows the refreshed library has been stored.
        await(() -> store.getTracks().size() == 9);
        find("Lantern Wake\nHarbor Lights").performLongClick();
        // The like is still there after the refreshed library replaced the stored one.
        assertNotNull(find("Unlike"));
    }

    @Test
    public void disconnectSignsOutClearsDataAndShowsLoginForm() throws Exception {
        signIn("demo", "demo-password");
        WaveLibrary store = activity.store;
        Credentials account = store.loadAccount();
        // Each kind of stored data is set up here (audio file, artwork file, pins, wanted ids,
        // saved queue), so the asserts below can check that Disconnect clears every one.
        Files.write(new File(store.audioDir, T1 + ".audio").toPath(), new byte[9]);
        File art = new File(store.context.getFilesDir(), "artwork/" + T1 + ".jpg");
        art.getParentFile().mkdirs();
        Files.write(art.toPath(), new byte[9]);
        store.prefs.edit().putStringSet("pins", new HashSet<>(Arrays.asList("liked")))
                .putStringSet("wanted", new HashSet<>(Arrays.asList(T2))).putString("queue", "[\"" + T1 + "\"]").commit();
        click("Settings");
        click("Disconnect");
        // Disconnect asks first; this presses the dialog's confirming button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> find("Connect") != null);
        assertEquals(new HashSet<>(), store.getDownloadedIds());
        assertFalse(art.exists());
        assertTrue(store.getTracks().isEmpty());
        assertTrue(store.collectWantedIds(store.getLibrary()).isEmpty());
        assertNull(store.prefs.getString("queue", null));
        // The credentials saved before the Disconnect get the expired-sign-in message from the
        // server.
        Exception e = assertThrows(Exception.class, () -> store.request("/api/library", null, account));
        assertEquals("This sign-in has expired. Sign in again", e.getMessage());
    }

    @Test
    public void requestsAnswerJsonOrThrowTheServerError() throws Exception {
        WaveLibrary store = new WaveLibrary(RuntimeEnvironment.getApplication());
        Credentials owner = new Credentials(server.url(), KEY);
        // The discover search for "harbor" answers with an array of 2 results.
        Object found = store.request("/api/discover?q=harbor", null, owner);
        assertEquals(2, ((JSONArray) found).length());
        assertEquals(T1, ((JSONObject) store.request("/api/library", null, owner))
                .getJSONArray("tracks").getJSONObject(0).getString("id"));
        assertEquals("The lyrics service is unavailable", error(store, "/api/lyrics/64a1f0c2b3d4e5f601234503", owner));
        // An unknown key "x" gets the expired-sign-in message.
        assertEquals("This sign-in has expired. Sign in again", error(store, "/api/library", new Credentials(server.url(), "x")));
        // With no credentials on a store that never signed in, request fails before any answer,
        // with "Sign in to Wave first".
        assertEquals("Sign in to Wave first", error(store, "/api/library", null));
    }

    @Test
    public void filterKeysPickTheirTracks() throws Exception {
        WaveLibrary store = new WaveLibrary(RuntimeEnvironment.getApplication());
        JSONObject library = sampleLibrary(store);
        // "offline" picks songs with an audio file, so only b, whose file sampleLibrary wrote.
        assertEquals("[b]", ids(store.filterTracks("offline", library)));
        assertEquals("[a]", ids(store.filterTracks("liked", library)));
        assertEquals("[a, b, c]", ids(store.filterTracks("all", library)));
        assertEquals("[a, b]", ids(store.filterTracks("artist:Ann", library)));
        // An album key holds a JSON array of artist and album, so only a matches Ann's album X; c
        // shares X under Cy.
        assertEquals("[a]", ids(store.filterTracks("album:[\"Ann\",\"X\"]", library)));
        // A playlist id gives its tracks in playlist order, c before a.
        assertEquals("[c, a]", ids(store.filterTracks("p", library)));
        assertEquals("[]", ids(store.filterTracks("unknown", library)));
    }

    @Test
    public void wantedIdsAreWantedSongsPlusPinnedListsUntilRemoved() throws Exception {
        WaveLibrary store = new WaveLibrary(RuntimeEnvironment.getApplication());
        JSONObject library = sampleLibrary(store);
        store.prefs.edit().putStringSet("wanted", new HashSet<>(Arrays.asList(B)))
                .putStringSet("pins", new HashSet<>(Arrays.asList("p"))).commit();
        // B is wanted on its own, and pinning p adds its tracks c and a.
        assertEquals(new HashSet<>(Arrays.asList(A, B, C)), store.collectWantedIds(library));
        assertTrue(store.removeOffline(B));
        // removeOffline(B) drops B from "wanted", while A and C stay wanted through the pinned
        // playlist.
        assertEquals(new HashSet<>(Arrays.asList(A, C)), store.collectWantedIds(library));
        // The same call also deleted B's audio file written by sampleLibrary.
        assertTrue(store.getDownloadedIds().isEmpty());
    }

    // Tracks a (Ann/X, liked), b (Ann/Y, downloaded), c (Cy/X); playlist p = [c, a]
    static JSONObject sampleLibrary(WaveLibrary store) throws Exception {
        // Nine zero bytes are enough for b to count as downloaded.
        Files.write(new File(store.audioDir, B + ".audio").toPath(), new byte[9]);
        // org.json accepts these unquoted keys and values; %3$s and %1$s put C then A into
        // playlist p.
        return new JSONObject(String.format("{tracks:[{id:%s,artist:Ann,album:X,liked:1},{id:%s,artist:Ann,album:Y},"
                + "{id:%s,artist:Cy,album:X}],playlists:[{id:p,tracks:[%3$s,%1$s]}]}", A, B, C));
    }

    static String ids(List<JSONObject> tracks) {
        List<String> ids = new ArrayList<>();
        // Keeps the last of the 24 characters, so an id of 24 a's prints as "a".
        tracks.forEach(t -> ids.add(t.optString("id").substring(23)));
        return ids.toString();
    }

    static String error(WaveLibrary store, String path, Credentials c) {
        return assertThrows(Exception.class, () -> store.request(path, null, c)).getMessage();
    }

    void signIn(String user, String secret) {
        signIn(user, secret, "Liked Songs");
    }

    // Fills the login form (access-key form when user is null), connects, waits for expected text
    void signIn(String user, String secret, String expected) {
        // Every sign-in builds a fresh activity, which starts on the login form.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (user == null) {
            click("Use access key");
        }
        List<EditText> inputs = new ArrayList<>();
        for (int i = 0; i < activity.column.getChildCount(); i++) {
            if (activity.column.getChildAt(i) instanceof EditText) {
                inputs.add((EditText) activity.column.getChildAt(i));
            }
        }
        // The first text field takes the URL and the last the secret; in the password form the
        // user name is the second.
        inputs.get(0).setText(server.url());
        inputs.get(inputs.size() - 1).setText(secret);
        if (user != null) {
            inputs.get(1).setText(user);
        }
        click("Connect");
        await(() -> find(expected) != null);
    }

    void click(String text) {
        // Throws NullPointerException when no view carries the text.
        find(text).performClick();
    }

    View find(String text) {
        for (int i = 0; i < activity.column.getChildCount(); i++) {
            View view = activity.column.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Draining the main looper each round runs what background work has posted.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
