/*
 * Inflates or wraps the login_view layout and hands out typed references to its controls, so
 * callers never repeat view lookups. Either inflate overload builds the view tree and then calls
 * bind, which looks up each required child by ID in a fixed order and builds the instance only
 * when every one is found. A finished binding keeps the root LinearLayout and sixteen final child
 * references that never change afterwards, so the binding's views remain tied to the tree it was
 * created from.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;
import fm.player.ui.customviews.CustomGoogleSignInButton;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.views.AutoCompleteTextViewTintAccentColor;
import fm.player.ui.themes.views.CheckBoxTintBodyText2Color;
import fm.player.ui.themes.views.EditTextTintAccentColorBodyText1Color;
import fm.player.ui.themes.views.TextViewMediumTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;

import unnamed.ActivityChecks;

public final class LoginViewBinding implements ViewBinding {
  /**
   * Wraps the action and question views whose IDs are bound next; bind requires it like every
   * other field, so a layout lacking it yields no binding.
   */
  public final FlowLayout createAccountLoginSwitch;

  public final TextViewMediumTintAccentColor createAccountLoginSwitchAction;

  public final TextViewRegularBodyText1 createAccountLoginSwitchQuestion;

  /**
   * Stored with its concrete themed subclass type, so callers reach that subclass's own methods
   * without a cast; bind's cast fails at run time if the layout declares a different widget class
   * for this ID.
   */
  public final AutoCompleteTextViewTintAccentColor emailUsername;

  public final TextViewRegularTintAccentColor emailUsernameError;

  public final TextViewRegularBodyText2 emailUsernameSectionTitle;

  public final TextViewRegularBodyText2 forgotPassword;

  public final TextViewRegularBodyText2 loginRestoreNote;

  public final EditTextTintAccentColorBodyText1Color password;

  public final TextViewRegularTintAccentColor passwordError;

  public final TextViewRegularBodyText2 privacyPolicy;

  /**
   * Both sign-in buttons and the plain signin button are required, so a layout variant without one
   * of them makes bind report that ID.
   */
  public final RoundedActionButton signInApple;

  public final CustomGoogleSignInButton signInGoogle;

  public final RoundedActionButton signin;

  public final CheckBoxTintBodyText2Color signupForEmailsCheckbox;

  public final TextViewRegularBodyText2 termsOfService;

  /**
   * Only bind calls this, after it has checked every argument for null, so each field here is
   * known to be non-null.
   */
  private LoginViewBinding(LinearLayout rootView,
      FlowLayout createAccountLoginSwitch,
      TextViewMediumTintAccentColor createAccountLoginSwitchAction,
      TextViewRegularBodyText1 createAccountLoginSwitchQuestion,
      AutoCompleteTextViewTintAccentColor emailUsername,
      TextViewRegularTintAccentColor emailUsernameError,
      TextViewRegularBodyText2 emailUsernameSectionTitle,
      TextViewRegularBodyText2 forgotPassword,
      TextViewRegularBodyText2 loginRestoreNote,
      EditTextTintAccentColorBodyText1Color password,
      TextViewRegularTintAccentColor passwordError,
      TextViewRegularBodyText2 privacyPolicy,
      RoundedActionButton signInApple,
      CustomGoogleSignInButton signInGoogle, RoundedActionButton signin,
      CheckBoxTintBodyText2Color signupForEmailsCheckbox,
      TextViewRegularBodyText2 termsOfService) {
    this.rootView = rootView;
    this.createAccountLoginSwitch = createAccountLoginSwitch;
    this.createAccountLoginSwitchAction = createAccountLoginSwitchAction;
    this.createAccountLoginSwitchQuestion = createAccountLoginSwitchQuestion;
    this.emailUsername = emailUsername;
    this.emailUsernameError = emailUsernameError;
    this.emailUsernameSectionTitle = emailUsernameSectionTitle;
    this.forgotPassword = forgotPassword;
    this.loginRestoreNote = loginRestoreNote;
    this.password = password;
    this.passwordError = passwordError;
    this.privacyPolicy = privacyPolicy;
    this.signInApple = signInApple;
    this.signInGoogle = signInGoogle;
    this.signin = signin;
    this.signupForEmailsCheckbox = signupForEmailsCheckbox;
    this.termsOfService = termsOfService;
  }

  /**
   * Declared after the constructor but still final; the constructor's first assignment sets it,
   * and getRoot returns it unchanged.
   */
  private final LinearLayout rootView;

  @Override
   public LinearLayout getRoot() {
    return rootView;
  }

  
  /**
   * Passing parent to the inflater with attachToRoot false lets the root's layout parameters be
   * built for that parent without adding it, and the explicit addView then attaches it only when
   * asked; the view is therefore never added twice. When attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  public static LoginViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.login_view, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  
  /**
   * With a null parent the inflater has no container to build the root's layout parameters from,
   * so the caller must supply them when adding the root somewhere.
   */
  public static LoginViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  /**
   * rootView must be a LinearLayout holding every ID below; the final cast throws
   * ClassCastException otherwise.
   */
  public static LoginViewBinding bind(View rootView) {
    // Holds the most recently looked-up ID, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path below,
    // skipping the constructor call; only the first missing ID is reported, even if several are
    // absent.
    missingId: {
      id = R.id.create_account_login_switch;
      FlowLayout createAccountLoginSwitch = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (createAccountLoginSwitch == null) {
        break missingId;
      }

      id = R.id.create_account_login_switch_action;
      TextViewMediumTintAccentColor createAccountLoginSwitchAction = (TextViewMediumTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (createAccountLoginSwitchAction == null) {
        break missingId;
      }

      id = R.id.create_account_login_switch_question;
      TextViewRegularBodyText1 createAccountLoginSwitchQuestion = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (createAccountLoginSwitchQuestion == null) {
        break missingId;
      }

      id = R.id.email_username;
      AutoCompleteTextViewTintAccentColor emailUsername = (AutoCompleteTextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emailUsername == null) {
        break missingId;
      }

      id = R.id.email_username_error;
      TextViewRegularTintAccentColor emailUsernameError = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emailUsernameError == null) {
        break missingId;
      }

      id = R.id.email_username_section_title;
      TextViewRegularBodyText2 emailUsernameSectionTitle = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (emailUsernameSectionTitle == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextViewRegularBodyText2 forgotPassword = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.login_restore_note;
      TextViewRegularBodyText2 loginRestoreNote = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (loginRestoreNote == null) {
        break missingId;
      }

      id = R.id.password;
      EditTextTintAccentColorBodyText1Color password = (EditTextTintAccentColorBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_error;
      TextViewRegularTintAccentColor passwordError = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextViewRegularBodyText2 privacyPolicy = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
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

      id = R.id.signin;
      RoundedActionButton signin = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = R.id.signup_for_emails_checkbox;
      CheckBoxTintBodyText2Color signupForEmailsCheckbox = (CheckBoxTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (signupForEmailsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      TextViewRegularBodyText2 termsOfService = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the order of arguments must match the
      // constructor's parameter order, since several share a type and a swap would still compile.
      return new LoginViewBinding((LinearLayout) rootView, createAccountLoginSwitch,
          createAccountLoginSwitchAction, createAccountLoginSwitchQuestion, emailUsername,
          emailUsernameError, emailUsernameSectionTitle, forgotPassword, loginRestoreNote, password,
          passwordError, privacyPolicy, signInApple, signInGoogle, signin, signupForEmailsCheckbox,
          termsOfService);
    }
    // getResourceName gives the full package:type/entry form; for example, if every view up to
    // privacy_policy exists but sign_in_apple does not, id was last set to R.id.sign_in_apple and
    // the message ends with that name in the form fm.player:id/sign_in_apple.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // If ActivityChecks.fail returns normally, callers receive null rather than a binding and must
    // check for it.
    return null;
  }
}
