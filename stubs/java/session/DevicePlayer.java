// Stands in for the device's audio player (a device stand-in: it decodes no sound, only a WAV header for the duration).
package session;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import p.I_2;
import p.X_2;

/**
 * Keeps the queue, the current index, playing state, position (advancing with the clock while
 * playing), shuffle and repeat, tells its listeners, and opens each current item's address (a file,
 * or HTTP through e0.d_2 with its headers) so that a wrong address or missing auth shows as an
 * error. The duration comes from a WAV header (0 when there is none); at the end the player goes on
 * as its repeat mode says, or ends at the last item. Main thread only.
 */
public final class DevicePlayer {
    private final e0.d_2 source;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService opener = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "player-open");
        thread.setDaemon(true);
        return thread;
    });
    private final Runnable end = this::ended;
    private final List<X_2> listeners = new CopyOnWriteArrayList<>();
    private final List<I_2> items = new ArrayList<>();
    private List<Integer> order;
    private int index = -1;
    private int state = 1;
    private int repeatMode;
    private int generation;
    private boolean playWhenReady;
    private boolean shuffle;
    private long basePosition;
    private long baseTime;
    private long duration;

    public DevicePlayer(e0.d_2 source) {
        this.source = source;
    }

    public void addListener(X_2 listener) {
        listeners.add(listener);
    }

    public void removeListener(X_2 listener) {
        listeners.remove(listener);
    }

    public boolean isPlaying() {
        return playWhenReady && state == 3;
    }

    public long getCurrentPosition() {
        long position = isPlaying() ? basePosition + SystemClock.elapsedRealtime() - baseTime : basePosition;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return duration;
    }

    public int getCurrentIndex() {
        return index;
    }

    public I_2 getCurrentItem() {
        return index < 0 ? null : items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public I_2 getItemAt(int i) {
        return items.get(i);
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int mode) {
        repeatMode = mode;
    }

    public void setShuffle(boolean on) {
        if (shuffle == on) {
            return;
        }
        shuffle = on;
        order = null;
        for (X_2 listener : listeners) {
            listener.v(on);
        }
    }

    public void play() {
        boolean was = mark();
        playWhenReady = true;
        if (state == 4) {
            basePosition = 0L;
        }
        if ((state == 1 || state == 4) && index >= 0) {
            open();
        }
        told(was);
    }

    public void pause() {
        boolean was = mark();
        playWhenReady = false;
        told(was);
    }

    public void stop() {
        boolean was = mark();
        playWhenReady = false;
        generation++;
        setState(1);
        told(was);
    }

    public void setItems(List<I_2> list, int startIndex, long startPositionMs) {
        items.clear();
        items.addAll(list);
        order = null;
        move(items.isEmpty() ? -1 : Math.max(0, Math.min(startIndex, items.size() - 1)), startPositionMs, 3);
    }

    public void addItems(List<I_2> list) {
        items.addAll(list);
        if (index < 0 && !items.isEmpty()) {
            move(0, 0L, 3);
        }
    }

    public void clearItems() {
        items.clear();
        order = null;
        move(-1, 0L, 3);
    }

    /** Goes to item i from its start. */
    public void seekTo(int i) {
        if (i >= 0 && i < items.size()) {
            move(i, 0L, 2);
        }
    }

    public void seekToPosition(long positionMs) {
        boolean was = mark();
        basePosition = Math.max(0L, positionMs);
        told(was);
    }

    public void seekToNext() {
        int next = neighbour(1);
        if (next >= 0) {
            move(next, 0L, 2);
        }
    }

    /** Back to the start of the item after its first 3 s, else to the item before. */
    public void seekToPrevious() {
        int previous = neighbour(-1);
        if (previous < 0 || getCurrentPosition() > 3000L) {
            seekToPosition(0L);
        } else {
            move(previous, 0L, 2);
        }
    }

    public void release() {
        generation++;
        main.removeCallbacks(end);
        listeners.clear();
        opener.shutdownNow();
    }

    // The item after (step 1) or before (-1) the current one in play order; -1 at an end unless
    // the whole queue repeats (mode 2).
    private int neighbour(int step) {
        if (index < 0) {
            return -1;
        }
        if (order == null || order.size() != items.size()) {
            order = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                order.add(i);
            }
            if (shuffle) {
                Collections.shuffle(order);
                order.remove(Integer.valueOf(index));
                order.add(0, index);
            }
        }
        int at = order.indexOf(index) + step;
        if (at < 0 || at >= order.size()) {
            if (repeatMode != 2) {
                return -1;
            }
            at = (at + order.size()) % order.size();
        }
        return order.get(at);
    }

    // At the item's end: the same item again (repeat mode 1), else the next in play order, else
    // ended (state 4).
    private void ended() {
        int next = repeatMode == 1 ? index : neighbour(1);
        if (next >= 0) {
            move(next, 0L, repeatMode == 1 ? 0 : 1);
            return;
        }
        boolean was = mark();
        setState(4);
        told(was);
    }

    private void move(int to, long positionMs, int reason) {
        boolean was = mark();
        index = to;
        basePosition = positionMs;
        for (X_2 listener : listeners) {
            listener.t(getCurrentItem(), reason);
        }
        if (to < 0) {
            generation++;
            setState(1);
        } else {
            open();
        }
        told(was);
    }

    // Opens the current item off the main thread; only the latest open counts.
    private void open() {
        int ticket = ++generation;
        Uri address = getCurrentItem().uri;
        duration = 0L;
        if (opener.isShutdown()) {
            return;
        }
        setState(2);
        opener.execute(() -> {
            long[] length = new long[1];
            String failure = reach(address, length);
            main.post(() -> {
                if (ticket != generation) {
                    return;
                }
                boolean was = mark();
                duration = length[0];
                if (failure != null) {
                    Log.w("DevicePlayer", "Cannot open " + address + ": " + failure);
                }
                setState(failure == null ? 3 : 1);
                told(was);
            });
        });
    }

    private String reach(Uri address, long[] length) {
        if (address == null) {
            return "no address";
        }
        try {
            if ("file".equals(address.getScheme())) {
                try (InputStream in = new FileInputStream(address.getPath())) {
                    length[0] = wavDuration(in);
                }
                return null;
            }
            HttpURLConnection connection = source.open(address.toString());
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    return "HTTP " + code;
                }
                length[0] = wavDuration(connection.getInputStream());
                return null;
            } finally {
                connection.disconnect();
            }
        } catch (Exception failure) {
            return failure.toString();
        }
    }

    // Milliseconds of a WAV stream from its header (data size over byte rate), or 0 for another kind.
    private static long wavDuration(InputStream in) throws IOException {
        byte[] header = new byte[44];
        int read = in.readNBytes(header, 0, 44);
        ByteBuffer bytes = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        boolean wav = read == 44 && new String(header, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                && new String(header, 8, 4, StandardCharsets.US_ASCII).equals("WAVE");
        int byteRate = bytes.getInt(28);
        return wav && byteRate > 0 ? (bytes.getInt(40) & 0xffffffffL) * 1000L / byteRate : 0L;
    }

    private void setState(int next) {
        if (state != next) {
            state = next;
            for (X_2 listener : listeners) {
                listener.f(next);
            }
        }
    }

    // Fixes the position before a change; answers whether it was playing.
    private boolean mark() {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.elapsedRealtime();
        return isPlaying();
    }

    // Tells a change of playing, and sets the call at the item's end.
    private void told(boolean was) {
        boolean now = isPlaying();
        main.removeCallbacks(end);
        if (now && duration > 0) {
            main.postDelayed(end, duration - getCurrentPosition());
        }
        if (now != was) {
            baseTime = SystemClock.elapsedRealtime();
            for (X_2 listener : listeners) {
                listener.T(now);
            }
        }
    }
}
