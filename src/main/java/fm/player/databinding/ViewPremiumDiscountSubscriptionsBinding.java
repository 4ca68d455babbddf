/*
 * Binds the premium discount subscriptions layout, a FrameLayout root with close, description,
 * logo, title, upgrade button and button container children, to typed final fields. inflate
 * creates the layout and delegates to bind, which searches for the six children in a fixed order
 * and builds the holder only when all are present. Callers read the children from the public
 * fields and the root from getRoot. A missing child is reported by its resource name instead of
 * causing a null field.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.PillButtonWithDropShadow;
import fm.player.ui.themes.views.TextViewBlackBodyText1;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class ViewPremiumDiscountSubscriptionsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextViewRegularBodyText2 close;

  public final TextViewBlackBodyText1 description;

  public final ImageView logo;

  public final TextViewBoldTintAccentColor title;

  public final PillButtonWithDropShadow upgradeButton;

  public final LinearLayout upgradeButtonContainer;

  private ViewPremiumDiscountSubscriptionsBinding(FrameLayout rootView,
      TextViewRegularBodyText2 close, TextViewBlackBodyText1 description,
      ImageView logo, TextViewBoldTintAccentColor title,
      PillButtonWithDropShadow upgradeButton,
      LinearLayout upgradeButtonContainer) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.logo = logo;
    this.title = title;
    this.upgradeButton = upgradeButton;
    this.upgradeButtonContainer = upgradeButtonContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewPremiumDiscountSubscriptionsBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from LayoutInflater, so the container it is
    // later added to must supply them.
    return inflate(inflater, null, false);
  }

  public static ViewPremiumDiscountSubscriptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied after inflation so that bind always receives the inflated root,
    // never the parent.
    View root = inflater.inflate(R.layout.view_premium_discount_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPremiumDiscountSubscriptionsBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each lookup stores its ID in id first, so an early break reports exactly the missing view;
    // the six checks run in declaration order, close first.
    missingId: {
      id = R.id.close;
      TextViewRegularBodyText2 close = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewBlackBodyText1 description = (TextViewBlackBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldTintAccentColor title = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      PillButtonWithDropShadow upgradeButton = (PillButtonWithDropShadow) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // upgrade_button_container is looked up separately from upgrade_button, so both must exist
      // even if one contains the other.
      id = R.id.upgrade_button_container;
      LinearLayout upgradeButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ViewPremiumDiscountSubscriptionsBinding((FrameLayout) rootView, close, description,
          logo, title, upgradeButton, upgradeButtonContainer);
    }
    // getResourceName expands the stored numeric ID into a readable resource name of the form
    // package:id/entry for the report.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
