/*
 * Wraps the inflated signup onboarding layout so callers reach its header logo, embedded login
 * form, toolbar parts, scroll container and skip label through typed final fields instead of
 * repeated lookups. Both inflate overloads pass the view tree to bind. bind looks up each child by
 * ID in a fixed order, wraps the login subtree in its own LoginViewBinding, and builds the
 * instance only when every lookup succeeds. The layout root is held twice: privately as root,
 * which getRoot returns, and publicly as rootView. Both point at the same RelativeLayout.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

/**
 * ViewBinding for R.layout.onboarding_fragment_signup
 */
public final class OnboardingFragmentSignupBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as the public rootView field, because bind passes
     * the one root view for both.
     */
    private final RelativeLayout root;

    public final ImageView headerLogo;

    /**
     * A nested binding rather than a raw view, created by LoginViewBinding.bind over the
     * login_view subtree, so that subtree's children are reached through its own fields.
     */
    public final LoginViewBinding loginView;

    public final ImageViewTintBodyText1Color navigationUp;

    public final RelativeLayout rootView;

    public final ScrollView scrollView;

    public final TextViewMediumBodyText1 skip;

    public final RelativeLayout toolbarContainer;

    public final FrameLayout toolbarDropshadow;

    public final TextViewBoldBodyText1 toolbarTitle;

    private OnboardingFragmentSignupBinding(RelativeLayout root, ImageView headerLogo,
            LoginViewBinding loginView, ImageViewTintBodyText1Color navigationUp,
            RelativeLayout rootView, ScrollView scrollView, TextViewMediumBodyText1 skip,
            RelativeLayout toolbarContainer, FrameLayout toolbarDropshadow,
            TextViewBoldBodyText1 toolbarTitle) {
        this.root = root;
        this.headerLogo = headerLogo;
        this.loginView = loginView;
        this.navigationUp = navigationUp;
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.skip = skip;
        this.toolbarContainer = toolbarContainer;
        this.toolbarDropshadow = toolbarDropshadow;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static OnboardingFragmentSignupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingFragmentSignupBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while parent still lets it generate
        // layout params; attachment, when asked for, happens on the next lines. If attachToParent
        // is true and parent is null, parent.addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.onboarding_fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingFragmentSignupBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after a break the failure message names
        // exactly the view that was absent.
        int id;
        // A null lookup breaks out of this labeled block straight to the failure call, and the
        // return runs only when all views were found. Lookups stop at the first gap: if both
        // header_logo and skip are missing, the message names header_logo.
        missingId: {
            id = R.id.header_logo;
            ImageView headerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerLogo == null) {
                break missingId;
            }

            id = R.id.login_view;
            View loginView = ViewBindings.findChildViewById(rootView, id);
            if (loginView == null) {
                break missingId;
            }
            LoginViewBinding loginViewBinding = LoginViewBinding.bind(loginView);

            id = R.id.navigation_up;
            ImageViewTintBodyText1Color navigationUp = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
            if (navigationUp == null) {
                break missingId;
            }

            // The root needs no lookup; this cast throws ClassCastException if the layout root is
            // not a RelativeLayout, before scroll_view and the later IDs are checked.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.skip;
            TextViewMediumBodyText1 skip = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            RelativeLayout toolbarContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_dropshadow;
            FrameLayout toolbarDropshadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarDropshadow == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextViewBoldBodyText1 toolbarTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new OnboardingFragmentSignupBinding((RelativeLayout) rootView, headerLogo,
                    loginViewBinding, navigationUp, root, scrollView, skip,
                    toolbarContainer, toolbarDropshadow, toolbarTitle);
        }
        ActivityChecks.fail("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
            ));
        return null;
    }
}
