/*
 * Binds the featured podcasts episode item layout to typed fields, so callers reach its icon,
 * play/pause button, sponsored badge, tags and title without doing their own lookups. Both inflate
 * methods build the layout tree and pass its root to bind. bind looks up each child by id in a
 * fixed order and creates the holder only when all five are present. The root is kept private and
 * returned by getRoot, and every field is final and set once.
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
import fm.player.ui.customviews.SponsoredContentBadge;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class FeaturedPodcastsEpisodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewTextPlaceholder icon;

  @NonNull
  public final PlayPauseProgressButton playPauseButton;

  @NonNull
  public final SponsoredContentBadge sponsoredContentBadge;

  @NonNull
  public final TextViewRegularBodyText2 tags;

  @NonNull
  public final TextViewMediumBodyText1 title;

  /**
   * Private, so an instance exists only after bind has found every child non-null.
   */
  private FeaturedPodcastsEpisodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewTextPlaceholder icon, @NonNull PlayPauseProgressButton playPauseButton,
      @NonNull SponsoredContentBadge sponsoredContentBadge,
      @NonNull TextViewRegularBodyText2 tags, @NonNull TextViewMediumBodyText1 title) {
    this.rootView = rootView;
    this.icon = icon;
    this.playPauseButton = playPauseButton;
    this.sponsoredContentBadge = sponsoredContentBadge;
    this.tags = tags;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedPodcastsEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedPodcastsEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater take layout params from the parent
    // without attaching the root. Attaching happens just below, so attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.featured_podcasts_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedPodcastsEpisodeItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so that at a break it names the missing view. For
      // example, if icon is found but play_pause_button is absent, the message ends in
      // id/play_pause_button.
      id = R.id.icon;
      ImageViewTextPlaceholder icon = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      PlayPauseProgressButton playPauseButton =
          (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.sponsored_content_badge;
      SponsoredContentBadge sponsoredContentBadge =
          (SponsoredContentBadge) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContentBadge == null) {
        break missingId;
      }

      id = R.id.tags;
      TextViewRegularBodyText2 tags = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FeaturedPodcastsEpisodeItemBinding((ConstraintLayout) rootView, icon,
          playPauseButton, sponsoredContentBadge, tags, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // This line runs only if ActivityChecks.fail returns normally.
    return null;
  }
}
