// Stands in for the watch and its user: runs the app's launcher activity under Robolectric and
// reads taps, long presses, typing, seek-bar drags, crown turns, Back, the passing of time, restarts
// and screenshots from standard input, one command a line.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbetro.wave.PlaybackService;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import session.LibrarySession;

@RunWith(RobolectricTestRunner.class)
// The app's packages are instrumented so that its System.currentTimeMillis() reads the watch's
// clock, which the main looper moves on.
@Config(sdk = 35, qualifiers = "w227dp-h227dp-round-watch-xhdpi",
        instrumentedPackages = {"app.wave", "com.torbetro.wave"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    private Application app;
    private Activity activity;
    private ActivityController<? extends Activity> launched;
    private ServiceController<PlaybackService> service;
    private ShadowLooper looper;

    /** Runs the device under JUnit without its test report. */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (System.getenv("HOST_LOG") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.err;
        }
        app = RuntimeEnvironment.getApplication();
        looper = shadowOf(Looper.getMainLooper());
        // The watch's clock starts at today's time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        launch();
        settle(3000, 500);
        print();
        boolean console = System.console() != null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            if (console) {
                System.out.print("> ");
                System.out.flush();
            }
            String line = in.readLine();
            if (line == null) {
                break;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (!console) {
                System.out.println("> " + line);
            }
            String[] parts = line.split("\\s+", 2);
            String command = parts[0];
            String arg = parts.length > 1 ? parts[1] : "";
            if (command.equals("quit")) {
                break;
            }
            try {
                if (!command(command, arg)) {
                    continue;
                }
            } catch (Throwable thrown) {
                System.out.println("!! the app failed: " + thrown);
                thrown.printStackTrace(System.out);
            }
            if (activity.isFinishing()) {
                System.out.println("(the app has closed)");
                break;
            }
            print();
        }
        System.out.flush();
    }

    /** Binds the playback service and starts the launcher activity, as at the watch's start. */
    private void launch() throws Exception {
        service = ServiceBinder.register(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        launched = Robolectric.buildActivity(launcher, launch).setup();
        activity = launched.get();
    }

    /** Runs one command; false when it was not understood (nothing to print). */
    private boolean command(String command, String arg) throws Exception {
        switch (command) {
            case "tap":
            case "hold": {
                boolean hold = command.equals("hold");
                AlertDialog dialog = openDialog();
                if (dialog != null) {
                    if (!tapDialog(dialog, arg, hold)) {
                        System.out.println("?? the dialog shows no \"" + arg + "\"");
                    }
                } else {
                    View view = find(arg);
                    if (view == null) {
                        System.out.println("?? the screen shows no \"" + arg + "\"");
                    } else {
                        while (!(hold ? view.isLongClickable() : view.isClickable())
                                && view.getParent() instanceof View) {
                            view = (View) view.getParent();
                        }
                        if (hold) {
                            view.performLongClick();
                        } else {
                            view.performClick();
                        }
                    }
                }
                settle(3000, 500);
                return true;
            }
            case "type": {
                // The whole hint, or only its first word, then the text.
                EditText field = null;
                String text = "";
                String lower = arg.toLowerCase(Locale.ROOT);
                String first = lower.split(" ", 2)[0];
                for (View view : views()) {
                    if (view instanceof EditText && ((EditText) view).getHint() != null) {
                        String hint = ((EditText) view).getHint().toString().toLowerCase(Locale.ROOT);
                        if (lower.equals(hint) || lower.startsWith(hint + " ")) {
                            field = (EditText) view;
                            text = arg.substring(Math.min(arg.length(), hint.length() + 1));
                            break;
                        }
                        if (field == null && hint.split(" ", 2)[0].equals(first)) {
                            field = (EditText) view;
                            text = arg.substring(Math.min(arg.length(), first.length() + 1));
                        }
                    }
                }
                if (field == null) {
                    System.out.println("?? no input has a hint that starts \"" + arg + "\"");
                } else {
                    field.requestFocus();
                    field.setText(text);
                }
                settle(1000, 200);
                return true;
            }
            case "back": {
                AlertDialog dialog = openDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                settle(3000, 500);
                return true;
            }
            case "seek": {
                SeekBar bar = null;
                for (View view : views()) {
                    if (view instanceof SeekBar) {
                        bar = (SeekBar) view;
                    }
                }
                if (bar == null) {
                    System.out.println("?? the screen shows no seek bar");
                } else {
                    // A finger's drag: touch, move to the second, let go.
                    SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
                    listener.onStartTrackingTouch(bar);
                    // A finger's drag reports each move to onProgressChanged with fromUser true,
                    // but SeekBar.setProgress reports the new value with fromUser false, so any
                    // listener code that acts only on user changes will not run here.
                    bar.setProgress(Integer.parseInt(arg));
                    listener.onStopTrackingTouch(bar);
                }
                settle(3000, 500);
                return true;
            }
            case "turn": {
                // A clockwise turn (positive steps) reports a negative scroll-axis value.
                MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                coords.setAxisValue(MotionEvent.AXIS_SCROLL, -Float.parseFloat(arg));
                long now = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1,
                        new MotionEvent.PointerProperties[] {new MotionEvent.PointerProperties()},
                        new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0, 0,
                        InputDevice.SOURCE_ROTARY_ENCODER, 0);
                activity.dispatchGenericMotionEvent(event);
                event.recycle();
                settle(1000, 200);
                return true;
            }
            case "wait":
                // That many seconds of the watch's clock, a second at a time, with background
                // work running between them.
                for (long left = arg.isEmpty() ? 0 : Long.parseLong(arg) * 1000; left > 0; left -= 1000) {
                    looper.idleFor(Duration.ofMillis(Math.min(1000, left)));
                    Thread.sleep(10);
                }
                settle(20000, 1500);
                return true;
            case "restart":
                // The system ends the app's process: its activity and service go, its saved data stays.
                launched.pause().stop().destroy();
                service.destroy();
                launch();
                settle(3000, 500);
                return true;
            case "shot":
                shot(arg.isEmpty() ? "screen.png" : arg);
                return true;
            default:
                System.out.println("?? commands: tap <text>, hold <text>, type <hint> <text>, seek <seconds>,"
                        + " turn <steps>, back, wait [seconds], restart, shot <file.png>, quit");
                return false;
        }
    }

    /**
     * Runs the main looper, its clock following real time, until neither the screen nor the player
     * has changed for quietMs, and for more than a second (so that the player screen's
     * once-a-second update has run since), with no queued or background work running, or maxMs
     * has passed.
     */
    private void settle(long maxMs, long quietMs) {
        long start = System.currentTimeMillis();
        long last = start;
        long quietSince = start;
        String before = null;
        while (true) {
            long now = System.currentTimeMillis();
            try {
                looper.idleFor(Duration.ofMillis(Math.max(1, now - last)));
            } catch (RuntimeException thrown) {
                System.out.println("!! the app failed: " + thrown);
                thrown.printStackTrace(System.out);
            }
            last = now;
            boolean idle = jobs.WorkCanceller.getInstance(app).awaitIdle(30) && looper.isIdle()
                    && (!(u1.B_2.a.executor instanceof ThreadPoolExecutor)
                            || ((ThreadPoolExecutor) u1.B_2.a.executor).getActiveCount() == 0);
            // A playing song's clock and seek bar move on their own: they do not count as changes;
            // the player's state (playing, item, duration) does.
            LibrarySession session = service.get().getSession();
            String screen = screen().replaceAll("\\d+:\\d\\d", "#").replaceAll("\\(\\d+ of \\d+\\)", "(#)")
                    + (session == null ? "" : session.player.isPlaying() + " "
                            + session.player.getCurrentIndex() + " " + session.player.getDuration());
            if (!idle || !screen.equals(before)) {
                quietSince = now;
                before = screen;
            }
            if (now - quietSince >= Math.max(quietMs, 1001) || now - start >= maxMs) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void print() {
        System.out.print(screen());
        System.out.flush();
    }

    /** What the screen shows, top to bottom, then any open dialog. */
    private String screen() {
        StringBuilder out = new StringBuilder("---- screen\n");
        for (View view : views()) {
            if (view instanceof EditText) {
                EditText field = (EditText) view;
                String text = field.getText().toString();
                int variation = field.getInputType() & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    text = "*".repeat(text.length());
                }
                out.append("  {").append(field.getHint()).append(": ").append(text).append("}\n");
            } else if (view instanceof Button) {
                out.append("  [").append(label(view)).append("]\n");
            } else if (view instanceof TextView) {
                if (label(view).length() > 0) {
                    out.append("  ").append(label(view)).append('\n');
                }
            } else if (view instanceof SeekBar) {
                SeekBar bar = (SeekBar) view;
                out.append("  (").append(bar.getProgress()).append(" of ").append(bar.getMax()).append(")\n");
            }
        }
        AlertDialog dialog = openDialog();
        if (dialog != null) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            out.append("---- dialog: ").append(shadow.getTitle()).append('\n');
            if (shadow.getMessage() != null) {
                out.append("  ").append(shadow.getMessage()).append('\n');
            }
            CharSequence[] items = dialog.getListView() != null ? shadow.getItems() : null;
            if (items != null) {
                for (CharSequence item : items) {
                    out.append("  - ").append(item).append('\n');
                }
            }
            for (Button button : dialogButtons(dialog)) {
                out.append("  [").append(label(button)).append("]\n");
            }
        }
        return out.toString();
    }

    /** The activity's shown views in drawing order (top to bottom in the app's column). */
    private List<View> views() {
        List<View> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static String label(View view) {
        CharSequence text = ((TextView) view).getText();
        return text == null ? "" : text.toString().replace("\n", " / ");
    }

    /** The first shown text whose label is the one given: exactly, ignoring case, one line, a part. */
    private View find(String wanted) {
        List<TextView> texts = new ArrayList<>();
        for (View view : views()) {
            if (view instanceof TextView && !(view instanceof EditText)) {
                texts.add((TextView) view);
            }
        }
        return pick(texts, wanted);
    }

    private static <T extends TextView> T pick(List<T> views, String wanted) {
        String w = wanted.toLowerCase(Locale.ROOT);
        for (int pass = 0; pass < 4; pass++) {
            for (T view : views) {
                String text = view.getText() == null ? "" : view.getText().toString();
                String lower = text.toLowerCase(Locale.ROOT);
                boolean hit = pass == 0 ? label(view).equals(wanted)
                        : pass == 1 ? label(view).toLowerCase(Locale.ROOT).equals(w)
                        : pass == 2 ? List.of(lower.split("\n")).contains(w)
                        : !w.isEmpty() && lower.contains(w);
                if (hit) {
                    return view;
                }
            }
        }
        return null;
    }

    private static AlertDialog openDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static List<Button> dialogButtons(AlertDialog dialog) {
        List<Button> out = new ArrayList<>();
        for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL,
                AlertDialog.BUTTON_POSITIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                out.add(button);
            }
        }
        // Top to bottom, then left to right, as the dialog lays them out.
        out.sort(java.util.Comparator.comparingInt((Button b) -> {
            int[] at = new int[2];
            b.getLocationOnScreen(at);
            return at[1] * 10000 + at[0];
        }));
        return out;
    }

    private static boolean tapDialog(AlertDialog dialog, String wanted, boolean hold) {
        Button button = pick(dialogButtons(dialog), wanted);
        if (button != null) {
            if (hold) {
                button.performLongClick();
            } else {
                button.performClick();
            }
            return true;
        }
        CharSequence[] items = dialog.getListView() != null ? shadowOf(dialog).getItems() : null;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].toString().equalsIgnoreCase(wanted)) {
                    shadowOf(dialog).clickOnItem(i);
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the activity's window, and an open dialog's window over it, into a PNG file. */
    private void shot(String file) throws Exception {
        looper.idleFor(Duration.ofMillis(50));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        AlertDialog dialog = openDialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            int[] at = new int[2];
            top.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
