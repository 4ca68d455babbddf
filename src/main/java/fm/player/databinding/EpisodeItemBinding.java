/*
 * Binds the episode row layout to typed view references. inflate builds the tree from
 * R.layout.episode_item, adds it to a parent if asked, and passes the root to bind. bind looks up
 * thirty-five child ids under that root and stops at the first one it cannot find. The finished
 * object holds final references to the row's title, metadata labels and indicators, like, share
 * and overflow controls, play button, divider and bookmarks stub, so callers reach these views
 * through fields instead of repeated lookups. The EpisodeItemView root is exposed both by getRoot
 * and by the episode field.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.LikeButton;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.SponsoredContentBadge;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewRegularBodyText2;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and set once, so a binding always refers to the single view tree it was built from. getRoot is
 * marked as an override of ViewBinding.
 */
public final class EpisodeItemBinding implements ViewBinding {
  /**
   * The inflated row itself. It is kept private and reached through getRoot, which returns it as
   * an EpisodeItemView rather than a plain View.
   */
  @NonNull
  private final EpisodeItemView rootView;

  @NonNull
  public final FrameLayout actionButtonOverflowMenu;

  @NonNull
  public final ImageView actionButtonOverflowMenuIcon;

  @NonNull
  public final TextViewBodyText2 allScoreElements;

  @NonNull
  public final TextViewBodyText2 archivedDescription;

  @NonNull
  public final LinearLayout bookmarksStub;

  @NonNull
  public final LinearLayout bottomActionsContainer;

  @NonNull
  public final LinearLayout bottomControlsContainer;

  @NonNull
  public final View bottomControlsLeftGap;

  @NonNull
  public final ImageViewTintBodyText1Color dragHandleId;

  @NonNull
  public final ImageViewTintBodyText2Color durationSeparatorLeft;

  /**
   * Holds the same object as rootView. bind casts the root rather than looking up a child, so this
   * field has no id of its own that could go missing.
   */
  @NonNull
  public final EpisodeItemView episode;

  @NonNull
  public final FrameLayout episodeClickContainer;

  @NonNull
  public final ViewDividerTint episodeDivider;

  @NonNull
  public final TextViewBodyText2 errorDescription;

  @NonNull
  public final ImageViewTextPlaceholder iconSeries;

  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final LinearLayout likeButtonContainer;

  @NonNull
  public final TextViewRegularBodyText2 likeButtonText;

  @NonNull
  public final ImageView metadataBookmarksIndicator;

  @NonNull
  public final TextViewRegular metadataDownloadSize;

  @NonNull
  public final TextViewRegular metadataDuration;

  @NonNull
  public final ImageView metadataLikeIndicator;

  @NonNull
  public final ImageView metadataPlayLaterIndicator;

  @NonNull
  public final SponsoredContentBadge metadataSponsoredContentLabel;

  @NonNull
  public final ImageView metadataStatusIcon;

  @NonNull
  public final ImageView metadataVideoIndicator;

  @NonNull
  public final PlayPauseProgressButton playPauseButton;

  @NonNull
  public final ImageViewTintBodyText2Color playlistStatusSeparatorLeft;

  @NonNull
  public final ImageViewTintBodyText2Color shareButton;

  @NonNull
  public final LinearLayout shareButtonContainer;

  @NonNull
  public final TextViewRegularBodyText2 shareButtonText;

  @NonNull
  public final TextViewRegular status;

  @NonNull
  public final ImageViewTintBodyText2Color statusSeparatorLeft;

  @NonNull
  public final TextViewRegular timeAgo;

  @NonNull
  public final TextViewMedium title;

  @NonNull
  public final TextViewBodyText2 totalScore;

