/*
 * Wraps the root LinearLayout of swipe_episode_item_play_later_remove, which has no child fields.
 * inflate(inflater) is shorthand for inflating with no parent and no attaching, and both routes
 * finish in bind.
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

public final class SwipeEpisodeItemPlayLaterRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SwipeEpisodeItemPlayLaterRemoveBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to derive layout params, and attachToRoot false keeps the return value
    // as the inflated root.
    View root = inflater.inflate(R.layout.swipe_episode_item_play_later_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterRemoveBinding bind(@NonNull View rootView) {
    // On a null root, ActivityChecks.fail is called with "rootView", and null is returned if that
    // call returns.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    return new SwipeEpisodeItemPlayLaterRemoveBinding((LinearLayout) rootView);
  }
}
