/*
 * Binds the inflated dialog_with_description layout to a typed holder that exposes its FrameLayout
 * root and one description text view. Callers either call inflate, which builds the view tree and
 * then hands it to bind, or pass an existing tree to bind directly. bind looks up the required id
 * and reports it by resource name if it cannot be found.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogWithDescriptionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextViewBodyText1 description;

  private DialogWithDescriptionBinding(FrameLayout rootView,
      TextViewBodyText1 description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogWithDescriptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWithDescriptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params during inflation. Attaching is done
    // by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_with_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWithDescriptionBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      // A null lookup jumps out of the labeled block to the failure path, with id still holding
      // R.id.description.
      if (description == null) {
        break missingId;
      }

      return new DialogWithDescriptionBinding((FrameLayout) rootView, description);
    }
    // Turns the numeric id into its resource name for the message. If ActivityChecks.fail returns,
    // bind returns null instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
