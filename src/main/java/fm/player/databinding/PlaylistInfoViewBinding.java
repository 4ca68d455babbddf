/*
 * Gives typed access to the playlist_info_view layout, a LinearLayout root holding a duration text
 * and its icon. inflate creates the tree and passes its root to bind. bind finds stats_duration
 * and then stats_duration_icon, and builds the binding only if both are present. Otherwise it
 * reports the first missing id's resource name through ActivityChecks.fail.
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
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class PlaylistInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewRegularBodyText1 statsDuration;

  @NonNull
  public final ImageViewTintBodyText1Color statsDurationIcon;

  private PlaylistInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewRegularBodyText1 statsDuration,
      @NonNull ImageViewTintBodyText1Color statsDurationIcon) {
    this.rootView = rootView;
    this.statsDuration = statsDuration;
    this.statsDurationIcon = statsDurationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attachToRoot is false so the inflated root is
    // returned to bind, and attaching is done by addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.playlist_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still naming that view, skipping the
    // constructor.
    missingId: {
      id = R.id.stats_duration;
      TextViewRegularBodyText1 statsDuration = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (statsDuration == null) {
        break missingId;
      }

      id = R.id.stats_duration_icon;
      ImageViewTintBodyText1Color statsDurationIcon = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (statsDurationIcon == null) {
        break missingId;
      }

      // Both children are present here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new PlaylistInfoViewBinding((LinearLayout) rootView, statsDuration, statsDurationIcon);
    }
    // For example, if only stats_duration_icon is missing, id is R.id.stats_duration_icon and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
