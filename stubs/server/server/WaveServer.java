// Stands in for the owner's Wave music server: HTTPS on localhost, a sample library, state in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API: POST /api/login, GET /api/library, GET /api/artwork/<id>, GET /api/lyrics/<id>,
 * GET /api/audio/<id>, GET /api/preview/audio/<id>, GET /api/podcasts/audio/<id>, GET /api/discover?q=, POST /api/import, POST /api/like {id, liked},
 * POST /api/logout. Errors answer non-2xx with {error}.
 */
public final class WaveServer {
    static final String PASSWORD = "wavewave";
    static final String ID = "[a-f0-9]{24}";

    private final HttpsServer server;
    private final ExecutorService executor;
    private final JSONObject sample;
    private final JSONArray tracks = new JSONArray();
    private final JSONArray playlists;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> artwork = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean breakDownloads;
    boolean verbose;

    private WaveServer(HttpsServer server, ExecutorService executor, JSONObject sample) throws Exception {
        this.server = server;
        this.executor = executor;
        this.sample = sample;
        JSONArray list = sample.getJSONArray("tracks");
        for (int i = 0; i < list.length(); i++) {
            tracks.put(new JSONObject(list.getJSONObject(i).toString()));
        }
        playlists = new JSONArray(sample.getJSONArray("playlists").toString());
    }