  /**
   * Stores each reference as given, with no checks. The non-null guarantee comes from bind, which
   * reaches this constructor only after every lookup has succeeded. The argument order must match
   * the call in bind exactly. Many parameters share a type (six ImageView, four
   * ImageViewTintBodyText2Color and four TextViewRegular), so a swapped pair would still compile
   * and would quietly bind the wrong views.
   */
  private EpisodeItemBinding(@NonNull EpisodeItemView rootView,
      @NonNull FrameLayout actionButtonOverflowMenu,
      @NonNull ImageView actionButtonOverflowMenuIcon,
      @NonNull TextViewBodyText2 allScoreElements,
      @NonNull TextViewBodyText2 archivedDescription, @NonNull LinearLayout bookmarksStub,
      @NonNull LinearLayout bottomActionsContainer,
      @NonNull LinearLayout bottomControlsContainer, @NonNull View bottomControlsLeftGap,
      @NonNull ImageViewTintBodyText1Color dragHandleId,
      @NonNull ImageViewTintBodyText2Color durationSeparatorLeft,
      @NonNull EpisodeItemView episode, @NonNull FrameLayout episodeClickContainer,
      @NonNull ViewDividerTint episodeDivider,
      @NonNull TextViewBodyText2 errorDescription, @NonNull ImageViewTextPlaceholder iconSeries,
      @NonNull LikeButton likeButton, @NonNull LinearLayout likeButtonContainer,
      @NonNull TextViewRegularBodyText2 likeButtonText,
      @NonNull ImageView metadataBookmarksIndicator,
      @NonNull TextViewRegular metadataDownloadSize, @NonNull TextViewRegular metadataDuration,
      @NonNull ImageView metadataLikeIndicator, @NonNull ImageView metadataPlayLaterIndicator,
      @NonNull SponsoredContentBadge metadataSponsoredContentLabel,
      @NonNull ImageView metadataStatusIcon, @NonNull ImageView metadataVideoIndicator,
      @NonNull PlayPauseProgressButton playPauseButton,
      @NonNull ImageViewTintBodyText2Color playlistStatusSeparatorLeft,
      @NonNull ImageViewTintBodyText2Color shareButton,
      @NonNull LinearLayout shareButtonContainer,
      @NonNull TextViewRegularBodyText2 shareButtonText, @NonNull TextViewRegular status,
      @NonNull ImageViewTintBodyText2Color statusSeparatorLeft,
      @NonNull TextViewRegular timeAgo, @NonNull TextViewMedium title,
      @NonNull TextViewBodyText2 totalScore) {
    // These are plain field copies. No view state is read or changed, so building a binding has no
    // visible effect on the row.
    this.rootView = rootView;
    this.actionButtonOverflowMenu = actionButtonOverflowMenu;
    this.actionButtonOverflowMenuIcon = actionButtonOverflowMenuIcon;
    this.allScoreElements = allScoreElements;
    this.archivedDescription = archivedDescription;
    this.bookmarksStub = bookmarksStub;
    this.bottomActionsContainer = bottomActionsContainer;
    this.bottomControlsContainer = bottomControlsContainer;
    this.bottomControlsLeftGap = bottomControlsLeftGap;
    this.dragHandleId = dragHandleId;
    this.durationSeparatorLeft = durationSeparatorLeft;
    this.episode = episode;
    this.episodeClickContainer = episodeClickContainer;
    this.episodeDivider = episodeDivider;
    this.errorDescription = errorDescription;
    this.iconSeries = iconSeries;
    this.likeButton = likeButton;
    this.likeButtonContainer = likeButtonContainer;
    this.likeButtonText = likeButtonText;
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
    this.shareButton = shareButton;
    this.shareButtonContainer = shareButtonContainer;
    this.shareButtonText = shareButtonText;
    this.status = status;
    this.statusSeparatorLeft = statusSeparatorLeft;
    this.timeAgo = timeAgo;
    this.title = title;
    this.totalScore = totalScore;
  }

