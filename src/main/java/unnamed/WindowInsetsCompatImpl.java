/*
 * Builds WindowInsetsCompat values through a platform WindowInsets.Builder, seeded from existing
 * insets when given, and answers stable-inset and consume queries from the wrapped platformInsets.
 * Each setter converts Insets2 to platform insets and writes them into the builder; build calls
 * applyInsets, wraps the builder result and copies this object's overridden insets onto it.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl
extends WindowInsetsCompatBase {
    public final WindowInsets.Builder builder;

    public WindowInsetsCompatImpl() {
        builder = InsetsBuilders.newBuilder();
    }

    public WindowInsetsCompatImpl(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        WindowInsets insets = windowInsetsCompat.toWindowInsets();
        // A null result from toWindowInsets falls back to an empty builder instead of copying.
        this.builder = insets != null ?
                InsetsBuilders.fromWindowInsets(insets) :
                InsetsBuilders.newBuilder();
    }

    @Override
    public WindowInsetsCompat build() {
        this.applyInsets();
        // The new object is created with a null source and then given this builder's overridden
        // insets.
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.create(null, this.builder.build());
        windowInsetsCompat.impl.setOverriddenInsets(this.insets);
        return windowInsetsCompat;
    }

    @Override
    public void setMandatorySystemGestureInsets(Insets2 insets) {
        // The mandatory gesture, system gesture, system window and tappable setters only write the
        // builder; stable insets are also remembered locally.
        this.builder.setMandatorySystemGestureInsets(insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(Insets2 insets) {
        this.builder.setStableInsets(insets.toPlatformInsets());
        stableInsets = insets;
    }

    @Override
    public void setSystemGestureInsets(Insets2 insets) {
        this.builder.setSystemGestureInsets(insets.toPlatformInsets());
    }

    @Override
    public void setSystemWindowInsets(Insets2 insets) {
        this.builder.setSystemWindowInsets(insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(Insets2 insets) {
        this.builder.setTappableElementInsets(insets.toPlatformInsets());
    }

    // The members below stood in a second piece of this class declared as extending
    // WindowInsetsLegacyImpl, whose platformInsets they read; setStableInsets also sets stableInsets,
    // which getStableInsets returns from then on.

    public Insets2 stableInsets = null;

    public WindowInsetsCompatImpl(WindowInsetsCompat compat, WindowInsets windowInsets) {
        super(compat, windowInsets);
        this.builder = windowInsets != null ? InsetsBuilders.fromWindowInsets(windowInsets) : InsetsBuilders.newBuilder();
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        // Consuming returns a new compat wrapping the platform result rather than changing this
        // object.
        return WindowInsetsCompat.fromPlatformInsets(null, platformInsets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.fromPlatformInsets(null, platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets2 getStableInsets() {
        // When nothing is cached, the four platform stable inset edges are read once and kept for
        // later calls.
        if (stableInsets == null) stableInsets = Insets2.of(platformInsets.getStableInsetLeft(), platformInsets.getStableInsetTop(), platformInsets.getStableInsetRight(), platformInsets.getStableInsetBottom());

        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }
}
