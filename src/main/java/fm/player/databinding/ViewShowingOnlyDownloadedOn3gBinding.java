/*
 * Binds a layout whose root is a single TextView that also serves as the message field, so root
 * and message refer to the same object. bind checks for null and casts, and both inflate overloads
 * lead into it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ViewShowingOnlyDownloadedOn3gBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView message;

  /**
   * When built by bind, both arguments are the same view.
   */
  private ViewShowingOnlyDownloadedOn3gBinding(@NonNull TextView rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowingOnlyDownloadedOn3gBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShowingOnlyDownloadedOn3gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_showing_only_downloaded_on_3g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShowingOnlyDownloadedOn3gBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // There is no lookup by ID: the root itself is used as message, so changing message's text
    // changes the root's text.
    TextView message = (TextView) rootView;
    return new ViewShowingOnlyDownloadedOn3gBinding((TextView) rootView, message);
  }
}