  /**
   * Always the same instance as the episode field, typed as EpisodeItemView.
   */
  @Override
  @NonNull
  public EpisodeItemView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false. With no parent, the root's XML
   * layout parameters are not resolved against any container.
   */
  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout parameters, and
    // LayoutInflater returns the row's own root instead of the parent, which is the view bind
    // needs.
    @NonNull View root = inflater.inflate(R.layout.episode_item, parent, false);
    // If attachToParent is true, addView appends the row as the parent's last child. This happens
    // before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups behave the same whether or not the row was just attached, because they search under
    // root.
    return bind(root);
  }

  /**
   * Validates and wraps a row that has already been inflated. Lookups run in the fixed order below
   * and stop at the first absent id, so only that id is reported. For example, if both like_button
   * and title were missing, the message would name like_button, because it is checked earlier.
   */
  @NonNull
  public static EpisodeItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error after the block. Control leaves the block only through a break, because its last
    // statement returns.
    missingId: {
      // id is reassigned before every lookup. After a break it therefore still holds the id that
      // was just searched for.
      id = R.id.action_button_overflow_menu;
      // A null result counts as the child being absent and ends the block at once.
      FrameLayout actionButtonOverflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonOverflowMenu == null) {
        break missingId;
      }

      id = R.id.action_button_overflow_menu_icon;
      ImageView actionButtonOverflowMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonOverflowMenuIcon == null) {
        break missingId;
      }

      id = R.id.all_score_elements;
      TextViewBodyText2 allScoreElements = ViewBindings.findChildViewById(rootView, id);
      if (allScoreElements == null) {
        break missingId;
      }

      id = R.id.archived_description;
      TextViewBodyText2 archivedDescription = ViewBindings.findChildViewById(rootView, id);
      if (archivedDescription == null) {
        break missingId;
      }

      id = R.id.bookmarks_stub;
      LinearLayout bookmarksStub = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksStub == null) {
        break missingId;
      }

      id = R.id.bottom_actions_container;
      LinearLayout bottomActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionsContainer == null) {
        break missingId;
      }

      id = R.id.bottom_controls_container;
      LinearLayout bottomControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsContainer == null) {
        break missingId;
      }

      id = R.id.bottom_controls_left_gap;
      View bottomControlsLeftGap = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLeftGap == null) {
        break missingId;
      }

      id = R.id.drag_handle_id;
      ImageViewTintBodyText1Color dragHandleId = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleId == null) {
        break missingId;
      }

      id = R.id.duration_separator_left;
      ImageViewTintBodyText2Color durationSeparatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (durationSeparatorLeft == null) {
        break missingId;
      }

      // The root serves as episode directly, with no lookup. The cast throws ClassCastException if
      // the layout's root is not an EpisodeItemView. No id is set for this step, so it can never
      // be the one reported as missing.
      EpisodeItemView episode = (EpisodeItemView) rootView;

      id = R.id.episode_click_container;
      FrameLayout episodeClickContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeClickContainer == null) {
        break missingId;
      }

      id = R.id.episode_divider;
      ViewDividerTint episodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (episodeDivider == null) {
        break missingId;
      }

      id = R.id.error_description;
      TextViewBodyText2 errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.icon_series;
      ImageViewTextPlaceholder iconSeries = ViewBindings.findChildViewById(rootView, id);
      if (iconSeries == null) {
        break missingId;
      }

      id = R.id.like_button;
      LikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_button_container;
      LinearLayout likeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeButtonContainer == null) {
        break missingId;
      }

      id = R.id.like_button_text;
      TextViewRegularBodyText2 likeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (likeButtonText == null) {
        break missingId;
      }

      id = R.id.metadata_bookmarks_indicator;
      ImageView metadataBookmarksIndicator = ViewBindings.findChildViewById(rootView, id);
      if (metadataBookmarksIndicator == null) {
        break missingId;
      }

      id = R.id.metadata_download_size;
      TextViewRegular metadataDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (metadataDownloadSize == null) {
        break missingId;
      }

      id = R.id.metadata_duration;
      TextViewRegular metadataDuration = ViewBindings.findChildViewById(rootView, id);
      if (metadataDuration == null) {
        break missingId;
      }

      id = R.id.metadata_like_indicator;
      ImageView metadataLikeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (metadataLikeIndicator == null) {
        break missingId;
      }

      id = R.id.metadata_play_later_indicator;
      ImageView metadataPlayLaterIndicator = ViewBindings.findChildViewById(rootView, id);
      if (metadataPlayLaterIndicator == null) {
        break missingId;
      }

      id = R.id.metadata_sponsored_content_label;
      SponsoredContentBadge metadataSponsoredContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (metadataSponsoredContentLabel == null) {
        break missingId;
      }

      id = R.id.metadata_status_icon;
      ImageView metadataStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (metadataStatusIcon == null) {
        break missingId;
      }

      id = R.id.metadata_video_indicator;
      ImageView metadataVideoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (metadataVideoIndicator == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      PlayPauseProgressButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playlist_status_separator_left;
      ImageViewTintBodyText2Color playlistStatusSeparatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (playlistStatusSeparatorLeft == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageViewTintBodyText2Color shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_button_container;
      LinearLayout shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonContainer == null) {
        break missingId;
      }

      id = R.id.share_button_text;
      TextViewRegularBodyText2 shareButtonText = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonText == null) {
        break missingId;
      }

      id = R.id.status;
      TextViewRegular status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_separator_left;
      ImageViewTintBodyText2Color statusSeparatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (statusSeparatorLeft == null) {
        break missingId;
      }

      id = R.id.time_ago;
      TextViewRegular timeAgo = ViewBindings.findChildViewById(rootView, id);
      if (timeAgo == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMedium title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_score;
      TextViewBodyText2 totalScore = ViewBindings.findChildViewById(rootView, id);
      if (totalScore == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as episode, so both fields refer to one
      // object. Reaching this line means all thirty-five lookups returned non-null.
      return new EpisodeItemBinding((EpisodeItemView) rootView, actionButtonOverflowMenu,
          actionButtonOverflowMenuIcon, allScoreElements, archivedDescription, bookmarksStub,
          bottomActionsContainer, bottomControlsContainer, bottomControlsLeftGap, dragHandleId,
          durationSeparatorLeft, episode, episodeClickContainer, episodeDivider, errorDescription,
          iconSeries, likeButton, likeButtonContainer, likeButtonText, metadataBookmarksIndicator,
          metadataDownloadSize, metadataDuration, metadataLikeIndicator, metadataPlayLaterIndicator,
          metadataSponsoredContentLabel, metadataStatusIcon, metadataVideoIndicator,
          playPauseButton, playlistStatusSeparatorLeft, shareButton, shareButtonContainer,
          shareButtonText, status, statusSeparatorLeft, timeAgo, title, totalScore);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its
    // resource name, so the message names the view rather than printing an integer.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
