/*
 * A drawable constant state whose answers depend on caseIndex. Case 0 delegates to a wrapped
 * constant state and wraps each new drawable in a DelegatingDrawable. Cases 1 and 2 hand back the
 * wrapped drawable itself. Case 3 and other values build a GifDrawableWrapper from this state.
 * Each branch casts wrapped, so its runtime type must match the case.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public final Object wrapped;
    /**
     * Also fixes what wrapped must be: a ConstantState for 0, a SharedInstanceDrawable for 1 and a
     * ReusedDrawable for 2.
     */
    public final int caseIndex;

    public DrawableStateWrapper(Drawable drawable, int i) {
        super();
        this.caseIndex = i;
        this.wrapped = drawable;
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.caseIndex) {
            case 0:
                // Only case 0 reports the wrapped state's configuration mask; every other case
                // reports 0.
                return ((Drawable.ConstantState)this.wrapped).getChangingConfigurations();
            case 1: {
                return 0;
            }
            case 2: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public final Drawable newDrawable() {
        switch (this.caseIndex) {
            case 0: {
                DelegatingDrawable compat = new DelegatingDrawable(null, 0);
                compat.delegate = ((Drawable.ConstantState) this.wrapped).newDrawable();
                // Points the inner drawable's callback at the wrapper's callback object, so the
                // inner drawable's callback requests go through the wrapper.
                compat.delegate.setCallback(compat.callback);
                return compat;
            }
            case 1: {
                Object object = wrapped;
                // Returns the same instance on each call instead of a new one, so every caller
                // shares that drawable.
                return (SharedInstanceDrawable) object;
            }
            case 2: {
                Object object2 = wrapped;
                return (ReusedDrawable) object2;
            }
            default: {
                return new GifDrawableWrapper(this);
            }
        }
    }

    @Override
    public final boolean canApplyTheme() {
        switch (this.caseIndex) {
            case 0: {
                return ((Drawable.ConstantState)this.wrapped).canApplyTheme();
            }
            default: {
                return super.canApplyTheme();
            }
        }
    }

    public DrawableStateWrapper(Object wrapped, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.wrapped = wrapped;
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (this.caseIndex) {
            case 0: {
                DelegatingDrawable compat = new DelegatingDrawable(null, 0);
                compat.delegate = ((Drawable.ConstantState) this.wrapped).newDrawable(resources);
                compat.delegate.setCallback(compat.callback);
                return compat;
            }
            case 3: {
                return new GifDrawableWrapper(this);
            }
            default: {
                // Cases 1, 2 and any value other than 0 or 3 use the platform default, which
                // ignores resources and calls newDrawable() in the switch above.
                return super.newDrawable(resources);
            }
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.caseIndex) {
            case 0: {
                DelegatingDrawable compat = new DelegatingDrawable(null, 0);
                compat.delegate = ((Drawable.ConstantState) this.wrapped).newDrawable(resources, theme);
                compat.delegate.setCallback(compat.callback);
                return compat;
            }
            default: {
                // Outside case 0 the platform default forwards to newDrawable(Resources), so the
                // theme is dropped there.
                return super.newDrawable(resources, theme);
            }
        }
    }
}
