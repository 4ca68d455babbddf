/*
 * Binds the swipe_episode_item_play_later_add layout, whose root LinearLayout is also exposed as
 * the public playLater field. inflate builds the view and hands it to bind, which casts the root
 * once for each field.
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

public final class SwipeEpisodeItemPlayLaterAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same LinearLayout object as rootView, so changes made through playLater also act
   * on getRoot().
   */
  @NonNull
  public final LinearLayout playLater;

  private SwipeEpisodeItemPlayLaterAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout playLater) {
    this.rootView = rootView;
    this.playLater = playLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that match the parent,
    // while still returning the root itself.
    View root = inflater.inflate(R.layout.swipe_episode_item_play_later_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterAddBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    LinearLayout playLater = (LinearLayout) rootView;

    return new SwipeEpisodeItemPlayLaterAddBinding((LinearLayout) rootView, playLater);
  }
}
