/*
 * Binds the small pill layout: a FrameLayout root holding one required TextViewRegular title,
 * which bind finds by ID after either inflate overload builds the tree.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

/**
 * ViewBinding for R.layout.onboarding_pill
 */
public final class OnboardingPillBinding implements ViewBinding {
    /**
     * Unlike the larger bindings, the root is kept only in this private field and exposed through
     * getRoot, with no public duplicate.
     */
    private final FrameLayout rootView;

    public final TextViewRegular title;

    private OnboardingPillBinding(FrameLayout rootView, TextViewRegular title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OnboardingPillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingPillBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_pill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingPillBinding bind(View rootView) {
        // Set before the lookup so the failure message can name the title ID if that view is
        // absent.
        int id;
        missingId: {
            id = R.id.title;
            TextViewRegular title = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens only after title is found; a root that is not a FrameLayout
            // throws ClassCastException here.
            return new OnboardingPillBinding((FrameLayout) rootView, title);
        }
        ActivityChecks.fail("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
            ));
        return null;
    }
}
