/*
 * Builds a typed holder for the discount upgrade screen. It looks up twenty-five views by resource
 * ID under one root and keeps each one in a public final field. inflate adds the layout's views
 * straight into a caller's parent and then runs bind on that parent, so the parent itself becomes
 * the root. bind checks every view in a fixed order and stops at the first one that
 * ViewBindings.findChildViewById does not return. The ID of that view is then named in the message passed to
 * ActivityChecks.fail, and null is returned.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBlack;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBlackBodyText1;
import fm.player.ui.themes.views.TextViewBlackTintAccentColor;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;
import fm.player.ui.themes.views.TextViewRegularBodyText3;

import unnamed.ActivityChecks;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate. bind
 * checks every lookup for null before constructing, so a returned instance has every field set.
 */
public final class UpgradeViewDiscountBinding implements ViewBinding {
  /**
   * Holds the View given to bind. After inflate this is the caller's parent container, not a view
   * made from the layout, which is why it is typed as plain View.
   */
  private final View rootView;

  /**
   * Each public field is fixed at construction and points at one view found under rootView. The
   * field name follows the view's ID in camel case, for example premium_full_price becomes
   * premiumFullPrice.
   */
  public final TextViewRegularBodyText2 discountOfferBillingCycleText;

  public final LinearLayout featureBookmarks;

  public final LinearLayout featureMultiDeviceSync;

  public final LinearLayout featurePlaylists;

  public final LinearLayout featureRelaxAndSleep;

  public final LinearLayout featureRemoveAds;

  public final LinearLayout featureSpaceSaver;

  public final LinearLayout footerContainer;

  /**
   * Typed as plain View because bind does not cast this lookup, so any view class under that ID is
   * accepted.
   */
  public final View footerContainerTopGradient;

  public final ImageViewTintBodyText1Color navigationUp;

  public final TextViewRegularBodyText1 premiumFullPrice;

  public final RelativeLayout premiumFullPriceContainer;

  public final TextViewBlackTintAccentColor premiumPlanTitle;

  public final TextViewBlackBodyText1 premiumPrice;

  public final LinearLayout premiumPriceContainer;

  public final TextViewRegularBodyText1 premiumPriceFirstBillingCycle;

  public final TextViewRegularBodyText2 privacyPolicy;

  public final TextViewRegularBodyText3 restoreSubscription;

  public final TextViewBlack saveBadgeText;

  public final TextViewRegularBodyText2 termsOfService;

  public final LinearLayout topmostFeature;

  public final TextViewRegularBodyText1 topmostFeatureTitle;

  public final FrameLayout upgradeButton;

  public final TextViewBlack upgradeButtonText;

  public final TextViewMediumBodyText1 upgradeUnlockFullExperienceText;

  /**
   * Takes the views in the same order that bind finds them. Many arguments share a type, such as
   * the eight LinearLayout ones, so swapping two of them would still compile and bind the wrong
   * view.
   */
  private UpgradeViewDiscountBinding(View rootView,
      TextViewRegularBodyText2 discountOfferBillingCycleText,
      LinearLayout featureBookmarks, LinearLayout featureMultiDeviceSync,
      LinearLayout featurePlaylists, LinearLayout featureRelaxAndSleep,
      LinearLayout featureRemoveAds, LinearLayout featureSpaceSaver,
      LinearLayout footerContainer, View footerContainerTopGradient,
      ImageViewTintBodyText1Color navigationUp,
      TextViewRegularBodyText1 premiumFullPrice,
      RelativeLayout premiumFullPriceContainer,
      TextViewBlackTintAccentColor premiumPlanTitle, TextViewBlackBodyText1 premiumPrice,
      LinearLayout premiumPriceContainer,
      TextViewRegularBodyText1 premiumPriceFirstBillingCycle,
      TextViewRegularBodyText2 privacyPolicy,
      TextViewRegularBodyText3 restoreSubscription, TextViewBlack saveBadgeText,
      TextViewRegularBodyText2 termsOfService, LinearLayout topmostFeature,
      TextViewRegularBodyText1 topmostFeatureTitle, FrameLayout upgradeButton,
      TextViewBlack upgradeButtonText,
      TextViewMediumBodyText1 upgradeUnlockFullExperienceText) {
    this.rootView = rootView;
    this.discountOfferBillingCycleText = discountOfferBillingCycleText;
    this.featureBookmarks = featureBookmarks;
    this.featureMultiDeviceSync = featureMultiDeviceSync;
    this.featurePlaylists = featurePlaylists;
    this.featureRelaxAndSleep = featureRelaxAndSleep;
    this.featureRemoveAds = featureRemoveAds;
    this.featureSpaceSaver = featureSpaceSaver;
    this.footerContainer = footerContainer;
    this.footerContainerTopGradient = footerContainerTopGradient;
    this.navigationUp = navigationUp;
    this.premiumFullPrice = premiumFullPrice;
    this.premiumFullPriceContainer = premiumFullPriceContainer;
    this.premiumPlanTitle = premiumPlanTitle;
    this.premiumPrice = premiumPrice;
    this.premiumPriceContainer = premiumPriceContainer;
    this.premiumPriceFirstBillingCycle = premiumPriceFirstBillingCycle;
    this.privacyPolicy = privacyPolicy;
    this.restoreSubscription = restoreSubscription;
    this.saveBadgeText = saveBadgeText;
    this.termsOfService = termsOfService;
    this.topmostFeature = topmostFeature;
    this.topmostFeatureTitle = topmostFeatureTitle;
    this.upgradeButton = upgradeButton;
    this.upgradeButtonText = upgradeButtonText;
    this.upgradeUnlockFullExperienceText = upgradeUnlockFullExperienceText;
  }

