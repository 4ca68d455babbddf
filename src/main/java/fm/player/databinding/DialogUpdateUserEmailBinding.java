/*
 * Holds typed references to the update-email dialog: a LinearLayout root with a tinted email
 * EditText, a tinted error text and a bold title. Inflation always goes through bind, which
 * resolves the three children in field order and stops at the first missing one. Unlike the title
 * binding, the title here is looked up under the app's R.id.title, not the framework ID.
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
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogUpdateUserEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextTintAccentColor emailAddress;

  @NonNull
  public final TextViewTintAccentColor emailFormatError;

  @NonNull
  public final TextViewBoldBodyText1 title;

  /**
   * Private, so instances are made only by bind once all three views exist.
   */
  private DialogUpdateUserEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextTintAccentColor emailAddress, @NonNull TextViewTintAccentColor emailFormatError,
      @NonNull TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.emailFormatError = emailFormatError;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateUserEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateUserEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root rather than parent. When
    // attachToParent is true, addView is called directly, so parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_update_user_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateUserEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of each lookup. For example, if email_format_error is missing,
    // email_address has passed, id holds R.id.email_format_error, and title is never checked.
    missingId: {
      id = R.id.email_address;
      // The cast runs before the null check, so a view of a different class under this ID throws
      // ClassCastException.
      EditTextTintAccentColor emailAddress = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.email_address);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.email_format_error;
      TextViewTintAccentColor emailFormatError = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.email_format_error);
      if (emailFormatError == null) {
        break missingId;
      }

      id = R.id.title;
      // This resolves the app-namespace R.id.title, so a layout using the framework title ID would
      // hit the failure path.
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new DialogUpdateUserEmailBinding((LinearLayout) rootView, emailAddress, emailFormatError,
          title);
    }
    // Reports the first missing ID only.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Null is returned only if ActivityChecks.fail returns.
    return null;
  }
}
