/*
 * Binds the premium_feature_tour_view layout, whose root is a PremiumFeatureTourView holding an
 * action button text, an active-feature button container, a top padding view and the tour text.
 * The holder can be created on its own through inflate, and PremiumFeatureTourItemBinding also
 * creates it by passing its tour child to bind. bind checks the four children in a fixed order and
 * casts the root only after all of them are found.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.PremiumFeatureTourView;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class PremiumFeatureTourViewBinding implements ViewBinding {
  @NonNull
  private final PremiumFeatureTourView rootView;

  @NonNull
  public final TextViewTintAccentColor actionButton;

  @NonNull
  public final LinearLayout activeFeatureButton;

  @NonNull
  public final View topPadding;

  @NonNull
  public final TextViewMediumBodyText1 tourText;

  private PremiumFeatureTourViewBinding(@NonNull PremiumFeatureTourView rootView,
      @NonNull TextViewTintAccentColor actionButton, @NonNull LinearLayout activeFeatureButton,
      @NonNull View topPadding, @NonNull TextViewMediumBodyText1 tourText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.activeFeatureButton = activeFeatureButton;
    this.topPadding = topPadding;
    this.tourText = tourText;
  }

  @Override
  @NonNull
  public PremiumFeatureTourView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFeatureTourViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFeatureTourViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching, if requested, happens on the
    // next lines through addView.
    View root = inflater.inflate(R.layout.premium_feature_tour_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeatureTourViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order action_button, active_feature_button, top_padding, tour_text. The
    // first null breaks out with id set to that child's ID, so only the first missing child is
    // ever reported.
    missingId: {
      id = R.id.action_button;
      TextViewTintAccentColor actionButton = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.active_feature_button;
      LinearLayout activeFeatureButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activeFeatureButton == null) {
        break missingId;
      }

      id = R.id.top_padding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.tour_text;
      TextViewMediumBodyText1 tourText = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (tourText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a PremiumFeatureTourView throws
      // ClassCastException only after all four children were found.
      return new PremiumFeatureTourViewBinding((PremiumFeatureTourView) rootView, actionButton, activeFeatureButton, topPadding, tourText);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
