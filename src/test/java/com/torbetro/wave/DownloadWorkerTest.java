/*
 * Drives the app's download paths end to end under Robolectric: each test signs in to a local
 * WaveServer started for it, moves MainActivity between screens by route strings, taps text rows
 * in its column and checks the screen and WaveLibrary's audio files. The helpers form one path.
 * show navigates and returns the screen's text, click taps a row by its exact label, and awaitWork
 * waits for background work, drains the main looper and redraws, so each assertion reads the state
 * after the work has run. The server can be told to break downloads, which lets tests check the
 * failure and retry lines.
 */
package com.torbetro.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.wave.LoginSubmitter;
import app.wave.StopDialogListener;
import app.wave.WaveLibrary;

import java.io.File;

import jobs.WorkCanceller;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.WaveServer;

/** Downloads through the song and list screens, the sync button and Disconnect. */
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    // "Glass Orchard", one of the three songs of the playlist "Late Night".
    static final String SONG = "64a1f0c2b3d4e5f601234505";
    /**
     * The list that holds SONG; downloading it must switch its button to "Ready offline · Unpin".
     */
    static final String LIST = "64a1f0c2b3d4e5f6abcdef02";
    /**
     * Songs that the unpin test expects gone after LIST is unpinned and synced, while SONG,
     * downloaded on its own, stays.
     */
    static final String[] OTHERS = {"64a1f0c2b3d4e5f601234508", "64a1f0c2b3d4e5f601234503"};
    WaveServer server;
    MainActivity activity;
    WaveLibrary store;

    @After
    public void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        // The TLS directory comes from the test JVM's wave.tls.dir property; the server is stopped
        // after every test, so each test signs in to a fresh one.
        server = WaveServer.start(0, new File(System.getProperty("wave.tls.dir")));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // invokeSuspend is called directly on the test thread rather than launched, so store is
        // read from the activity only after it returns.
        new LoginSubmitter(activity, server.url(), null, "demo-password", "demo", null).invokeSuspend(Unit.INSTANCE);
        store = activity.store;
    }

    void click(String label) {
        // Only the column's direct children are searched, by exact label, and the first match is
        // clicked.
        for (int i = 0; i < activity.column.getChildCount(); i++) {
            View view = activity.column.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
                view.performClick();
                return;
            }
        }
        // The message carries the whole current screen, so a wrong label or a wrong screen shows
        // up in the failure.
        throw new AssertionError("no button " + label + " in " + screen());
    }

    String screen() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < activity.column.getChildCount(); i++) {
            View view = activity.column.getChildAt(i);
            if (view instanceof TextView) {
                text.append(((TextView) view).getText()).append('\n');
            }
        }
        return text.toString();
    }

    String show(String screen) {
        // Routes used here are "song:<id>", "list:<id>", "list:offline" and "settings".
        activity.navigateTo(screen);
        return screen();
    }

    void awaitWork() {
        // Waits at most 20_000 ms for all queued work to finish, failing the test otherwise.
        assertTrue(WorkCanceller.getInstance(activity).awaitIdle(20_000));
        // Results the work posted back to the main thread run only when the looper is drained, and
        // render must come after that so the column shows the new state.
        shadowOf(Looper.getMainLooper()).idle();
        activity.render();
    }

    void download(String id) {
        show("song:" + id);
        click("Download");
        awaitWork();
    }

    @Test
    public void downloadOnASongMakesItReadyOffline() {
        download(SONG);
        assertTrue(screen().contains("Ready offline"));
        assertTrue(show("list:offline").contains("Glass Orchard"));
    }

    @Test
    public void pinningAListDownloadsAllItsSongs() {
        show("list:" + LIST);
        click("Download list");
        awaitWork();
        assertTrue(screen(), screen().contains("Ready offline \u00b7 Unpin"));
    }

    @Test
    public void unpinAndSyncRemovesOnlySongsNoLongerWanted() {
        download(SONG);
        show("list:" + LIST);
        click("Download list");
        awaitWork();
        // Tapping the pinned label unpins the list; the files stay until the sync below removes
        // what is no longer wanted.
        click("Ready offline \u00b7 Unpin");
        show("settings");
        click("Sync downloads");
        awaitWork();
        for (String id : OTHERS) {
            assertNull(store.getAudioFile(id));
        }
        assertNotNull("wanted on its own, so kept", store.getAudioFile(SONG));
    }

    // The Downloads list shows its status lines once it holds a song.
    @Test
    public void brokenDownloadLeavesRetryLineAndNoPartialFileUntilACleanRun() {
        download(OTHERS[0]);
        server.setBreakDownloads(true);
        download(SONG);
        assertTrue(show("list:offline").contains("Download incomplete \u00b7 Wave will retry"));
        // The only file in audioDir is the one from the first download, so the broken download
        // left no partial file behind.
        assertEquals(1, store.audioDir.list().length);

        server.setBreakDownloads(false);
        show("settings");
        click("Sync downloads");
        awaitWork();
        // A clean run clears the retry line and leaves the song's file in place.
        assertFalse(show("list:offline").contains("Wave will retry"));
        assertNotNull(store.getAudioFile(SONG));
    }

    @Test
    public void disconnectStopsARunningDownload() throws Exception {
        download(OTHERS[0]);
        show("song:" + SONG);
        // Holding the lock keeps the started work from reaching the download until Disconnect.
        synchronized (WaveLibrary.LOCK) {
            click("Download");
            long end = System.currentTimeMillis() + 10_000;
            // Polls every 10 ms for up to 10 s until the work sets the downloading flag, which it
            // can do while the download itself is held back.
            while (!store.prefs.getBoolean("downloading", false) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertTrue(show("list:offline").contains("Downloading over Wi-Fi"));
            // Confirms Disconnect while the lock is still held, so the work is stopped before it
            // can fetch anything.
            new StopDialogListener(activity).onClick(null, 0);
        }
        // Checked before the main looper runs Disconnect's sign-out, which would clear it anyway.
        assertTrue(WorkCanceller.getInstance(activity).awaitIdle(20_000));
        assertNull(store.getAudioFile(SONG));
        // Stopping the download must leave neither the error flag nor the downloading flag set.
        assertFalse(store.prefs.getBoolean("downloadError", false));
        assertFalse(store.prefs.getBoolean("downloading", false));
    }

    @Test
    public void offlineModeHoldsDownloadsUntilItIsSwitchedOff() {
        show("settings");
        // The button's label shows the current setting: tapping "Offline mode off" turns offline
        // mode on, which holds the download back.
        click("Offline mode off");
        download(SONG);
        assertNull(store.getAudioFile(SONG));
        show("settings");
        click("Offline mode on");
        // Switching offline mode off releases the held download, and awaitWork lets it finish.
        awaitWork();
        assertNotNull(store.getAudioFile(SONG));
    }
}
