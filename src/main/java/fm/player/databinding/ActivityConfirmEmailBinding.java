/*
 * Binds the activity_confirm_email layout into typed fields: a FrameLayout root, also stored as
 * mainContainer, plus eighteen children looked up by id. Either inflate overload builds the tree
 * and passes its root to bind. bind checks the children one by one in the order of their ids,
 * casts each to its widget type and stops at the first absent one, reporting its resource name. A
 * binding is constructed only when all eighteen lookups succeed, so none of its public fields is
 * ever null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivityConfirmEmailBinding implements ViewBinding {
  /**
   * Holds the same object as mainContainer, because bind hands the root view to both constructor
   * parameters.
   */
  private final FrameLayout rootView;

  public final TextViewTintAccentColor checkAgain;

  public final TextViewTintAccentColor codeChangeAddress;

  public final RoundedActionButton codeConfirm;

  public final LinearLayout codeContainer;

  public final TextViewBodyText1 codeDescription;

  public final TextViewTintAccentColor codeError;

  public final EditTextTintAccentColor codeInput;

  public final TextViewTintAccentColor codeResend;

  public final LinearLayout emailContainer;

  public final TextViewBodyText1 emailDescription;

  public final TextViewTintAccentColor emailError;

  public final EditTextTintAccentColor emailInput;

  public final TextViewBoldBodyText1 emailReadonly;

  public final RoundedActionButton emailSendCode;

  public final TextViewTintAccentColor emailWrongAddress;

  public final TextViewBoldBodyText1 headerTitle;

  /**
   * Never looked up by id: bind assigns the root view here, so it cannot trigger the missing-view
   * failure.
   */
  public final FrameLayout mainContainer;

  public final ImageViewTintBodyText1Color navigationUp;

  public final FrameLayout progressContainer;

  /**
   * Twenty positional parameters, many of them sharing a type: there are seven
   * TextViewTintAccentColor, two EditTextTintAccentColor and two RoundedActionButton. Swapping two
   * arguments of the same type in bind would compile but would wire the wrong widgets.
   */
  private ActivityConfirmEmailBinding(FrameLayout rootView, TextViewTintAccentColor checkAgain,
      TextViewTintAccentColor codeChangeAddress, RoundedActionButton codeConfirm,
      LinearLayout codeContainer, TextViewBodyText1 codeDescription,
      TextViewTintAccentColor codeError, EditTextTintAccentColor codeInput,
      TextViewTintAccentColor codeResend, LinearLayout emailContainer,
      TextViewBodyText1 emailDescription, TextViewTintAccentColor emailError,
      EditTextTintAccentColor emailInput, TextViewBoldBodyText1 emailReadonly,
      RoundedActionButton emailSendCode, TextViewTintAccentColor emailWrongAddress,
      TextViewBoldBodyText1 headerTitle, FrameLayout mainContainer,
      ImageViewTintBodyText1Color navigationUp, FrameLayout progressContainer) {
    this.rootView = rootView;
    this.checkAgain = checkAgain;
    this.codeChangeAddress = codeChangeAddress;
    this.codeConfirm = codeConfirm;
    this.codeContainer = codeContainer;
    this.codeDescription = codeDescription;
    this.codeError = codeError;
    this.codeInput = codeInput;
    this.codeResend = codeResend;
    this.emailContainer = emailContainer;
    this.emailDescription = emailDescription;
    this.emailError = emailError;
    this.emailInput = emailInput;
    this.emailReadonly = emailReadonly;
    this.emailSendCode = emailSendCode;
    this.emailWrongAddress = emailWrongAddress;
    this.headerTitle = headerTitle;
    this.mainContainer = mainContainer;
    this.navigationUp = navigationUp;
    this.progressContainer = progressContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityConfirmEmailBinding inflate(LayoutInflater inflater) {
    // The null parent leaves the root without layout params from any container and unattached;
    // callers such as an activity typically pass getRoot() on afterwards.
    return inflate(inflater, null, false);
  }

  public static ActivityConfirmEmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false and attaches by hand, so the returned root is the layout's
    // own root even when a parent is given; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConfirmEmailBinding bind(View rootView) {
    int id;
    // Each lookup writes its id to id before the null test, so a break leaves id naming the first
    // missing child; for example, if both code_error and email_error are absent, only code_error
    // is reported because it is checked first.
    missingId: {
      id = R.id.check_again;
      TextViewTintAccentColor checkAgain = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (checkAgain == null) {
        break missingId;
      }

      id = R.id.code_change_address;
      TextViewTintAccentColor codeChangeAddress = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (codeChangeAddress == null) {
        break missingId;
      }

      id = R.id.code_confirm;
      RoundedActionButton codeConfirm = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (codeConfirm == null) {
        break missingId;
      }

      id = R.id.code_container;
      LinearLayout codeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.code_description;
      TextViewBodyText1 codeDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (codeDescription == null) {
        break missingId;
      }

      id = R.id.code_error;
      TextViewTintAccentColor codeError = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (codeError == null) {
        break missingId;
      }

      id = R.id.code_input;
      // A view found under this id that is not an EditTextTintAccentColor throws
      // ClassCastException rather than taking the missing-view path.
      EditTextTintAccentColor codeInput = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.code_resend;
      TextViewTintAccentColor codeResend = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (codeResend == null) {
        break missingId;
      }

      id = R.id.email_container;
      LinearLayout emailContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_description;
      TextViewBodyText1 emailDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (emailDescription == null) {
        break missingId;
      }

      id = R.id.email_error;
      TextViewTintAccentColor emailError = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditTextTintAccentColor emailInput = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_readonly;
      TextViewBoldBodyText1 emailReadonly = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (emailReadonly == null) {
        break missingId;
      }

      id = R.id.email_send_code;
      RoundedActionButton emailSendCode = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (emailSendCode == null) {
        break missingId;
      }

      id = R.id.email_wrong_address;
      TextViewTintAccentColor emailWrongAddress = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emailWrongAddress == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextViewBoldBodyText1 headerTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups, so a root that is not a FrameLayout throws
      // ClassCastException only after the sixteen earlier children were already found.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.navigation_up;
      ImageViewTintBodyText1Color navigationUp = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (navigationUp == null) {
        break missingId;
      }

      // Last check; once it passes, every required child is present and the constructor is
      // reached.
      id = R.id.progress_container;
      FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and mainContainer always refer to
      // the same FrameLayout.
      return new ActivityConfirmEmailBinding((FrameLayout) rootView, checkAgain, codeChangeAddress, codeConfirm, codeContainer, codeDescription, codeError, codeInput, codeResend, emailContainer, emailDescription, emailError, emailInput, emailReadonly, emailSendCode, emailWrongAddress, headerTitle, mainContainer, navigationUp, progressContainer);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the
    // failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Executes only if ActivityChecks.fail returns, which leaves callers with a null binding.
    return null;
  }
}
