/*
 * Binds a feature-item layout that is a single themed text view with no children, so the root
 * itself is the only view exposed.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

/**
 * ViewBinding for R.layout.onboarding_premium_feature_item
 */
public final class OnboardingPremiumFeatureItemBinding implements ViewBinding {
    /**
     * The whole layout; with no child fields, getRoot is the only way to reach it.
     */
    private final TextViewRegularBodyText1 rootView;

    private OnboardingPremiumFeatureItemBinding(TextViewRegularBodyText1 rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextViewRegularBodyText1 getRoot() {
        return rootView;
    }

    public static OnboardingPremiumFeatureItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingPremiumFeatureItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_premium_feature_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingPremiumFeatureItemBinding bind(View rootView) {
        // Only null is rejected. Because nothing is looked up by ID, a root of another class fails
        // at the cast with ClassCastException.
        if (rootView != null) {
            return new OnboardingPremiumFeatureItemBinding((TextViewRegularBodyText1) rootView);
        }
        // The message names the parameter rather than a resource, since there is no ID lookup to
        // report.
        ActivityChecks.fail("rootView");
        return null;
    }
}
