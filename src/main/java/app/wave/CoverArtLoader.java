/*
 * Fetches a song's artwork on a background thread and sets it on the image view when the coroutine
 * resumes. The first entry to invokeSuspend records state 1 and passes an ArtworkLoader to
 * withBackground. The resume re-enters with the loader's result in obj. Only a Bitmap reaches the
 * view, so a null or a failure leaves the image as it was.
 */
package app.wave;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torbetro.wave.MainActivity;

import coroutines.CoroutineLauncher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads a song's artwork off the main thread through ArtworkLoader and shows it in image. The
 * placeholder stays when there is none or loading failed.
 */
public final class CoverArtLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView image;
    public final MainActivity activity;
    public final String id;
    /**
     * 0 before starting, 1 while waiting for the artwork, 2 once done.
     */
    public int state;

    public CoverArtLoader(ImageView image, MainActivity activity, String id, Continuation continuation) {
        super(2, continuation);
        this.image = image;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs its own copy from create, starting at state 0.
        return ((CoverArtLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CoverArtLoader(this.image, this.activity, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Recorded before the hand-off so the resume takes case 1 and does not start a
                // second load.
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
