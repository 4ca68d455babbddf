/*
 * Exposes the views of the dialog_google_signup_failed layout as final fields: a contact-support
 * text, a guest text and a sign-up-with-email button under a root LinearLayout. The one-argument
 * inflate delegates with no parent and no attaching. The three-argument inflate builds the tree,
 * and bind resolves the three children by id before calling the private constructor. All four
 * fields are set once and never change.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class DialogGoogleSignupFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText2 contactSupport;

  @NonNull
  public final TextViewBodyText1 guest;

  @NonNull
  public final ButtonTintAccentColor signupWithEmail;

  private DialogGoogleSignupFailedBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText2 contactSupport, @NonNull TextViewBodyText1 guest,
      @NonNull ButtonTintAccentColor signupWithEmail) {
    this.rootView = rootView;
    this.contactSupport = contactSupport;
    this.guest = guest;
    this.signupWithEmail = signupWithEmail;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleSignupFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleSignupFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as the one-argument inflate passes, the inflater has no parent to derive
    // layout parameters from, and nothing is attached.
    View root = inflater.inflate(R.layout.dialog_google_signup_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleSignupFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go contact_support, guest, then signup_with_email. For example, a layout that has
      // the first two but lacks signup_with_email reaches the third check and breaks with id set
      // to R.id.signup_with_email.
      id = R.id.contact_support;
      TextViewBodyText2 contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.guest;
      TextViewBodyText1 guest = ViewBindings.findChildViewById(rootView, id);
      if (guest == null) {
        break missingId;
      }

      id = R.id.signup_with_email;
      ButtonTintAccentColor signupWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupWithEmail == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned views. The root must be a LinearLayout
      // for the cast to succeed.
      return new DialogGoogleSignupFailedBinding((LinearLayout) rootView, contactSupport, guest,
          signupWithEmail);
    }
    // This point is reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
