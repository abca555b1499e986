package app.wave;

import android.view.View;

import com.torbetro.wave.MainActivity;

/**
 * Runs the action on click; its return value is dropped and any exception goes to the click
 * dispatch.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final m1.a_2 action;

    public ActionClickListener(m1.a_2 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        action.d();
    }
}
