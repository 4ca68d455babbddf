/*
 * Binds swipe_episode_item_play_later_add_right, where the root and the playLater field are one
 * LinearLayout. The views come either from inflate or from a caller's existing root passed to
 * bind.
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

public final class SwipeEpisodeItemPlayLaterAddRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout playLater;

  private SwipeEpisodeItemPlayLaterAddRightBinding(@NonNull LinearLayout rootView,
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
  public static SwipeEpisodeItemPlayLaterAddRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterAddRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swipe_episode_item_play_later_add_right, parent, false);
    // Attaching happens after inflation so that bind always receives the inflated root. When
    // attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeEpisodeItemPlayLaterAddRightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // playLater is the root itself, not a child looked up by id, so no missing-view check is
    // needed beyond the null test above.
    LinearLayout playLater = (LinearLayout) rootView;

    return new SwipeEpisodeItemPlayLaterAddRightBinding((LinearLayout) rootView, playLater);
  }
}
