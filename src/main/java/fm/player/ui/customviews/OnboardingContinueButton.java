/*
 * Base type for the continue button in onboarding. It fixes the constructors and the styling and
 * click setters that each concrete button variant must implement, so callers can configure any
 * variant through this type.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class OnboardingContinueButton extends FrameLayout {

    public OnboardingContinueButton(Context context) {
        super(context);
    }

    public OnboardingContinueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingContinueButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnboardingContinueButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Subclasses build their view tree here; the variant in this package calls it from every
     * constructor.
     */
    public abstract void init(Context context);

    public abstract void setButtonBackgroundColor(int color);

    public abstract void setButtonSize(int size);

    public abstract void setButtonTextColor(int color);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setIconSize(int size);

    public abstract void setText(String text);
}
