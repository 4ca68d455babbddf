/*
 * Wraps an inflated custom_google_sign_in_button layout, keeping references to its LinearLayout
 * root and its title text view. Both inflate overloads end in bind, and bind can also be called on
 * an existing view tree. The constructor is private, so bind is the only way to get an instance.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewMedium;

import unnamed.ActivityChecks;

public final class CustomGoogleSignInButtonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewMedium title;

  private CustomGoogleSignInButtonBinding(LinearLayout rootView,
      TextViewMedium title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomGoogleSignInButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomGoogleSignInButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, so the returned root is the inflated layout,
    // not the parent; when attachToParent is true a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.custom_google_sign_in_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomGoogleSignInButtonBinding bind(View rootView) {
    int id;
    // Every failed lookup breaks to one shared error path, and id still holds the id that was
    // being looked up there, so the message names the view that is missing.
    missingId: {
      id = R.id.title;
      TextViewMedium title = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomGoogleSignInButtonBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
