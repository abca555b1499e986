/*
 * Adapts a stored Kotlin no-argument function into a view click listener; each click invokes it
 * once and discards its return value.
 */
package app.wave;

import android.view.View;

import com.torbetro.wave.MainActivity;

import kotlin.jvm.functions.Function0;


public final class ActionClickListener implements View.OnClickListener {
    public final Function0 action;

    public ActionClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        action.invoke();
    }
}
