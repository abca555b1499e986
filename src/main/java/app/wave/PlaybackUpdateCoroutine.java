package app.wave;

import com.torbetro.wave.PlaybackService;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine that saves the service's playback state. Each run persists the current state.
 */
public final class PlaybackUpdateCoroutine extends g1.g_2 implements m1.p_2 {
    public final PlaybackService service;

    public PlaybackUpdateCoroutine(PlaybackService playbackService, e1.d_2 dRef) {
        super(2, dRef);
        this.service = playbackService;
    }

    @Override
    public final Object f(Object object, Object object2) {
        u1.q_2 obj = (u1.q_2) object;
        e1.d_2 obj_dref = (e1.d_2) object2;
        PlaybackUpdateCoroutine cor = (PlaybackUpdateCoroutine) h(obj_dref, obj);
        Unit a_h = Unit.INSTANCE;
        cor.k(a_h);
        return a_h;
    }

    @Override
    public final e1.d_2 h(e1.d_2 dRef, Object object) {
        // Each run gets a new instance holding only the service, so runs share no other state.
        return new PlaybackUpdateCoroutine(this.service, dRef);
    }

    @Override
    public final Object k(Object object) {
        ResultKt.throwOnFailure(object);
        PlaybackService.persistState(this.service);
        return Unit.INSTANCE;
    }
}
