/*
 * Binds the episode detail overlay layout. Its LinearLayout root is exposed both through getRoot
 * and as overlayContainer, alongside the about view and a bold title. inflate creates the tree and
 * delegates to bind. bind looks up the two real children in order and fails with the first missing
 * id's name.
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

import fm.player.R;
import fm.player.ui.customviews.EpisodeDetailAboutView;
import fm.player.ui.customviews.TextViewBold;

import unnamed.ActivityChecks;

public final class FragmentEpisodeDetailOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EpisodeDetailAboutView episodeAbout;

  @NonNull
  public final LinearLayout overlayContainer;

  @NonNull
  public final TextViewBold overlayTitle;

  /**
   * rootView and overlayContainer receive the same object from bind.
   */
  private FragmentEpisodeDetailOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull EpisodeDetailAboutView episodeAbout, @NonNull LinearLayout overlayContainer,
      @NonNull TextViewBold overlayTitle) {
    this.rootView = rootView;
    this.episodeAbout = episodeAbout;
    this.overlayContainer = overlayContainer;
    this.overlayTitle = overlayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeDetailOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeDetailOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. A null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_episode_detail_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeDetailOverlayBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // If episode_about is missing, the message names it, because id is assigned before the
      // lookup.
      id = R.id.episode_about;
      EpisodeDetailAboutView episodeAbout = (EpisodeDetailAboutView) ViewBindings.findChildViewById(rootView, id);
      if (episodeAbout == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check is needed and id is left
      // unchanged. A later failure therefore still names overlay_title, not this view.
      LinearLayout overlayContainer = (LinearLayout) rootView;

      id = R.id.overlay_title;
      TextViewBold overlayTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      // Both casts of rootView need a LinearLayout root, or ClassCastException is thrown before
      // any binding exists.
      return new FragmentEpisodeDetailOverlayBinding((LinearLayout) rootView, episodeAbout,
          overlayContainer, overlayTitle);
    }
    // Only a break reaches here, with id set to the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
