/*
 * Binds one episode row from the subscriptions_recommendations_episode_item layout, a
 * ConstraintLayout holding an episode title, an artwork icon, a play/pause progress button and a
 * series title. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, then hand it to bind. bind resolves the four children in the order episode_title, icon,
 * play_pause_button, series_title. On the first miss, it turns that id into a resource name for
 * the failure report.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SubscriptionsRecommendationsEpisodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewMediumBodyText1 episodeTitle;

  @NonNull
  public final ImageViewTextPlaceholder icon;

  @NonNull
  public final PlayPauseProgressButton playPauseButton;

  @NonNull
  public final TextViewRegularBodyText2 seriesTitle;

  /**
   * Private, so only bind calls it, after every argument has passed its null check.
   */
  private SubscriptionsRecommendationsEpisodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewMediumBodyText1 episodeTitle, @NonNull ImageViewTextPlaceholder icon,
      @NonNull PlayPauseProgressButton playPauseButton,
      @NonNull TextViewRegularBodyText2 seriesTitle) {
    this.rootView = rootView;
    this.episodeTitle = episodeTitle;
    this.icon = icon;
    this.playPauseButton = playPauseButton;
    this.seriesTitle = seriesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsRecommendationsEpisodeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsRecommendationsEpisodeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.subscriptions_recommendations_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsRecommendationsEpisodeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // For example, with episode_title and icon present but play_pause_button absent, the block is
    // left at the third lookup with id still equal to R.id.play_pause_button, and series_title is
    // never searched for.
    missingId: {
      id = R.id.episode_title;
      TextViewMediumBodyText1 episodeTitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageViewTextPlaceholder icon = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      // A view with this id but a different class throws ClassCastException here instead of taking
      // the missing-view path; the same applies to the other three casts.
      PlayPauseProgressButton playPauseButton = (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextViewRegularBodyText2 seriesTitle = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children are found.
      return new SubscriptionsRecommendationsEpisodeItemBinding((ConstraintLayout) rootView,
          episodeTitle, icon, playPauseButton, seriesTitle);
    }
    // The resource name of the failed id goes into the message. Callers get null only if
    // ActivityChecks.fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
