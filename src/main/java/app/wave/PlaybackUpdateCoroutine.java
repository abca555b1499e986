/*
 * Coroutine body that saves the playback service's state through PlaybackService.persistState when
 * launched, with the same effect as PlaybackRefreshCoroutine.
 */
package app.wave;

import com.torbetro.wave.PlaybackService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlaybackUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackService service;

    public PlaybackUpdateCoroutine(PlaybackService playbackService, Continuation dRef) {
        super(2, dRef);
        this.service = playbackService;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        u1.q_2 obj = (u1.q_2) object;
        Continuation obj_dref = (Continuation) object2;
        // Each launch runs on a new instance from create, which carries over only the service.
        PlaybackUpdateCoroutine cor = (PlaybackUpdateCoroutine) create(obj, obj_dref);
        Unit a_h = Unit.INSTANCE;
        // The whole body runs synchronously inside this call, since it never suspends.
        cor.invokeSuspend(a_h);
        return a_h;
    }

    @Override
    public final Continuation create(Object object, Continuation dRef) {
        return new PlaybackUpdateCoroutine(this.service, dRef);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Resuming with a failure throws here, so persistState is skipped.
        ResultKt.throwOnFailure(object);
        PlaybackService.persistState(this.service);
        return Unit.INSTANCE;
    }
}
