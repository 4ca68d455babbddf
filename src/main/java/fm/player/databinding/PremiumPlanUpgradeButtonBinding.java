/*
 * Binds the premium_plan_upgrade_button layout. Its LinearLayout root is itself the upgrade view
 * and contains a content wrapper, a description, an accent-tinted icon with a placeholder icon,
 * and a label. The inflate overloads pass the root to bind, which casts the root and then looks up
 * the five children by ID in a fixed order. The holder is built only when every child is present.
 * The root object is stored twice: as rootView for getRoot, and as the public upgrade field.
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
import fm.player.ui.customviews.TextViewBlack;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class PremiumPlanUpgradeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field refers to the root layout itself, not to a child found by ID.
   */
  @NonNull
  public final LinearLayout upgrade;

  @NonNull
  public final LinearLayout upgradeButtonContentWrapper;

  @NonNull
  public final TextViewBodyText1 upgradeButtonDescription;

  @NonNull
  public final ImageViewTintAccentColor upgradeButtonIcon;

  @NonNull
  public final ImageViewTintAccentColor upgradeButtonIconPlaceholder;

  @NonNull
  public final TextViewBlack upgradeButtonLabel;

  private PremiumPlanUpgradeButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout upgrade, @NonNull LinearLayout upgradeButtonContentWrapper,
      @NonNull TextViewBodyText1 upgradeButtonDescription,
      @NonNull ImageViewTintAccentColor upgradeButtonIcon,
      @NonNull ImageViewTintAccentColor upgradeButtonIconPlaceholder,
      @NonNull TextViewBlack upgradeButtonLabel) {
    this.rootView = rootView;
    this.upgrade = upgrade;
    this.upgradeButtonContentWrapper = upgradeButtonContentWrapper;
    this.upgradeButtonDescription = upgradeButtonDescription;
    this.upgradeButtonIcon = upgradeButtonIcon;
    this.upgradeButtonIconPlaceholder = upgradeButtonIconPlaceholder;
    this.upgradeButtonLabel = upgradeButtonLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumPlanUpgradeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumPlanUpgradeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_plan_upgrade_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPlanUpgradeButtonBinding bind(@NonNull View rootView) {
    int id;
    // Every break below follows an assignment to id, so id always holds a value when the failure
    // path reads it.
    missingId: {
      // upgrade is the root, so it needs no lookup and can never be reported missing. The cast
      // comes first, so a root of another type throws ClassCastException before any child is
      // searched.
      LinearLayout upgrade = (LinearLayout) rootView;

      id = R.id.upgrade_button_content_wrapper;
      LinearLayout upgradeButtonContentWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonContentWrapper == null) {
        break missingId;
      }

      id = R.id.upgrade_button_description;
      TextViewBodyText1 upgradeButtonDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonDescription == null) {
        break missingId;
      }

      id = R.id.upgrade_button_icon;
      ImageViewTintAccentColor upgradeButtonIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonIcon == null) {
        break missingId;
      }

      // The placeholder is required just like the icon. A layout that has upgrade_button_icon but
      // lacks upgrade_button_icon_placeholder still takes the failure path, with id set to the
      // placeholder's ID.
      id = R.id.upgrade_button_icon_placeholder;
      ImageViewTintAccentColor upgradeButtonIconPlaceholder = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.upgrade_button_label;
      TextViewBlack upgradeButtonLabel = (TextViewBlack) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonLabel == null) {
        break missingId;
      }

      return new PremiumPlanUpgradeButtonBinding((LinearLayout) rootView, upgrade,
              upgradeButtonContentWrapper, upgradeButtonDescription, upgradeButtonIcon,
              upgradeButtonIconPlaceholder, upgradeButtonLabel);
    }
    // The message uses the resource name of the first missing ID. If ActivityChecks.fail returns,
    // null is returned.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
