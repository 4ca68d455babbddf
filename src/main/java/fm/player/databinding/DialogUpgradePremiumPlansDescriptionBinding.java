/*
 * Binds the premium plans description dialog layout to typed final fields so callers need no
 * repeated lookups. inflate builds R.layout.dialog_upgrade_premium_plans_description and hands its
 * root to bind. bind looks up each required child by id, casts it to its expected class and passes
 * them all to the private constructor. The first child it cannot find ends the lookup and is
 * reported by resource name through ActivityChecks.fail. The root must be a FrameLayout, and
 * getRoot and the public rootView field both end up holding that same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewTintAccentColor;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class DialogUpgradePremiumPlansDescriptionBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it with the same FrameLayout that it also stores in the
   * public rootView field.
   */
  private final FrameLayout rootView_;

  public final TextViewTintAccentColor buttonClose;

  public final LinearLayout buttonUpgrade;

  public final FrameLayout buttonUpgradeContainer;

  public final ImageViewTintAccentColor buttonUpgradeIcon;

  public final TextView buttonUpgradeTitle;

  public final RelativeLayout contentContainer;

  public final View fakeStatusBar;

  public final ScrollView mainContentContainer;

  public final LinearLayout premiumFeaturesContainer;

  public final FrameLayout rootView;

  public final ViewDividerTint shadowDivider;

  public final View shadowTop;

  /**
   * Only bind calls this, and only after every child lookup has returned a non-null view, so no
   * child field is ever null.
   */
  private DialogUpgradePremiumPlansDescriptionBinding(FrameLayout rootView_,
      TextViewTintAccentColor buttonClose, LinearLayout buttonUpgrade,
      FrameLayout buttonUpgradeContainer, ImageViewTintAccentColor buttonUpgradeIcon,
      TextView buttonUpgradeTitle, RelativeLayout contentContainer,
      View fakeStatusBar, ScrollView mainContentContainer,
      LinearLayout premiumFeaturesContainer, FrameLayout rootView,
      ViewDividerTint shadowDivider, View shadowTop) {
    this.rootView_ = rootView_;
    this.buttonClose = buttonClose;
    this.buttonUpgrade = buttonUpgrade;
    this.buttonUpgradeContainer = buttonUpgradeContainer;
    this.buttonUpgradeIcon = buttonUpgradeIcon;
    this.buttonUpgradeTitle = buttonUpgradeTitle;
    this.contentContainer = contentContainer;
    this.fakeStatusBar = fakeStatusBar;
    this.mainContentContainer = mainContentContainer;
    this.premiumFeaturesContainer = premiumFeaturesContainer;
    this.rootView = rootView;
    this.shadowDivider = shadowDivider;
    this.shadowTop = shadowTop;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater has no container from which to
   * build the root's layout params.
   */
  public static DialogUpgradePremiumPlansDescriptionBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogUpgradePremiumPlansDescriptionBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attachment is
    // always false here and is done by addView below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_upgrade_premium_plans_description, parent, false);
    // attachToParent true with a null parent makes parent.addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUpgradePremiumPlansDescriptionBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. id always holds
    // the id tried last, so the message names the first missing view in lookup order. For example,
    // if button_close is found but button_upgrade is not, id is R.id.button_upgrade when the break
    // happens.
    missingId: {
      id = R.id.button_close;
      // The cast assumes the layout declares this id on that view class; a view of another class
      // throws ClassCastException here instead of reaching the error path.
      TextViewTintAccentColor buttonClose = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_upgrade;
      LinearLayout buttonUpgrade = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgrade == null) {
        break missingId;
      }

      id = R.id.button_upgrade_container;
      FrameLayout buttonUpgradeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgradeContainer == null) {
        break missingId;
      }

      id = R.id.button_upgrade_icon;
      ImageViewTintAccentColor buttonUpgradeIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.button_upgrade_title;
      TextView buttonUpgradeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgradeTitle == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      ScrollView mainContentContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.premium_features_container;
      LinearLayout premiumFeaturesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumFeaturesContainer == null) {
        break missingId;
      }

      // The root is cast before the last two lookups, so a root that is not a FrameLayout throws
      // ClassCastException even if shadow_divider or shadow_top is missing.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.shadow_divider;
      ViewDividerTint shadowDivider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (shadowDivider == null) {
        break missingId;
      }

      id = R.id.shadow_top;
      View shadowTop = ViewBindings.findChildViewById(rootView, id);
      if (shadowTop == null) {
        break missingId;
      }

      return new DialogUpgradePremiumPlansDescriptionBinding((FrameLayout) rootView, buttonClose,
          buttonUpgrade, buttonUpgradeContainer, buttonUpgradeIcon, buttonUpgradeTitle,
          contentContainer, fakeStatusBar, mainContentContainer, premiumFeaturesContainer,
          rootView_, shadowDivider, shadowTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns; the caller then gets null instead of a binding.
    return null;
  }
}
