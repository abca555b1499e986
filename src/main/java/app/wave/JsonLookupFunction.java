/*
 * Mapper with two uses chosen by mode. With mode 0 it looks up each input key in a JSONObject
 * source; with any other mode it treats the input as an error and cancels a task source when one
 * occurred.
 */
package app.wave;

import com.torbetro.wave.MainActivity;
import com.torbetro.wave.PlaybackService;

import org.json.JSONObject;

import outcome.NoValue;
import functions.Mapper;
import futures.CancellableTask;

import kotlin.jvm.internal.Intrinsics;

public final class JsonLookupFunction implements Mapper {
    public final int mode;
    public final Object source;

    public JsonLookupFunction(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object apply(Object input) {
        String optString;
        switch (this.mode) {
            case 0:
                String key = (String) input;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(key, "it");
                // optString yields an empty string rather than null for a missing key, so this
                // branch returns a non-null string.
                optString = ((JSONObject) this.source).optString(key);
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                return optString;
            default:
                Throwable error = (Throwable) input;
                int serviceIndex = PlaybackService.DEFAULT_INDEX;
                // A null input leaves the task running, and either way the result is NoValue.
                if (error != null) {
                    ((CancellableTask) this.source).cancel(false);
                }
                return NoValue.INSTANCE;
        }
    }
}
