package app.wave;

import com.torbetro.wave.MainActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Coroutine body that returns lyrics text for one track, or null on any failure.
 */
public final class LyricsFetcher extends g1.g_2 implements m1.p_2 {
    public final MainActivity activity;
    public final String trackId;

    public LyricsFetcher(MainActivity activity, String str, e1.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.trackId = str;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        u1.q_2 scope = (u1.q_2) obj;
        return ((LyricsFetcher) h((e1.d_2) obj2, scope)).k(Unit.INSTANCE);
    }

    @Override
    public final e1.d_2 h(e1.d_2 continuation, Object obj) {
        return new LyricsFetcher(this.activity, this.trackId, continuation);
    }

    @Override
    public final Object k(Object obj) {
        ResultKt.throwOnFailure(obj);
        MainActivity activity = this.activity;
        String str = this.trackId;
        try {
            WaveLibrary waveLibrary = activity.store;
            if (waveLibrary == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            // optString gives an empty string when the response has no text field.
            obj = ((JSONObject) WaveLibrary.requestApi(waveLibrary, "/api/lyrics/".concat(str), null, null, 6)).optString("text");
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        // A failure result becomes null, so callers cannot tell a missing store, a network error
        // and a bad response apart.
        return obj instanceof Result.Failure ? null : obj;
    }
}
