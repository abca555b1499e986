package app.wave;

import android.widget.TextView;

import com.torbetro.wave.MainActivity;

import coroutines.CoroutineLauncher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * Loads a song's lyrics off the main thread through LyricsFetcher and shows them in text, or a
 * short line when none could be loaded.
 */
public final class LyricsLoader extends g1.g_2 implements m1.p_2 {
    public final TextView text;
    public final MainActivity activity;
    public final String id;
    public int state;

    public LyricsLoader(TextView text, MainActivity activity, String id, e1.d_2 continuation) {
        super(2, continuation);
        this.text = text;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((LyricsLoader) h((e1.d_2) obj2, obj)).k(Unit.INSTANCE);
    }

    @Override
    public final e1.d_2 h(e1.d_2 continuation, Object obj) {
        return new LyricsLoader(this.text, this.activity, this.id, continuation);
    }

    @Override
    public final Object k(Object obj) {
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
