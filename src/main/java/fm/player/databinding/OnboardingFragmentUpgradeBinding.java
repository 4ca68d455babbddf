/*
 * Binds the upgrade onboarding layout, whose only exposed view is its FrameLayout root, held both
 * as the private root returned by getRoot and as the public rootView field.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * ViewBinding for R.layout.onboarding_fragment_upgrade
 */
public final class OnboardingFragmentUpgradeBinding implements ViewBinding {
    private final FrameLayout root;

    public final FrameLayout rootView;

    private OnboardingFragmentUpgradeBinding(FrameLayout root, FrameLayout rootView) {
        this.root = root;
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static OnboardingFragmentUpgradeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingFragmentUpgradeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; a true attachToParent adds the view afterwards, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.onboarding_fragment_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingFragmentUpgradeBinding bind(View rootView) {
        // No children are looked up, so the only check is a non-null root; a root that is not a
        // FrameLayout throws ClassCastException in the cast.
        if (rootView != null) {
            return new OnboardingFragmentUpgradeBinding((FrameLayout) rootView,
                    (FrameLayout) rootView);
        }
        ActivityChecks.fail("rootView");
        return null;
    }
}
