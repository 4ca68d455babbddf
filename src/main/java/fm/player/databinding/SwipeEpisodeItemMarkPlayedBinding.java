/*
 * Wraps the swipe-to-mark-played episode row layout, which has a single LinearLayout as its root
 * and no child lookups. bind casts the root and stores it in both rootView and markPlayed, so the
 * two always refer to the same view.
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

public final class SwipeEpisodeItemMarkPlayedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout markPlayed;

  private SwipeEpisodeItemMarkPlayedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout markPlayed) {
    this.rootView = rootView;
    this.markPlayed = markPlayed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeEpisodeItemMarkPlayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeEpisodeItemMarkPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below attaches the root only when
    // attachToParent is true, and that then requires a non-null parent.
    View root = inflater.inflate(R.layout.swipe_episode_item_mark_played, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeEpisodeItemMarkPlayedBinding bind(@NonNull View rootView) {
    // This is the only failure path: a null root is reported under the name "rootView" and null is
    // returned.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The root layout is also the mark-played view.
    LinearLayout markPlayed = (LinearLayout) rootView;
    // Reusing the cast root for both arguments is why rootView and markPlayed are one view.
    return new SwipeEpisodeItemMarkPlayedBinding(markPlayed, markPlayed);
  }
}
