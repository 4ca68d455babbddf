/*
 * Binds the dialog_likes_signup layout, giving typed access to its root LinearLayout and a single
 * description text view. The inflate overloads create the tree and delegate to bind, which builds
 * the binding only when the description child is present and otherwise reports its resource name.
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
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogLikesSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  private DialogLikesSignupBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLikesSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLikesSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than parent because attachToRoot is false; parent only
    // informs layout params.
    View root = inflater.inflate(R.layout.dialog_likes_signup, parent, false);
    // parent.addView runs unguarded, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLikesSignupBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, reaching the error path means description was not found under rootView.
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogLikesSignupBinding((LinearLayout) rootView, description);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
