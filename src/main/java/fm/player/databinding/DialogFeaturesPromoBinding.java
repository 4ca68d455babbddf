/*
 * Gives callers typed references to the views of the dialog_features_promo layout so they can use
 * fields instead of repeated ID lookups. Both inflate overloads inflate that layout and pass its
 * root to bind. bind resolves ten child IDs in a fixed order and stops at the first missing one.
 * If all are found, it passes every view to the private constructor, and the resulting instance
 * never changes. getRoot and getRoot_2 return the same outer FrameLayout.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.customviews.cropimage.CropImageView;
import fm.player.ui.themes.views.ButtonTintPrimaryColor;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogFeaturesPromoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final TextViewIconFont closeDialogButton;

  @NonNull
  public final TextView description;

  /**
   * Declared as a plain View, so bind stores the lookup result without a cast and accepts any view
   * type with this ID.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final ButtonTintPrimaryColor positiveButton;

  @NonNull
  public final ProgressBarTintAccentColor progressBar;

  /**
   * This is not the binding's root. bind fills it from the lookup of R.id.root_view, so it refers
   * to a LinearLayout nested inside rootView_.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CropImageView screenshotImage;

  @NonNull
  public final TextView title;

  private DialogFeaturesPromoBinding(@NonNull FrameLayout rootView_,
      @NonNull LinearLayout actionButtonsContainer, @NonNull TextViewIconFont closeDialogButton,
      @NonNull TextView description, @NonNull View fakeStatusBar,
      @NonNull TextView negativeButton, @NonNull ButtonTintPrimaryColor positiveButton,
      @NonNull ProgressBarTintAccentColor progressBar, @NonNull LinearLayout rootView,
      @NonNull CropImageView screenshotImage, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.actionButtonsContainer = actionButtonsContainer;
    this.closeDialogButton = closeDialogButton;
    this.description = description;
    this.fakeStatusBar = fakeStatusBar;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.screenshotImage = screenshotImage;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Widens the typed root from getRoot_2 to View, as the ViewBinding interface requires.
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView_;
  }

  @NonNull
  public static DialogFeaturesPromoBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing ID is reported.
    int id;
    // Each step writes the ID into id before its lookup, so a break leaves id naming the missing
    // view. For example, if the description lookup returns null, id holds R.id.description and the
    // two views already found are discarded.
    missingId: {
      id = R.id.action_buttons_container;
      LinearLayout actionButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.close_dialog_button;
      TextViewIconFont closeDialogButton = (TextViewIconFont) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      ButtonTintPrimaryColor positiveButton = (ButtonTintPrimaryColor) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBarTintAccentColor progressBar = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root_view;
      LinearLayout rootView2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.screenshot_image;
      CropImageView screenshotImage = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (screenshotImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root that is not a FrameLayout
      // throws ClassCastException here instead of being reported as a missing view.
      return new DialogFeaturesPromoBinding((FrameLayout) rootView, actionButtonsContainer,
          closeDialogButton, description, fakeStatusBar, negativeButton, positiveButton,
          progressBar, rootView2, screenshotImage, title);
    }
    // Reached only through a break. It turns the numeric ID into its resource name for the failure
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static DialogFeaturesPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeaturesPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, then attaches separately. The parent is still passed so
    // the inflater can build layout params for the root. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_features_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
