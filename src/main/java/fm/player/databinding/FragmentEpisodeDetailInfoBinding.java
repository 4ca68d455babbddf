/*
 * Binds the views of the fragment_episode_detail_info layout to typed, final fields, so callers
 * reach each child without repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated root to bind, and both paths end in bind. bind
 * looks up every required child by its R.id in a fixed order and casts each one to its declared
 * type. Only when all of them are found does it pass them to the private constructor, which stores
 * them unchanged. The binding holds no state beyond these view references.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;
import fm.player.channels.bookmarks.BookmarksAxisView;
import fm.player.channels.bookmarks.BookmarksView;
import fm.player.ui.customviews.FakeToolbar;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.LikeButton;
import fm.player.ui.customviews.PlayLaterButton;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.customviews.VideoThumbnailView;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

/**
 * Immutable holder for one inflated view tree. Every field is final and is assigned once in the
 * constructor, and because the constructor is private, instances come only from bind. Each public
 * field is annotated non-null, and this holds because bind builds the object only after every
 * lookup has returned a view.
 */
public final class FragmentEpisodeDetailInfoBinding implements ViewBinding {
  /**
   * The inflated tree's top-level view, kept private and handed out through getRoot, the
   * ViewBinding contract method. bind casts its argument to FrameLayout, so the layout's root
   * element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The remaining fields match the layout's child ids one to one. The field name is the camel-case
   * form of the id (action_buttons_container becomes actionButtonsContainer), and the declared
   * type is the type bind casts the found view to.
   */
  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final SubscribeButton actionSubscribeButton;

  @NonNull
  public final ImageViewTintAccentColor addToPlaylist;

  @NonNull
  public final LinearLayout archivedContainer;

  @NonNull
  public final TextViewRegular archivedDescription;

  @NonNull
  public final TextViewRegular archivedMoreInfo;

  @NonNull
  public final ImageViewTextPlaceholder backgroundImage;

  @NonNull
  public final ImageViewTintAccentColor bookmark;

  @NonNull
  public final BookmarksAxisView bookmarksAxis;

  @NonNull
  public final LinearLayout bookmarksAxisContainer;

  @NonNull
  public final LinearLayout bookmarksContainer;

  @NonNull
  public final TextViewBold bookmarksCount;

  @NonNull
  public final BookmarksView bookmarksView;

  @NonNull
  public final TextViewBold contactSupport;

  @NonNull
  public final LinearLayout containerStats;

  @NonNull
  public final RoundedCornersFrameLayout containerVideo;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final LinearLayout descriptionDownloadErrorContainer;

  @NonNull
  public final ViewDividerTint dividerPlayInExternalPlayer;

  @NonNull
  public final TextViewBold downloadError;

  @NonNull
  public final TextViewRegular downloadErrorDesc;

  @NonNull
  public final LinearLayout downloadErrorDescContainer;

  @NonNull
  public final LinearLayout downloadState;

  @NonNull
  public final ImageViewTintBodyText2Color downloadStateIcon;

  @NonNull
  public final TextViewRegularBodyText2 downloadStateText;

  @NonNull
  public final TextViewRegularBodyText2 downloadedFileSize;

  @NonNull
  public final TextViewBold episodeName;

  @NonNull
  public final TextViewBold episodeNameVideo;

  @NonNull
  public final TextViewRegularBodyText1 explicitlyDeleted;

  @NonNull
  public final TextViewRegular fullLengthVideo;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RoundedCornersFrameLayout headerWrapper;

  @NonNull
  public final LikeButton likeAddRemove;

  @NonNull
  public final View logoOverlay;

  @NonNull
  public final ImageViewTextPlaceholder logoThumb;

  @NonNull
  public final LinearLayout metadataContainer;

  @NonNull
  public final FlowLayout metadataFlowLayout;

  @NonNull
  public final TextViewBold moreOrLessDetails;

  @NonNull
  public final TextViewRegularBodyText1 numberOfChapters;

  @NonNull
  public final LinearLayout playInExternalVideoPlayer;

  @NonNull
  public final ImageViewTintAccentColor playLaterAdd;

  @NonNull
  public final PlayLaterButton playLaterButton;

