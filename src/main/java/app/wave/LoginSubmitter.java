/*
 * Coroutine body that signs in to a server and stores the session. It validates the address and
 * gets a token from /api/login with a username and password, or takes an access key. It then
 * fetches /api/library with those credentials before changing anything stored. Only after that
 * succeeds does it, under WaveLibrary.LOCK, wipe data from a different server or account, save the
 * encrypted key with a fresh "generation" and the library, and return the library with "account"
 * added.
 */
package app.wave;

import android.util.Base64;
import android.widget.EditText;

import com.torbetro.wave.MainActivity;

import java.net.URI;
import java.util.UUID;

import javax.crypto.Cipher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class LoginSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String password;
    public final EditText passwordField;
    public final String serverUrl;
    public final String username;

    public LoginSubmitter(MainActivity activity, String str, EditText editText, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.serverUrl = str;
        this.passwordField = editText;
        this.password = str2;
        this.username = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u1.q_2 scope = (u1.q_2) obj;
        return ((LoginSubmitter) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginSubmitter(this.activity, this.serverUrl, this.passwordField, this.password, this.username, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            WaveLibrary store = this.activity.store;
            if (store == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            String url = this.serverUrl;
            // An access key is only read when no password field is shown
            String key = this.passwordField == null ? this.password : "";
            String user = this.username;
            String password = this.password;
            URI uri;
            try {
                uri = new URI(StringsKt.trim(url).toString());
            } catch (Throwable th) {
                uri = null;
            }
            // The address must be a bare https origin without credentials, path, query or fragment
            boolean valid = false;
            if (uri != null && Intrinsics.areEqual(uri.getScheme(), "https") && uri.getHost() != null
                    && uri.getUserInfo() == null) {
                String path = uri.getPath();
                if (path == null) {
                    path = "";
                }
                boolean onlySlashes = true;
                for (int index = 0; index < path.length(); index++) {
                    if (path.charAt(index) != '/') {
                        onlySlashes = false;
                        break;
                    }
                }
                // An https address with path "/" or "//" passes, while a path such as "/x", a
                // missing host, a query or a fragment fails.
                valid = onlySlashes && uri.getQuery() == null && uri.getFragment() == null;
            }
            if (!valid) {
                throw new IllegalArgumentException("Enter the HTTPS address of your Wave server");
            }
            // Rebuilt from the authority alone, so a port is kept and trailing slashes are
            // dropped; this exact string is stored and compared with the previous url.
            String base = "https://" + uri.getAuthority();
            String account;
            Credentials credentials;
            // A non-blank username wins even when a key was typed; with a password field shown the
            // key is "", so a blank username always ends in the error below.
            if (!StringsKt.isBlank(user)) {
                // The username is trimmed but the password is sent as typed, with an empty key in
                // the credentials; a response lacking "account" or "token" throws from getString.
                JSONObject response = (JSONObject) store.request("/api/login",
                        new JSONObject().put("username", StringsKt.trim(user).toString()).put("password", password)
                                .put("device", true), new Credentials(base, ""));
                account = response.getString("account");
                String token = response.getString("token");
                credentials = new Credentials(base, token);
            } else {
                // Access keys have at least 20 characters
                if (StringsKt.trim(key).toString().length() < 20) {
                    throw new IllegalArgumentException("Enter a Wave username and password");
                }
                account = "owner";
                credentials = new Credentials(base, StringsKt.trim(key).toString());
            }
            // Fetched before the lock and before any write, so a bad key or unreachable server
            // leaves the stored login and library as they were.
            JSONObject library = (JSONObject) WaveLibrary.requestApi(store, "/api/library", null, credentials, 2);
            synchronized (WaveLibrary.LOCK) {
                String previousUrl = store.prefs.getString("url", null);
                // No stored url means a first login and nothing is wiped; otherwise a change of
                // base or account clears the old data, and a missing stored account counts as
                // "owner".
                if (previousUrl != null && (!previousUrl.equals(base)
                        || !Intrinsics.areEqual(store.prefs.getString("account", "owner"), account))) {
                    store.clearAccountData();
                }
                // The token is kept encrypted as "iv:ciphertext"
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // No IV is passed, so init picks a new one and getIV reads it back; NO_WRAP keeps
                // each part on one line, and Base64 never contains ':', so the separator stays
                // unambiguous.
                cipher.init(Cipher.ENCRYPT_MODE, WaveLibrary.secretKey());
                byte[] encrypted = cipher.doFinal(credentials.key.getBytes(Charsets.UTF_8));
                String secret = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                        + Base64.encodeToString(encrypted, Base64.NO_WRAP);
                // commit writes synchronously before the library is saved; the new generation
                // makes ArtworkLoader drop downloads begun under the old one.
                store.prefs.edit().putString("url", credentials.url).putString("secret", secret)
                        .putString("account", account).putBoolean("offlineMode", false)
                        .putString("generation", UUID.randomUUID().toString()).commit();
                store.saveLibrary(library);
            }
            // JSONObject.put returns the same object, so the caller gets the fetched library with
            // the account set on it.
            return library.put("account", account);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
