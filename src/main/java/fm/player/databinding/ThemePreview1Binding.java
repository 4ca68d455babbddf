/*
 * Binds theme_preview_1: a LinearLayout root with a FrameLayout center_episode and two views,
 * episode1 and episode2, each wrapped in its own EpisodeItemBinding. bind looks up the children in
 * that order and stops at the first null lookup to report its id. Otherwise it constructs the
 * binding from the FrameLayout and the two nested bindings.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ThemePreview1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout centerEpisode;

  @NonNull
  public final EpisodeItemBinding episode1;

  @NonNull
  public final EpisodeItemBinding episode2;

  private ThemePreview1Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout centerEpisode, @NonNull EpisodeItemBinding episode1,
      @NonNull EpisodeItemBinding episode2) {
    this.rootView = rootView;
    this.centerEpisode = centerEpisode;
    this.episode1 = episode1;
    this.episode2 = episode2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePreview1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePreview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_preview_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePreview1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.center_episode;
      FrameLayout centerEpisode = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerEpisode == null) {
        break missingId;
      }

      id = R.id.episode1;
      // This is kept as a plain View because it is only handed on to EpisodeItemBinding.bind and
      // never used directly.
      View episode1;
      episode1 = ViewBindings.findChildViewById(rootView, id);
      if (episode1 == null) {
        break missingId;
      }
      // Only the presence of episode1 is checked here; whatever is inside it is left to
      // EpisodeItemBinding.bind.
      EpisodeItemBinding binding_episode1 = EpisodeItemBinding.bind(episode1);

      id = R.id.episode2;
      View episode2;
      episode2 = ViewBindings.findChildViewById(rootView, id);
      if (episode2 == null) {
        break missingId;
      }
      EpisodeItemBinding binding_episode2 = EpisodeItemBinding.bind(episode2);

      return new ThemePreview1Binding((LinearLayout) rootView, centerEpisode, binding_episode1,
          binding_episode2);
    }
    // This is reached only through a break, so id is the first missing one. For example, a missing
    // episode2 yields a message naming episode2 after center_episode and episode1 have already
    // been bound.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
