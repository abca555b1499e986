package app.wave;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.torbetro.wave.MainActivity;

import runtime.NullChecks;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        NullChecks.checkParameter(view, "view");
        NullChecks.checkParameter(windowInsets, "insets");
        // Including the keyboard inset lifts content above the keyboard as well as the system
        // bars.
        Insets insets = windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
        NullChecks.checkExpression(insets, "getInsets(...)");
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unconsumed, so they still reach the view's children.
        return windowInsets;
    }
}
