/*
 * Robolectric tests that drive MainActivity's screens by finding views by their exact text and
 * tapping them, against a WaveServer started before each test and stopped after it. Each test
 * first signs in through the login form, then acts through shared helpers: click taps and drains
 * the main looper, await polls a condition every 20 ms for up to 15 s, and tick advances the main
 * looper's clock so the once-a-second updater runs. restart destroys the activity and builds a new
 * one in the same application, so preferences and files written earlier are still there.
 */
package app.wave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbetro.wave.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import host.ServiceBinder;
import server.WaveServer;

// The activity's background tasks, driven through the screens against the server stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTasksTest {
    /**
     * Track ids compared with the saved queue and the player's current item; the offline test
     * writes them into its queue in this order.
     */
    static final String T2 = "64a1f0c2b3d4e5f601234502", T3 = "64a1f0c2b3d4e5f601234503",
            T4 = "64a1f0c2b3d4e5f601234504", T5 = "64a1f0c2b3d4e5f601234505", T6 = "64a1f0c2b3d4e5f601234506";
    final Application app = RuntimeEnvironment.getApplication();
    WaveServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // The TLS directory is read from the "wave.tls.dir" system property, so the test run must
        // set it.
        server = WaveServer.start(0, new File(System.getProperty("wave.tls.dir")));
        ServiceBinder.register(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void startupWithSavedAccountRefreshesSilently() {
        signIn();
        // With an empty saved library, "Morning Run" can only show up if the startup refresh
        // fetched the library again.
        activity.store.saveLibrary(new JSONObject());
        restart();
        await(() -> find("Morning Run") != null);
        assertNull(activity.pendingMessage);
    }

    @Test
    public void refreshFailureIsAnnouncedOnlyWhenRefreshIsTapped() {
        signIn();
        // Stopping the server makes the startup refresh fail; settle gives that failure time to
        // land, since there is no condition to await.
        server.stop();
        restart();
        settle();
        assertNull("the startup refresh fails silently", activity.pendingMessage);
        click("All songs");
        click("Refresh");
        // Only the tapped Refresh sets a message, and find checks that it is also shown on screen.
        await(() -> activity.pendingMessage != null);
        assertNotNull(find(activity.pendingMessage));
    }

    @Test
    public void playerShowsTheSongsArtwork() {
        signIn();
        play("Salt and Static");
        // Artwork loads in the background, so this polls until the image holds a 96-pixel-wide
        // bitmap.
        await(() -> {
            ImageView image = (ImageView) first(activity.column, ImageView.class);
            return image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 96;
        });
    }

    @Test
    public void lyricsShowTheServersTextOrAFallbackLine() {
        signIn();
        play("Salt and Static");
        click("Lyrics");
        await(() -> find("Salt on the wire, static in the sea\nEvery lighthouse hums the same old key") != null);
        click("Back");
        // Leaves Lyrics, then the player screen, so that play can find "All songs" again.
        click("Back");
        // The server fails this song's lyrics
        play("Undertow Waltz");
        click("Lyrics");
        await(() -> find("Lyrics could not be loaded") != null);
    }

    @Test
    public void findNewSongsListsTheServersResults() {
        signIn();
        click("Search");
        ((EditText) first(activity.column, EditText.class)).setText("harbor");
        click("Search library");
        click("Find new songs");
        // Results read "artist – title", joined by an en dash.
        await(() -> find("Harbor Lights \u2013 Foghorn Lullaby") != null);
        assertNotNull(find("Harbor Lights \u2013 Salt and Static (Live)"));
    }

    @Test
    public void progressMovesWhilePlayingAndTheBarSeeks() {
        signIn();
        play("Lantern Wake");
        tick(3000);
        // After 3 s of play, Updater shows whole seconds of position over duration; either 0:02 or
        // 0:03 is accepted because the position may trail the clock.
        assertTrue(activity.progressLabel.getText().toString().matches("0:0[23] / 0:14"));
        assertEquals("Pause", activity.playPauseButton.getText().toString());
        SeekBar bar = activity.seekBar;
        // The bar's maximum is the duration in whole seconds: 14.
        assertEquals(14, bar.getMax());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(1);
        tick(2000);
        // While a touch is being tracked, Updater leaves the bar alone, so the progress set by the
        // "finger" survives two updater runs.
        assertEquals("the bar follows the finger while dragged", 1, bar.getProgress());
        drag.onStopTrackingTouch(bar);
        click("Pause");
        tick(1000);
        // Ending the drag seeks to 1 s and the pause keeps it there, so the next update shows
        // 0:01.
        assertEquals("0:01 / 0:14", activity.progressLabel.getText().toString());
        assertEquals("Play", activity.playPauseButton.getText().toString());
    }

    @Test
    public void resumeAfterRestartPlaysTheSavedQueueFromTheSavedSong() {
        signIn();
        play("Undertow Waltz");
        click("Next");
        // persistState writes "queueIndex" from the player's current index; waiting for 3 makes
        // sure the Next landed before the restart.
        await(() -> activity.store.prefs.getInt("queueIndex", -1) == 3);
        ServiceBinder.register(app);
        restart();
        resume();
        await(() -> find("Paper Planets") != null);
        // The whole saved queue of 8 songs comes back, with the saved song current.
        assertEquals(8, activity.player.getItemCount());
        assertEquals(T4, activity.player.getCurrentItem().a);
    }

    @Test
    public void resumeOfflineStartsAtTheFirstDownloadedSongFromTheSavedOne() throws Exception {
        signIn();
        // Five saved ids with index 2 pointing at T4, in offline mode, committed at once so the
        // restart reads them.
        activity.store.prefs.edit().putString("queue", "[\"" + T2 + "\",\"" + T3 + "\",\"" + T4 + "\",\""
                + T5 + "\",\"" + T6 + "\"]").putInt("queueIndex", 2).putBoolean("offlineMode", true).commit();
        // Only T2, T5 and T6 get an audio file of 9 zero bytes.
        for (String id : new String[]{T2, T5, T6}) {
            Files.write(new File(activity.store.audioDir, id + ".audio").toPath(), new byte[9]);
        }
        restart();
        resume();
        // Offline, only the 3 downloaded songs are queued; T4 has no file, so play starts at T5,
        // the first downloaded song from T4 on, not at T2, which comes before it.
        assertEquals(3, activity.player.getItemCount());
        assertEquals(T5, activity.player.getCurrentItem().a);
    }

    @Test
    public void shufflePlaysTheListShuffled() {
        signIn();
        // "All songs" is tapped only once the player exists.
        await(() -> activity.player != null);
        click("All songs");
        click("Shuffle");
        await(() -> find("Shuffle on") != null);
    }

    // Opens the player from home, taps Resume and waits until the resumed queue plays
    void resume() {
        await(() -> activity.player != null);
        click("Now playing");
        click("Resume");
        await(() -> activity.player.isPlaying());
    }

    // Taps the song in All songs and waits until it plays on the player screen
    void play(String title) {
        await(() -> activity.player != null);
        click("All songs");
        // Song rows read title, newline, artist, so the row is matched by its prefix; the loop
        // does not stop at the first match.
        for (int i = 0; i < activity.column.getChildCount(); i++) {
            View view = activity.column.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(title + "\n")) {
                view.performClick();
            }
        }
        // progressLabel is set only while the player screen is shown, so this also waits for that
        // screen.
        await(() -> activity.player.isPlaying() && find(title) != null && activity.progressLabel != null);
    }

    void signIn() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The login form's URL, user name and password fields sit at children 3, 4 and 5 of the
        // column.
        ViewGroup column = activity.column;
        ((EditText) column.getChildAt(3)).setText(server.url());
        ((EditText) column.getChildAt(4)).setText("demo");
        ((EditText) column.getChildAt(5)).setText("demo-password");
        click("Connect");
        await(() -> find("Liked Songs") != null);
    }

    void restart() {
        // Running the full lifecycle lets onDestroy remove the pending updater before the new
        // activity starts.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void click(String text) {
        View view = find(text);
        assertNotNull("no " + text, view);
        view.performClick();
        // Runs whatever the tap posted to the main thread before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks at the column's children and one level inside nested groups, matching the whole text
     * exactly; null when nothing matches.
     */
    View find(String text) {
        for (int i = 0; i < activity.column.getChildCount(); i++) {
            View view = activity.column.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    View inner = ((ViewGroup) view).getChildAt(j);
                    if (inner instanceof TextView && ((TextView) inner).getText().toString().equals(text)) {
                        return inner;
                    }
                }
            }
        }
        return null;
    }

    static View first(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    // Advances the device clock, running what falls due (the once-a-second updater)
    static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Lets background work that fails at once (a refused connection) finish
    static void settle() {
        // Runs 1.5 s of steps whatever happens, unlike await, which needs a condition.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            step();
        }
    }

    static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // Sleeping between idles lets background threads finish and post their results.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
