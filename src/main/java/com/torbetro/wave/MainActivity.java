/*
 * Builds and runs a music player screen for a watch entirely in code, with no layout files. All
 * screens are drawn by render() into one vertical LinearLayout inside a ScrollView, and the screen
 * is chosen by the last key in backStack, such as "home", "player", "queue", "list:<key>",
 * "lyrics:<id>" or "song:<id>". navigateTo pushes a key and onBackPressed pops one, and both
 * redraw through render(). Library data, preferences and downloads come from the WaveLibrary
 * store. Playback goes through the player field, which is checked for null before each use here,
 * and background work (cover art, lyrics, library refresh) is handed to the scope field.
 */
package com.torbetro.wave;

import B1.e_2;

import P0.c_2;

import a.a_2;

import actions.ResumeAction;

import app.wave.ActionClickListener;
import app.wave.ConnectionCheckTask;
import app.wave.CoverArtLoader;
import app.wave.Credentials;
import app.wave.DispatchExecutor;
import app.wave.InsetsPaddingListener;
import app.wave.JsonLookupFunction;
import app.wave.JsonUtils;
import app.wave.LibraryAction;
import app.wave.LoginClickListener;
import app.wave.LyricsLoader;
import app.wave.MainActivityActions;
import app.wave.MainActivityTask;
import app.wave.MediaAction;
import app.wave.NoOpAction;
import app.wave.OfflineAction;
import app.wave.OpenSongAction;
import app.wave.PlayListAction;
import app.wave.PlaybackToggleAction;
import app.wave.PlayerAction;
import app.wave.PostRunnable;
import app.wave.ProgressSeekListener;
import app.wave.SearchAction;
import app.wave.SkipAction;
import app.wave.SleepTimerAction;
import app.wave.SongLongClickListener;
import app.wave.WaveLibrary;

import android.app.Activity;
import android.content.ComponentName;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbetro.wave.watch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import p.I_2;
import p.L_2;

import s.A_2;

import u0.C_2;
import u0.L1;
import u0.u_2;

import u1.B_2;
import u1.g0;
import u1.t_2;

import ui.Updater;

import z1.d_2;
import z1.o_2;

/**
 * Single activity that owns all UI state; each view reference below is replaced whenever render()
 * rebuilds the column.
 */