  @NonNull
  public final ImageViewTintAccentColor playLaterRemove;

  @NonNull
  public final PlayPauseProgressButton playPause;

  @NonNull
  public final TextViewMedium playProgress;

  @NonNull
  public final ImageView playVideoImageView;

  @NonNull
  public final TextViewRegularBodyText2 publishedDate;

  @NonNull
  public final TextViewBoldBodyText1 recommendationsSectionTitle;

  @NonNull
  public final TextViewBold redownload;

  @NonNull
  public final ImageViewRoundedCorners seriesLogoVideo;

  @NonNull
  public final TextViewRegular seriesTitle;

  @NonNull
  public final TextViewRegular seriesTitleVideo;

  /**
   * A FrameLayout found under subscribe_button, separate from actionSubscribeButton, which is
   * typed SubscribeButton and found under action_subscribe_button; the two names differ only by a
   * prefix.
   */
  @NonNull
  public final FrameLayout subscribeButton;

  @NonNull
  public final FrameLayout subscribeButtonContainer;

  @NonNull
  public final LinearLayout subscribeButtonContentContainer;

  @NonNull
  public final ImageViewTintAccentColor subscribeButtonIcon;

  @NonNull
  public final TextViewBoldBodyText1 subscribeButtonTitle;

  @NonNull
  public final TextViewRegularBodyText2 timeAgo;

  @NonNull
  public final TextViewBoldBodyText1 titleFull;

  @NonNull
  public final FakeToolbar toolbarActionbarFake;

  @NonNull
  public final VideoThumbnailView videoThumbnail;

