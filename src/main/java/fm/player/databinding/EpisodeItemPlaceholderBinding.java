/*
 * Wraps the placeholder layout, whose root is a LinearLayout with no child views referenced, so
 * bind only checks the root and casts it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class EpisodeItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EpisodeItemPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.episode_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemPlaceholderBinding bind(@NonNull View rootView) {
    // With no child lookups, the only check is on the root itself. A null root goes to
    // throwNullPointer with the message rootView instead of a resource name.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // A root of any class other than LinearLayout raises ClassCastException here.
    return new EpisodeItemPlaceholderBinding((LinearLayout) rootView);
  }
}
