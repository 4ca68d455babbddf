/*
 * Binds the dialog_server_maintenance layout, whose root is a ScrollView, to a binding that holds
 * only the message view. bind returns a binding when the message ID is found and otherwise reports
 * that ID's resource name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewCourierTypewriter;

import unnamed.ActivityChecks;

public final class DialogServerMaintenanceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextViewCourierTypewriter message;

  private DialogServerMaintenanceBinding(@NonNull ScrollView rootView,
      @NonNull TextViewCourierTypewriter message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the ScrollView root, not the parent, is returned; it is added
    // to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_server_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextViewCourierTypewriter message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must itself be a ScrollView, or this cast throws ClassCastException after the
      // message lookup has succeeded.
      return new DialogServerMaintenanceBinding((ScrollView) rootView, message);
    }
    // Reached only when message is absent; its resource name goes into the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
