/*
 * Binds the login prompt layout: a RelativeLayout holding a header with the app logo, title and
 * subtitle, a row of sign-in and sign-up buttons, skip and app-bundles actions, privacy and terms
 * links, and placeholder views. The inflate overloads build the layout without attaching it,
 * optionally add it to a parent, and hand the root to bind. bind resolves eighteen children by id
 * in a fixed order and stops at the first one that cannot be found. It also exposes the root
 * itself as the field root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;
import fm.player.ui.customviews.AppBundlesOnboardingButton;
import fm.player.ui.customviews.CustomGoogleSignInButton;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewMediumBodyText2;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class FragmentLoginPromptBinding implements ViewBinding {
  /**
   * Private root returned by getRoot with the narrower RelativeLayout type. bind stores the same
   * object in root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBundlesOnboardingButton appBundlesButton;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Typed as plain View, so bind does no cast for it, and any view class in the layout satisfies
   * the binding.
   */
  @NonNull
  public final View experimentalSettingsLink;

  @NonNull
  public final FrameLayout header;

  /**
   * A FlowLayout from the wefika library. bind casts to that class, so the layout must use it for
   * this id.
   */
  @NonNull
  public final FlowLayout login;

  @NonNull
  public final LinearLayout ppAndTosContainer;

  @NonNull
  public final TextViewRegularBodyText2 privacy;

  /**
   * Holds the root view again, not a child; it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RoundedActionButton signInApple;

  @NonNull
  public final CustomGoogleSignInButton signInGoogle;

  @NonNull
  public final RoundedActionButton signup;

  @NonNull
  public final LinearLayout signupButtonsContainer;

  @NonNull
  public final LinearLayout signupButtonsDivider;

  @NonNull
  public final TextViewMediumBodyText2 skip;

  /**
   * Also a plain View, taken without a cast in bind.
   */
  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final TextViewRegularBodyText1 subtitle;

  @NonNull
  public final TextViewRegularBodyText2 termsOfUse;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private FragmentLoginPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBundlesOnboardingButton appBundlesButton, @NonNull ImageView appLogo,
      @NonNull LinearLayout contentContainer, @NonNull View experimentalSettingsLink,
      @NonNull FrameLayout header, @NonNull FlowLayout login,
      @NonNull LinearLayout ppAndTosContainer, @NonNull TextViewRegularBodyText2 privacy,
      @NonNull RelativeLayout root, @NonNull RoundedActionButton signInApple,
      @NonNull CustomGoogleSignInButton signInGoogle, @NonNull RoundedActionButton signup,
      @NonNull LinearLayout signupButtonsContainer, @NonNull LinearLayout signupButtonsDivider,
      @NonNull TextViewMediumBodyText2 skip, @NonNull View statusBarPlaceholder,
      @NonNull TextViewRegularBodyText1 subtitle, @NonNull TextViewRegularBodyText2 termsOfUse,
      @NonNull TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.appBundlesButton = appBundlesButton;
    this.appLogo = appLogo;
    this.contentContainer = contentContainer;
    this.experimentalSettingsLink = experimentalSettingsLink;
    this.header = header;
    this.login = login;
    this.ppAndTosContainer = ppAndTosContainer;
    this.privacy = privacy;
    this.root = root;
    this.signInApple = signInApple;
    this.signInGoogle = signInGoogle;
    this.signup = signup;
    this.signupButtonsContainer = signupButtonsContainer;
    this.signupButtonsDivider = signupButtonsDivider;
    this.skip = skip;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.subtitle = subtitle;
    this.termsOfUse = termsOfUse;
    this.title = title;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the parent only lends layout params. The manual addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPromptBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id takes the next view's id, so when a lookup returns null and the block
    // is left, id names that view. Ids are tried in alphabetical order of their names. When
    // several views are missing, only the first in that order is reported.
    missingId: {
      id = R.id.app_bundles_button;
      AppBundlesOnboardingButton appBundlesButton = (AppBundlesOnboardingButton) ViewBindings.findChildViewById(rootView, id);
      if (appBundlesButton == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.experimental_settings_link;
      // No cast: the lookup result is kept as a View directly.
      View experimentalSettingsLink = ViewBindings.findChildViewById(rootView, id);
      if (experimentalSettingsLink == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login;
      // Cast to FlowLayout. A view of another class under this id throws ClassCastException rather
      // than reaching the failure path.
      FlowLayout login = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.pp_and_tos_container;
      LinearLayout ppAndTosContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ppAndTosContainer == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextViewRegularBodyText2 privacy = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      // root is taken from the root view itself, so it skips the null check and leaves id at
      // R.id.privacy. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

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

      id = R.id.signup_buttons_container;
      LinearLayout signupButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (signupButtonsContainer == null) {
        break missingId;
      }

      id = R.id.signup_buttons_divider;
      LinearLayout signupButtonsDivider = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (signupButtonsDivider == null) {
        break missingId;
      }

      id = R.id.skip;
      TextViewMediumBodyText2 skip = (TextViewMediumBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      // Stored as a plain View like experimentalSettingsLink, so only its presence is checked.
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewRegularBodyText1 subtitle = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      TextViewRegularBodyText2 termsOfUse = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eighteen lookups succeeded; rootView and root are passed as the same RelativeLayout.
      return new FragmentLoginPromptBinding((RelativeLayout) rootView, appBundlesButton, appLogo,
          contentContainer, experimentalSettingsLink, header, login, ppAndTosContainer, privacy,
          root, signInApple, signInGoogle, signup, signupButtonsContainer, signupButtonsDivider,
          skip, statusBarPlaceholder, subtitle, termsOfUse, title);
    }
    // For example, if the layout lacks skip, every lookup up to signup_buttons_divider succeeds,
    // and the message names the skip id's resource.
    ActivityChecks.fail(
        ("Missing required view with ID: ").concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
