package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl extends WindowInsetsLegacyImpl {
    /**
     * Null until first read or set. getStableInsets fills it from the platform insets.
     */
    public Insets2 stableInsets = null;

    public WindowInsetsCompatImpl(WindowInsetsCompat compat, WindowInsets windowInsets) {
        super(compat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        return WindowInsetsCompat.fromPlatformInsets(null, platformInsets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.fromPlatformInsets(null, platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets2 getStableInsets() {
        // Computed once and then cached. A value passed to setStableInsets is returned from then
        // on instead.
        if (stableInsets == null) stableInsets = Insets2.of(platformInsets.getStableInsetLeft(), platformInsets.getStableInsetTop(), platformInsets.getStableInsetRight(), platformInsets.getStableInsetBottom());

        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets2 insets) {
        stableInsets = insets;
    }
}
