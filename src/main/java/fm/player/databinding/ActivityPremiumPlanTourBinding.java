/*
 * Builds typed references to the views of the activity_premium_plan_tour layout, whose root is a
 * RelativeLayout. Either inflate method turns the layout resource into a view tree and passes its
 * root to bind. bind looks up fourteen required children by resource ID, one after another, and
 * returns a binding that holds them as public final fields. If any child is absent, bind stops at
 * that child, reports its resource name through ActivityChecks.fail, and builds no binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.stats.PremiumStatsView;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewBlackBodyText2;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class ActivityPremiumPlanTourBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind stores the same object here and in the
   * public rootView field, so both always refer to one RelativeLayout.
   */
  private final RelativeLayout rootView_;

  public final ImageViewTintAccentColor expandCollapseButtonIcon;

  public final LinearLayout featuresToursContainer;

  public final TextViewRegularBodyText1 planDescriptionTour;

  public final TextViewBlackBodyText2 planDescriptionTourParagraph2;

  public final PremiumStatsView premiumStats;

  public final FrameLayout premiumStatsContainer;

  public final View premiumStatsContainerBottomGradient;

  public final TextViewBoldTintAccentColor premiumStatsContainerExpand;

  public final LinearLayout premiumStatsContainerExpandClickContainer;

  public final FrameLayout premiumStatsContainerExpandContainer;

  public final TextViewBodyText2 promoButtonManageMembership;

  /**
   * Holds the layout root itself, the same object as rootView_, not a child found by ID.
   */
  public final RelativeLayout rootView;

  public final ScrollView scrollView;

  public final LinearLayout scrollViewChild;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null; the constructor only stores references.
   */
  private ActivityPremiumPlanTourBinding(RelativeLayout rootView_,
      ImageViewTintAccentColor expandCollapseButtonIcon, LinearLayout featuresToursContainer,
      TextViewRegularBodyText1 planDescriptionTour,
      TextViewBlackBodyText2 planDescriptionTourParagraph2, PremiumStatsView premiumStats,
      FrameLayout premiumStatsContainer, View premiumStatsContainerBottomGradient,
      TextViewBoldTintAccentColor premiumStatsContainerExpand,
      LinearLayout premiumStatsContainerExpandClickContainer,
      FrameLayout premiumStatsContainerExpandContainer,
      TextViewBodyText2 promoButtonManageMembership, RelativeLayout rootView, ScrollView scrollView,
      LinearLayout scrollViewChild) {
    this.rootView_ = rootView_;
    this.expandCollapseButtonIcon = expandCollapseButtonIcon;
    this.featuresToursContainer = featuresToursContainer;
    this.planDescriptionTour = planDescriptionTour;
    this.planDescriptionTourParagraph2 = planDescriptionTourParagraph2;
    this.premiumStats = premiumStats;
    this.premiumStatsContainer = premiumStatsContainer;
    this.premiumStatsContainerBottomGradient = premiumStatsContainerBottomGradient;
    this.premiumStatsContainerExpand = premiumStatsContainerExpand;
    this.premiumStatsContainerExpandClickContainer = premiumStatsContainerExpandClickContainer;
    this.premiumStatsContainerExpandContainer = premiumStatsContainerExpandContainer;
    this.promoButtonManageMembership = promoButtonManageMembership;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.scrollViewChild = scrollViewChild;
  }

  /**
   * Declared with RelativeLayout as its return type, so callers get the root without a cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView_;
  }

  public static ActivityPremiumPlanTourBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  public static ActivityPremiumPlanTourBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent without adding the view. The view is added below only on request, and bind runs in
    // both cases. parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_premium_plan_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPremiumPlanTourBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID just tried, so the
    // error below names the first missing view in lookup order. Reaching the return inside means
    // every view was found.
    missingId: {
      id = R.id.expand_collapse_button_icon;
      // The result of ViewBindings.findChildViewById is cast to the expected widget class. A view with this ID
      // but of another class throws ClassCastException here rather than reaching the missing-ID
      // report.
      ImageViewTintAccentColor expandCollapseButtonIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButtonIcon == null) {
        break missingId;
      }

      id = R.id.features_tours_container;
      LinearLayout featuresToursContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featuresToursContainer == null) {
        break missingId;
      }

      id = R.id.plan_description_tour;
      TextViewRegularBodyText1 planDescriptionTour = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (planDescriptionTour == null) {
        break missingId;
      }

      id = R.id.plan_description_tour_paragraph_2;
      TextViewBlackBodyText2 planDescriptionTourParagraph2 = (TextViewBlackBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (planDescriptionTourParagraph2 == null) {
        break missingId;
      }

      id = R.id.premium_stats;
      PremiumStatsView premiumStats = (PremiumStatsView) ViewBindings.findChildViewById(rootView, id);
      if (premiumStats == null) {
        break missingId;
      }

      id = R.id.premium_stats_container;
      FrameLayout premiumStatsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumStatsContainer == null) {
        break missingId;
      }

      id = R.id.premium_stats_container_bottom_gradient;
      // Kept as a plain View with no cast, so any view class with this ID is accepted.
      View premiumStatsContainerBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (premiumStatsContainerBottomGradient == null) {
        break missingId;
      }

      id = R.id.premium_stats_container_expand;
      TextViewBoldTintAccentColor premiumStatsContainerExpand = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (premiumStatsContainerExpand == null) {
        break missingId;
      }

      id = R.id.premium_stats_container_expand_click_container;
      LinearLayout premiumStatsContainerExpandClickContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumStatsContainerExpandClickContainer == null) {
        break missingId;
      }

      id = R.id.premium_stats_container_expand_container;
      FrameLayout premiumStatsContainerExpandContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumStatsContainerExpandContainer == null) {
        break missingId;
      }

      id = R.id.promo_button_manage_membership;
      TextViewBodyText2 promoButtonManageMembership = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (promoButtonManageMembership == null) {
        break missingId;
      }

      // The root needs no lookup. This cast throws ClassCastException if bind is handed a view
      // that is not a RelativeLayout, and it runs before the last two lookups.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_child;
      LinearLayout scrollViewChild = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewChild == null) {
        break missingId;
      }

      // rootView goes in both as rootView_ and, through root, as the public rootView field; that
      // is why getRoot and the field return the same object.
      return new ActivityPremiumPlanTourBinding((RelativeLayout) rootView,
          expandCollapseButtonIcon, featuresToursContainer, planDescriptionTour,
          planDescriptionTourParagraph2, premiumStats, premiumStatsContainer,
          premiumStatsContainerBottomGradient, premiumStatsContainerExpand,
          premiumStatsContainerExpandClickContainer, premiumStatsContainerExpandContainer,
          promoButtonManageMembership, root, scrollView, scrollViewChild);
    }
    // Resources.getResourceName turns the numeric ID into its package:type/entry name for the
    // message. For example, an absent scroll_view yields a name ending in id/scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns; the caller then gets null instead of a binding.
    return null;
  }
}
