/*
 * Holds typed references to the views of the signup_prompt layout, so callers can reach the logo,
 * sign-in buttons, checkboxes and series-subscription area without repeated lookups. A caller
 * either inflates the layout through one of the inflate overloads, both of which end in bind, or
 * passes an already inflated root straight to bind. bind resolves every child id in a fixed order
 * and stops at the first one it cannot find, reporting that id by resource name. Only when every
 * id is found does it build the instance. The fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.CustomGoogleSignInButton;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Implements ViewBinding through getRoot, which returns the layout's top LinearLayout; every public field
 * is final and holds a view that bind has already checked for null.
 */
public final class SignupPromptBinding implements ViewBinding {
  /**
   * This is the inflated top-level view. The same object is also stored in signupContainer,
   * because bind takes that field from the root instead of looking it up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextViewIconFont closeDialogButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CheckBoxTintAccentColor emailRecommendations;

  @NonNull
  public final AppCompatButton guest;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout mainContentContainer;

  @NonNull
  public final RoundedActionButton signInApple;

  @NonNull
  public final CustomGoogleSignInButton signInGoogle;

  @NonNull
  public final RoundedActionButton signup;

  /**
   * This field is not found by id: bind casts the root to LinearLayout and stores it here, so it
   * always holds the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout signupContainer;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final LinearLayout subscribeSeriesContainer;

  @NonNull
  public final View subscribeSeriesContainerDivider;

  @NonNull
  public final RelativeLayout subscribeSeriesContent;

  /**
   * bind requires both subscribeSeriesContent and this small-screen variant, along with both sets
   * of small-screen titles, so the layout must contain both versions even when only one is shown.
   */
  @NonNull
  public final LinearLayout subscribeSeriesContentSmallScreens;

  @NonNull
  public final ImageViewTextPlaceholder subscribeSeriesImage;

  @NonNull
  public final TextViewBold subscribeSeriesTitle;

  @NonNull
  public final TextViewRegular subscribeSeriesTitleHeading;

  @NonNull
  public final TextViewRegular subscribeSeriesTitleHeadingSmallScreens;

  @NonNull
  public final TextViewBold subscribeSeriesTitleSmallScreens;

  @NonNull
  public final TextViewRegular subtitle;

  @NonNull
  public final CheckBoxTintAccentColor termsAndPrivacy;

  @NonNull
  public final LinearLayout termsAndPrivacyContainer;

  @NonNull
  public final TextView termsAndPrivacyText;

