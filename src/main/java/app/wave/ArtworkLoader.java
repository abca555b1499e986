/*
 * Coroutine body that turns an artwork id into a decoded bitmap, or null when it cannot. It gets
 * the store from the activity and serves the file cached in the "artwork" folder of the app's
 * files dir when one exists. Otherwise it downloads the artwork, checks its size and header, and
 * writes it to that cache before decoding. The "generation" preference read at the start is
 * compared again under WaveLibrary.LOCK before writing, so a download that outlives a library
 * change is neither cached nor shown.
 */
package app.wave;

import android.graphics.BitmapFactory;

import com.torbetro.wave.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ArtworkLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String artworkId;

    public ArtworkLoader(MainActivity activity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.artworkId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u1.q_2 scope = (u1.q_2) obj;
        // Each start builds a fresh instance through create and runs it with Unit as the resumed
        // value, so no state from an earlier run carries over.
        return ((ArtworkLoader) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ArtworkLoader(this.activity, this.artworkId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WaveLibrary store = this.activity.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        String id = this.artworkId;
        byte[] bytes = null;
        // Ids that fail the pattern skip both cache and network and end with null, so only
        // matching ids ever reach the file name and the request path.
        if (JsonUtils.objectIdRegex.matches(id)) {
            // Captured before any network work so the check under the lock can tell whether the
            // library changed while the download ran.
            String generation = store.prefs.getString("generation", null);
            File dir = new File(store.context.getFilesDir(), "artwork");
            dir.mkdirs();
            File cached = new File(dir, id.concat(".jpg"));
            if (cached.isFile()) {
                try {
                    bytes = FilesKt.readBytes(cached);
                } catch (Throwable th) {
                    bytes = null;
                }
            } else {
                String path = "/api/artwork/".concat(id);
                byte[] downloaded = null;
                if (store.isOnline()) {
                    try {
                        HttpURLConnection connection = store.openConnection(path, null);
                        connection.setReadTimeout(8000);
                        try {
                            if (connection.getResponseCode() == 200) {
                                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                                int read;
                                try (InputStream input = connection.getInputStream()) {
                                    byte[] chunk = new byte[8192];
                                    // Stop reading once the artwork would exceed 3 MB
                                    for (read = input.read(chunk); read != -1
                                            && buffer.size() + read <= 3000000; read = input.read(chunk)) {
                                        buffer.write(chunk, 0, read);
                                    }
                                }
                                // Reaching end of stream is the only way to keep the body.
                                // Example: with 2,995,000 bytes buffered and 8,192 more read, the
                                // sum 3,003,192 exceeds 3,000,000, the loop stops with read still
                                // positive, and the whole download is dropped.
                                if (read == -1) {
                                    byte[] body = buffer.toByteArray();
                                    // Only JPEG data is accepted
                                    if (body.length >= 4 && body[0] == -1 && body[1] == -40) {
                                        downloaded = body;
                                    }
                                }
                            }
                        } finally {
                            // Disconnect runs whether the status, read or header check fails; any
                            // exception from opening or reading becomes null through the outer
                            // catch.
                            connection.disconnect();
                        }
                    } catch (Throwable th) {
                        downloaded = null;
                    }
                }
                if (downloaded == null) {
                    return null;
                }
                try {
                    synchronized (WaveLibrary.LOCK) {
                        // The library was replaced while downloading, so the artwork is dropped
                        if (!Intrinsics.areEqual(generation, store.prefs.getString("generation", null))) {
                            return null;
                        }
                        // The temp file sits in the same directory as the target, so a reader
                        // checking isFile never sees a half-written .jpg under the final name.
                        File temp = File.createTempFile("art", ".tmp", dir);
                        try {
                            try (FileOutputStream out = new FileOutputStream(temp)) {
                                out.write(downloaded);
                            }
                            temp.renameTo(cached);
                        } finally {
                            // After a successful rename the temp name no longer exists, so this
                            // delete only cleans up after a failed write or rename.
                            temp.delete();
                        }
                    }
                    bytes = downloaded;
                } catch (Throwable th) {
                    bytes = null;
                }
            }
        }
        // BitmapFactory returns null for bytes it cannot decode, so a corrupt cached file also
        // yields null.
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }
}
