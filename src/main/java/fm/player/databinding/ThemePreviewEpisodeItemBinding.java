/*
 * Gives typed access to the views of one theme preview episode row, whose root view is a
 * ThemePreviewEpisodeItem. inflate creates the row from its layout without attaching it,
 * optionally adds it to a parent, and passes the new root to bind. bind resolves nineteen child
 * views by ID and treats the root itself as the episode view. Only when every lookup returns
 * non-null does it build the binding through the private constructor. The fields are public and
 * final, so holders read them directly and the binding never changes after bind.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewLight;
import fm.player.ui.themes.switcher.ThemePreviewEpisodeItem;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class ThemePreviewEpisodeItemBinding implements ViewBinding {
  /**
   * Typed as ThemePreviewEpisodeItem, so getRoot hands callers the custom row without a cast.
   */
  private final ThemePreviewEpisodeItem rootView;

  public final FrameLayout actionButtonOverflowMenu;

  public final ImageView actionButtonOverflowMenuIcon;

  public final LinearLayout bottomControlsContainer;

  public final View bottomControlsLeftGap;

  public final ImageView dragHandleId;

  /**
   * The same object as rootView. bind fills it by casting the root rather than by a lookup, so it
   * can never be the missing view.
   */
  public final ThemePreviewEpisodeItem episode;

  public final FrameLayout episodeClickContainer;

  public final ViewDividerTint episodeDivider;

  public final ImageViewTextPlaceholder iconSeries;

  public final ImageView metadataBookmarksIndicator;

  public final TextViewLight metadataDuration;

  public final ImageView metadataLikeIndicator;

  public final ImageView metadataPlayLaterIndicator;

  public final ImageView metadataStatusIcon;

  public final ImageView metadataVideoIndicator;

  public final PlayPauseProgressButton playPauseButton;

  public final ImageViewTintBodyText2Color playlistStatusSeparatorLeft;

  public final TextViewLight status;

  public final TextViewLight timeAgo;

  public final TextViewBold title;

  private ThemePreviewEpisodeItemBinding(ThemePreviewEpisodeItem rootView,
      FrameLayout actionButtonOverflowMenu, ImageView actionButtonOverflowMenuIcon,
      LinearLayout bottomControlsContainer, View bottomControlsLeftGap, ImageView dragHandleId,
      ThemePreviewEpisodeItem episode, FrameLayout episodeClickContainer,
      ViewDividerTint episodeDivider, ImageViewTextPlaceholder iconSeries,
      ImageView metadataBookmarksIndicator, TextViewLight metadataDuration,
      ImageView metadataLikeIndicator, ImageView metadataPlayLaterIndicator,
      ImageView metadataStatusIcon, ImageView metadataVideoIndicator,
      PlayPauseProgressButton playPauseButton,
      ImageViewTintBodyText2Color playlistStatusSeparatorLeft, TextViewLight status,
      TextViewLight timeAgo, TextViewBold title) {
    this.rootView = rootView;
    this.actionButtonOverflowMenu = actionButtonOverflowMenu;
    this.actionButtonOverflowMenuIcon = actionButtonOverflowMenuIcon;
    this.bottomControlsContainer = bottomControlsContainer;
    this.bottomControlsLeftGap = bottomControlsLeftGap;
    this.dragHandleId = dragHandleId;
    this.episode = episode;
    this.episodeClickContainer = episodeClickContainer;
    this.episodeDivider = episodeDivider;
    this.iconSeries = iconSeries;
    this.metadataBookmarksIndicator = metadataBookmarksIndicator;
    this.metadataDuration = metadataDuration;
    this.metadataLikeIndicator = metadataLikeIndicator;
    this.metadataPlayLaterIndicator = metadataPlayLaterIndicator;
    this.metadataStatusIcon = metadataStatusIcon;
    this.metadataVideoIndicator = metadataVideoIndicator;
    this.playPauseButton = playPauseButton;
    this.playlistStatusSeparatorLeft = playlistStatusSeparatorLeft;
    this.status = status;
    this.timeAgo = timeAgo;
    this.title = title;
  }

  public ThemePreviewEpisodeItem getRoot() {
    return rootView;
  }

  /**
   * Lookups run one by one and stop at the first null. id keeps the last ID tried, so the error
   * message names exactly that view. When all nineteen are found, they reach the constructor in
   * the same order as its parameters.
   */
  public static ThemePreviewEpisodeItemBinding bind(View rootView) {
    // A missing child view leaves the block with its ID kept for the error below.
    int id;
    missingId: {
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
      View bottomControlsLeftGap = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLeftGap == null) {
        break missingId;
      }

      id = R.id.drag_handle_id;
      ImageView dragHandleId = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dragHandleId == null) {
        break missingId;
      }

      // The row's root doubles as the episode view, so there is no ID lookup or null check here. A
      // rootView that is not a ThemePreviewEpisodeItem makes this cast throw ClassCastException,
      // after the first five lookups have already run.
      ThemePreviewEpisodeItem episode = (ThemePreviewEpisodeItem) rootView;

      // The episode step does not touch id, so each later failure still reports its own ID.
      id = R.id.episode_click_container;
      FrameLayout episodeClickContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (episodeClickContainer == null) {
        break missingId;
      }

      id = R.id.episode_divider;
      ViewDividerTint episodeDivider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (episodeDivider == null) {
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

      id = R.id.metadata_duration;
      TextViewLight metadataDuration = (TextViewLight) ViewBindings.findChildViewById(rootView, id);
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
      TextViewLight status = (TextViewLight) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time_ago;
      TextViewLight timeAgo = (TextViewLight) ViewBindings.findChildViewById(rootView, id);
      if (timeAgo == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBold title = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here instead of reusing episode. Both casts yield the same object,
      // so rootView and episode always match.
      return new ThemePreviewEpisodeItemBinding((ThemePreviewEpisodeItem) rootView,
          actionButtonOverflowMenu, actionButtonOverflowMenuIcon, bottomControlsContainer,
          bottomControlsLeftGap, dragHandleId, episode, episodeClickContainer, episodeDivider,
          iconSeries, metadataBookmarksIndicator, metadataDuration, metadataLikeIndicator,
          metadataPlayLaterIndicator, metadataStatusIcon, metadataVideoIndicator, playPauseButton,
          playlistStatusSeparatorLeft, status, timeAgo, title);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message. The null
    // return is reached only if ActivityChecks.fail returns normally.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  /**
   * Inflates with attachToRoot false so the layout's own root comes back, which lets bind see the
   * ThemePreviewEpisodeItem. parent still supplies layout parameters during inflation. With
   * attachToParent true the row is then added through addView, so parent must be non-null in that
   * case.
   */
  public static ThemePreviewEpisodeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_preview_episode_item, parent, false);
    // Adding the row after inflation, rather than through attachToRoot, keeps root pointing at the
    // row and not at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Shortcut for a detached row with no parent, so no layout parameters come from a parent.
   */
  public static ThemePreviewEpisodeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
