package app.wave;

import android.widget.TextView;

import com.torbetro.wave.MainActivity;

import coroutines.CoroutineLauncher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Loads a song's lyrics off the main thread through LyricsFetcher and shows them in text, or a
 * short line when none could be loaded.
 */
public final class LyricsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextView text;
    public final MainActivity activity;
    public final String id;
    public int state;

    public LyricsLoader(TextView text, MainActivity activity, String id, Continuation continuation) {
        super(2, continuation);
        this.text = text;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LyricsLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LyricsLoader(this.text, this.activity, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.state = 1;
                LyricsFetcher fetcher = new LyricsFetcher(this.activity, this.id, null);
                return CoroutineLauncher.withBackground(fetcher, this);
            case 1:
                this.state = 2;
                // LyricsFetcher gives null on any failure, and an empty string when the answer has
                // no text; both show the fallback line.
                if (obj instanceof String && !StringsKt.isBlank((String) obj)) {
                    this.text.setText((String) obj);
                } else {
                    this.text.setText("Lyrics could not be loaded");
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
