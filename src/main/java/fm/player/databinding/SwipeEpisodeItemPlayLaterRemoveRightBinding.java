/*
 * Binds the root LinearLayout of swipe_episode_item_play_later_remove_right, which has no child
 * fields. The inflate overloads produce the view, and bind turns a root into the binding.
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

public final class SwipeEpisodeItemPlayLaterRemoveRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SwipeEpisodeItemPlayLaterRemoveRightBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterRemoveRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterRemoveRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swipe_episode_item_play_later_remove_right, parent, false
    );
    if (attachToParent) {
      // This is reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterRemoveRightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The cast throws ClassCastException if the inflated root is not a LinearLayout.
    return new SwipeEpisodeItemPlayLaterRemoveRightBinding((LinearLayout) rootView);
  }
}
