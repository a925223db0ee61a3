package app.locale.insets;

import android.view.View;
import android.view.WindowInsets;

/**
 * Holds no state of its own, so the single INSTANCE can be set on any number of views.
 */
public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {

    public static final WindowInsetsApplier INSTANCE = new WindowInsetsApplier();

    private WindowInsetsApplier() {
        // private constructor to prevent instantiation
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsHandler.handle(view, windowInsets);

        // The insets are passed on unchanged instead of being consumed.
        return windowInsets;
    }
}