  /**
   * Returns exactly the view bind was given, so after inflate it is the caller's parent rather
   * than a new child.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * This form always attaches: the views from upgrade_view_discount are added to parent and parent
   * is then searched, so there is no variant that returns a detached tree.
   */
  public static UpgradeViewDiscountBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the inflated views are reachable only through it. On null,
    // "parent" is reported through ActivityChecks.fail and null is returned if that call returns.
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }
    // With a non-null root, this LayoutInflater.inflate overload attaches the inflated views to
    // parent. The return value is ignored because bind works on parent itself.
    inflater.inflate(R.layout.upgrade_view_discount, parent);
    // Passes bind's result straight back, including null when a required view is absent.
    return bind(parent);
  }

  /**
   * Accepts any View as root and searches under it for each required ID. The result is either a
   * full binding or null after ActivityChecks.fail.
   */
  public static UpgradeViewDiscountBinding bind(View root) {
    // Declared outside the labeled block so the failure code after the block can still read the ID
    // that was missing.
    int id;
    // A labeled block used as a single exit for every missing view. A break skips the return and
    // lands on the shared failure code below, so each lookup needs only one line of error
    // handling.
    missingId: {
      id = R.id.discount_offer_billing_cycle_text;
      // Each cast turns the found view into the type its field expects. A view of another class
      // under that ID throws ClassCastException here instead of reaching the failure message.
      TextViewRegularBodyText2 discountOfferBillingCycleText = (TextViewRegularBodyText2) ViewBindings.findChildViewById(root, id);
      if (discountOfferBillingCycleText == null) {
        // Leaves at the first missing view, so later IDs are never looked up. If
        // discount_offer_billing_cycle_text is found but feature_bookmarks is not, id still holds
        // R.id.feature_bookmarks at the failure code.
        break missingId;
      }

      id = R.id.feature_bookmarks;
      LinearLayout featureBookmarks = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (featureBookmarks == null) {
        break missingId;
      }

      id = R.id.feature_multi_device_sync;
      LinearLayout featureMultiDeviceSync = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (featureMultiDeviceSync == null) {
        break missingId;
      }

      id = R.id.feature_playlists;
      LinearLayout featurePlaylists = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (featurePlaylists == null) {
        break missingId;
      }

      id = R.id.feature_relax_and_sleep;
      LinearLayout featureRelaxAndSleep = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (featureRelaxAndSleep == null) {
        break missingId;
      }

      id = R.id.feature_remove_ads;
      LinearLayout featureRemoveAds = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (featureRemoveAds == null) {
        break missingId;
      }

      id = R.id.feature_space_saver;
      LinearLayout featureSpaceSaver = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (featureSpaceSaver == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footer_container_top_gradient;
      // No cast is needed here, matching the plain View field.
      View footerContainerTopGradient = ViewBindings.findChildViewById(root, id);
      if (footerContainerTopGradient == null) {
        break missingId;
      }

      id = R.id.navigation_up;
      ImageViewTintBodyText1Color navigationUp = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(root, id);
      if (navigationUp == null) {
        break missingId;
      }

      id = R.id.premium_full_price;
      TextViewRegularBodyText1 premiumFullPrice = (TextViewRegularBodyText1) ViewBindings.findChildViewById(root, id);
      if (premiumFullPrice == null) {
        break missingId;
      }

      id = R.id.premium_full_price_container;
      RelativeLayout premiumFullPriceContainer = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (premiumFullPriceContainer == null) {
        break missingId;
      }

      id = R.id.premium_plan_title;
      TextViewBlackTintAccentColor premiumPlanTitle = (TextViewBlackTintAccentColor) ViewBindings.findChildViewById(root, id);
      if (premiumPlanTitle == null) {
        break missingId;
      }

      id = R.id.premium_price;
      TextViewBlackBodyText1 premiumPrice = (TextViewBlackBodyText1) ViewBindings.findChildViewById(root, id);
      if (premiumPrice == null) {
        break missingId;
      }

      id = R.id.premium_price_container;
      LinearLayout premiumPriceContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (premiumPriceContainer == null) {
        break missingId;
      }

      id = R.id.premium_price_first_billing_cycle;
      TextViewRegularBodyText1 premiumPriceFirstBillingCycle = (TextViewRegularBodyText1) ViewBindings.findChildViewById(root, id);
      if (premiumPriceFirstBillingCycle == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextViewRegularBodyText2 privacyPolicy = (TextViewRegularBodyText2) ViewBindings.findChildViewById(root, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.restore_subscription;
      TextViewRegularBodyText3 restoreSubscription = (TextViewRegularBodyText3) ViewBindings.findChildViewById(root, id);
      if (restoreSubscription == null) {
        break missingId;
      }

      id = R.id.save_badge_text;
      TextViewBlack saveBadgeText = (TextViewBlack) ViewBindings.findChildViewById(root, id);
      if (saveBadgeText == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      TextViewRegularBodyText2 termsOfService = (TextViewRegularBodyText2) ViewBindings.findChildViewById(root, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.topmost_feature;
      LinearLayout topmostFeature = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (topmostFeature == null) {
        break missingId;
      }

      id = R.id.topmost_feature_title;
      TextViewRegularBodyText1 topmostFeatureTitle = (TextViewRegularBodyText1) ViewBindings.findChildViewById(root, id);
      if (topmostFeatureTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      FrameLayout upgradeButton = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgrade_button_text;
      TextViewBlack upgradeButtonText = (TextViewBlack) ViewBindings.findChildViewById(root, id);
      if (upgradeButtonText == null) {
        break missingId;
      }

      id = R.id.upgrade_unlock_full_experience_text;
      // This is the last required view; getting past its check means all twenty-five lookups gave
      // non-null views.
      TextViewMediumBodyText1 upgradeUnlockFullExperienceText = (TextViewMediumBodyText1) ViewBindings.findChildViewById(root, id);
      if (upgradeUnlockFullExperienceText == null) {
        break missingId;
      }

      // Passes root unchanged, so getRoot yields exactly what the caller handed to bind.
      return new UpgradeViewDiscountBinding(root, discountOfferBillingCycleText, featureBookmarks,
          featureMultiDeviceSync, featurePlaylists, featureRelaxAndSleep, featureRemoveAds,
          featureSpaceSaver, footerContainer, footerContainerTopGradient, navigationUp,
          premiumFullPrice, premiumFullPriceContainer, premiumPlanTitle, premiumPrice,
          premiumPriceContainer, premiumPriceFirstBillingCycle, privacyPolicy, restoreSubscription,
          saveBadgeText, termsOfService, topmostFeature, topmostFeatureTitle, upgradeButton,
          upgradeButtonText, upgradeUnlockFullExperienceText);
    }
    // Runs only after a break. getResourceName turns the numeric ID into a name of the form
    // package:id/entry, ending in id/feature_bookmarks in the case above, and concat appends it to
    // the fixed prefix.
    ActivityChecks.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    // Reached if ActivityChecks.fail returns normally, so callers of bind and inflate get null.
    return null;
  }
}
