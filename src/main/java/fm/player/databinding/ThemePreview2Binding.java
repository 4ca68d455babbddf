/*
 * Binds theme_preview_2, a LinearLayout root with a FrameLayout card and one episode1 view wrapped
 * in a nested EpisodeItemBinding. bind checks card first and episode1 second and reports the first
 * absent id, and inflate always hands its root to bind.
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

public final class ThemePreview2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout card;

  @NonNull
  public final EpisodeItemBinding episode1;

  private ThemePreview2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout card,
      @NonNull EpisodeItemBinding episode1) {
    this.rootView = rootView;
    this.card = card;
    this.episode1 = episode1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePreview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_preview_2, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePreview2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card;
      // The cast throws ClassCastException if the view with id card is not a FrameLayout.
      FrameLayout card = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.episode1;
      View episode1;
      episode1 = ViewBindings.findChildViewById(rootView, id);
      if (episode1 == null) {
        break missingId;
      }
      // The found view goes to EpisodeItemBinding.bind, and the episode1 field holds the resulting
      // binding rather than the view.
      EpisodeItemBinding binding_episode1 = EpisodeItemBinding.bind(episode1);

      return new ThemePreview2Binding((LinearLayout) rootView, card, binding_episode1);
    }
    // Because id is set before each lookup, a missing card reports card and skips the episode1
    // lookup entirely.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
