/*
 * Wraps the left-side variant of the swipe mark-played layout, whose root LinearLayout is itself
 * the markPlayed view. The two inflate overloads feed bind, which casts that root once and passes
 * it as both constructor arguments. As a result, getRoot and markPlayed always return the same
 * object.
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

public final class SwipeEpisodeItemMarkPlayedLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout markPlayed;

  private SwipeEpisodeItemMarkPlayedLeftBinding(@NonNull LinearLayout rootView,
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
  public static SwipeEpisodeItemMarkPlayedLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeEpisodeItemMarkPlayedLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated from swipe_episode_item_mark_played_left; attaching to the parent is left to
    // addView and done only when attachToParent is true.
    View root = inflater.inflate(R.layout.swipe_episode_item_mark_played_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeEpisodeItemMarkPlayedLeftBinding bind(@NonNull View rootView) {
    // A null root is reported under the name "rootView" and null is returned; no other check is
    // made.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The root layout is also the mark-played view.
    LinearLayout markPlayed = (LinearLayout) rootView;
    // Passing markPlayed twice is what makes rootView and markPlayed identical; a root that is not
    // a LinearLayout has already failed the cast above with ClassCastException.
    return new SwipeEpisodeItemMarkPlayedLeftBinding(markPlayed, markPlayed);
  }
}