public final class MainActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created first in onCreate; render(), refreshLibrary() and the add helpers read it, so none
     * of them may run before onCreate.
     */
    public WaveLibrary store;
    /**
     * Root view set as content in onCreate; render() reads its scroll offset before rebuilding,
     * and announce() speaks through it.
     */
    public ScrollView scrollView;
    /**
     * The only container that screens draw into; render() empties it before adding the views for
     * the current screen.
     */
    public LinearLayout column;
    /**
     * Navigation stack of screen keys. It starts with "home", so it is never empty, and render()
     * can call last() without a check. onBackPressed never pops below one entry.
     */
    public final ArrayList backStack = CollectionsKt.arrayListOf("home");
    /**
     * Message shown at the bottom of the next rendered screen, or in the login form's message
     * line; navigateTo clears it so it does not follow the user to a new screen.
     */
    public String pendingMessage;
    public C_2 controller;
    public u_2 player;
    /**
     * progressLabel, seekBar and playPauseButton are non-null only while the "player" screen with
     * a current item is rendered, and render() resets them to null first.
     */
    public TextView progressLabel;
    public boolean seeking;
    public SeekBar seekBar;
    public Button playPauseButton;
    /**
     * Id of the item shown on the player screen, set on each render of "player", or null when
     * nothing is loaded.
     */
    public String currentMediaId;
    /**
     * Built once in the constructor and passed to t_2.k for each background task; onDestroy passes
     * it to t_2.b.
     */
    public final d_2 scope;
    /**
     * Bound to the main looper, so the posted updater runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int textColor = Color.rgb(235, 246, 239);
    public final int accentColor = Color.rgb(174, 243, 202);
    public final int backgroundColor = Color.rgb(14, 20, 19);
    public final int surfaceColor = Color.rgb(29, 41, 37);
    public final int strokeColor = Color.rgb(50, 71, 62);
    public final int hintColor = Color.rgb(158, 179, 166);
    /**
     * Switches the login form between username plus password and a single access key field.
     */
    public boolean useAccessKey;
    /**
     * Last search text; the search screen refills its input from it and filters tracks by it on
     * every render.
     */
    public String searchQuery = "";
    /**
     * Held as Object but cast to List on the search screen, so any value stored here must be a
     * List of JSONObject.
     */
    public Object remoteSongs;
    /**
     * Posted once at the end of onCreate and removed in onDestroy.
     */
    public final Updater updater;

    /**
     * Formats seconds as minutes and zero-padded seconds, clamping negatives to zero. For example,
     * 125 gives "2:05", 59 gives "0:59", and -3 gives "0:00".
     */
    public static final String formatTime(MainActivity mainActivity, long seconds) {
        return String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf((seconds < 0L ? 0L : seconds) / 60), Long.valueOf((seconds < 0L ? 0L : seconds) % 60)}, 2));
    }

    /**
     * Adds a square image of size dp by dp to the column and, when the track allows it, starts
     * loading its cover in the background.
     */
    public final void addArtwork(int size, String id) {
        final ImageView image = new ImageView(this);
        // The app icon is shown at once as a placeholder, so the image still shows something when
        // no cover is loaded.
        image.setImageResource(R.drawable.ic_wave);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable background = new GradientDrawable();
        background.setColor(this.surfaceColor);
        background.setCornerRadius(dp(15));
        image.setBackground(background);
        image.setClipToOutline(true);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative image.
        image.setImportantForAccessibility(2);
        LinearLayout linearLayout = this.column;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(size), dp(size));
        params.bottomMargin = dp(7);
        linearLayout.addView(image, params);
        // A null id draws only the placeholder; this is how the login and empty home screens use
        // it.
        if (id != null) {
            WaveLibrary waveLibrary = this.store;
            if (waveLibrary == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            JSONObject track = waveLibrary.getTrack(id);
            // optInt gives 0 for a missing key, so tracks without an artwork flag of exactly 1
            // keep the placeholder and start no task.
            if (track != null && track.optInt("artwork") == 1) {
                CoverArtLoader task = new CoverArtLoader(image, this, id, null);
                t_2.k(this.scope, null, null, task, 3);
            }
        }
    }

    /**
     * Creates a button and appends it to the column at full width; the button is returned so
     * callers can replace its click or long-click listeners.
     */
    public final Button addButton(String text, boolean primary, Function0 action) {
        Button button = createButton(text, primary, action);
        LinearLayout linearLayout = this.column;
        if (linearLayout != null) {
            linearLayout.addView(button, defaultLayoutParams());
            return button;
        }
        Intrinsics.throwUninitializedPropertyAccessException("column");
        throw null;
    }

    /**
     * Adds a bold, centred title of at most two lines, ellipsized at the end.
     */
    public final void addHeader(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(21.0f);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // 17 is Gravity.CENTER; typeface style 1 below is bold.
        textView.setGravity(17);
        textView.setTextColor(this.textColor);
        textView.setTypeface(null, 1);
        textView.setPadding(0, dp(4), 0, dp(6));
        LinearLayout linearLayout = this.column;
        if (linearLayout != null) {
            linearLayout.addView(textView, defaultLayoutParams());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
    }

    /**
     * Adds a single-line text field; type is an InputType bit mask. For example, 17 is text plus
     * URI, 129 is text plus password, and 1 is plain text.
     */
    public final EditText addInput(int type, String hint, String value) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(type);
        input.setSingleLine(true);
        input.setText(value);
        input.setTextColor(this.textColor);
        input.setHintTextColor(this.hintColor);
        input.setTextSize(13.0f);
        LinearLayout linearLayout = this.column;
        if (linearLayout != null) {
            linearLayout.addView(input, defaultLayoutParams());
            return input;
        }
        Intrinsics.throwUninitializedPropertyAccessException("column");
        throw null;
    }

    /**
     * Adds a small centred line in the hint colour and returns it, so callers can fill it later
     * (progress, lyrics, login messages).
     */
    public final TextView addText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(12.0f);
        textView.setGravity(17);
        textView.setTextColor(this.hintColor);
        textView.setPadding(dp(2), dp(3), dp(2), dp(8));
        LinearLayout linearLayout = this.column;
        if (linearLayout != null) {
            linearLayout.addView(textView, defaultLayoutParams());
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("column");
        throw null;
    }

    /**
     * Shows a status message without leaving the current screen.
     */
    public final void announce(String message) {
        this.pendingMessage = message;
        boolean offPlayer = !Intrinsics.areEqual(CollectionsKt.lastOrNull(this.backStack), "player");
        // On the player screen the message is only spoken through accessibility and the screen is
        // not rebuilt. It stays in pendingMessage and appears on the next render.
        if (!offPlayer) {
            ScrollView scrollView = this.scrollView;
            if (scrollView != null) {
                scrollView.announceForAccessibility(message);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
        }
        // Off the player screen, a full redraw shows the message at the bottom through
        // pendingMessage.
        render();
    }

    /**
     * Builds a styled button without adding it, so the player screen can place Prev and Next side
     * by side in a row. primary selects the accent gradient with dark text, and otherwise the
     * surface gradient with light text.
     */
    public final Button createButton(String text, boolean primary, Function0 action) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextSize(13.0f);
        // Clearing the transformation keeps the label as written instead of the all-caps form a
        // Button theme can apply.
        button.setTransformationMethod(null);
        button.setMaxLines(2);
        button.setMinHeight(dp(42));
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setTextColor(primary ? this.backgroundColor : this.textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColors(primary ? new int[]{this.accentColor, Color.rgb(114, 197, 162)} : new int[]{this.surfaceColor, Color.rgb(22, 31, 29)});
        background.setOrientation(GradientDrawable.Orientation.TL_BR);
        background.setStroke(dp(1), primary ? this.accentColor : this.strokeColor);
        background.setCornerRadius(dp(24));
        button.setBackground(background);
        // The click is forwarded to the given Function0 through ActionClickListener.
        button.setOnClickListener(new ActionClickListener(action));
        return button;
    }

    /**
     * Converts dp to pixels and truncates. For example, with density 1.5, dp(15) is 22.5, which
     * gives 22.
     */
    public final int dp(int value) {
        return (int) (getResources().getDisplayMetrics().density * value);
    }

    public final LinearLayout.LayoutParams defaultLayoutParams() {
        // -1 is MATCH_PARENT width, and -2 is WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = dp(4);
        return params;
    }

    /**
     * Opens a screen by pushing its key and redrawing.
     */
    public final void navigateTo(String screen) {
        ArrayList arrayList = this.backStack;
        // Pushing the key already on top is skipped, so a repeated tap does not stack the same
        // screen twice and need two Back presses.
        if (!Intrinsics.areEqual(CollectionsKt.lastOrNull(arrayList), screen)) {
            arrayList.add(screen);
        }
        // Cleared before render() so a message from the previous screen is not shown on the new
        // one.
        this.pendingMessage = null;
        render();
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            // Posted so that MainActivityTask runs after the new views have been laid out.
            scrollView.post(new MainActivityTask(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
    }

    @Override
    public final void onBackPressed() {
        // Pops one screen while more than one remains; at the root "home" entry, the system
        // default back handling runs instead.
        ArrayList arrayList = this.backStack;
        if (arrayList.size() > 1) {
            arrayList.remove(CollectionsKt.getLastIndex(arrayList));
            render();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters: store must exist before the first render or refresh, and the column
        // must be attached before render() adds views.
        super.onCreate(savedInstanceState);
        this.store = new WaveLibrary(this);
        // Configuration naming PlaybackService as the target component, combined below with an
        // empty Bundle, callbacks and a looper.
        L1 config = new L1(this, new ComponentName(this, (Class<?>) PlaybackService.class));
        Bundle args = Bundle.EMPTY;
        u0.t_2 callbacks = new u0.t_2();
        int ignored = A_2.a;
        // Falls back to the main looper when the calling thread has none, so the handler built
        // below always has a looper.
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = Looper.getMainLooper();
        }
        C_2 mediator = new C_2(myLooper);
        // serviceBridge is created only when config.a.n() is true and is null otherwise.
        c_2 serviceBridge = config.a.n() ? new c_2(new u.i_2(this)) : null;
        u_2 controller = new u_2(this, config, args, callbacks, myLooper, mediator, serviceBridge);
        Handler posting = new Handler(myLooper);
        A_2.G(posting, new D.J_2(15, mediator, controller));
        // The mediator, not the u_2 instance, is kept in the controller field, and onDestroy
        // passes it to u0.B_2.B.
        this.controller = mediator;
        // Registers MainActivityTask(this, 0) with the mediator, to run through
        // DispatchExecutor(0, this).
        mediator.a(new MainActivityTask(this, 0), new DispatchExecutor(0, this));
        ScrollView view = new ScrollView(this);
        view.setFillViewport(true);
        view.setVerticalScrollBarEnabled(false);
        // Focusable in touch mode so the requestFocus call below can succeed on a touch screen.
        view.setFocusableInTouchMode(true);
        view.setBackgroundColor(this.backgroundColor);
        this.scrollView = view;
        LinearLayout layout = new LinearLayout(this);
        // Vertical orientation, children centred horizontally (gravity 1), with extra bottom
        // padding.
        layout.setOrientation(1);
        layout.setGravity(1);
        layout.setPadding(dp(22), dp(19), dp(22), dp(32));
        this.column = layout;
        ScrollView scrollView = this.scrollView;
        if (scrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        scrollView.addView(layout);
        ScrollView scrollView2 = this.scrollView;
        if (scrollView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        // Window insets are handled by InsetsPaddingListener on the scroll view.
        scrollView2.setOnApplyWindowInsetsListener(new InsetsPaddingListener());
        ScrollView scrollView3 = this.scrollView;
        if (scrollView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        setContentView(scrollView3);
        ScrollView scrollView4 = this.scrollView;
        if (scrollView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        scrollView4.requestFocus();
        WaveLibrary waveLibrary = this.store;
        if (waveLibrary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        // Only a stored account triggers a silent refresh; without one, render() shows the login
        // form.
        if (waveLibrary.loadAccount() != null) {
            refreshLibrary(false);
        }
        render();
        // Starts the periodic updater on the main handler; onDestroy removes it.
        this.handler.post(this.updater);
    }

    @Override
    public final void onDestroy() {
        // The updater is removed before the scope and the media holder are released, and
        // super.onDestroy() runs last.
        this.handler.removeCallbacks(this.updater);
        t_2.b(this.scope);
        C_2 holder = this.controller;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("media");
            throw null;
        }
        u0.B_2.B(holder);
        super.onDestroy();
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // 8 is ACTION_SCROLL and 4194304 is SOURCE_ROTARY_ENCODER. Rotary input scrolls the page,
        // and other generic events go to the default handling.
        if (event.getAction() == 8 && event.isFromSource(4194304)) {
            ScrollView scrollView = this.scrollView;
            if (scrollView != null) {
                // AXIS_SCROLL (26) is negated and scaled by 42 dp. For example, an axis value of
                // 1.0 at density 2 scrolls by 0, -84 pixels.
                scrollView.scrollBy(0, (int) (-event.getAxisValue(26) * dp(42)));
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Replaces the playback queue with the given tracks, starting at index, and opens the player
     * screen.
     */
    public final void playQueue(List<JSONObject> tracks, int index, boolean shuffle) {
        try {
            u_2 currentPlayer = this.player;
            // Without a player the call only shows a message and stays on the current screen.
            if (currentPlayer == null) {
                announce("Player is starting");
                return;
            }
            ArrayList identifiers = new ArrayList(CollectionsKt.collectionSizeOrDefault(tracks, 10));
            Iterator<JSONObject> it = tracks.iterator();
            while (it.hasNext()) {
                // getString throws JSONException for a track without "id"; the catch below
                // rethrows it unchecked, and no partial queue is passed on.
                identifiers.add(it.next().getString("id"));
            }
            // The track ids, start index, 0.0 and the shuffle flag are passed to a_2.s; navigateTo
            // then pushes "player".
            a_2.s(currentPlayer, identifiers, index, 0.0, shuffle);
            navigateTo("player");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Refreshes the library in the background when online; force only decides whether being
     * offline is reported.
     */
    public final void refreshLibrary(boolean force) {
        WaveLibrary waveLibrary = this.store;
        if (waveLibrary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        // The onCreate call passes false, so startup offline stays silent, while a forced refresh
        // announces "You are offline".
        if (!waveLibrary.isOnline()) {
            if (force) {
                announce("You are offline");
                return;
            }
            return;
        }
        // MainActivityActions(this, 19) is handed to ConnectionCheckTask together with force, and
        // the task goes to the scope.
        MainActivityActions task = new MainActivityActions(this, 19);
        ConnectionCheckTask task2 = new ConnectionCheckTask(this, force, task, null);
        t_2.k(this.scope, null, null, task2, 3);
    }

    /**
     * Rebuilds the whole column for the screen on top of backStack. Any exception, checked or not,
     * is rethrown unchanged through sneakyThrow.
     */
    public final void render() {
        try {
            ScrollView scrollView = this.scrollView;
            if (scrollView != null) {
                // The scroll offset is read before the views are removed, and it is passed to
                // PostRunnable at the end of this method.
                final int scroll = scrollView.getScrollY();
                LinearLayout linearLayout = this.column;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("column");
                    throw null;
                }
                // Views and the three player-only references are dropped so none from the previous
                // screen stay reachable.
                linearLayout.removeAllViews();
                this.progressLabel = null;
                this.seekBar = null;
                this.playPauseButton = null;
                ArrayList arrayList = this.backStack;
                String screen = (String) CollectionsKt.last(arrayList);
                WaveLibrary waveLibrary = this.store;
                if (waveLibrary == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                Credentials account = waveLibrary.loadAccount();
                String str = "";
                // Without a stored account, the login form is always shown, whatever screen is on
                // the stack.
                if (account == null) {
                    addArtwork(50, null);
                    addHeader("Wave");
                    addText("Connect your music library");
                    // Input type 17 is a URI field; the password field uses 129 so its text is
                    // masked.
                    EditText server = addInput(17, "Server HTTPS URL", "https://server.example");
                    // In access-key mode there is no username field, and null is passed on to
                    // LoginClickListener.
                    EditText username = !this.useAccessKey ? addInput(1, "Username", "") : null;
                    EditText password = addInput(129, this.useAccessKey ? "Access key" : "Password", "");
                    String str2 = this.pendingMessage;
                    if (str2 != null) {
                        str = str2;
                    }
                    TextView message = addText(str);
                    // The NoOpAction listener is replaced two lines below, because
                    // LoginClickListener needs the connect button itself, which exists only after
                    // it is created.
                    Button connect = addButton("Connect", true, new NoOpAction());
                    addButton(this.useAccessKey ? "Use Wave account" : "Use access key", false, new MainActivityActions(this, 1));
                    connect.setOnClickListener(new LoginClickListener(connect, server, password, username, message, this));
                    // Returns early, so the login form shows no bottom pendingMessage line and no
                    // Back button; the message already appears in its own text line.
                    return;
                }
                // The home screen shows the current item from the player (or a placeholder), the
                // library entry points, and one button per playlist.
                if (Intrinsics.areEqual(screen, "home")) {
                    addHeader("Wave");
                    u0.B_2 playerController = this.player;
                    I_2 item = playerController != null ? playerController.l() : null;
                    if (item != null) {
                        addArtwork(68, item.a);
                        L_2 meta = item.d;
                        CharSequence charSequence = meta.a;
                        String title = charSequence != null ? charSequence.toString() : null;
                        // A missing title or artist falls back to "Now playing" or to the empty
                        // string.
                        if (title == null) {
                            title = "Now playing";
                        }
                        addButton(title, true, new MainActivityActions(this, 10));
                        CharSequence charSequence2 = meta.b;
                        String artist = charSequence2 != null ? charSequence2.toString() : null;
                        addText(artist != null ? artist : str);
                    } else {
                        addArtwork(55, null);
                        addButton("Now playing", true, new MainActivityActions(this, 11));
                    }
                    WaveLibrary waveLibrary2 = this.store;
                    if (waveLibrary2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // Offline is shown when offline mode is switched on in preferences or when the
                    // store reports no connection.
                    boolean offline = waveLibrary2.prefs.getBoolean("offlineMode", false);
                    if (!offline) {
                        WaveLibrary waveLibrary3 = this.store;
                        if (waveLibrary3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        offline = !waveLibrary3.isOnline();
                    }
                    if (offline) {
                        WaveLibrary waveLibrary4 = this.store;
                        if (waveLibrary4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        addText("Offline \u00b7 " + waveLibrary4.getDownloadedIds().size() + " downloads");
                    }
                    WaveLibrary waveLibrary5 = this.store;
                    if (waveLibrary5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // The button labels include live counts from the store, for example "Downloads
                    // · 12".
                    addButton("Downloads \u00b7 " + waveLibrary5.getDownloadedIds().size(), false, new MainActivityActions(this, 12));
                    addButton("Liked Songs", false, new MainActivityActions(this, 13));
                    addButton("Search", false, new MainActivityActions(this, 14));
                    addButton("All songs", false, new MainActivityActions(this, 15));
                    addButton("Artists", false, new MainActivityActions(this, 16));
                    addButton("Albums", false, new MainActivityActions(this, 17));
                    WaveLibrary waveLibrary6 = this.store;
                    if (waveLibrary6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // Playlist buttons appear in library order, with a heading only when at least
                    // one playlist exists.
                    List playlists = JsonUtils.optObjectList("playlists", waveLibrary6.getLibrary());
                    if (!playlists.isEmpty()) {
                        addText("Playlists and mixes");
                    }
                    Iterator it = playlists.iterator();
                    while (it.hasNext()) {
                        JSONObject playlist = (JSONObject) it.next();
                        String string = playlist.getString("name");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        addButton(string, false, new LibraryAction(this, playlist, 3));
                    }
                    addButton("Settings", false, new MainActivityActions(this, 18));
                } else if (Intrinsics.areEqual(screen, "player")) {
                    addHeader("Now playing");
                    u_2 player = this.player;
                    I_2 currentItem = player != null ? player.l() : null;
                    // currentMediaId is updated on every render of this screen, and it is set to
                    // null when nothing is loaded.
                    this.currentMediaId = currentItem != null ? currentItem.a : null;
                    // The resume branch runs when either the player or the current item is
                    // missing. A Resume button needs a non-null player, so a missing player always
                    // ends with "Choose a song to play".
                    if (player == null || currentItem == null) {
                        Object queue;
                        // A missing or unparsable saved queue does not fail the render. The error
                        // is caught, and the identifiers fall back to an empty list.
                        try {
                            WaveLibrary queueStore = this.store;
                            if (queueStore == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                            // The saved queue is a JSON array of id strings, and "[]" is used when
                            // nothing is saved.
                            String saved = queueStore.prefs.getString("queue", "[]");
                            queue = JsonUtils.toStringList(new JSONArray(saved));
                        } catch (Throwable error) {
                            queue = ResultKt.createFailure(error);
                        }
                        // A failure left by the catch above becomes an empty list, so nothing can
                        // be resumed.
                        Iterable identifiers = (List) (queue instanceof Result.Failure ? CollectionsKt.emptyList() : queue);
                        ArrayList resumable = new ArrayList();
                        for (Object element : identifiers) {
                            String mediaId = (String) element;
                            WaveLibrary queueStore2 = this.store;
                            if (queueStore2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                            // An id counts as resumable if its audio file is stored, or if the
                            // store is online. For example, with ids [a, b] offline and only a
                            // downloaded, resumable is [a].
                            if (queueStore2.getAudioFile(mediaId) == null) {
                                WaveLibrary queueStore3 = this.store;
                                if (queueStore3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("store");
                                    throw null;
                                }
                                if (!queueStore3.isOnline()) {
                                    continue;
                                }
                            }
                            resumable.add(element);
                        }
                        // ResumeAction receives both the full saved list and the resumable subset.
                        if (player != null && !resumable.isEmpty()) {
                            addButton("Resume", true, new ResumeAction(identifiers, this, resumable, player, 1));
                        } else {
                            addText("Choose a song to play");
                        }
                    } else {
                        String mediaId = currentItem.a;
                        addArtwork(84, mediaId);
                        L_2 meta2 = currentItem.d;
                        CharSequence charSequence3 = meta2.a;
                        String title2 = charSequence3 != null ? charSequence3.toString() : null;
                        if (title2 == null) {
                            title2 = "";
                        }
                        addHeader(title2);
                        WaveLibrary waveLibrary7 = this.store;
                        if (waveLibrary7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        Intrinsics.checkNotNullExpressionValue(mediaId, "mediaId");
                        // The artist line gains " · Downloaded" when the store has the audio file.
                        String status = waveLibrary7.getAudioFile(mediaId) != null ? " \u00b7 Downloaded" : "";
                        CharSequence charSequence4 = meta2.b;
                        String artist2 = charSequence4 != null ? charSequence4.toString() : null;
                        addText((artist2 == null ? "" : artist2).concat(status));
                        // The progress label starts empty, and its reference is kept in
                        // progressLabel.
                        this.progressLabel = addText("");
                        SeekBar bar = new SeekBar(this);
                        bar.setThumbTintList(ColorStateList.valueOf(this.accentColor));
                        bar.setProgressTintList(ColorStateList.valueOf(this.accentColor));
                        bar.setContentDescription("Seek");
                        // ProgressSeekListener handles the bar; the reference is kept in seekBar,
                        // and render() resets it.
                        bar.setOnSeekBarChangeListener(new ProgressSeekListener(this, player));
                        LinearLayout linearLayout2 = this.column;
                        if (linearLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("column");
                            throw null;
                        }
                        linearLayout2.addView(bar, defaultLayoutParams());
                        this.seekBar = bar;
                        // The label reflects player.w() at render time, and the button is kept in
                        // playPauseButton.
                        this.playPauseButton = addButton(player.w() ? "Pause" : "Play", true, new SkipAction(player, 0));
                        LinearLayout row = new LinearLayout(this);
                        row.setOrientation(0);
                        row.setGravity(17);
                        final Button prev = createButton("Prev", false, new SkipAction(player, 1));
                        // Width 0 with weight 1.0 for both buttons splits the row into two equal
                        // halves, each 42 dp tall.
                        LinearLayout.LayoutParams prevParams = new LinearLayout.LayoutParams(0, dp(42), 1.0f);
                        row.addView(prev, prevParams);
                        Button next = createButton("Next", false, new SkipAction(player, 2));
                        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(0, dp(42), 1.0f);
                        row.addView(next, nextParams);
                        LinearLayout linearLayout3 = this.column;
                        if (linearLayout3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("column");
                            throw null;
                        }
                        linearLayout3.addView(row, defaultLayoutParams());
                        addButton("Queue", false, new MainActivityActions(this, 7));
                        addButton(player.v() ? "Shuffle on" : "Shuffle off", false, new PlaybackToggleAction(0, this, player));
                        final int repeatMode = player.u();
                        // player.u() picks the label: 1 gives "Repeat song", 2 gives "Repeat
                        // queue", and any other value gives "Repeat off".
                        addButton(repeatMode != 1 ? repeatMode != 2 ? "Repeat off" : "Repeat queue" : "Repeat song", false, new PlaybackToggleAction(1, this, player));
                        WaveLibrary waveLibrary8 = this.store;
                        if (waveLibrary8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        JSONObject track = waveLibrary8.getTrack(mediaId);
                        // Lyrics are offered only for tracks whose "lyrics" flag is exactly 1.
                        if (track != null && track.optInt("lyrics") == 1) {
                            addButton("Lyrics", false, new OpenSongAction(this, currentItem, 0));
                        }
                        addButton("Sleep timer", false, new MainActivityActions(this, 8));
                        final I_2 song = currentItem;
                        addButton("Song options", false, new OpenSongAction(this, song, 1));
                    }
                } else if (Intrinsics.areEqual(screen, "search")) {
                    addHeader("Search");
                    EditText query = addInput(1, "Songs or artists", this.searchQuery);
                    addButton("Search library", true, new SearchAction(0, this, query));
                    String lowerCase = this.searchQuery.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    // Lowercase words split on single spaces. For example, "Blue  Moon" gives
                    // ["blue", "", "moon"], and dropping blanks leaves ["blue", "moon"].
                    Iterable parts = StringsKt.split(lowerCase, new String[]{" "}, false, 0);
                    ArrayList terms = new ArrayList();
                    for (Object part : parts) {
                        if (!StringsKt.isBlank((String) part)) {
                            terms.add(part);
                        }
                    }
                    // An empty or blank query shows only the input and button, with no results.
                    if (!terms.isEmpty()) {
                        WaveLibrary waveLibrary9 = this.store;
                        if (waveLibrary9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        Iterable tracks = waveLibrary9.getTracks();
                        ArrayList matches = new ArrayList();
                        // A track matches only when every search term occurs in its title, artist or album.
                        trackLoop:
                        for (Object element : tracks) {
                            JSONObject candidate = (JSONObject) element;
                            // The title, artist and album values, looked up through
                            // JsonLookupFunction, are joined with spaces and lowercased. A track
                            // "Moon" by "Blue" then matches both terms above.
                            String haystack = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{"title", "artist", "album"}), " ", "", "", -1, "...", new JsonLookupFunction(0, candidate)).toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(haystack, "toLowerCase(...)");
                            if (!terms.isEmpty()) {
                                for (String term : (ArrayList<String>) terms) {
                                    if (!StringsKt.contains(haystack, term, false)) {
                                        continue trackLoop;
                                    }
                                }
                            }
                            matches.add(element);
                        }
                        // Local matches keep library order and open the track through
                        // LibraryAction.
                        for (JSONObject match : (ArrayList<JSONObject>) matches) {
                            String string2 = match.getString("title");
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            addButton(string2, false, new LibraryAction(this, match, 1));
                        }
                        WaveLibrary waveLibrary11 = this.store;
                        if (waveLibrary11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        // The remote part is drawn only when the store reports a connection;
                        // otherwise remoteSongs is not read.
                        if (waveLibrary11.isOnline()) {
                            addButton("Find new songs", false, new MainActivityActions(this, 6));
                            Iterator it6 = ((List) this.remoteSongs).iterator();
                            while (it6.hasNext()) {
                                JSONObject remoteTrack = (JSONObject) it6.next();
                                String string3 = remoteTrack.getString("title");
                                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                                addButton(string3, false, new LibraryAction(remoteTrack, this));
                            }
                        }
                    }
                } else if (Intrinsics.areEqual(screen, "settings")) {
                    addHeader("Settings");
                    WaveLibrary waveLibrary12 = this.store;
                    if (waveLibrary12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // Each button label reflects the current preference value, such as "Offline
                    // mode on" or "Offline mode off".
                    addButton(waveLibrary12.prefs.getBoolean("offlineMode", false) ? "Offline mode on" : "Offline mode off", false, new MainActivityActions(this, 2));
                    addButton("Sync downloads", false, new MainActivityActions(this, 3));
                    addButton("Disconnect", false, new MainActivityActions(this, 4));
                } else if (Intrinsics.areEqual(screen, "queue")) {
                    addHeader("Queue");
                    u_2 playerController4 = this.player;
                    // When the timeline has no items, or there is no player, "The queue is empty"
                    // is shown.
                    if (playerController4 != null && playerController4.t().o() != 0) {
                        // Positions run from one past player.o() up to the timeline count, not
                        // included. For example, o() = 2 and a count of 5 list positions 3 and 4.
                        int start = playerController4.o() + 1;
                        int stop = playerController4.t().o();
                        for (int position = start; position < stop; position++) {
                            // The item at each position is read through the timeline's m(position,
                            // player.a, 0L) and its field c.
                            I_2 song2 = playerController4.t().m(position, playerController4.a, 0L).c;
                            Intrinsics.checkNotNullExpressionValue(song2, "getMediaItemAt(...)");
                            CharSequence charSequence5 = song2.d.a;
                            String label;
                            // Items without a title are labelled "Song".
                            if (charSequence5 == null || (label = charSequence5.toString()) == null) {
                                label = "Song";
                            }
                            addButton(label, false, new PlayerAction(position, this, playerController4));
                        }
                    } else {
                        addText("The queue is empty");
                    }
                } else if (Intrinsics.areEqual(screen, "sleep")) {
                    addHeader("Sleep timer");
                    WaveLibrary waveLibrary13 = this.store;
                    if (waveLibrary13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    long sleepAt = waveLibrary13.prefs.getLong("sleepUntil", 0L);
                    if (sleepAt > System.currentTimeMillis()) {
                        // The remaining time is rounded up to whole minutes. For example, 61,000
                        // ms left gives (61,000 + 59,999) / 60,000 = 2 min, and exactly 60,000 ms
                        // gives 1 min.
                        addText("Playback pauses in " + (((sleepAt - System.currentTimeMillis()) + 59999) / 60000) + " min");
                    }
                    // One preset button each for 15, 30, 45 and 60 minutes; "Turn off" follows
                    // them.
                    Iterator it8 = CollectionsKt.listOf(new Integer[]{15, 30, 45, 60}).iterator();
                    while (it8.hasNext()) {
                        final int minutes = ((Number) it8.next()).intValue();
                        addButton(minutes + " minutes", false, new SleepTimerAction(this, minutes));
                    }
                    addButton("Turn off", false, new MainActivityActions(this, 5));
                } else if (StringsKt.startsWith(screen, "lyrics:", false)) {
                    final String lyricsId = StringsKt.removePrefix(screen, "lyrics:");
                    addHeader("Lyrics");
                    TextView text = addText("Loading lyrics\u2026");
                    LyricsLoader task = new LyricsLoader(text, this, lyricsId, null);
                    t_2.k(this.scope, null, null, task, 3);
                } else if (screen.equals("artists") || screen.equals("albums")) {
                    final boolean groupAlbums = screen.equals("albums");
                    addHeader(groupAlbums ? "Albums" : "Artists");
                    WaveLibrary waveLibrary14 = this.store;
                    if (waveLibrary14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    Iterable tracks = waveLibrary14.getTracks();
                    // LinkedHashMap keeps groups in the order their first track appears in
                    // getTracks().
                    LinkedHashMap groups = new LinkedHashMap();
                    for (Object element : tracks) {
                        JSONObject track = (JSONObject) element;
                        String groupKey;
                        if (groupAlbums) {
                            // The album key joins artist and album as a JSON array, so equal album
                            // names by different artists stay apart. For example, artist "A" and
                            // album "B" give album:["A","B"].
                            List keyValues = CollectionsKt.listOf(new String[]{track.optString("artist"), track.optString("album")});
                            groupKey = "album:" + new JSONArray(keyValues);
                        } else {
                            // Artist keys are "artist:" plus the artist text; a missing artist
                            // gives "artist:" with an empty name.
                            groupKey = "artist:" + track.optString("artist");
                        }
                        Object group = groups.get(groupKey);
                        if (group == null) {
                            group = new ArrayList();
                            groups.put(groupKey, group);
                        }
                        ((List) group).add(element);
                    }
                    // Each group's first track supplies the label, and the key is passed to
                    // MediaAction.
                    for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
                        String key = (String) entry.getKey();
                        List tracks2 = (List) entry.getValue();
                        Intrinsics.checkNotNullParameter(tracks2, "<this>");
                        // Every group gets its first track before the group is stored, so this
                        // empty check cannot trigger from the loop above.
                        if (tracks2.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        JSONObject track5 = (JSONObject) tracks2.get(0);
                        String label;
                        if (groupAlbums) {
                            String albumName = track5.optString("album");
                            // An empty album name is shown as "Singles", with the artist on a
                            // second line.
                            if (albumName.length() == 0) {
                                albumName = "Singles";
                            }
                            String artistName = track5.optString("artist");
                            label = albumName + "\n" + artistName;
                        } else {
                            label = track5.optString("artist");
                        }
                        Intrinsics.checkNotNull(label);
                        addButton(label, false, new MediaAction(this, key, 0));
                    }
                } else if (StringsKt.startsWith(screen, "list:", false)) {
                    final String groupKey2 = StringsKt.removePrefix(screen, "list:");
                    WaveLibrary waveLibrary15 = this.store;
                    if (waveLibrary15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    List listQueue = waveLibrary15.filterTracks(groupKey2, waveLibrary15.getLibrary());
                    String singles = "Singles";
                    String listTitle;
                    // The title depends on the key: fixed names for "offline", "liked" and "all",
                    // the artist name for "artist:", the first track's album for "album:", and
                    // otherwise the name of the playlist whose id equals the key.
                    if (groupKey2.equals("offline")) {
                        listTitle = "Downloads";
                    } else if (groupKey2.equals("liked")) {
                        listTitle = "Liked Songs";
                    } else if (groupKey2.equals("all")) {
                        listTitle = "All songs";
                    } else if (StringsKt.startsWith(groupKey2, "artist:", false)) {
                        listTitle = StringsKt.removePrefix(groupKey2, "artist:");
                    } else if (!StringsKt.startsWith(groupKey2, "album:", false)) {
                        WaveLibrary playlistStore = this.store;
                        if (playlistStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        Iterator playlistIterator = JsonUtils.optObjectList("playlists", playlistStore.getLibrary()).iterator();
                        Object found;
                        // Linear search for the first playlist whose "id" equals the key; found
                        // stays null when none matches, and the title becomes "Playlist".
                        do {
                            if (!playlistIterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = playlistIterator.next();
                        } while (!Intrinsics.areEqual(((JSONObject) found).optString("id"), groupKey2));
                        JSONObject playlist = (JSONObject) found;
                        if (playlist == null || (listTitle = playlist.optString("name")) == null) {
                            listTitle = "Playlist";
                        }
                    } else {
                        // An album key with no tracks is titled "Album", and an empty album name
                        // is titled "Singles".
                        JSONObject first = (JSONObject) (listQueue.isEmpty() ? null : listQueue.get(0));
                        String albumName;
                        if (first != null && (albumName = first.optString("album")) != null) {
                            listTitle = albumName.length() != 0 ? albumName : singles;
                        } else {
                            listTitle = "Album";
                        }
                    }
                    addHeader(listTitle);
                    if (listQueue.isEmpty()) {
                        addText("No songs here yet");
                    } else {
                        // Playable tracks are those with a stored audio file, or all of them while
                        // online. For example, 10 tracks with 3 downloaded give 3 playable offline
                        // and 10 online.
                        ArrayList playable = new ArrayList();
                        Iterator component1 = listQueue.iterator();
                        while (component1.hasNext()) {
                            Object element = component1.next();
                            JSONObject candidate = (JSONObject) element;
                            WaveLibrary waveLibrary16 = this.store;
                            if (waveLibrary16 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                            String string4 = candidate.getString("id");
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            // getString throws for a track without "id"; render() then rethrows it
                            // through sneakyThrow.
                            if (waveLibrary16.getAudioFile(string4) == null) {
                                WaveLibrary onlineStore = this.store;
                                if (onlineStore == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("store");
                                    throw null;
                                }
                                if (!onlineStore.isOnline()) {
                                    continue;
                                }
                            }
                            playable.add(element);
                        }
                        // count is the number of tracks in the list whose audio file is stored.
                        int count;
                        if (listQueue.isEmpty()) {
                            count = 0;
                        } else {
                            Iterator it12 = listQueue.iterator();
                            count = 0;
                            while (it12.hasNext()) {
                                JSONObject candidate = (JSONObject) it12.next();
                                WaveLibrary waveLibrary17 = this.store;
                                if (waveLibrary17 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("store");
                                    throw null;
                                }
                                String string5 = candidate.getString("id");
                                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                                // The overflow check only throws if the count wraps past
                                // Integer.MAX_VALUE.
                                if (waveLibrary17.getAudioFile(string5) != null && ++count < 0) {
                                    throw new ArithmeticException("Count overflow has happened.");
                                }
                            }
                        }
                        addText(listQueue.size() + " songs \u00b7 " + count + " offline");
                        if (!playable.isEmpty()) {
                            addButton("Play", true, new PlayListAction(this, playable, 0));
                            addButton("Shuffle", false, new PlayListAction(this, playable, 1));
                        }
                        // The Downloads list has no pin button; instead it shows the download
                        // status flags from preferences.
                        if (!groupKey2.equals("offline")) {
                            WaveLibrary waveLibrary18 = this.store;
                            if (waveLibrary18 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                            boolean containsPin = waveLibrary18.getPins().contains(groupKey2);
                            // Unpinned gives "Download list". Pinned with every track stored gives
                            // "Ready offline · Unpin". Otherwise it shows progress, such as
                            // "Pinned · 3/10".
                            String str7 = !containsPin ? "Download list" : count == listQueue.size() ? "Ready offline \u00b7 Unpin" : "Pinned \u00b7 " + count + "/" + listQueue.size();
                            addButton(str7, false, new OfflineAction(this, groupKey2, containsPin, 2));
                        } else {
                            WaveLibrary waveLibrary19 = this.store;
                            if (waveLibrary19 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                            // "downloading" takes precedence, so the error line shows only when no
                            // download is running.
                            if (waveLibrary19.prefs.getBoolean("downloading", false)) {
                                addText("Downloading over Wi-Fi");
                            } else {
                                WaveLibrary waveLibrary20 = this.store;
                                if (waveLibrary20 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("store");
                                    throw null;
                                }
                                if (waveLibrary20.prefs.getBoolean("downloadError", false)) {
                                    addText("Download incomplete \u00b7 Wave will retry");
                                }
                            }
                        }
                        // Each song button starts playback of the playable list at its own index,
                        // so positions match the list passed to PlayerAction.
                        int index = 0;
                        for (Object element : playable) {
                            int index2 = index + 1;
                            if (index < 0) {
                                throw new ArithmeticException("Index overflow has happened.");
                            }
                            JSONObject song3 = (JSONObject) element;
                            String string6 = song3.getString("id");
                            Button button = addButton(song3.getString("title") + "\n" + song3.optString("artist"), false, new PlayerAction(this, playable, index));
                            // A long press sends the track id to SongLongClickListener, replacing
                            // any long-click handling the button had.
                            button.setOnLongClickListener(new SongLongClickListener(this, string6));
                            index = index2;
                        }
                    }
                    WaveLibrary waveLibrary21 = this.store;
                    if (waveLibrary21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // Refresh is offered only while online, whether or not the list is empty.
                    if (waveLibrary21.isOnline()) {
                        addButton("Refresh", false, new MainActivityActions(this, 0));
                    }
                } else if (StringsKt.startsWith(screen, "song:", false)) {
                    final String songId = StringsKt.removePrefix(screen, "song:");
                    WaveLibrary waveLibrary22 = this.store;
                    if (waveLibrary22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    JSONObject track6 = waveLibrary22.getTrack(songId);
                    if (track6 != null) {
                        String string7 = track6.getString("title");
                        Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                        addHeader(string7);
                        String optString4 = track6.optString("artist");
                        Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
                        addText(optString4);
                        WaveLibrary waveLibrary23 = this.store;
                        if (waveLibrary23 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        // A downloaded track is always playable; otherwise it is playable only
                        // while online.
                        boolean downloaded = waveLibrary23.getAudioFile(songId) != null;
                        boolean playable = downloaded;
                        if (!downloaded) {
                            WaveLibrary onlineStore = this.store;
                            if (onlineStore == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                            playable = onlineStore.isOnline();
                        }
                        if (playable) {
                            addButton("Play", true, new LibraryAction(this, track6, 0));
                        }
                        // Any positive "liked" value counts as liked, and OfflineAction receives
                        // the current state so it can toggle it.
                        boolean liked = track6.optInt("liked") > 0;
                        addButton(liked ? "Unlike" : "Like", false, new OfflineAction(this, songId, liked, 0));
                        addButton(downloaded ? "Ready offline" : "Download", false, new OfflineAction(downloaded, this, songId));
                        if (downloaded) {
                            addButton("Remove download", false, new MediaAction(this, songId, 1));
                        }
                        boolean queueable = downloaded;
                        if (!downloaded) {
                            WaveLibrary onlineStore2 = this.store;
                            if (onlineStore2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                            queueable = onlineStore2.isOnline();
                        }
                        if (queueable) {
                            u0.B_2 playerController5 = this.player;
                            // "Add to queue" needs a playable track and a timeline with at least
                            // one item; a missing player counts as zero items.
                            if ((playerController5 != null ? playerController5.t().o() : 0) > 0) {
                                addButton("Add to queue", false, new MediaAction(this, songId, 2));
                            }
                        }
                    }
                }
                // The shared footer is drawn on every screen except the login form: the pending
                // message, then Back.
                String str9 = this.pendingMessage;
                if (str9 != null) {
                    addText(str9);
                }
                // Back is drawn only when there is a screen to return to, matching onBackPressed.
                if (arrayList.size() > 1) {
                    addButton("Back", false, new MainActivityActions(this, 9));
                }
                ScrollView scrollView2 = this.scrollView;
                if (scrollView2 != null) {
                    // The offset saved before the rebuild goes to PostRunnable, which is posted so
                    // it runs after the new views are laid out.
                    scrollView2.post(new PostRunnable(scroll, 0, this));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Field initialisers run first (backStack, handler, colours); the scope, remoteSongs and
     * updater are built here before onCreate.
     */
    public MainActivity() {
        g0 job = new g0();
        e_2 dispatcher = B_2.a;
        // The scope is built from a fresh g0 combined with o_2.a through a_2.t, then passed to
        // t_2.a.
        this.scope = t_2.a(a_2.t(job, o_2.a));
        // remoteSongs starts as an empty list and is read as a List on the search screen.
        this.remoteSongs = CollectionsKt.emptyList();
        // Updater(1, this) is created here but only posted in onCreate.
        this.updater = new Updater(1, this);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
