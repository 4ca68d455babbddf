/*
 * Binds the discover_hero_view_pager_episode_item layout to a typed holder. Its HeroEpisodeItem
 * root holds background and episode images, title text views, a gradient view, a play/pause
 * progress button and a group of video-named views. inflate creates the tree and passes it to
 * bind. bind resolves fifteen child ids one after another, stops at the first that cannot be found
 * and reports it by resource name. Every field is final and set once in the private constructor,
 * so a binding always refers to the tree it was built from.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.customviews.VideoThumbnailView;
import fm.player.ui.discover.HeroEpisodeItem;

import unnamed.ActivityChecks;

public final class DiscoverHeroViewPagerEpisodeItemBinding implements ViewBinding {
  private final HeroEpisodeItem rootView;

  public final ImageViewTextPlaceholder backgroundImage;

  public final FrameLayout containerVideo;

  public final RelativeLayout contentContainer;

  public final TextViewRegular creatorTitle;

  public final ImageViewTextPlaceholder episodeImage;

  public final TextViewBold episodeNameVideo;

  public final TextViewBold episodeTitle;

  public final TextViewRegular fullLengthVideo;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  public final View gradient;

  /**
   * Same object as rootView and getRoot(), obtained by casting the root rather than by id.
   */
  public final HeroEpisodeItem heroEpisodeItem;

  public final PlayPauseProgressButton playPauseButton;

  public final ImageViewRoundedCorners seriesLogoVideo;

  public final TextViewRegular seriesTitleVideo;

  public final TextViewRegular sponsoredContentBadge;

  public final TextViewRegular sponsoredVideo;

  /**
   * Found via R.id.videoThumbnailView, which is spelled differently from the snake_case ids used
   * for the other views. An id change in the layout must match this spelling exactly, or bind
   * reports it missing.
   */
  public final VideoThumbnailView videoThumbnailView;

  /**
   * Receives every view already resolved. bind is the only caller and passes the views in
   * parameter order, so reordering parameters means changing that call as well.
   */
  private DiscoverHeroViewPagerEpisodeItemBinding(HeroEpisodeItem rootView,
      ImageViewTextPlaceholder backgroundImage, FrameLayout containerVideo,
      RelativeLayout contentContainer, TextViewRegular creatorTitle,
      ImageViewTextPlaceholder episodeImage, TextViewBold episodeNameVideo,
      TextViewBold episodeTitle, TextViewRegular fullLengthVideo,
      View gradient, HeroEpisodeItem heroEpisodeItem,
      PlayPauseProgressButton playPauseButton,
      ImageViewRoundedCorners seriesLogoVideo, TextViewRegular seriesTitleVideo,
      TextViewRegular sponsoredContentBadge, TextViewRegular sponsoredVideo,
      VideoThumbnailView videoThumbnailView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.containerVideo = containerVideo;
    this.contentContainer = contentContainer;
    this.creatorTitle = creatorTitle;
    this.episodeImage = episodeImage;
    this.episodeNameVideo = episodeNameVideo;
    this.episodeTitle = episodeTitle;
    this.fullLengthVideo = fullLengthVideo;
    this.gradient = gradient;
    this.heroEpisodeItem = heroEpisodeItem;
    this.playPauseButton = playPauseButton;
    this.seriesLogoVideo = seriesLogoVideo;
    this.seriesTitleVideo = seriesTitleVideo;
    this.sponsoredContentBadge = sponsoredContentBadge;
    this.sponsoredVideo = sponsoredVideo;
    this.videoThumbnailView = videoThumbnailView;
  }

  @Override
  public HeroEpisodeItem getRoot() {
    return rootView;
  }

  public static DiscoverHeroViewPagerEpisodeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverHeroViewPagerEpisodeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params during inflation, and attaching is
    // done by addView, which needs a non-null parent when attachToParent is true. The one-argument
    // inflate passes null and false, so it never touches a parent.
    View root = inflater.inflate(R.layout.discover_hero_view_pager_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverHeroViewPagerEpisodeItemBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked in the same alphabetical order as the fields. For example, if only
      // sponsored_video is absent, the thirteen earlier lookups succeed and the failure names
      // sponsored_video.
      id = R.id.background_image;
      ImageViewTextPlaceholder backgroundImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.container_video;
      FrameLayout containerVideo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.creator_title;
      TextViewRegular creatorTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (creatorTitle == null) {
        break missingId;
      }

      id = R.id.episode_image;
      ImageViewTextPlaceholder episodeImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (episodeImage == null) {
        break missingId;
      }

      id = R.id.episode_name_video;
      TextViewBold episodeNameVideo = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (episodeNameVideo == null) {
        break missingId;
      }

      id = R.id.episode_title;
      TextViewBold episodeTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.full_length_video;
      TextViewRegular fullLengthVideo = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (fullLengthVideo == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      // Sits between gradient and play_pause_button to follow field order and needs no lookup. A
      // root that is not a HeroEpisodeItem throws ClassCastException here, after nine lookups have
      // already run.
      HeroEpisodeItem heroEpisodeItem = (HeroEpisodeItem) rootView;

      id = R.id.play_pause_button;
      PlayPauseProgressButton playPauseButton = (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.series_logo_video;
      ImageViewRoundedCorners seriesLogoVideo = (ImageViewRoundedCorners) ViewBindings.findChildViewById(rootView, id);
      if (seriesLogoVideo == null) {
        break missingId;
      }

      id = R.id.series_title_video;
      TextViewRegular seriesTitleVideo = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitleVideo == null) {
        break missingId;
      }

      id = R.id.sponsored_content_badge;
      TextViewRegular sponsoredContentBadge = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContentBadge == null) {
        break missingId;
      }

      id = R.id.sponsored_video;
      TextViewRegular sponsoredVideo = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredVideo == null) {
        break missingId;
      }

      id = R.id.videoThumbnailView;
      VideoThumbnailView videoThumbnailView = (VideoThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailView == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object as heroEpisodeItem.
      return new DiscoverHeroViewPagerEpisodeItemBinding((HeroEpisodeItem) rootView, backgroundImage,
          containerVideo, contentContainer, creatorTitle, episodeImage, episodeNameVideo,
          episodeTitle, fullLengthVideo, gradient, heroEpisodeItem, playPauseButton, seriesLogoVideo,
          seriesTitleVideo, sponsoredContentBadge, sponsoredVideo, videoThumbnailView);
    }
    // id holds the first id whose lookup returned null, and is turned into its resource name for
    // the message. If ActivityChecks.fail returns, null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
