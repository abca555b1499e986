package app.wave;

import android.view.View;

import com.torbetro.wave.MainActivity;

import functions.Action;

/**
 * Runs the action on click; its return value is dropped and any exception goes to the click
 * dispatch.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Action action;

    public ActionClickListener(Action action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        action.call();
    }
}
