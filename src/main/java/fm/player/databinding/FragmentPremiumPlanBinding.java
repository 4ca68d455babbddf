/*
 * Holds typed references to the views of the fragment_premium_plan layout so callers don't have to
 * look each one up again. Both inflate overloads lead into bind, which looks up eleven child views
 * by ID in a fixed order and builds the binding only once every one is non-null. The
 * RelativeLayout root is kept privately and handed out through getRoot. If any lookup comes back
 * null, bind passes the first missing ID's resource name to ActivityChecks.fail and returns null
 * instead of a binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class FragmentPremiumPlanBinding implements ViewBinding {
    /**
     * The inflated root is private, so callers reach it only through getRoot, which narrows the
     * return type to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout activePlanView;

    @NonNull
    public final LinearLayout featuresContainer;

    @NonNull
    public final LinearLayout openPlanTour;

    @NonNull
    public final TextViewRegularBodyText2 planDescription;

    @NonNull
    public final TextViewBoldBodyText1 planTitle;

    @NonNull
    public final TextViewRegularBodyText1 salesPagesHint;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final FrameLayout upgradeButtonContainer;

    /**
     * This is kept as a plain View because bind stores the lookup result without any cast, so a
     * view of any type under this ID satisfies it.
     */
    @NonNull
    public final View upgradeButtonDivider;

    @NonNull
    public final FrameLayout upgradeButtonWrapper;

    @NonNull
    public final TextViewRegularBodyText2 upgradeToHigherPlanInfo;

    /**
     * The constructor is private so that instances come only from bind, after every view has
     * passed a null check; it only assigns and validates nothing itself.
     */
    private FragmentPremiumPlanBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout activePlanView, @NonNull LinearLayout featuresContainer,
            @NonNull LinearLayout openPlanTour, @NonNull TextViewRegularBodyText2 planDescription,
            @NonNull TextViewBoldBodyText1 planTitle,
            @NonNull TextViewRegularBodyText1 salesPagesHint, @NonNull ScrollView scrollView,
            @NonNull FrameLayout upgradeButtonContainer, @NonNull View upgradeButtonDivider,
            @NonNull FrameLayout upgradeButtonWrapper,
            @NonNull TextViewRegularBodyText2 upgradeToHigherPlanInfo) {
        this.rootView = rootView;
        this.activePlanView = activePlanView;
        this.featuresContainer = featuresContainer;
        this.openPlanTour = openPlanTour;
        this.planDescription = planDescription;
        this.planTitle = planTitle;
        this.salesPagesHint = salesPagesHint;
        this.scrollView = scrollView;
        this.upgradeButtonContainer = upgradeButtonContainer;
        this.upgradeButtonDivider = upgradeButtonDivider;
        this.upgradeButtonWrapper = upgradeButtonWrapper;
        this.upgradeToHigherPlanInfo = upgradeToHigherPlanInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This overload inflates with no parent, so the root's layout params are not generated from a
     * parent and the root stays detached.
     */
    @NonNull
    public static FragmentPremiumPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPremiumPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the inflated root itself rather
        // than the parent; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_premium_plan, parent, false);
        // Attaching is done by hand instead, so attachToParent true needs a non-null parent, or
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind can return null after ActivityChecks.fail when a view is absent, and the cast of
     * rootView to RelativeLayout happens only at the end, after all lookups succeed.
     */
    public static FragmentPremiumPlanBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // id is reassigned before every lookup, so at a break it holds the ID that failed. For
            // example, if active_plan_view is found but features_container is not, the break
            // leaves id equal to R.id.features_container, and that name is reported.
            id = R.id.active_plan_view;
            LinearLayout activePlanView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (activePlanView == null) {
                break missingId;
            }

            id = R.id.features_container;
            LinearLayout featuresContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (featuresContainer == null) {
                break missingId;
            }

            id = R.id.open_plan_tour;
            LinearLayout openPlanTour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (openPlanTour == null) {
                break missingId;
            }

            id = R.id.plan_description;
            TextViewRegularBodyText2 planDescription = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (planDescription == null) {
                break missingId;
            }

            id = R.id.plan_title;
            TextViewBoldBodyText1 planTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (planTitle == null) {
                break missingId;
            }

            id = R.id.sales_pages_hint;
            TextViewRegularBodyText1 salesPagesHint = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (salesPagesHint == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.upgrade_button_container;
            FrameLayout upgradeButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (upgradeButtonContainer == null) {
                break missingId;
            }

            id = R.id.upgrade_button_divider;
            View upgradeButtonDivider = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButtonDivider == null) {
                break missingId;
            }

            id = R.id.upgrade_button_wrapper;
            FrameLayout upgradeButtonWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (upgradeButtonWrapper == null) {
                break missingId;
            }

            id = R.id.upgrade_to_higher_plan_info;
            TextViewRegularBodyText2 upgradeToHigherPlanInfo = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (upgradeToHigherPlanInfo == null) {
                break missingId;
            }

            // All eleven views were found, but casting rootView to RelativeLayout throws
            // ClassCastException if bind was handed a root of another type.
            return new FragmentPremiumPlanBinding((RelativeLayout) rootView, activePlanView, featuresContainer, openPlanTour, planDescription, planTitle, salesPagesHint, scrollView, upgradeButtonContainer, upgradeButtonDivider, upgradeButtonWrapper, upgradeToHigherPlanInfo);
        }
        // This is reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry name so the failure message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // If ActivityChecks.fail returns, the caller gets null here and must not dereference it.
        return null;
    }
}
