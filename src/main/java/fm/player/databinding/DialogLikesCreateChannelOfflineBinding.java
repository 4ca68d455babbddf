/*
 * Binds the dialog_likes_create_channel_offline layout, exposing its root LinearLayout and one
 * description text view. inflate builds the tree and passes it to bind, which refuses to build a
 * binding unless the description child is found under the root.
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

public final class DialogLikesCreateChannelOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  private DialogLikesCreateChannelOfflineBinding(@NonNull LinearLayout rootView,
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
  public static DialogLikesCreateChannelOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller attaches getRoot() to a hierarchy when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLikesCreateChannelOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root, and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_likes_create_channel_offline, parent, false);
    // This branch calls addView on parent directly, so parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLikesCreateChannelOfflineBinding bind(@NonNull View rootView) {
    int id;
    // A break can only come from the description lookup, so id is always R.id.description on the
    // error path.
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogLikesCreateChannelOfflineBinding((LinearLayout) rootView, description);
    }
    // Uses the readable resource name of the missing id in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
