package app.wave;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's store: account and settings in prefs, the library JSON in a file, downloaded audio in
 * audioDir, and the calls to the Wave server.
 */
public final class WaveLibrary {
    /** Guards every read-modify-write of prefs and files shared by the screens, service and worker. */
    public static final Object LOCK = new Object();
    // Likes not yet sent to the server: a JSON object of id to liked
    static final String PENDING_LIKES = "pendingLikes";
    // The key file for secretKey(); set by the first store made in this process
    private static volatile File keyFile;

    public final SharedPreferences prefs;
    public final Context context;
    public final File audioDir;
    private final File libraryFile;

    public WaveLibrary(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("wave", Context.MODE_PRIVATE);
        this.audioDir = new File(context.getFilesDir(), "audio");
        this.audioDir.mkdirs();
        this.libraryFile = new File(context.getFilesDir(), "library.json");
        keyFile = new File(context.getNoBackupFilesDir(), "token.key");
    }

    /**
     * The AES key that encrypts the stored token: made once and kept in app-private storage that is
     * left out of backups (the Android keystore is absent under Robolectric).
     */
    public static SecretKey secretKey() {
        File file = keyFile;
        if (file == null) {
            throw new IllegalStateException("No store has been created");
        }
        synchronized (LOCK) {
            try {
                if (file.length() != 32) {
                    byte[] key = new byte[32];
                    new SecureRandom().nextBytes(key);
                    writeAtomically(file, key);
                }
                return new SecretKeySpec(Files.readAllBytes(file.toPath()), "AES");
            } catch (IOException e) {
                throw new IllegalStateException("Could not keep the sign-in key", e);
            }
        }
    }

