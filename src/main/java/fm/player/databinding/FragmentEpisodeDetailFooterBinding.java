/*
 * Binds the episode detail footer layout, a LinearLayout root holding one shimmer placeholder that
 * stands in while recommendations content loads. inflate builds the tree and bind checks that the
 * placeholder child exists before wrapping it. If the child is missing, its resource name goes to
 * ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import fm.player.R;

import unnamed.ActivityChecks;

public final class FragmentEpisodeDetailFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout recommendationsContentLoadingPlaceholder;

  /**
   * Private, so an instance is made only once bind has found the placeholder.
   */
  private FragmentEpisodeDetailFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout recommendationsContentLoadingPlaceholder) {
    this.rootView = rootView;
    this.recommendationsContentLoadingPlaceholder = recommendationsContentLoadingPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true it must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_episode_detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeDetailFooterBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // There is only one lookup, so any failure here always reports
      // recommendations_content_loading_placeholder.
      id = R.id.recommendations_content_loading_placeholder;
      ShimmerFrameLayout recommendationsContentLoadingPlaceholder =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendationsContentLoadingPlaceholder == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new FragmentEpisodeDetailFooterBinding((LinearLayout) rootView,
          recommendationsContentLoadingPlaceholder);
    }
    // Runs after the break and names the missing placeholder id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
