/*
 * One page of a premium feature tour: a text about the feature, an optional action button (such
 * as "try it") and an optional mark that the feature is active.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import fm.player.databinding.PremiumFeatureTourViewBinding;

/**
 * Inflates nothing itself; its children must already come from the layout that contains this view.
 */
public class PremiumFeatureTourView extends LinearLayout {

    /**
     * Created on first use by binding() and reused afterwards.
     */
    private PremiumFeatureTourViewBinding mBinding;

    public PremiumFeatureTourView(Context context) {
        super(context);
    }

    public PremiumFeatureTourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PremiumFeatureTourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds lazily to the existing children rather than in the constructors, so setters work once
     * the layout has added the children.
     */
    private PremiumFeatureTourViewBinding binding() {
        if (mBinding == null) {
            mBinding = PremiumFeatureTourViewBinding.bind(this);
        }
        return mBinding;
    }

    /**
     * Every setter goes through binding() and so needs the tourText, actionButton and
     * activeFeatureButton children to be present.
     */
    public void setTourText(CharSequence text) {
        binding().tourText.setText(text);
    }

    public void setTourText(int resId) {
        binding().tourText.setText(resId);
    }

    /**
     * The unit is a TypedValue unit constant, such as sp or dp, applied to the size.
     */
    public void setTourTextSize(int unit, float size) {
        binding().tourText.setTextSize(unit, size);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden text takes no space in the page.
     */
    public void showTourText(boolean show) {
        binding().tourText.setVisibility(show ? VISIBLE : GONE);
    }

    public void setActionButtonText(int resId) {
        binding().actionButton.setText(resId);
    }

    public void setActionButtonClickListener(OnClickListener listener) {
        binding().actionButton.setOnClickListener(listener);
    }

    public void showActionButton(boolean show) {
        binding().actionButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The active mark is shown or hidden on its own, independently of the action button.
     */
    public void showActiveFeatureButton(boolean show) {
        binding().activeFeatureButton.setVisibility(show ? VISIBLE : GONE);
    }
}
