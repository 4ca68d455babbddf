/*
 * Binds the upgrade_view layout, which fills an existing parent rather than providing its own
 * root. Inflate attaches the layout's views directly into parent and then binds with parent as the
 * root. Bind requires seventeen child views, from the app logo and feature icons through the
 * feature-list controls to the subscription tray, and checks them in a fixed order. The first
 * missing one ends the search and is reported by name via ActivityChecks.fail; otherwise every
 * field of the binding refers to a found view.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverel.billing.view.SubscriptionTrayView;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewMediumTintAccentColor;

import unnamed.ActivityChecks;

public final class UpgradeViewBinding implements ViewBinding {
    /**
     * This is typed as a plain View because the root is whatever parent the caller supplied, not a
     * view created from the layout.
     */
    private final View rootView;

    public final ImageView appLogo;

    public final LinearLayout content;

    public final AppCompatImageView featureBookmarksIcon;

    public final AppCompatImageView featureMultiDeviceSyncIcon;

    public final AppCompatImageView featurePlaylistsIcon;

    public final AppCompatImageView featureRelaxAndSleepIcon;

    public final AppCompatImageView featureRemoveAdsIcon;

    public final AppCompatImageView featureSpaceSaverIcon;

    public final LinearLayout featuresContainer;

    public final ImageViewTintBodyText1Color navigationUp;

    public final TextViewBoldTintAccentColor premiumPlanTitle;

    public final TextViewMediumTintAccentColor seeAllFeatures;

    public final LinearLayout seeAllFeaturesContainer;

    public final ImageViewTintAccentColor seeAllFeaturesExpandoIcon;

    public final TextViewMediumBodyText1 skip;

    public final SubscriptionTrayView subscriptionTrayView;

    public final LinearLayout upgradeFeatureNoAds;

    /**
     * Parameters arrive in the same order that bind looks the views up, which is alphabetical by
     * field name. Keep the constructor call in bind aligned with this list when adding a view.
     */
    private UpgradeViewBinding(View rootView, ImageView appLogo, LinearLayout content,
            AppCompatImageView featureBookmarksIcon, AppCompatImageView featureMultiDeviceSyncIcon,
            AppCompatImageView featurePlaylistsIcon, AppCompatImageView featureRelaxAndSleepIcon,
            AppCompatImageView featureRemoveAdsIcon, AppCompatImageView featureSpaceSaverIcon,
            LinearLayout featuresContainer, ImageViewTintBodyText1Color navigationUp,
            TextViewBoldTintAccentColor premiumPlanTitle, TextViewMediumTintAccentColor seeAllFeatures,
            LinearLayout seeAllFeaturesContainer, ImageViewTintAccentColor seeAllFeaturesExpandoIcon,
            TextViewMediumBodyText1 skip, SubscriptionTrayView subscriptionTrayView,
            LinearLayout upgradeFeatureNoAds) {
        this.rootView = rootView;
        this.appLogo = appLogo;
        this.content = content;
        this.featureBookmarksIcon = featureBookmarksIcon;
        this.featureMultiDeviceSyncIcon = featureMultiDeviceSyncIcon;
        this.featurePlaylistsIcon = featurePlaylistsIcon;
        this.featureRelaxAndSleepIcon = featureRelaxAndSleepIcon;
        this.featureRemoveAdsIcon = featureRemoveAdsIcon;
        this.featureSpaceSaverIcon = featureSpaceSaverIcon;
        this.featuresContainer = featuresContainer;
        this.navigationUp = navigationUp;
        this.premiumPlanTitle = premiumPlanTitle;
        this.seeAllFeatures = seeAllFeatures;
        this.seeAllFeaturesContainer = seeAllFeaturesContainer;
        this.seeAllFeaturesExpandoIcon = seeAllFeaturesExpandoIcon;
        this.skip = skip;
        this.subscriptionTrayView = subscriptionTrayView;
        this.upgradeFeatureNoAds = upgradeFeatureNoAds;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only a two-argument overload exists because without a parent nothing would hold the views. A
     * null parent goes to ActivityChecks.fail, and null is returned.
     */
    public static UpgradeViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // Because a root is given, the Android inflater attaches the layout's views to parent.
            // Bind is then called on parent, so the returned binding's root is the caller's own
            // view.
            inflater.inflate(R.layout.upgrade_view, parent);
            return bind(parent);
        }
        ActivityChecks.fail("parent");
        return null;
    }

    /**
     * Bind can also be called on a parent that already holds the inflated layout. Each lookup sets
     * id first, so a break leaves the failing view's ID for the message.
     */
    public static UpgradeViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.app_logo;
            // A null result is the only failure case tested here. A found view of the wrong class
            // throws ClassCastException at the cast instead.
            ImageView appLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appLogo == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The six feature icons are looked up as AppCompatImageView, the type their fields
            // declare, so any subclass placed in the layout still binds.
            id = R.id.feature_bookmarks_icon;
            AppCompatImageView featureBookmarksIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (featureBookmarksIcon == null) {
                break missingId;
            }

            id = R.id.feature_multi_device_sync_icon;
            AppCompatImageView featureMultiDeviceSyncIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (featureMultiDeviceSyncIcon == null) {
                break missingId;
            }

            id = R.id.feature_playlists_icon;
            AppCompatImageView featurePlaylistsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (featurePlaylistsIcon == null) {
                break missingId;
            }

            id = R.id.feature_relax_and_sleep_icon;
            AppCompatImageView featureRelaxAndSleepIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (featureRelaxAndSleepIcon == null) {
                break missingId;
            }

            id = R.id.feature_remove_ads_icon;
            AppCompatImageView featureRemoveAdsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (featureRemoveAdsIcon == null) {
                break missingId;
            }

            id = R.id.feature_space_saver_icon;
            AppCompatImageView featureSpaceSaverIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (featureSpaceSaverIcon == null) {
                break missingId;
            }

            id = R.id.features_container;
            LinearLayout featuresContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (featuresContainer == null) {
                break missingId;
            }

            // From here the views use theme-tinting custom classes, so the layout must declare
            // these exact classes or subclasses for the casts to succeed.
            id = R.id.navigation_up;
            ImageViewTintBodyText1Color navigationUp = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
            if (navigationUp == null) {
                break missingId;
            }

            id = R.id.premium_plan_title;
            TextViewBoldTintAccentColor premiumPlanTitle = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (premiumPlanTitle == null) {
                break missingId;
            }

            id = R.id.see_all_features;
            TextViewMediumTintAccentColor seeAllFeatures = (TextViewMediumTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seeAllFeatures == null) {
                break missingId;
            }

            id = R.id.see_all_features_container;
            LinearLayout seeAllFeaturesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (seeAllFeaturesContainer == null) {
                break missingId;
            }

            id = R.id.see_all_features_expando_icon;
            ImageViewTintAccentColor seeAllFeaturesExpandoIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seeAllFeaturesExpandoIcon == null) {
                break missingId;
            }

            id = R.id.skip;
            TextViewMediumBodyText1 skip = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            // The subscription tray is required like every other view, so bind fails if the layout
            // omits it.
            id = R.id.subscription_tray_view;
            SubscriptionTrayView subscriptionTrayView = (SubscriptionTrayView) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionTrayView == null) {
                break missingId;
            }

            // This is the last check. For example, if only this view is missing, all sixteen
            // earlier lookups succeed, id ends as R.id.upgrade_feature_no_ads, and the message
            // names it.
            id = R.id.upgrade_feature_no_ads;
            LinearLayout upgradeFeatureNoAds = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (upgradeFeatureNoAds == null) {
                break missingId;
            }

            // This is reached only when all seventeen lookups found a view, so no field is null.
            // rootView is passed uncast because its declared type is View.
            return new UpgradeViewBinding(rootView, appLogo, content, featureBookmarksIcon,
                    featureMultiDeviceSyncIcon, featurePlaylistsIcon, featureRelaxAndSleepIcon,
                    featureRemoveAdsIcon, featureSpaceSaverIcon, featuresContainer,
                    navigationUp, premiumPlanTitle, seeAllFeatures, seeAllFeaturesContainer,
                    seeAllFeaturesExpandoIcon, skip, subscriptionTrayView, upgradeFeatureNoAds);
        }
        // getResourceName gives the full resource name of id for the message.
        String missingId = "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        );
        // If ActivityChecks.fail returns, the caller receives null instead of a binding.
        ActivityChecks.fail(missingId);
        return null;
    }
}