    /** The library as /api/library returned it, with local likes applied; empty when none is saved. */
    public JSONObject getLibrary() {
        try {
            if (libraryFile.isFile()) {
                return new JSONObject(new String(Files.readAllBytes(libraryFile.toPath()), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // An unreadable library counts as none
        }
        return emptyLibrary();
    }

    public void saveLibrary(JSONObject library) {
        synchronized (LOCK) {
            try {
                writeAtomically(libraryFile, library.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("Could not save the library", e);
            }
        }
    }

    public List<JSONObject> getTracks() {
        return objects("tracks", getLibrary());
    }

    public JSONObject getTrack(String id) {
        for (JSONObject track : getTracks()) {
            if (track.optString("id").equals(id)) {
                return track;
            }
        }
        return null;
    }

    /** The saved server address and decrypted token, or null when signed out or unreadable. */
    public Credentials loadAccount() {
        String url = prefs.getString("url", null);
        String secret = prefs.getString("secret", null);
        if (url == null || secret == null) {
            return null;
        }
        try {
            int colon = secret.indexOf(':');
            byte[] iv = Base64.decode(secret.substring(0, colon), Base64.NO_WRAP);
            byte[] encrypted = Base64.decode(secret.substring(colon + 1), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, iv));
            return new Credentials(url, new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** Offline mode is off and a network is connected. */
    public boolean isOnline() {
        if (prefs.getBoolean("offlineMode", false)) {
            return false;
        }
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    public Set<String> getDownloadedIds() {
        Set<String> ids = new LinkedHashSet<>();
        String[] names = audioDir.list();
        if (names != null) {
            for (String name : names) {
                String id = name.endsWith(".audio") ? name.substring(0, name.length() - 6) : "";
                if (JsonUtils.objectIdRegex.matches(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** audioDir/<id>.audio when it has been downloaded, else null. */
    public File getAudioFile(String id) {
        if (id == null || !JsonUtils.objectIdRegex.matches(id)) {
            return null;
        }
        File file = new File(audioDir, id + ".audio");
        return file.isFile() ? file : null;
    }

    /** Keys of the lists kept offline, as the list screen names them. */
    public Set<String> getPins() {
        return new LinkedHashSet<>(prefs.getStringSet("pins", new LinkedHashSet<>()));
    }

    /**
     * The tracks of a list key: "offline", "liked", "all", "artist:<name>", "album:" + JSON array of
     * artist and album, or a playlist id (its tracks in playlist order).
     */
    public List<JSONObject> filterTracks(String key, JSONObject library) {
        List<JSONObject> tracks = objects("tracks", library);
        List<JSONObject> found = new ArrayList<>();
        String artist = null;
        String album = null;
        if (key.startsWith("artist:")) {
            artist = key.substring(7);
        } else if (key.startsWith("album:")) {
            try {
                JSONArray names = new JSONArray(key.substring(6));
                artist = names.getString(0);
                album = names.getString(1);
            } catch (Exception e) {
                return found;
            }
        } else if (!key.equals("offline") && !key.equals("liked") && !key.equals("all")) {
            for (JSONObject playlist : objects("playlists", library)) {
                if (playlist.optString("id").equals(key)) {
                    JSONArray ids = playlist.optJSONArray("tracks");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        for (JSONObject track : tracks) {
                            if (track.optString("id").equals(ids.optString(i))) {
                                found.add(track);
                                break;
                            }
                        }
                    }
                    return found;
                }
            }
            return found;
        }
        for (JSONObject track : tracks) {
            boolean keep;
            if (key.equals("offline")) {
                keep = getAudioFile(track.optString("id")) != null;
            } else if (key.equals("liked")) {
                keep = track.optInt("liked") > 0;
            } else if (key.equals("all")) {
                keep = true;
            } else {
                keep = track.optString("artist").equals(artist)
                        && (album == null || track.optString("album").equals(album));
            }
            if (keep) {
                found.add(track);
            }
        }
        return found;
    }

    /** The songs to keep downloaded: the "wanted" set plus the songs of every pinned list. */
    public Set<String> collectWantedIds(JSONObject library) {
        Set<String> ids = new LinkedHashSet<>(prefs.getStringSet("wanted", new LinkedHashSet<>()));
        for (String pin : getPins()) {
            for (JSONObject track : filterTracks(pin, library)) {
                ids.add(track.optString("id"));
            }
        }
        return ids;
    }

    /** Changes the saved library at once; the next refreshLibrary sends the change to the server. */
    public void setLiked(String id, boolean liked) {
        synchronized (LOCK) {
            try {
                JSONObject library = getLibrary();
                for (JSONObject track : objects("tracks", library)) {
                    if (track.optString("id").equals(id)) {
                        track.put("liked", liked ? 1 : 0);
                    }
                }
                saveLibrary(library);
                JSONObject pending = pendingLikes();
                pending.put(id, liked);
                prefs.edit().putString(PENDING_LIKES, pending.toString()).commit();
            } catch (Exception e) {
                throw new IllegalStateException("Could not change the like", e);
            }
        }
    }

    /** Drops the song from the wanted set and deletes its audio. */
    public boolean removeOffline(String id) {
        synchronized (LOCK) {
            Set<String> wanted = new LinkedHashSet<>(prefs.getStringSet("wanted", new LinkedHashSet<>()));
            wanted.remove(id);
            prefs.edit().putStringSet("wanted", wanted).commit();
            File file = getAudioFile(id);
            if (file != null) {
                file.delete();
            }
        }
        return true;
    }

    /** Sends the pending likes, then fetches and saves the library; returns it. */
    public Object refreshLibrary() {
        try {
            String generation = prefs.getString("generation", null);
            JSONObject pending = pendingLikes();
            Iterator<String> ids = pending.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                boolean liked = pending.getBoolean(id);
                try {
                    request("/api/like", new JSONObject().put("id", id).put("liked", liked), null);
                } catch (Exception e) {
                    // A song the server no longer has keeps no like; other failures stop the refresh
                    if (!(e instanceof ServerError) || ((ServerError) e).status != 404) {
                        throw e;
                    }
                }
                synchronized (LOCK) {
                    // Sent: forget it, unless it was changed again meanwhile
                    JSONObject now = pendingLikes();
                    if (now.has(id) && now.getBoolean(id) == liked) {
                        now.remove(id);
                        prefs.edit().putString(PENDING_LIKES, now.toString()).commit();
                    }
                }
            }
            JSONObject library = (JSONObject) request("/api/library", null, null);
            synchronized (LOCK) {
                // A sign-out or account switch meanwhile makes this library stale
                if (!Intrinsics.areEqual(generation, prefs.getString("generation", null))) {
                    return getLibrary();
                }
                // Likes made while the library was on its way still apply, and plays counted on
                // this watch (the server does not hear of them) keep their time
                JSONObject now = pendingLikes();
                JSONObject played = new JSONObject();
                for (JSONObject track : getTracks()) {
                    played.put(track.optString("id"), track.optLong("played"));
                }
                for (JSONObject track : objects("tracks", library)) {
                    String id = track.optString("id");
                    if (now.has(id)) {
                        track.put("liked", now.getBoolean(id) ? 1 : 0);
                    }
                    track.put("played", Math.max(track.optLong("played"), played.optLong(id)));
                }
                saveLibrary(library);
            }
            return library;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Disconnect: signs out at the server when reachable, then forgets the account and its data. */
    public Object loadStatus() {
        Credentials account = loadAccount();
        if (account != null && isOnline()) {
            try {
                request("/api/logout", new JSONObject(), account);
            } catch (Throwable e) {
                // An unreachable server or an expired sign-in still signs out here
            }
        }
        synchronized (LOCK) {
            clearAccountData();
            prefs.edit().remove("url").remove("secret").remove("account").commit();
        }
        return Unit.INSTANCE;
    }

    /** Clears the library, downloads, artwork, pins, wanted songs, saved queue, pending likes and download status. */
    public void clearAccountData() {
        synchronized (LOCK) {
            libraryFile.delete();
            deleteFiles(audioDir);
            deleteFiles(new File(context.getFilesDir(), "artwork"));
            // A new generation makes running downloads drop what they fetch
            prefs.edit().remove("pins").remove("wanted").remove("queue").remove("queueIndex").remove(PENDING_LIKES)
                    .remove("downloading").remove("downloadError")
                    .putString("generation", UUID.randomUUID().toString()).commit();
        }
    }

    /** An HTTPS connection to the server with the bearer token; null credentials = the saved account. */
    public HttpURLConnection openConnection(String path, Credentials credentials) {
        try {
            Credentials account = credentials != null ? credentials : loadAccount();
            if (account == null) {
                throw new IOException("Sign in to Wave first");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(account.url + path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (!account.key.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + account.key);
            }
            return connection;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends JSON (POST with a body, GET without) and returns the parsed JSONObject or JSONArray; a
     * non-2xx answer throws with the server's error text.
     */
    public Object request(String path, JSONObject body, Credentials credentials) {
        HttpURLConnection connection = openConnection(path, credentials);
        try {
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            String text = readText(ok ? connection.getInputStream() : connection.getErrorStream());
            if (!ok) {
                String message = null;
                try {
                    message = new JSONObject(text).optString("error", null);
                } catch (Exception e) {
                    // Not JSON: the status line stands in
                }
                throw new ServerError(status, message != null && !message.isEmpty() ? message
                        : "The Wave server answered " + status);
            }
            String trimmed = text.trim();
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
            return trimmed.isEmpty() ? new JSONObject() : new JSONObject(trimmed);
        } catch (ServerError e) {
            throw sneakyThrow(e);
        } catch (IOException e) {
            throw sneakyThrow(new IOException("Could not reach your Wave server", e));
        } catch (Exception e) {
            throw sneakyThrow(new IOException("The Wave server sent an unreadable answer", e));
        } finally {
            connection.disconnect();
        }
    }

    /** request(), where mask bit 2 drops the body and bit 4 uses the saved account. */
    public static Object requestApi(WaveLibrary store, String path, JSONObject body, Credentials credentials, int mask) {
        return store.request(path, (mask & 2) != 0 ? null : body, (mask & 4) != 0 ? null : credentials);
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> objects(String key, JSONObject library) {
        return (List<JSONObject>) JsonUtils.optObjectList(key, library);
    }

    private JSONObject pendingLikes() {
        try {
            return new JSONObject(prefs.getString(PENDING_LIKES, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static JSONObject emptyLibrary() {
        JSONObject library = new JSONObject();
        try {
            library.put("tracks", new JSONArray()).put("playlists", new JSONArray());
        } catch (Exception e) {
            // put only fails for bad numbers
        }
        return library;
    }

    private static String readText(InputStream input) throws IOException {
        if (input == null) {
            return "";
        }
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int read = in.read(chunk); read != -1; read = in.read(chunk)) {
                out.write(chunk, 0, read);
            }
            return out.toString("UTF-8");
        }
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    // A temporary file renamed into place, so readers never see half a file
    private static void writeAtomically(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        File temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
        try {
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(bytes);
                out.getFD().sync();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Could not replace " + file.getName());
            }
        } finally {
            temp.delete();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** A non-2xx answer; the message is the server's error text. */
    static final class ServerError extends IOException {
        final int status;

        ServerError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
