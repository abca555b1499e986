/*
 * Runnable that carries a MainActivity and a mode. Mode 0 takes the media controller from the
 * activity's controller object and registers a PlayerChangeListener on it. Every other mode
 * scrolls the activity's scroll view back to the top.
 */
package app.wave;

import android.widget.ScrollView;

import com.torbetro.wave.MainActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public MainActivityTask(MainActivity mainActivity, int val) {
        this.mode = val;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainactobj = this.activity;
        switch (this.mode) {
            case 0: {
                // Takes the connected controller, or none if connecting failed
                Object y2obj;
                try {
                    // The uninitialized-property exception is thrown inside the try, so a missing
                    // controller source is caught the same way as a failed get.
                    Y0.p_2 media = mainactobj.controller;
                    if (media == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("media");
                        throw null;
                    }
                    y2obj = (u0.u_2) media.get();
                } catch (Throwable th) {
                    y2obj = ResultKt.createFailure(th);
                }
                // Any failure leaves player null, replacing an earlier controller, and no listener
                // is attached.
                u0.u_2 controller = (u0.u_2) (!(y2obj instanceof Result.Failure) ? y2obj : null);
                mainactobj.player = controller;
                if (controller != null) {
                    controller.a(new PlayerChangeListener(mainactobj));
                }
                return;
            }
            default: {
                ScrollView scroll = mainactobj.scrollView;
                // Unlike mode 0, a missing scroll view is not caught and escapes run.
                if (scroll == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                scroll.scrollTo(0, 0);
                return;
            }
        }
    }
}
