package app.wave;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torbetro.wave.MainActivity;

import coroutines.CoroutineLauncher;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Loads a song's artwork off the main thread through ArtworkLoader and shows it in image. The
 * placeholder stays when there is none or loading failed.
 */
public final class CoverArtLoader extends g1.g_2 implements m1.p_2 {
    public final ImageView image;
    public final MainActivity activity;
    public final String id;
    public int state;

    public CoverArtLoader(ImageView image, MainActivity activity, String id, e1.d_2 continuation) {
        super(2, continuation);
        this.image = image;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((CoverArtLoader) h((e1.d_2) obj2, obj)).k(Unit.INSTANCE);
    }

    @Override
    public final e1.d_2 h(e1.d_2 continuation, Object obj) {
        return new CoverArtLoader(this.image, this.activity, this.id, continuation);
    }

    @Override
    public final Object k(Object obj) {
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.state = 1;
                ArtworkLoader loader = new ArtworkLoader(this.activity, this.id, null);
                return CoroutineLauncher.withBackground(loader, this);
            case 1:
                this.state = 2;
                // ArtworkLoader gives null for no artwork; a failure is treated the same.
                if (obj instanceof Bitmap) {
                    this.image.setImageBitmap((Bitmap) obj);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