    public static WaveServer start(int port, File tlsDir) {
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyFile(tlsDir))) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            ssl.init(factory.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "wave-server");
                thread.setDaemon(true);
                return thread;
            });
            https.setExecutor(executor);
            WaveServer wave = new WaveServer(https, executor, new JSONObject(readSample()));
            https.createContext("/", wave::handle);
            https.start();
            return wave;
        } catch (Exception e) {
            throw new IllegalStateException("Wave server could not start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "https://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void setBreakDownloads(boolean broken) {
        breakDownloads = broken;
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("wave.port", "8443"));
        WaveServer wave = start(port, new File(System.getProperty("wave.tls.dir", "target/tls")));
        wave.verbose = true;
        System.out.println("Wave server stand-in at " + wave.url() + " (user demo / demo-password, access key "
                + wave.sample.optString("accessKey") + ")");
    }

    // The key pair is made with the JDK's keytool when missing, with a trust store beside it
    private static File keyFile(File dir) throws Exception {
        File key = new File(dir, "server.p12");
        if (!key.isFile()) {
            dir.mkdirs();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            File cert = new File(dir, "server.cer");
            File trust = new File(dir, "trust.p12");
            trust.delete();
            run(keytool, "-genkeypair", "-alias", "wave", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-keystore", key.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            run(keytool, "-exportcert", "-alias", "wave", "-keystore", key.getPath(), "-storepass", PASSWORD,
                    "-file", cert.getPath());
            run(keytool, "-importcert", "-noprompt", "-alias", "wave", "-file", cert.getPath(), "-keystore",
                    trust.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        }
        return key;
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }

    // -Dwave.library, else stubs/server/sample-library.json from the working dir or the repo of this class
    private static String readSample() throws IOException, URISyntaxException {
        String name = "stubs/server/sample-library.json";
        File file = new File(System.getProperty("wave.library", name));
        if (!file.isFile()) {
            File classes = new File(WaveServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            file = new File(classes.getParentFile().getParentFile(), name);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (verbose) {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            route(exchange, path, exchange.getRequestMethod().equals("POST") ? readBody(exchange) : null);
        } catch (ApiError e) {
            send(exchange, e.status, "{\"error\":" + JSONObject.quote(e.getMessage()) + "}");
        } catch (IOException e) {
            // Thrown on without closing the exchange, so the server drops the connection
            throw e;
        } catch (Exception e) {
            send(exchange, 500, "{\"error\":" + JSONObject.quote("Server error: " + e) + "}");
        }
        exchange.close();
    }

    private void route(HttpExchange exchange, String path, JSONObject body) throws Exception {
        if (path.equals("/api/login")) {
            send(exchange, 200, login(need(body)));
            return;
        }
        String account = account(exchange);
        if (path.equals("/api/library")) {
            send(exchange, 200, library());
        } else if (path.equals("/api/logout")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            tokens.remove(auth.substring("Bearer ".length()));
            send(exchange, 200, new JSONObject().put("account", account));
        } else if (path.equals("/api/like")) {
            JSONObject track = track(need(body).optString("id"));
            synchronized (this) {
                track.put("liked", body.optBoolean("liked") ? 1 : 0);
            }
            send(exchange, 200, new JSONObject().put("id", track.getString("id")).put("liked", track.getInt("liked")));
        } else if (path.equals("/api/discover")) {
            send(exchange, 200, discover(query(exchange)));
        } else if (path.equals("/api/import")) {
            send(exchange, 200, importTrack(need(body)));
        } else if (path.startsWith("/api/lyrics/")) {
            JSONObject track = track(path.substring(12));
            String text = sample.getJSONObject("lyrics").optString(track.getString("id"), null);
            if (track.optInt("lyrics") != 1) {
                throw new ApiError(404, "No lyrics for this song");
            } else if (text == null) {
                throw new ApiError(500, "The lyrics service is unavailable");
            }
            send(exchange, 200, new JSONObject().put("text", text));
        } else if (path.startsWith("/api/artwork/")) {
            JSONObject track = track(path.substring(13));
            if (track.optInt("artwork") != 1) {
                throw new ApiError(404, "No artwork for this song");
            }
            sendBytes(exchange, "image/jpeg", artwork.computeIfAbsent(track.getString("id"), WaveServer::jpeg), false);
        } else if (path.startsWith("/api/audio/")) {
            JSONObject track = track(path.substring(11));
            sendBytes(exchange, "audio/wav", wav(track.getInt("bytes")), breakDownloads);
        } else if (path.matches("/api/(preview/audio/[A-Za-z0-9_-]{11}|podcasts/audio/[a-f0-9]{24})")) {
            sendBytes(exchange, "audio/wav", wav(80000), false);
        } else {
            throw new ApiError(404, "Not found: " + path);
        }
    }

    private JSONObject login(JSONObject body) throws Exception {
        String username = body.optString("username").trim();
        String password = body.optString("password");
        if (username.isEmpty() || password.isEmpty()) {
            throw new ApiError(400, "Enter your username and password");
        }
        JSONArray users = sample.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("username").equalsIgnoreCase(username) && user.getString("password").equals(password)) {
                byte[] bytes = new byte[24];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder("wt-");
                for (byte b : bytes) {
                    token.append(String.format("%02x", b));
                }
                tokens.put(token.toString(), user.getString("account"));
                return new JSONObject().put("account", user.getString("account")).put("token", token.toString());
            }
        }
        throw new ApiError(401, "Wrong username or password");
    }

    // The access key is the owner's token; other tokens come from /api/login until /api/logout
    private String account(HttpExchange exchange) throws ApiError {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            throw new ApiError(401, "Sign in to Wave first");
        }
        String token = auth.substring("Bearer ".length());
        if (token.equals(sample.optString("accessKey"))) {
            return "owner";
        }
        String account = tokens.get(token);
        if (account == null) {
            throw new ApiError(401, "This sign-in has expired. Sign in again");
        }
        return account;
    }

    private synchronized JSONObject library() throws Exception {
        return new JSONObject().put("tracks", new JSONArray(tracks.toString()))
                .put("playlists", new JSONArray(playlists.toString()));
    }

    private synchronized JSONObject track(String id) throws ApiError {
        for (int i = 0; i < tracks.length(); i++) {
            JSONObject track = tracks.optJSONObject(i);
            if (track.optString("id").equals(id)) {
                return track;
            }
        }
        throw new ApiError(404, "No such song");
    }

    private JSONArray discover(String query) throws Exception {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            throw new ApiError(400, "Enter something to search for");
        }
        JSONArray catalog = sample.getJSONArray("discover");
        JSONArray found = new JSONArray();
        outer:
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject item = catalog.getJSONObject(i);
            String text = (item.getString("title") + " " + item.getString("channel")).toLowerCase(Locale.ROOT);
            for (String term : q.split("\\s+")) {
                if (!text.contains(term)) {
                    continue outer;
                }
            }
            found.put(item);
        }
        return found;
    }

    private synchronized JSONObject importTrack(JSONObject body) throws Exception {
        String videoId = body.optString("video_id");
        String title = body.optString("title").trim();
        if (!videoId.matches("[A-Za-z0-9_-]{11}")) {
            throw new ApiError(400, "That is not a video id");
        }
        if (title.isEmpty() || title.length() > 250 || body.optString("artist").length() > 250) {
            throw new ApiError(400, "Give the song a title of at most 250 characters");
        }
        for (int i = 0; i < tracks.length(); i++) {
            if (videoId.equals(tracks.getJSONObject(i).optString("video_id"))) {
                throw new ApiError(409, "This song is already in your library");
            }
        }
        StringBuilder id = new StringBuilder();
        while (id.length() < 24) {
            id.append(Integer.toHexString(random.nextInt(16)));
        }
        String artist = body.optString("artist").trim();
        JSONObject track = new JSONObject().put("id", id.toString()).put("title", title)
                .put("artist", artist.isEmpty() ? "Unknown artist" : artist).put("album", body.optString("album"))
                .put("liked", 0).put("artwork", 1).put("lyrics", 0).put("bytes", 90000 + random.nextInt(40000))
                .put("played", 0).put("video_id", videoId);
        tracks.put(track);
        return new JSONObject(track.toString());
    }

    // A real JFIF image (FF D8 FF E0), coloured from the id
    private static byte[] jpeg(String id) {
        try {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int hue = Integer.parseInt(id.substring(18), 16);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    image.setRGB(x, y, Color.HSBtoRGB((hue % 360) / 360f, 0.5f, 0.4f + (x + y) / 400f));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // A WAV file of exactly size bytes: 8 kHz, 8-bit mono, a quiet tone
    private static byte[] wav(int size) {
        byte[] data = new byte[size];
        int pcm = size - 44;
        byte[] header = ("RIFF....WAVEfmt ....").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(header, 0, data, 0, header.length);
        int[][] fields = {{4, size - 8}, {16, 16}, {20, 1 | (1 << 16)}, {24, 8000}, {28, 8000}, {32, 1 | (8 << 16)}, {40, pcm}};
        for (int[] field : fields) {
            for (int b = 0; b < 4; b++) {
                data[field[0] + b] = (byte) (field[1] >> (8 * b));
            }
        }
        System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, data, 36, 4);
        for (int i = 0; i < pcm; i++) {
            data[44 + i] = (byte) (128 + 20 * Math.sin(i * 2 * Math.PI * 440 / 8000));
        }
        return data;
    }

    private static JSONObject readBody(HttpExchange exchange) throws ApiError {
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            throw new ApiError(400, "The request is not JSON");
        }
    }

    private static JSONObject need(JSONObject body) throws ApiError {
        if (body == null) {
            throw new ApiError(405, "Use POST with a JSON body");
        }
        return body;
    }

    private static String query(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith("q=")) {
                    return URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // With broken set, half the promised bytes are sent and the connection closes
    private static void sendBytes(HttpExchange exchange, String type, byte[] bytes, boolean broken) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes, 0, broken ? bytes.length / 2 : bytes.length);
        out.flush();
        if (broken) {
            throw new IOException("Download broken on purpose");
        }
        out.close();
    }

    static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