  /**
   * Takes one argument per field, in the same alphabetical order as the declarations and the
   * lookups in bind. Many parameters share a type (several TextViewBold, LinearLayout and
   * ImageViewTintAccentColor), so reordering them here still compiles but silently swaps views;
   * the call in bind must change in step.
   */
  private FragmentEpisodeDetailInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionButtonsContainer, @NonNull SubscribeButton actionSubscribeButton,
      @NonNull ImageViewTintAccentColor addToPlaylist, @NonNull LinearLayout archivedContainer,
      @NonNull TextViewRegular archivedDescription, @NonNull TextViewRegular archivedMoreInfo,
      @NonNull ImageViewTextPlaceholder backgroundImage,
      @NonNull ImageViewTintAccentColor bookmark, @NonNull BookmarksAxisView bookmarksAxis,
      @NonNull LinearLayout bookmarksAxisContainer, @NonNull LinearLayout bookmarksContainer,
      @NonNull TextViewBold bookmarksCount, @NonNull BookmarksView bookmarksView,
      @NonNull TextViewBold contactSupport, @NonNull LinearLayout containerStats,
      @NonNull RoundedCornersFrameLayout containerVideo, @NonNull RelativeLayout content,
      @NonNull TextViewBodyText1 description,
      @NonNull LinearLayout descriptionDownloadErrorContainer,
      @NonNull ViewDividerTint dividerPlayInExternalPlayer, @NonNull TextViewBold downloadError,
      @NonNull TextViewRegular downloadErrorDesc,
      @NonNull LinearLayout downloadErrorDescContainer, @NonNull LinearLayout downloadState,
      @NonNull ImageViewTintBodyText2Color downloadStateIcon,
      @NonNull TextViewRegularBodyText2 downloadStateText,
      @NonNull TextViewRegularBodyText2 downloadedFileSize, @NonNull TextViewBold episodeName,
      @NonNull TextViewBold episodeNameVideo,
      @NonNull TextViewRegularBodyText1 explicitlyDeleted, @NonNull TextViewRegular fullLengthVideo,
      @NonNull ConstraintLayout headerContainer,
      @NonNull RoundedCornersFrameLayout headerWrapper, @NonNull LikeButton likeAddRemove,
      @NonNull View logoOverlay, @NonNull ImageViewTextPlaceholder logoThumb,
      @NonNull LinearLayout metadataContainer, @NonNull FlowLayout metadataFlowLayout,
      @NonNull TextViewBold moreOrLessDetails, @NonNull TextViewRegularBodyText1 numberOfChapters,
      @NonNull LinearLayout playInExternalVideoPlayer,
      @NonNull ImageViewTintAccentColor playLaterAdd, @NonNull PlayLaterButton playLaterButton,
      @NonNull ImageViewTintAccentColor playLaterRemove,
      @NonNull PlayPauseProgressButton playPause, @NonNull TextViewMedium playProgress,
      @NonNull ImageView playVideoImageView, @NonNull TextViewRegularBodyText2 publishedDate,
      @NonNull TextViewBoldBodyText1 recommendationsSectionTitle,
      @NonNull TextViewBold redownload, @NonNull ImageViewRoundedCorners seriesLogoVideo,
      @NonNull TextViewRegular seriesTitle, @NonNull TextViewRegular seriesTitleVideo,
      @NonNull FrameLayout subscribeButton, @NonNull FrameLayout subscribeButtonContainer,
      @NonNull LinearLayout subscribeButtonContentContainer,
      @NonNull ImageViewTintAccentColor subscribeButtonIcon,
      @NonNull TextViewBoldBodyText1 subscribeButtonTitle, @NonNull TextViewRegularBodyText2 timeAgo,
      @NonNull TextViewBoldBodyText1 titleFull, @NonNull FakeToolbar toolbarActionbarFake,
      @NonNull VideoThumbnailView videoThumbnail) {
    // Plain assignments with no null checks; the non-null guarantee rests entirely on bind having
    // checked every lookup first.
    this.rootView = rootView;
    this.actionButtonsContainer = actionButtonsContainer;
    this.actionSubscribeButton = actionSubscribeButton;
    this.addToPlaylist = addToPlaylist;
    this.archivedContainer = archivedContainer;
    this.archivedDescription = archivedDescription;
    this.archivedMoreInfo = archivedMoreInfo;
    this.backgroundImage = backgroundImage;
    this.bookmark = bookmark;
    this.bookmarksAxis = bookmarksAxis;
    this.bookmarksAxisContainer = bookmarksAxisContainer;
    this.bookmarksContainer = bookmarksContainer;
    this.bookmarksCount = bookmarksCount;
    this.bookmarksView = bookmarksView;
    this.contactSupport = contactSupport;
    this.containerStats = containerStats;
    this.containerVideo = containerVideo;
    this.content = content;
    this.description = description;
    this.descriptionDownloadErrorContainer = descriptionDownloadErrorContainer;
    this.dividerPlayInExternalPlayer = dividerPlayInExternalPlayer;
    this.downloadError = downloadError;
    this.downloadErrorDesc = downloadErrorDesc;
    this.downloadErrorDescContainer = downloadErrorDescContainer;
    this.downloadState = downloadState;
    this.downloadStateIcon = downloadStateIcon;
    this.downloadStateText = downloadStateText;
    this.downloadedFileSize = downloadedFileSize;
    this.episodeName = episodeName;
    this.episodeNameVideo = episodeNameVideo;
    this.explicitlyDeleted = explicitlyDeleted;
    this.fullLengthVideo = fullLengthVideo;
    this.headerContainer = headerContainer;
    this.headerWrapper = headerWrapper;
    this.likeAddRemove = likeAddRemove;
    this.logoOverlay = logoOverlay;
    this.logoThumb = logoThumb;
    this.metadataContainer = metadataContainer;
    this.metadataFlowLayout = metadataFlowLayout;
    this.moreOrLessDetails = moreOrLessDetails;
    this.numberOfChapters = numberOfChapters;
    this.playInExternalVideoPlayer = playInExternalVideoPlayer;
    this.playLaterAdd = playLaterAdd;
    this.playLaterButton = playLaterButton;
    this.playLaterRemove = playLaterRemove;
    this.playPause = playPause;
    this.playProgress = playProgress;
    this.playVideoImageView = playVideoImageView;
    this.publishedDate = publishedDate;
    this.recommendationsSectionTitle = recommendationsSectionTitle;
    this.redownload = redownload;
    this.seriesLogoVideo = seriesLogoVideo;
    this.seriesTitle = seriesTitle;
    this.seriesTitleVideo = seriesTitleVideo;
    this.subscribeButton = subscribeButton;
    this.subscribeButtonContainer = subscribeButtonContainer;
    this.subscribeButtonContentContainer = subscribeButtonContentContainer;
    this.subscribeButtonIcon = subscribeButtonIcon;
    this.subscribeButtonTitle = subscribeButtonTitle;
    this.timeAgo = timeAgo;
    this.titleFull = titleFull;
    this.toolbarActionbarFake = toolbarActionbarFake;
    this.videoThumbnail = videoThumbnail;
  }

  /**
   * Returns the same view object that was passed to bind, now typed as FrameLayout, and it is
   * never null for a constructed binding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for detached inflation that delegates with a null parent and attachToParent false.
   * The inflater therefore has no container to build the root's LayoutParams from, and the caller
   * must add the root to a parent itself.
   */
  @NonNull
  public static FragmentEpisodeDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_episode_detail_info and binds the result. When attachToParent is true,
   * parent must be non-null because the method calls parent.addView directly. When it is false,
   * parent may be null or may serve only to supply the root's LayoutParams.
   */
  @NonNull
  public static FragmentEpisodeDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching is requested. With a non-null parent the
    // inflater still builds LayoutParams from it, and the returned view is the layout's own root
    // rather than parent. bind needs that root, because it casts its argument to FrameLayout and
    // runs every lookup from it.
    View root = inflater.inflate(R.layout.fragment_episode_detail_info, parent, false);
    if (attachToParent) {
      // Attaching after inflation uses the LayoutParams generated from parent in the inflate call
      // above.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required child is missing, the view has already been
    // added to parent by the time bind reports it.
    return bind(root);
  }

  /**
   * Returns null only when a required child is missing and ActivityChecks.fail returns normally;
   * callers that get a binding can rely on every field being set. rootView must be the layout's
   * root, not a container holding it, because it is cast to FrameLayout and used for every lookup.
   */
  @Nullable
  public static FragmentEpisodeDetailInfoBinding bind(@NonNull View rootView) {
    // Every child view is required; on the first missing one, report its resource name.
    int id;
    // The labeled block gives one exit for all failures. Each break skips the return and falls
    // through to the error report below, and id still holds the last id tried, which is the one
    // whose lookup came back null.
    missingId: {
      // Lookups run in alphabetical order of field name, so when several views are absent only the
      // first in that order is reported. For example, with both bookmark and video_thumbnail
      // missing, the loop breaks at bookmark and the message names bookmark.
      id = R.id.action_buttons_container;
      // The cast follows the lookup directly. If the layout puts a different view class under this
      // id, the cast throws ClassCastException instead of taking the missing-view path, because
      // only a null result triggers the break.
      LinearLayout actionButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.action_subscribe_button;
      SubscribeButton actionSubscribeButton = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
      if (actionSubscribeButton == null) {
        break missingId;
      }

      id = R.id.add_to_playlist;
      ImageViewTintAccentColor addToPlaylist = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (addToPlaylist == null) {
        break missingId;
      }

      id = R.id.archived_container;
      LinearLayout archivedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (archivedContainer == null) {
        break missingId;
      }

      id = R.id.archived_description;
      TextViewRegular archivedDescription = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (archivedDescription == null) {
        break missingId;
      }

      id = R.id.archived_more_info;
      TextViewRegular archivedMoreInfo = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (archivedMoreInfo == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageViewTextPlaceholder backgroundImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bookmark;
      ImageViewTintAccentColor bookmark = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.bookmarks_axis;
      BookmarksAxisView bookmarksAxis = (BookmarksAxisView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksAxis == null) {
        break missingId;
      }

      id = R.id.bookmarks_axis_container;
      LinearLayout bookmarksAxisContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksAxisContainer == null) {
        break missingId;
      }

      id = R.id.bookmarks_container;
      LinearLayout bookmarksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksContainer == null) {
        break missingId;
      }

      id = R.id.bookmarks_count;
      TextViewBold bookmarksCount = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksCount == null) {
        break missingId;
      }

      id = R.id.bookmarks_view;
      BookmarksView bookmarksView = (BookmarksView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksView == null) {
        break missingId;
      }

      id = R.id.contact_support;
      TextViewBold contactSupport = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.container_stats;
      LinearLayout containerStats = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerStats == null) {
        break missingId;
      }

      id = R.id.container_video;
      RoundedCornersFrameLayout containerVideo = (RoundedCornersFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }

      // R.id.content here comes from the imported fm.player.R, so it is the app's own id resource
      // and not a framework id.
      id = R.id.content;
      RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_download_error_container;
      LinearLayout descriptionDownloadErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionDownloadErrorContainer == null) {
        break missingId;
      }

      id = R.id.divider_play_in_external_player;
      ViewDividerTint dividerPlayInExternalPlayer = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (dividerPlayInExternalPlayer == null) {
        break missingId;
      }

      id = R.id.download_error;
      TextViewBold downloadError = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (downloadError == null) {
        break missingId;
      }

      id = R.id.download_error_desc;
      TextViewRegular downloadErrorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorDesc == null) {
        break missingId;
      }

      id = R.id.download_error_desc_container;
      LinearLayout downloadErrorDescContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorDescContainer == null) {
        break missingId;
      }

      id = R.id.download_state;
      LinearLayout downloadState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadState == null) {
        break missingId;
      }

      id = R.id.download_state_icon;
      ImageViewTintBodyText2Color downloadStateIcon = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (downloadStateIcon == null) {
        break missingId;
      }

      id = R.id.download_state_text;
      TextViewRegularBodyText2 downloadStateText = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (downloadStateText == null) {
        break missingId;
      }

      id = R.id.downloaded_file_size;
      TextViewRegularBodyText2 downloadedFileSize = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (downloadedFileSize == null) {
        break missingId;
      }

      id = R.id.episode_name;
      TextViewBold episodeName = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (episodeName == null) {
        break missingId;
      }

      id = R.id.episode_name_video;
      TextViewBold episodeNameVideo = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (episodeNameVideo == null) {
        break missingId;
      }

      id = R.id.explicitly_deleted;
      TextViewRegularBodyText1 explicitlyDeleted = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (explicitlyDeleted == null) {
        break missingId;
      }

      id = R.id.full_length_video;
      TextViewRegular fullLengthVideo = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (fullLengthVideo == null) {
        break missingId;
      }

      // The ConstraintLayout type comes from the androidx constraintlayout library, and the cast
      // needs the view under header_container to be that class or a subclass of it.
      id = R.id.header_container;
      ConstraintLayout headerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_wrapper;
      RoundedCornersFrameLayout headerWrapper = (RoundedCornersFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerWrapper == null) {
        break missingId;
      }

      id = R.id.like_add_remove;
      LikeButton likeAddRemove = (LikeButton) ViewBindings.findChildViewById(rootView, id);
      if (likeAddRemove == null) {
        break missingId;
      }

      id = R.id.logo_overlay;
      // The field is typed View, so the lookup result is stored with no cast; any element under
      // logo_overlay is accepted as long as it exists.
      View logoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (logoOverlay == null) {
        break missingId;
      }

      id = R.id.logo_thumb;
      ImageViewTextPlaceholder logoThumb = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (logoThumb == null) {
        break missingId;
      }

      id = R.id.metadata_container;
      LinearLayout metadataContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (metadataContainer == null) {
        break missingId;
      }

      id = R.id.metadata_flow_layout;
      FlowLayout metadataFlowLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (metadataFlowLayout == null) {
        break missingId;
      }

      id = R.id.more_or_less_details;
      TextViewBold moreOrLessDetails = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (moreOrLessDetails == null) {
        break missingId;
      }

      id = R.id.number_of_chapters;
      TextViewRegularBodyText1 numberOfChapters = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (numberOfChapters == null) {
        break missingId;
      }

      id = R.id.play_in_external_video_player;
      LinearLayout playInExternalVideoPlayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playInExternalVideoPlayer == null) {
        break missingId;
      }

      id = R.id.play_later_add;
      ImageViewTintAccentColor playLaterAdd = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (playLaterAdd == null) {
        break missingId;
      }

      id = R.id.play_later_button;
      PlayLaterButton playLaterButton = (PlayLaterButton) ViewBindings.findChildViewById(rootView, id);
      if (playLaterButton == null) {
        break missingId;
      }

      id = R.id.play_later_remove;
      ImageViewTintAccentColor playLaterRemove = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (playLaterRemove == null) {
        break missingId;
      }

      id = R.id.play_pause;
      PlayPauseProgressButton playPause = (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.play_progress;
      TextViewMedium playProgress = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (playProgress == null) {
        break missingId;
      }

      // Casts to the framework ImageView, so a themed ImageView subclass placed under
      // play_video_image_view also passes this step.
      id = R.id.play_video_image_view;
      ImageView playVideoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playVideoImageView == null) {
        break missingId;
      }

      id = R.id.published_date;
      TextViewRegularBodyText2 publishedDate = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (publishedDate == null) {
        break missingId;
      }

      id = R.id.recommendations_section_title;
      TextViewBoldBodyText1 recommendationsSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (recommendationsSectionTitle == null) {
        break missingId;
      }

      id = R.id.redownload;
      TextViewBold redownload = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (redownload == null) {
        break missingId;
      }

      id = R.id.series_logo_video;
      ImageViewRoundedCorners seriesLogoVideo = (ImageViewRoundedCorners) ViewBindings.findChildViewById(rootView, id);
      if (seriesLogoVideo == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextViewRegular seriesTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.series_title_video;
      TextViewRegular seriesTitleVideo = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitleVideo == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      FrameLayout subscribeButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button_container;
      FrameLayout subscribeButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_button_content_container;
      LinearLayout subscribeButtonContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonContentContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_button_icon;
      ImageViewTintAccentColor subscribeButtonIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonIcon == null) {
        break missingId;
      }

      id = R.id.subscribe_button_title;
      TextViewBoldBodyText1 subscribeButtonTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonTitle == null) {
        break missingId;
      }

      id = R.id.time_ago;
      TextViewRegularBodyText2 timeAgo = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (timeAgo == null) {
        break missingId;
      }

      id = R.id.title_full;
      TextViewBoldBodyText1 titleFull = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (titleFull == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar_fake;
      FakeToolbar toolbarActionbarFake = (FakeToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbarFake == null) {
        break missingId;
      }

      // This is the last lookup. Passing its check means all sixty-two children were found and
      // none of the breaks was taken.
      id = R.id.video_thumbnail;
      VideoThumbnailView videoThumbnail = (VideoThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The root is cast
      // to FrameLayout only here, after every child lookup has succeeded, so a wrong root type
      // shows up as ClassCastException only when all the children exist.
      return new FragmentEpisodeDetailInfoBinding((FrameLayout) rootView, actionButtonsContainer,
          actionSubscribeButton, addToPlaylist, archivedContainer, archivedDescription,
          archivedMoreInfo, backgroundImage, bookmark, bookmarksAxis, bookmarksAxisContainer,
          bookmarksContainer, bookmarksCount, bookmarksView, contactSupport, containerStats,
          containerVideo, content, description, descriptionDownloadErrorContainer,
          dividerPlayInExternalPlayer, downloadError, downloadErrorDesc, downloadErrorDescContainer,
          downloadState, downloadStateIcon, downloadStateText, downloadedFileSize, episodeName,
          episodeNameVideo, explicitlyDeleted, fullLengthVideo, headerContainer, headerWrapper,
          likeAddRemove, logoOverlay, logoThumb, metadataContainer, metadataFlowLayout,
          moreOrLessDetails, numberOfChapters, playInExternalVideoPlayer, playLaterAdd,
          playLaterButton, playLaterRemove, playPause, playProgress, playVideoImageView,
          publishedDate, recommendationsSectionTitle, redownload, seriesLogoVideo, seriesTitle,
          seriesTitleVideo, subscribeButton, subscribeButtonContainer,
          subscribeButtonContentContainer, subscribeButtonIcon, subscribeButtonTitle, timeAgo,
          titleFull, toolbarActionbarFake, videoThumbnail);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its full
    // resource name in package:type/entry form, so the message ends with the app package, the id
    // type and an entry name such as bookmark. That tells a maintainer which layout element to
    // restore.
    String missingId = rootView.getResources().getResourceName(id);
    // The behavior of fail is defined in ActivityChecks. The method is written so that if fail
    // returns, bind still ends with null rather than a partly built binding.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
