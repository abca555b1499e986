/*
 * Pads a view so its content clears the system bars and the on-screen keyboard, and applies this
 * again on each insets change.
 */
package app.wave;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.torbetro.wave.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        // Combining the types gives the larger inset on each side; for example, a 48px navigation
        // bar under a 300px keyboard pads the bottom by 300.
        Insets insets = windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }
}
