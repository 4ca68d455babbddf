/*
 * Binds the topics onboarding layout, exposing its header logo, title and shadow, the
 * import-library label and an ObservableRecyclerView as typed fields. inflate creates the view
 * tree, optionally adds it to a parent, then hands it to bind. bind resolves each required child
 * by ID in order and fails on the first missing one. The root RelativeLayout is stored both as the
 * private root returned by getRoot and as the public rootView.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

/**
 * ViewBinding for R.layout.onboarding_fragment_topics
 */
public final class OnboardingFragmentTopicsBinding implements ViewBinding {
    private final RelativeLayout root;

    public final ImageView headerLogo;

    /**
     * Kept as a plain View, so bind applies no cast to it and any view class in the layout
     * satisfies the lookup.
     */
    public final View headerShadow;

    public final TextViewBoldBodyText1 headerTitle;

    public final TextViewTintAccentColor importLibrary;

    public final ObservableRecyclerView recyclerView;

    public final RelativeLayout rootView;

    private OnboardingFragmentTopicsBinding(RelativeLayout root, ImageView headerLogo,
            View headerShadow, TextViewBoldBodyText1 headerTitle, TextViewTintAccentColor importLibrary,
            ObservableRecyclerView recyclerView, RelativeLayout rootView) {
        this.root = root;
        this.headerLogo = headerLogo;
        this.headerShadow = headerShadow;
        this.headerTitle = headerTitle;
        this.importLibrary = importLibrary;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static OnboardingFragmentTopicsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingFragmentTopicsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; addView below does the attaching, and it
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding_fragment_topics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingFragmentTopicsBinding bind(View rootView) {
        // Tracks the ID being looked up, so a break leaves it pointing at the missing view for the
        // error message.
        int id;
        missingId: {
            id = R.id.header_logo;
            ImageView headerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerLogo == null) {
                break missingId;
            }

            id = R.id.header_shadow;
            View headerShadow = ViewBindings.findChildViewById(rootView, id);
            if (headerShadow == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextViewBoldBodyText1 headerTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.import_library;
            TextViewTintAccentColor importLibrary = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (importLibrary == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Cast only after all child lookups succeed; a root that is not a RelativeLayout
            // throws ClassCastException here rather than being reported as a missing ID.
            RelativeLayout rootView2 = (RelativeLayout) rootView;

            return new OnboardingFragmentTopicsBinding((RelativeLayout) rootView, headerLogo,
                    headerShadow, headerTitle, importLibrary, recyclerView, rootView2);
        }
        // Reached only through a break. If header_title is absent but header_logo and
        // header_shadow are present, id holds R.id.header_title and that resource name is
        // reported.
        ActivityChecks.fail("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
            ));
        return null;
    }
}
