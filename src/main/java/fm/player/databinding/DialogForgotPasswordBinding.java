/*
 * Maps the views of the dialog_forgot_password layout onto typed fields. The flow runs from
 * inflate, which creates the view tree, to bind, which looks up eight child IDs one by one under
 * the root. bind reports the first absent ID through ActivityChecks.fail. Only when all eight
 * resolve does it build the binding, whose fields are final and set once. The root is the layout's
 * outer LinearLayout, returned by getRoot and getRoot_2.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewTintAccentColor buttonPositive;

  @NonNull
  public final EditTextTintAccentColor emailUsernameInput;

  @NonNull
  public final TextViewTintAccentColor errorText;

  @NonNull
  public final LinearLayout inputContainer;

  /**
   * Unlike the other containers, this one is typed as FrameLayout, so the layout must declare
   * progress_container with that class or a subclass.
   */
  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextViewBodyText1 statusMessage;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private DialogForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewTintAccentColor buttonPositive,
      @NonNull EditTextTintAccentColor emailUsernameInput,
      @NonNull TextViewTintAccentColor errorText, @NonNull LinearLayout inputContainer,
      @NonNull FrameLayout progressContainer, @NonNull LinearLayout statusContainer,
      @NonNull TextViewBodyText1 statusMessage, @NonNull TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.buttonPositive = buttonPositive;
    this.emailUsernameInput = emailUsernameInput;
    this.errorText = errorText;
    this.inputContainer = inputContainer;
    this.progressContainer = progressContainer;
    this.statusContainer = statusContainer;
    this.statusMessage = statusMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing ID is reported.
    int id;
    // Lookups run in a fixed order, and id always holds the ID of the current step. If
    // button_positive is present but email_username_input is not, the block exits with id equal to
    // R.id.email_username_input and no binding is built.
    missingId: {
      id = R.id.button_positive;
      TextViewTintAccentColor buttonPositive = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.email_username_input;
      EditTextTintAccentColor emailUsernameInput = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emailUsernameInput == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextViewTintAccentColor errorText = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_message;
      TextViewBodyText1 statusMessage = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The only normal exit from the block. The casts of every child have already succeeded, and
      // the root cast here fails with ClassCastException if the inflated root is not a
      // LinearLayout.
      return new DialogForgotPasswordBinding((LinearLayout) rootView, buttonPositive, emailUsernameInput, errorText, inputContainer, progressContainer, statusContainer, statusMessage, title);
    }
    // Runs only after a break. The resource name of the missing ID becomes part of the message
    // given to ActivityChecks.fail.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The returned binding therefore always wraps the
    // inflated root itself, even when attachToParent is true and addView places it into parent. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
