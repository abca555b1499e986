/*
 * Coroutine body that fetches the lyrics text for one track from /api/lyrics/ followed by the
 * track id, using the activity's store. A missing "text" field gives "" through optString. Any
 * throwable inside the fetch, an unset store included, is wrapped as a Result failure and turned
 * into null, so the result is a string or null.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class LyricsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String trackId;

    public LyricsFetcher(MainActivity activity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.trackId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u1.q_2 scope = (u1.q_2) obj;
        // create copies the activity and track id into a new instance, which then runs with Unit
        // as its resumed value.
        return ((LyricsFetcher) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LyricsFetcher(this.activity, this.trackId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MainActivity activity = this.activity;
        String str = this.trackId;
        try {
            WaveLibrary waveLibrary = activity.store;
            if (waveLibrary == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            obj = ((JSONObject) WaveLibrary.requestApi(waveLibrary, "/api/lyrics/".concat(str), null, null, 6)).optString("text");
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return obj instanceof Result.Failure ? null : obj;
    }
}
