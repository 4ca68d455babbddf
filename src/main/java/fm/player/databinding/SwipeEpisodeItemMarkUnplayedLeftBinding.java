/*
 * Binds the root LinearLayout of swipe_episode_item_mark_unplayed_left, which has no child fields.
 * The one-argument inflate delegates with no parent and no attaching, and every path ends in bind.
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

public final class SwipeEpisodeItemMarkUnplayedLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SwipeEpisodeItemMarkUnplayedLeftBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeEpisodeItemMarkUnplayedLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeEpisodeItemMarkUnplayedLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swipe_episode_item_mark_unplayed_left, parent, false);
    // If attachToParent is true and parent is null, the call to parent.addView fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeEpisodeItemMarkUnplayedLeftBinding bind(@NonNull View rootView) {
    // A null root is reported to ActivityChecks.fail under the name rootView, and null is returned
    // if that call returns.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The cast throws ClassCastException if the layout's root is anything other than a
    // LinearLayout.
    return new SwipeEpisodeItemMarkUnplayedLeftBinding((LinearLayout) rootView);
  }
}
