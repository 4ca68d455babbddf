/*
 * Wraps the root LinearLayout of the swipe_episode_item_mark_unplayed layout, which exposes no
 * child views. Both inflate methods end in bind, and bind can also take a root that was inflated
 * elsewhere.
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

public final class SwipeEpisodeItemMarkUnplayedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SwipeEpisodeItemMarkUnplayedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeEpisodeItemMarkUnplayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeEpisodeItemMarkUnplayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root and not the parent. The
    // parent is still passed so that the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.swipe_episode_item_mark_unplayed, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeEpisodeItemMarkUnplayedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    return new SwipeEpisodeItemMarkUnplayedBinding((LinearLayout) rootView);
  }
}
