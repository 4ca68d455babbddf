/*
 * Inflates or wraps the dialog_feature_tour layout and keeps typed references to a FrameLayout
 * root and twelve children found by id. These include an ObservableWebView, its overlay, a
 * progress bar, the upgrade button parts and shadow views. bind looks the children up in a fixed
 * order, leaves at the first one not found, and reports that id through ActivityChecks.fail before
 * returning null. The root is stored twice, as rootLayout (returned by getRoot) and as the public
 * rootView field.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ObservableWebView;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.TextViewTintAccentColor;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_feature_tour}.
 */
public final class DialogFeatureTourBinding implements ViewBinding {
  /**
   * Holds the same FrameLayout object as the public rootView field, because bind passes the root
   * argument for both.
   */
  private final FrameLayout rootLayout;

  public final TextViewTintAccentColor buttonOk;

  public final LinearLayout buttonUpgrade;

  public final FrameLayout buttonUpgradeContainer;

  public final ImageViewTintAccentColor buttonUpgradeIcon;

  public final TextView buttonUpgradeTitle;

  public final RelativeLayout contentContainer;

  public final View fakeStatusBar;

  public final ObservableWebView featureWebview;

  public final View featureWebviewOverlay;

  public final ProgressBarTintAccentColor loadingProgress;

  /**
   * Exposes the root itself. It is not looked up by id, so it can never be the missing view.
   */
  public final FrameLayout rootView;

  public final ViewDividerTint shadowDivider;

  public final View shadowTop;

  private DialogFeatureTourBinding(FrameLayout rootLayout,
      TextViewTintAccentColor buttonOk, LinearLayout buttonUpgrade,
      FrameLayout buttonUpgradeContainer, ImageViewTintAccentColor buttonUpgradeIcon,
      TextView buttonUpgradeTitle, RelativeLayout contentContainer, View fakeStatusBar,
      ObservableWebView featureWebview, View featureWebviewOverlay,
      ProgressBarTintAccentColor loadingProgress, FrameLayout rootView,
      ViewDividerTint shadowDivider, View shadowTop) {
    this.rootLayout = rootLayout;
    this.buttonOk = buttonOk;
    this.buttonUpgrade = buttonUpgrade;
    this.buttonUpgradeContainer = buttonUpgradeContainer;
    this.buttonUpgradeIcon = buttonUpgradeIcon;
    this.buttonUpgradeTitle = buttonUpgradeTitle;
    this.contentContainer = contentContainer;
    this.fakeStatusBar = fakeStatusBar;
    this.featureWebview = featureWebview;
    this.featureWebviewOverlay = featureWebviewOverlay;
    this.loadingProgress = loadingProgress;
    this.rootView = rootView;
    this.shadowDivider = shadowDivider;
    this.shadowTop = shadowTop;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static DialogFeatureTourBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFeatureTourBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root and any parent only supplies
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feature_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFeatureTourBinding bind(View rootView) {
    int id;
    // Twelve lookups run in the order of the assignments below, with id always holding the one
    // being tried. For example, if feature_webview and shadow_top are both absent, only
    // R.id.feature_webview is reported.
    missingId: {
      id = R.id.button_ok;
      TextViewTintAccentColor buttonOk = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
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
      ImageViewTintAccentColor buttonUpgradeIcon =
          (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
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

      // fakeStatusBar, featureWebviewOverlay and shadowTop are kept as plain View with no cast, so
      // any view class with these ids is accepted.
      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.feature_webview;
      // A view of another class at this id throws ClassCastException instead of taking the
      // missing-id path.
      ObservableWebView featureWebview = (ObservableWebView) ViewBindings.findChildViewById(rootView, id);
      if (featureWebview == null) {
        break missingId;
      }

      id = R.id.feature_webview_overlay;
      View featureWebviewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (featureWebviewOverlay == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBarTintAccentColor loadingProgress =
          (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // This step fills the rootView field from the root rather than from a lookup, so it can
      // never take the missing-id exit. id still holds R.id.loading_progress until the next
      // assignment.
      FrameLayout rootView2 = (FrameLayout) rootView;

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

      // The first argument and rootView2 are the same object, which is why getRoot and the
      // rootView field return the same view.
      return new DialogFeatureTourBinding((FrameLayout) rootView, buttonOk, buttonUpgrade,
          buttonUpgradeContainer, buttonUpgradeIcon, buttonUpgradeTitle, contentContainer,
          fakeStatusBar, featureWebview, featureWebviewOverlay, loadingProgress, rootView2,
          shadowDivider, shadowTop);
    }
    // Reached only through a break. If ActivityChecks.fail returns, bind yields null and no
    // partial binding is built.
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
