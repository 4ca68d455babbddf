/*
 * Binds the network_episode_item layout, whose root is a NetworkEpisodeItemView, to twenty-two
 * typed final fields. Either inflate overload creates the tree and hands it to bind. bind finds
 * each required child by id in a fixed order and stops at the first one that is missing. It then
 * passes the resource name of that id to ActivityChecks.fail instead of building a binding. Every
 * field of a constructed binding is therefore non-null. The episode field is not a child at all
 * but the root itself, so it and getRoot return the same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.NetworkEpisodeItemView;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.SponsoredContentBadge;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;

import unnamed.ActivityChecks;

/**
 * Holds references only. Nothing here updates the views; callers read the public fields and change
 * the views through them.
 */
public final class NetworkEpisodeItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its precise NetworkEpisodeItemView type.
   */
  private final NetworkEpisodeItemView rootView;

  public final FrameLayout actionButtonOverflowMenu;

  public final ImageView actionButtonOverflowMenuIcon;

  public final LinearLayout bottomControlsContainer;

  /**
   * Looked up without a cast, so any View subclass with this id in the layout satisfies it.
   */
  public final View bottomControlsLeftGap;

  public final ImageViewTintBodyText2Color durationSeparatorLeft;

  /**
   * Always the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  public final NetworkEpisodeItemView episode;

  /**
   * Found by id inside the root, like every field except episode.
   */
  public final ConstraintLayout episodeClickContainer;

  public final ImageViewTextPlaceholder iconSeries;

  public final ImageView metadataBookmarksIndicator;

  public final TextViewRegular metadataDownloadSize;

  public final TextViewRegular metadataDuration;

  public final ImageView metadataLikeIndicator;

  public final ImageView metadataPlayLaterIndicator;

  public final SponsoredContentBadge metadataSponsoredContentLabel;

  public final ImageView metadataStatusIcon;

  public final ImageView metadataVideoIndicator;

  /**
   * Required like the rest. If the layout drops this id, bind fails before any binding exists.
   */
  public final PlayPauseProgressButton playPauseButton;

  public final ImageViewTintBodyText2Color playlistStatusSeparatorLeft;

  public final TextViewRegular status;

  public final ImageViewTintBodyText2Color statusSeparatorLeft;

  public final TextViewRegular timeAgo;

  public final TextViewMedium title;

  /**
   * Arguments are positional, and several share a type: five are ImageView, four TextViewRegular
   * and three ImageViewTintBodyText2Color. Swapping two of the same type still compiles and
   * silently binds the wrong view, so keep the call in bind in the same order.
   */
  private NetworkEpisodeItemBinding(NetworkEpisodeItemView rootView,
      FrameLayout actionButtonOverflowMenu, ImageView actionButtonOverflowMenuIcon,
      LinearLayout bottomControlsContainer, View bottomControlsLeftGap,
      ImageViewTintBodyText2Color durationSeparatorLeft, NetworkEpisodeItemView episode,
      ConstraintLayout episodeClickContainer, ImageViewTextPlaceholder iconSeries,
      ImageView metadataBookmarksIndicator, TextViewRegular metadataDownloadSize,
      TextViewRegular metadataDuration, ImageView metadataLikeIndicator,
      ImageView metadataPlayLaterIndicator, SponsoredContentBadge metadataSponsoredContentLabel,
      ImageView metadataStatusIcon, ImageView metadataVideoIndicator,
      PlayPauseProgressButton playPauseButton,
      ImageViewTintBodyText2Color playlistStatusSeparatorLeft, TextViewRegular status,
      ImageViewTintBodyText2Color statusSeparatorLeft, TextViewRegular timeAgo,
      TextViewMedium title) {
    this.rootView = rootView;
    this.actionButtonOverflowMenu = actionButtonOverflowMenu;
    this.actionButtonOverflowMenuIcon = actionButtonOverflowMenuIcon;
    this.bottomControlsContainer = bottomControlsContainer;
    this.bottomControlsLeftGap = bottomControlsLeftGap;
    this.durationSeparatorLeft = durationSeparatorLeft;
    this.episode = episode;
    this.episodeClickContainer = episodeClickContainer;
    this.iconSeries = iconSeries;
    this.metadataBookmarksIndicator = metadataBookmarksIndicator;
    this.metadataDownloadSize = metadataDownloadSize;
    this.metadataDuration = metadataDuration;
    this.metadataLikeIndicator = metadataLikeIndicator;
    this.metadataPlayLaterIndicator = metadataPlayLaterIndicator;
    this.metadataSponsoredContentLabel = metadataSponsoredContentLabel;
    this.metadataStatusIcon = metadataStatusIcon;
    this.metadataVideoIndicator = metadataVideoIndicator;
    this.playPauseButton = playPauseButton;
    this.playlistStatusSeparatorLeft = playlistStatusSeparatorLeft;
    this.status = status;
    this.statusSeparatorLeft = statusSeparatorLeft;
    this.timeAgo = timeAgo;
    this.title = title;
  }

  /**
   * Returns the root passed to bind. Android's ViewBinding contract uses it as the view to
   * display.
   */
  @Override
  public NetworkEpisodeItemView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach. The result stands alone until a caller adds
   * getRoot to a container.
   */
  public static NetworkEpisodeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws NullPointerException at addView.
   * Inflating with false and then adding by hand means the inflater returns the layout root, not
   * the parent. The parent still supplies layout params.
   */
  public static NetworkEpisodeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View, but it must be a NetworkEpisodeItemView containing all twenty-one required
   * child ids, or the lookup fails.
   */
  public static NetworkEpisodeItemBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks to the code after this block. No binding is created there.
    missingId: {
      // The id is stored before each lookup, so the failure path can name the exact view that was
      // missing.
      id = R.id.action_button_overflow_menu;
      FrameLayout actionButtonOverflowMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonOverflowMenu == null) {
        break missingId;
      }

      id = R.id.action_button_overflow_menu_icon;
      ImageView actionButtonOverflowMenuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonOverflowMenuIcon == null) {
        break missingId;
      }

      id = R.id.bottom_controls_container;
      LinearLayout bottomControlsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsContainer == null) {
        break missingId;
      }

      id = R.id.bottom_controls_left_gap;
      // The only lookup with no cast, matching the field's plain View type.
      View bottomControlsLeftGap = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLeftGap == null) {
        break missingId;
      }

      id = R.id.duration_separator_left;
      ImageViewTintBodyText2Color durationSeparatorLeft = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (durationSeparatorLeft == null) {
        break missingId;
      }

      // Needs no lookup and no null check. A wrong root type throws ClassCastException only after
      // the five earlier lookups have succeeded.
      NetworkEpisodeItemView episode = (NetworkEpisodeItemView) rootView;

      id = R.id.episode_click_container;
      ConstraintLayout episodeClickContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (episodeClickContainer == null) {
        break missingId;
      }

      id = R.id.icon_series;
      ImageViewTextPlaceholder iconSeries = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (iconSeries == null) {
        break missingId;
      }

      id = R.id.metadata_bookmarks_indicator;
      ImageView metadataBookmarksIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (metadataBookmarksIndicator == null) {
        break missingId;
      }

      id = R.id.metadata_download_size;
      TextViewRegular metadataDownloadSize = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (metadataDownloadSize == null) {
        break missingId;
      }

      id = R.id.metadata_duration;
      TextViewRegular metadataDuration = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (metadataDuration == null) {
        break missingId;
      }

      id = R.id.metadata_like_indicator;
      ImageView metadataLikeIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (metadataLikeIndicator == null) {
        break missingId;
      }

      id = R.id.metadata_play_later_indicator;
      ImageView metadataPlayLaterIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (metadataPlayLaterIndicator == null) {
        break missingId;
      }

      id = R.id.metadata_sponsored_content_label;
      SponsoredContentBadge metadataSponsoredContentLabel = (SponsoredContentBadge) ViewBindings.findChildViewById(rootView, id);
      if (metadataSponsoredContentLabel == null) {
        break missingId;
      }

      id = R.id.metadata_status_icon;
      ImageView metadataStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (metadataStatusIcon == null) {
        break missingId;
      }

      id = R.id.metadata_video_indicator;
      ImageView metadataVideoIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (metadataVideoIndicator == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      PlayPauseProgressButton playPauseButton = (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playlist_status_separator_left;
      ImageViewTintBodyText2Color playlistStatusSeparatorLeft = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (playlistStatusSeparatorLeft == null) {
        break missingId;
      }

      id = R.id.status;
      TextViewRegular status = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_separator_left;
      ImageViewTintBodyText2Color statusSeparatorLeft = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (statusSeparatorLeft == null) {
        break missingId;
      }

      id = R.id.time_ago;
      TextViewRegular timeAgo = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (timeAgo == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMedium title = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again here and also
      // passed as episode, so the binding holds it twice.
      return new NetworkEpisodeItemBinding((NetworkEpisodeItemView) rootView,
          actionButtonOverflowMenu, actionButtonOverflowMenuIcon, bottomControlsContainer,
          bottomControlsLeftGap, durationSeparatorLeft, episode, episodeClickContainer, iconSeries,
          metadataBookmarksIndicator, metadataDownloadSize, metadataDuration,
          metadataLikeIndicator, metadataPlayLaterIndicator, metadataSponsoredContentLabel,
          metadataStatusIcon, metadataVideoIndicator, playPauseButton, playlistStatusSeparatorLeft,
          status, statusSeparatorLeft, timeAgo, title);
    }
    // getResourceName turns the numeric id into the resource's full name, so the message shows
    // readable text rather than a number.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Only reached if ActivityChecks.fail returns normally. The caller then receives null and must
    // not dereference it.
    return null;
  }
}