  @NonNull
  public final TextViewBold title;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument; each view is stored as given, with no further checks.
   */
  private SignupPromptBinding(@NonNull LinearLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextViewIconFont closeDialogButton, @NonNull LinearLayout contentContainer,
      @NonNull CheckBoxTintAccentColor emailRecommendations, @NonNull AppCompatButton guest,
      @NonNull FrameLayout header, @NonNull FrameLayout mainContentContainer,
      @NonNull RoundedActionButton signInApple, @NonNull CustomGoogleSignInButton signInGoogle,
      @NonNull RoundedActionButton signup, @NonNull LinearLayout signupContainer,
      @NonNull View statusBarPlaceholder, @NonNull LinearLayout subscribeSeriesContainer,
      @NonNull View subscribeSeriesContainerDivider, @NonNull RelativeLayout subscribeSeriesContent,
      @NonNull LinearLayout subscribeSeriesContentSmallScreens,
      @NonNull ImageViewTextPlaceholder subscribeSeriesImage,
      @NonNull TextViewBold subscribeSeriesTitle,
      @NonNull TextViewRegular subscribeSeriesTitleHeading,
      @NonNull TextViewRegular subscribeSeriesTitleHeadingSmallScreens,
      @NonNull TextViewBold subscribeSeriesTitleSmallScreens, @NonNull TextViewRegular subtitle,
      @NonNull CheckBoxTintAccentColor termsAndPrivacy,
      @NonNull LinearLayout termsAndPrivacyContainer, @NonNull TextView termsAndPrivacyText,
      @NonNull TextViewBold title) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.closeDialogButton = closeDialogButton;
    this.contentContainer = contentContainer;
    this.emailRecommendations = emailRecommendations;
    this.guest = guest;
    this.header = header;
    this.mainContentContainer = mainContentContainer;
    this.signInApple = signInApple;
    this.signInGoogle = signInGoogle;
    this.signup = signup;
    this.signupContainer = signupContainer;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.subscribeSeriesContainer = subscribeSeriesContainer;
    this.subscribeSeriesContainerDivider = subscribeSeriesContainerDivider;
    this.subscribeSeriesContent = subscribeSeriesContent;
    this.subscribeSeriesContentSmallScreens = subscribeSeriesContentSmallScreens;
    this.subscribeSeriesImage = subscribeSeriesImage;
    this.subscribeSeriesTitle = subscribeSeriesTitle;
    this.subscribeSeriesTitleHeading = subscribeSeriesTitleHeading;
    this.subscribeSeriesTitleHeadingSmallScreens = subscribeSeriesTitleHeadingSmallScreens;
    this.subscribeSeriesTitleSmallScreens = subscribeSeriesTitleSmallScreens;
    this.subtitle = subtitle;
    this.termsAndPrivacy = termsAndPrivacy;
    this.termsAndPrivacyContainer = termsAndPrivacyContainer;
    this.termsAndPrivacyText = termsAndPrivacyText;
    this.title = title;
  }

  /**
   * Returns the LinearLayout handed to bind, which is the same object as signupContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static SignupPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToParent false, so parent only supplies layout
   * params. Attaching is done afterwards with addView, which keeps the root, not the parent, as
   * the view bind receives. When attachToParent is true, parent must not be null, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static SignupPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's top LinearLayout; a root of another class throws
   * ClassCastException at the casts. Lookups run in field order, and the first missing view ends
   * the search, so later ids are never tried.
   */
  @NonNull
  public static SignupPromptBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the failure
    // report, with id still set to the lookup that failed. For example, if app_logo and
    // close_dialog_button resolve but content_container does not, id holds R.id.content_container
    // when control reaches the report.
    missingId: {
      id = R.id.app_logo;
      // Each result is cast to the view class this binding declares. A view with the right id but
      // an incompatible class throws ClassCastException here; it is not reported as missing.
      ImageView appLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.close_dialog_button;
      TextViewIconFont closeDialogButton = (TextViewIconFont) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.email_recommendations;
      CheckBoxTintAccentColor emailRecommendations = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emailRecommendations == null) {
        break missingId;
      }

      id = R.id.guest;
      AppCompatButton guest = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (guest == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      FrameLayout mainContentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_apple;
      RoundedActionButton signInApple = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (signInApple == null) {
        break missingId;
      }

      id = R.id.sign_in_google;
      CustomGoogleSignInButton signInGoogle = (CustomGoogleSignInButton) ViewBindings.findChildViewById(rootView, id);
      if (signInGoogle == null) {
        break missingId;
      }

      id = R.id.signup;
      RoundedActionButton signup = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      // This container is taken from the root itself rather than looked up, so this step cannot
      // fail and does not change id.
      LinearLayout signupContainer = (LinearLayout) rootView;

      id = R.id.status_bar_placeholder;
      // This view is kept as a plain View, so any view class with this id is accepted and no cast
      // can fail; the same holds for the divider below.
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.subscribe_series_container;
      LinearLayout subscribeSeriesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_series_container_divider;
      View subscribeSeriesContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesContainerDivider == null) {
        break missingId;
      }

      id = R.id.subscribe_series_content;
      RelativeLayout subscribeSeriesContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesContent == null) {
        break missingId;
      }

      id = R.id.subscribe_series_content_small_screens;
      LinearLayout subscribeSeriesContentSmallScreens = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesContentSmallScreens == null) {
        break missingId;
      }

      id = R.id.subscribe_series_image;
      ImageViewTextPlaceholder subscribeSeriesImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesImage == null) {
        break missingId;
      }

      id = R.id.subscribe_series_title;
      TextViewBold subscribeSeriesTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesTitle == null) {
        break missingId;
      }

      id = R.id.subscribe_series_title_heading;
      TextViewRegular subscribeSeriesTitleHeading = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesTitleHeading == null) {
        break missingId;
      }

      id = R.id.subscribe_series_title_heading_small_screens;
      TextViewRegular subscribeSeriesTitleHeadingSmallScreens = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesTitleHeadingSmallScreens == null) {
        break missingId;
      }

      id = R.id.subscribe_series_title_small_screens;
      TextViewBold subscribeSeriesTitleSmallScreens = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (subscribeSeriesTitleSmallScreens == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewRegular subtitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy;
      CheckBoxTintAccentColor termsAndPrivacy = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy_container;
      LinearLayout termsAndPrivacyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy_text;
      TextView termsAndPrivacyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyText == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBold title = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast again here and passed both as
      // rootView and, through signupContainer, as a second argument.
      return new SignupPromptBinding((LinearLayout) rootView, appLogo, closeDialogButton,
          contentContainer, emailRecommendations, guest, header, mainContentContainer, signInApple,
          signInGoogle, signup, signupContainer, statusBarPlaceholder, subscribeSeriesContainer,
          subscribeSeriesContainerDivider, subscribeSeriesContent, subscribeSeriesContentSmallScreens,
          subscribeSeriesImage, subscribeSeriesTitle, subscribeSeriesTitleHeading,
          subscribeSeriesTitleHeadingSmallScreens, subscribeSeriesTitleSmallScreens, subtitle,
          termsAndPrivacy, termsAndPrivacyContainer, termsAndPrivacyText, title);
    }
    // Turns the numeric id of the failed lookup into its full resource name, so the message names
    // the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message goes to ActivityChecks.fail. The return below is reached only if that call
    // returns normally, and callers then receive null.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
