/*
 * Wraps the content loading placeholder layout, whose only view is its ShimmerFrameLayout root.
 * There are no children to look up, so bind just checks the root, casts it, and uses it for both
 * getRoot and recommendationsContentLoadingPlaceholder.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import fm.player.R;

import unnamed.ActivityChecks;

public final class EpisodeItemContentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout recommendationsContentLoadingPlaceholder;

  private EpisodeItemContentPlaceholderBinding(
      @NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout recommendationsContentLoadingPlaceholder) {
    this.rootView = rootView;
    this.recommendationsContentLoadingPlaceholder = recommendationsContentLoadingPlaceholder;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeItemContentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemContentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.episode_item_content_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemContentPlaceholderBinding bind(@NonNull View rootView) {
    // Unlike the bind methods above, this one checks for a null root before casting and reports
    // the parameter name through ActivityChecks.fail.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // Throws ClassCastException for any other root type. Both fields end up holding this one
    // object.
    @NonNull ShimmerFrameLayout recommendationsContentLoadingPlaceholder = (ShimmerFrameLayout) rootView;

    return new EpisodeItemContentPlaceholderBinding((ShimmerFrameLayout) rootView, recommendationsContentLoadingPlaceholder);
  }
}
