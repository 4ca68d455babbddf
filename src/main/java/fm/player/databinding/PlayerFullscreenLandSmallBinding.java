/*
 * Binds the views of the player_fullscreen_land_small layout to typed final fields, so callers
 * reach each control directly instead of searching the view tree. Callers either use one of the
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up every required id in a fixed order under the root and stops at the first one that
 * is absent, reporting its resource name through ActivityChecks.fail. Only when every view is
 * present does bind call the private constructor, which just stores the references. Two sub-trees,
 * video_player and zen_den_player_view, are wrapped in their own binding objects rather than
 * flattened into fields. The root must be a FullscreenPlayerView, because bind casts it to that
 * class.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.customviews.LikeButton;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.TextViewBlack;
import fm.player.ui.customviews.TextViewLight;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.player.FullscreenPlayerView;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;

import unnamed.ActivityChecks;

/**
 * Holds one reference per required view of the layout. Instances are created only through bind, so
 * every field is filled and none is reassigned after construction. The binding caches the lookups
 * done once in bind and does not keep views in sync or react to later changes in the tree.
 */
public final class PlayerFullscreenLandSmallBinding implements ViewBinding {
    /**
     * The root of the bound tree, returned by getRoot. It is private because the same object is
     * also exposed publicly as fullscreenPlayer, which bind takes from the same cast of the root
     * view.
     */
    @NonNull
    private final FullscreenPlayerView rootView;

    /**
     * Each field is typed by the concrete class used in the layout. Most actionRow views are plain
     * ImageView, while actionRowLikeUnlike and actionRowSpeed use custom classes. Changing a
     * view's class therefore means changing the field, the constructor parameter and the local
     * variable in bind together.
     */
    @NonNull
    public final ImageView actionRowAddToPlaylist;

    @NonNull
    public final ImageView actionRowBookmark;

    /**
     * This view and fullscreenActionLike are both LikeButton instances found under different ids,
     * so they are separate views. Nothing in this class keeps their states in step.
     */
    @NonNull
    public final LikeButton actionRowLikeUnlike;

    @NonNull
    public final ImageView actionRowPlayLaterAdd;

    @NonNull
    public final ImageView actionRowPlayLaterRemove;

    @NonNull
    public final ImageView actionRowSleepTimer;

    @NonNull
    public final TextViewLight actionRowSpeed;

    /**
     * Container views like this one are exposed only as their layout class. Children added to them
     * at run time are not reachable through the binding and must be found on the container itself.
     */
    @NonNull
    public final FrameLayout adBanner;

    @NonNull
    public final ImageViewTintBodyText1Color bannerPremiumIcon;

    @NonNull
    public final TextViewBlack bannerPremiumLabel;

    /**
     * bottomBar and bottomBarEmptyView are distinct required ids, so both must exist in the layout
     * even if only one of them is shown at a time.
     */
    @NonNull
    public final FrameLayout bottomBar;

    @NonNull
    public final FrameLayout bottomBarEmptyView;

    @NonNull
    public final TextViewRegular bottomBarSeriesNumberOfEpisodes;

    @NonNull
    public final TextViewRegular bottomBarSeriesTitle;

    @NonNull
    public final LinearLayout bottomControls;

    @NonNull
    public final ImageButton close;

    @NonNull
    public final ImageButton closeTranscriptMode;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextViewBlack episodeTitle;

    /**
     * Unlike actionRowBookmark, which is a plain ImageView, this bookmark control is an
     * ImageButton under its own id. The two bookmark views are independent references.
     */
    @NonNull
    public final ImageButton fullscreenActionBookmark;

    @NonNull
    public final ImageButton fullscreenActionChapters;

    @NonNull
    public final LikeButton fullscreenActionLike;

    /**
     * The played and unplayed buttons are both always bound, together with their shared
     * markPlayedUnplayedContainer. Choosing which one is visible is left to the code that uses the
     * binding.
     */
    @NonNull
    public final ImageButton fullscreenActionMarkPlayed;

    @NonNull
    public final ImageButton fullscreenActionMarkUnplayed;

    @NonNull
    public final ImageButton fullscreenActionOverflow;

    @NonNull
    public final ImageButton fullscreenActionPip;

    @NonNull
    public final ImageButton fullscreenActionPlaylist;

    @NonNull
    public final ImageButton fullscreenActionShare;

    @NonNull
    public final ImageButton fullscreenActionSleepTimer;

    /**
     * The sleep timer button, its RelativeLayout container and textViewSleepRemainingTime are
     * three separate lookups. The container is therefore required even though the button is bound
     * on its own.
     */
    @NonNull
    public final RelativeLayout fullscreenActionSleepTimerContainer;

    @NonNull
    public final TextView fullscreenActionSpeed;

    @NonNull
    public final ImageButton fullscreenActionTranscript;

    @NonNull
    public final View fullscreenBackground;

    @NonNull
    public final ImageButton fullscreenForward;

    @NonNull
    public final ImageView fullscreenImageBackground;

    @NonNull
    public final ImageButton fullscreenNext;

    @NonNull
    public final LinearLayout fullscreenNextContainer;

    @NonNull
    public final TextViewLight fullscreenNextTitle;

    @NonNull
    public final PlayPauseProgressButton fullscreenPlayPause;

    /**
     * This is the same object as rootView. bind does not look it up by id but casts the root
     * itself, so the field is non-null whenever the binding exists.
     */
    @NonNull
    public final FullscreenPlayerView fullscreenPlayer;

    @NonNull
    public final LinearLayout fullscreenPlayerActionbar;

    @NonNull
    public final LinearLayout fullscreenPlayerActionbarCustomControlsContainer;

    /**
     * The two spacer views are typed only as View, so without a cast only generic View operations,
     * such as visibility or layout params, are available on them.
     */
    @NonNull
    public final View fullscreenPlayerActionbarCustomControlsContainerLeftSpace;

    @NonNull
    public final View fullscreenPlayerActionbarCustomControlsContainerRightSpace;

    @NonNull
    public final LinearLayout fullscreenPlayerContent;

    @NonNull
    public final LinearLayout fullscreenPlayerMainContentContainer;

    @NonNull
    public final LinearLayout fullscreenPlayerMainContentWrapper;

    @NonNull
    public final ImageView fullscreenPlayerRadioImage;

    @NonNull
    public final FrameLayout fullscreenPlayerVideoAdContainer;

    @NonNull
    public final LinearLayout fullscreenPlaylistContainer;

    @NonNull
    public final TextView fullscreenPlaylistName;

    @NonNull
    public final ImageButton fullscreenPrevious;

    /**
     * The progress control is exposed as a SeekBar, so both progress display and any seek listener
     * go through this single reference.
     */
    @NonNull
    public final SeekBar fullscreenProgressbar;

    @NonNull
    public final ImageButton fullscreenRewind;

    @NonNull
    public final LinearLayout fullscreenSliderContainer;

    @NonNull
    public final RelativeLayout mainControls;

    @NonNull
    public final FrameLayout markPlayedUnplayedContainer;

    @NonNull
    public final FrameLayout mediaRouteButtonContainer;

    @NonNull
    public final TextView remainingTime;

    @NonNull
    public final ImageViewRoundedCorners seriesImage;

    @NonNull
    public final FrameLayout seriesImageContainer;

    @NonNull
    public final TextViewRegular seriesTitle;

    /**
     * The id behind this field is the camelCase textViewSleepRemainingTime, unlike the snake_case
     * ids of the other views, and bind looks it up by exactly that name.
     */
    @NonNull
    public final TextView textViewSleepRemainingTime;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final ImageView videoFullscreenExit;

    /**
     * A nested binding over the view with id video_player. Its inner fields come from
     * ViewVideoPlayerBinding.bind applied to that sub-root, so callers reach them as members of
     * videoPlayer rather than as fields of this class.
     */
    @NonNull
    public final ViewVideoPlayerBinding videoPlayer;

    @NonNull
    public final View videoPlayerOverlay;

    /**
     * A nested binding built the same way as videoPlayer, from the sub-root with id
     * zen_den_player_view, through ZenDenFullPlayerViewBinding.bind.
     */
    @NonNull
    public final ZenDenFullPlayerViewBinding zenDenPlayerView;

    /**
     * Private so that only bind can build an instance, and only after it has confirmed every
     * reference is non-null. The argument list at the end of bind must follow this parameter order
     * exactly. Many parameters share a type, with over a dozen of them ImageButton, so a swapped
     * pair would still compile and would silently put one view under another field's name.
     */
    private PlayerFullscreenLandSmallBinding(@NonNull FullscreenPlayerView rootView,
            @NonNull ImageView actionRowAddToPlaylist, @NonNull ImageView actionRowBookmark,
            @NonNull LikeButton actionRowLikeUnlike, @NonNull ImageView actionRowPlayLaterAdd,
            @NonNull ImageView actionRowPlayLaterRemove, @NonNull ImageView actionRowSleepTimer,
            @NonNull TextViewLight actionRowSpeed, @NonNull FrameLayout adBanner,
            @NonNull ImageViewTintBodyText1Color bannerPremiumIcon,
            @NonNull TextViewBlack bannerPremiumLabel, @NonNull FrameLayout bottomBar,
            @NonNull FrameLayout bottomBarEmptyView,
            @NonNull TextViewRegular bottomBarSeriesNumberOfEpisodes,
            @NonNull TextViewRegular bottomBarSeriesTitle, @NonNull LinearLayout bottomControls,
            @NonNull ImageButton close, @NonNull ImageButton closeTranscriptMode,
            @NonNull TextView currentTime, @NonNull TextViewBlack episodeTitle,
            @NonNull ImageButton fullscreenActionBookmark,
            @NonNull ImageButton fullscreenActionChapters,
            @NonNull LikeButton fullscreenActionLike,
            @NonNull ImageButton fullscreenActionMarkPlayed,
            @NonNull ImageButton fullscreenActionMarkUnplayed,
            @NonNull ImageButton fullscreenActionOverflow,
            @NonNull ImageButton fullscreenActionPip,
            @NonNull ImageButton fullscreenActionPlaylist,
            @NonNull ImageButton fullscreenActionShare,
            @NonNull ImageButton fullscreenActionSleepTimer,
            @NonNull RelativeLayout fullscreenActionSleepTimerContainer,
            @NonNull TextView fullscreenActionSpeed,
            @NonNull ImageButton fullscreenActionTranscript, @NonNull View fullscreenBackground,
            @NonNull ImageButton fullscreenForward, @NonNull ImageView fullscreenImageBackground,
            @NonNull ImageButton fullscreenNext, @NonNull LinearLayout fullscreenNextContainer,
            @NonNull TextViewLight fullscreenNextTitle,
            @NonNull PlayPauseProgressButton fullscreenPlayPause,
            @NonNull FullscreenPlayerView fullscreenPlayer,
            @NonNull LinearLayout fullscreenPlayerActionbar,
            @NonNull LinearLayout fullscreenPlayerActionbarCustomControlsContainer,
            @NonNull View fullscreenPlayerActionbarCustomControlsContainerLeftSpace,
            @NonNull View fullscreenPlayerActionbarCustomControlsContainerRightSpace,
            @NonNull LinearLayout fullscreenPlayerContent,
            @NonNull LinearLayout fullscreenPlayerMainContentContainer,
            @NonNull LinearLayout fullscreenPlayerMainContentWrapper,
            @NonNull ImageView fullscreenPlayerRadioImage,
            @NonNull FrameLayout fullscreenPlayerVideoAdContainer,
            @NonNull LinearLayout fullscreenPlaylistContainer,
            @NonNull TextView fullscreenPlaylistName, @NonNull ImageButton fullscreenPrevious,
            @NonNull SeekBar fullscreenProgressbar, @NonNull ImageButton fullscreenRewind,
            @NonNull LinearLayout fullscreenSliderContainer,
            @NonNull RelativeLayout mainControls,
            @NonNull FrameLayout markPlayedUnplayedContainer,
            @NonNull FrameLayout mediaRouteButtonContainer, @NonNull TextView remainingTime,
            @NonNull ImageViewRoundedCorners seriesImage,
            @NonNull FrameLayout seriesImageContainer, @NonNull TextViewRegular seriesTitle,
            @NonNull TextView textViewSleepRemainingTime, @NonNull LinearLayout titleContainer,
            @NonNull ImageView videoFullscreenExit, @NonNull ViewVideoPlayerBinding videoPlayer,
            @NonNull View videoPlayerOverlay, @NonNull ZenDenFullPlayerViewBinding zenDenPlayerView) {
        // rootView and fullscreenPlayer receive the same object from bind. Both are kept so that
        // getRoot can serve the ViewBinding contract while callers also have a public named field
        // for the root.
        this.rootView = rootView;
        this.actionRowAddToPlaylist = actionRowAddToPlaylist;
        this.actionRowBookmark = actionRowBookmark;
        this.actionRowLikeUnlike = actionRowLikeUnlike;
        this.actionRowPlayLaterAdd = actionRowPlayLaterAdd;
        this.actionRowPlayLaterRemove = actionRowPlayLaterRemove;
        this.actionRowSleepTimer = actionRowSleepTimer;
        this.actionRowSpeed = actionRowSpeed;
        this.adBanner = adBanner;
        this.bannerPremiumIcon = bannerPremiumIcon;
        this.bannerPremiumLabel = bannerPremiumLabel;
        this.bottomBar = bottomBar;
        this.bottomBarEmptyView = bottomBarEmptyView;
        this.bottomBarSeriesNumberOfEpisodes = bottomBarSeriesNumberOfEpisodes;
        this.bottomBarSeriesTitle = bottomBarSeriesTitle;
        this.bottomControls = bottomControls;
        this.close = close;
        this.closeTranscriptMode = closeTranscriptMode;
        this.currentTime = currentTime;
        this.episodeTitle = episodeTitle;
        this.fullscreenActionBookmark = fullscreenActionBookmark;
        this.fullscreenActionChapters = fullscreenActionChapters;
        this.fullscreenActionLike = fullscreenActionLike;
        this.fullscreenActionMarkPlayed = fullscreenActionMarkPlayed;
        this.fullscreenActionMarkUnplayed = fullscreenActionMarkUnplayed;
        this.fullscreenActionOverflow = fullscreenActionOverflow;
        this.fullscreenActionPip = fullscreenActionPip;
        this.fullscreenActionPlaylist = fullscreenActionPlaylist;
        this.fullscreenActionShare = fullscreenActionShare;
        this.fullscreenActionSleepTimer = fullscreenActionSleepTimer;
        this.fullscreenActionSleepTimerContainer = fullscreenActionSleepTimerContainer;
        this.fullscreenActionSpeed = fullscreenActionSpeed;
        this.fullscreenActionTranscript = fullscreenActionTranscript;
        this.fullscreenBackground = fullscreenBackground;
        this.fullscreenForward = fullscreenForward;
        this.fullscreenImageBackground = fullscreenImageBackground;
        this.fullscreenNext = fullscreenNext;
        this.fullscreenNextContainer = fullscreenNextContainer;
        this.fullscreenNextTitle = fullscreenNextTitle;
        this.fullscreenPlayPause = fullscreenPlayPause;
        this.fullscreenPlayer = fullscreenPlayer;
        this.fullscreenPlayerActionbar = fullscreenPlayerActionbar;
        this.fullscreenPlayerActionbarCustomControlsContainer = fullscreenPlayerActionbarCustomControlsContainer;
        this.fullscreenPlayerActionbarCustomControlsContainerLeftSpace = fullscreenPlayerActionbarCustomControlsContainerLeftSpace;
        this.fullscreenPlayerActionbarCustomControlsContainerRightSpace = fullscreenPlayerActionbarCustomControlsContainerRightSpace;
        this.fullscreenPlayerContent = fullscreenPlayerContent;
        this.fullscreenPlayerMainContentContainer = fullscreenPlayerMainContentContainer;
        this.fullscreenPlayerMainContentWrapper = fullscreenPlayerMainContentWrapper;
        this.fullscreenPlayerRadioImage = fullscreenPlayerRadioImage;
        this.fullscreenPlayerVideoAdContainer = fullscreenPlayerVideoAdContainer;
        this.fullscreenPlaylistContainer = fullscreenPlaylistContainer;
        this.fullscreenPlaylistName = fullscreenPlaylistName;
        this.fullscreenPrevious = fullscreenPrevious;
        this.fullscreenProgressbar = fullscreenProgressbar;
        this.fullscreenRewind = fullscreenRewind;
        this.fullscreenSliderContainer = fullscreenSliderContainer;
        this.mainControls = mainControls;
        this.markPlayedUnplayedContainer = markPlayedUnplayedContainer;
        this.mediaRouteButtonContainer = mediaRouteButtonContainer;
        this.remainingTime = remainingTime;
        this.seriesImage = seriesImage;
        this.seriesImageContainer = seriesImageContainer;
        this.seriesTitle = seriesTitle;
        this.textViewSleepRemainingTime = textViewSleepRemainingTime;
        this.titleContainer = titleContainer;
        this.videoFullscreenExit = videoFullscreenExit;
        // videoPlayer and zenDenPlayerView arrive here as finished nested bindings, not raw views;
        // this constructor performs no lookups of its own.
        this.videoPlayer = videoPlayer;
        this.videoPlayerOverlay = videoPlayerOverlay;
        this.zenDenPlayerView = zenDenPlayerView;
    }

    /**
     * Returns the root stored at construction, typed as FullscreenPlayerView because bind cast it
     * to that class before creating the instance. It is the same object as fullscreenPlayer.
     */
    @Override
    @NonNull
    public FullscreenPlayerView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent, LayoutInflater builds no
     * layout params for the new root, so the caller must either set them or add the root to a
     * parent that supplies defaults.
     */
    @NonNull
    public static PlayerFullscreenLandSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Main inflate path: it inflates, optionally attaches, and then binds. The returned binding
     * covers the new root whether or not it was attached.
     */
    @NonNull
    public static PlayerFullscreenLandSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attachToParent is true. With true,
        // LayoutInflater would return the parent instead of the new root, and bind would then
        // search and cast the parent. Passing the parent still lets the inflater derive layout
        // params for the root from it.
        View root = inflater.inflate(R.layout.player_fullscreen_land_small, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, because addView
        // is called on it directly. The root is added to the parent before bind runs any of its
        // checks.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any inflated tree whose root is a FullscreenPlayerView and that contains every
     * required id. The lookups run in the fixed order below, and the first absent id ends the
     * search, so later ids are never checked. Example: if only bottom_bar is missing, the ten
     * lookups before it succeed, id is left holding bottom_bar's id, and the report names
     * bottom_bar. The same report appears even if some later ids are also absent.
     */
    @NonNull
    public static PlayerFullscreenLandSmallBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is assigned before each search, so after a
        // break it identifies exactly the view that was not found.
        int id;
        // A labelled block used as the single exit for every failed lookup. Each break jumps past
        // the return to the error report after the block, and the block's only normal exit is the
        // return of a finished binding.
        missingId: {
            id = R.id.action_row_add_to_playlist;
            // A null result from ViewBindings.findChildViewById is treated as the id being absent. The null
            // check that follows sends control out of the labelled block, so no later lookup runs.
            ImageView actionRowAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (actionRowAddToPlaylist == null) {
                break missingId;
            }

            id = R.id.action_row_bookmark;
            ImageView actionRowBookmark = ViewBindings.findChildViewById(rootView, id);
            if (actionRowBookmark == null) {
                break missingId;
            }

            id = R.id.action_row_like_unlike;
            LikeButton actionRowLikeUnlike = ViewBindings.findChildViewById(rootView, id);
            if (actionRowLikeUnlike == null) {
                break missingId;
            }

            id = R.id.action_row_play_later_add;
            ImageView actionRowPlayLaterAdd = ViewBindings.findChildViewById(rootView, id);
            if (actionRowPlayLaterAdd == null) {
                break missingId;
            }

            id = R.id.action_row_play_later_remove;
            ImageView actionRowPlayLaterRemove = ViewBindings.findChildViewById(rootView, id);
            if (actionRowPlayLaterRemove == null) {
                break missingId;
            }

            id = R.id.action_row_sleep_timer;
            ImageView actionRowSleepTimer = ViewBindings.findChildViewById(rootView, id);
            if (actionRowSleepTimer == null) {
                break missingId;
            }

            id = R.id.action_row_speed;
            TextViewLight actionRowSpeed = ViewBindings.findChildViewById(rootView, id);
            if (actionRowSpeed == null) {
                break missingId;
            }

            // From here on, each lookup repeats the same pattern: set id, search under rootView,
            // break on null. Inserting a new required view means adding all three steps at its
            // place in the order.
            id = R.id.ad_banner;
            FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.banner_premium_icon;
            ImageViewTintBodyText1Color bannerPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (bannerPremiumIcon == null) {
                break missingId;
            }

            id = R.id.banner_premium_label;
            TextViewBlack bannerPremiumLabel = ViewBindings.findChildViewById(rootView, id);
            if (bannerPremiumLabel == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.bottom_bar_empty_view;
            FrameLayout bottomBarEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarEmptyView == null) {
                break missingId;
            }

            id = R.id.bottom_bar_series_number_of_episodes;
            TextViewRegular bottomBarSeriesNumberOfEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarSeriesNumberOfEpisodes == null) {
                break missingId;
            }

            id = R.id.bottom_bar_series_title;
            TextViewRegular bottomBarSeriesTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarSeriesTitle == null) {
                break missingId;
            }

            id = R.id.bottom_controls;
            LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
            if (bottomControls == null) {
                break missingId;
            }

            // close and closeTranscriptMode are separate ImageButtons. Both must exist for binding
            // to succeed, whichever of them the layout currently shows.
            id = R.id.close;
            ImageButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.close_transcript_mode;
            ImageButton closeTranscriptMode = ViewBindings.findChildViewById(rootView, id);
            if (closeTranscriptMode == null) {
                break missingId;
            }

            id = R.id.current_time;
            TextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.episode_title;
            TextViewBlack episodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (episodeTitle == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_bookmark;
            ImageButton fullscreenActionBookmark = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionBookmark == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_chapters;
            ImageButton fullscreenActionChapters = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionChapters == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_like;
            LikeButton fullscreenActionLike = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionLike == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_mark_played;
            ImageButton fullscreenActionMarkPlayed = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionMarkPlayed == null) {
                break missingId;
            }

            // Both the played and the unplayed buttons must exist. A layout variant that drops
            // either one fails at its lookup rather than binding a partial set.
            id = R.id.fullscreen_action_mark_unplayed;
            ImageButton fullscreenActionMarkUnplayed = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionMarkUnplayed == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_overflow;
            ImageButton fullscreenActionOverflow = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionOverflow == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_pip;
            ImageButton fullscreenActionPip = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionPip == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_playlist;
            ImageButton fullscreenActionPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionPlaylist == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_share;
            ImageButton fullscreenActionShare = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionShare == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_sleep_timer;
            ImageButton fullscreenActionSleepTimer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionSleepTimer == null) {
                break missingId;
            }

            // The container is checked separately from the button above. Removing it from the
            // layout fails binding at this id even though the button itself was already found.
            id = R.id.fullscreen_action_sleep_timer_container;
            RelativeLayout fullscreenActionSleepTimerContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionSleepTimerContainer == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_speed;
            TextView fullscreenActionSpeed = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionSpeed == null) {
                break missingId;
            }

            id = R.id.fullscreen_action_transcript;
            ImageButton fullscreenActionTranscript = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenActionTranscript == null) {
                break missingId;
            }

            id = R.id.fullscreen_background;
            View fullscreenBackground = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenBackground == null) {
                break missingId;
            }

            id = R.id.fullscreen_forward;
            ImageButton fullscreenForward = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenForward == null) {
                break missingId;
            }

            id = R.id.fullscreen_image_background;
            ImageView fullscreenImageBackground = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenImageBackground == null) {
                break missingId;
            }

            id = R.id.fullscreen_next;
            ImageButton fullscreenNext = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenNext == null) {
                break missingId;
            }

            id = R.id.fullscreen_next_container;
            LinearLayout fullscreenNextContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenNextContainer == null) {
                break missingId;
            }

            id = R.id.fullscreen_next_title;
            TextViewLight fullscreenNextTitle = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenNextTitle == null) {
                break missingId;
            }

            // The play/pause control must be a PlayPauseProgressButton in the layout, matching the
            // local variable's type, since it is stored under that type.
            id = R.id.fullscreen_play_pause;
            PlayPauseProgressButton fullscreenPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayPause == null) {
                break missingId;
            }

            // The root is cast directly rather than looked up by id. If the root is not a
            // FullscreenPlayerView, the cast throws ClassCastException here, after the earlier
            // lookups have run, instead of going through the missing-id report.
            FullscreenPlayerView fullscreenPlayer = (FullscreenPlayerView) rootView;

            // Lookups resume after the cast. The ids below still search the whole tree under
            // rootView, not inside fullscreenPlayerActionbar or any other container found earlier.
            id = R.id.fullscreen_player_actionbar;
            LinearLayout fullscreenPlayerActionbar = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerActionbar == null) {
                break missingId;
            }

            id = R.id.fullscreen_player_actionbar_custom_controls_container;
            LinearLayout fullscreenPlayerActionbarCustomControlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerActionbarCustomControlsContainer == null) {
                break missingId;
            }

            id = R.id.fullscreen_player_actionbar_custom_controls_container_left_space;
            View fullscreenPlayerActionbarCustomControlsContainerLeftSpace = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerActionbarCustomControlsContainerLeftSpace == null) {
                break missingId;
            }

            id = R.id.fullscreen_player_actionbar_custom_controls_container_right_space;
            View fullscreenPlayerActionbarCustomControlsContainerRightSpace = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerActionbarCustomControlsContainerRightSpace == null) {
                break missingId;
            }

            id = R.id.fullscreen_player_content;
            LinearLayout fullscreenPlayerContent = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerContent == null) {
                break missingId;
            }

            id = R.id.fullscreen_player_main_content_container;
            LinearLayout fullscreenPlayerMainContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerMainContentContainer == null) {
                break missingId;
            }

            id = R.id.fullscreen_player_main_content_wrapper;
            LinearLayout fullscreenPlayerMainContentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerMainContentWrapper == null) {
                break missingId;
            }

            id = R.id.fullscreen_player_radio_image;
            ImageView fullscreenPlayerRadioImage = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerRadioImage == null) {
                break missingId;
            }

            id = R.id.fullscreen_player_video_ad_container;
            FrameLayout fullscreenPlayerVideoAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlayerVideoAdContainer == null) {
                break missingId;
            }

            id = R.id.fullscreen_playlist_container;
            LinearLayout fullscreenPlaylistContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlaylistContainer == null) {
                break missingId;
            }

            id = R.id.fullscreen_playlist_name;
            TextView fullscreenPlaylistName = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPlaylistName == null) {
                break missingId;
            }

            id = R.id.fullscreen_previous;
            ImageButton fullscreenPrevious = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPrevious == null) {
                break missingId;
            }

            // The view behind fullscreen_progressbar must be a SeekBar, matching the field's type.
            id = R.id.fullscreen_progressbar;
            SeekBar fullscreenProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenProgressbar == null) {
                break missingId;
            }

            id = R.id.fullscreen_rewind;
            ImageButton fullscreenRewind = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenRewind == null) {
                break missingId;
            }

            id = R.id.fullscreen_slider_container;
            LinearLayout fullscreenSliderContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenSliderContainer == null) {
                break missingId;
            }

            id = R.id.main_controls;
            RelativeLayout mainControls = ViewBindings.findChildViewById(rootView, id);
            if (mainControls == null) {
                break missingId;
            }

            id = R.id.mark_played_unplayed_container;
            FrameLayout markPlayedUnplayedContainer = ViewBindings.findChildViewById(rootView, id);
            if (markPlayedUnplayedContainer == null) {
                break missingId;
            }

            id = R.id.media_route_button_container;
            FrameLayout mediaRouteButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (mediaRouteButtonContainer == null) {
                break missingId;
            }

            id = R.id.remaining_time;
            TextView remainingTime = ViewBindings.findChildViewById(rootView, id);
            if (remainingTime == null) {
                break missingId;
            }

            id = R.id.series_image;
            ImageViewRoundedCorners seriesImage = ViewBindings.findChildViewById(rootView, id);
            if (seriesImage == null) {
                break missingId;
            }

            id = R.id.series_image_container;
            FrameLayout seriesImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (seriesImageContainer == null) {
                break missingId;
            }

            id = R.id.series_title;
            TextViewRegular seriesTitle = ViewBindings.findChildViewById(rootView, id);
            if (seriesTitle == null) {
                break missingId;
            }

            // This lookup uses the camelCase id textViewSleepRemainingTime verbatim, so renaming
            // that id in the layout must be mirrored here.
            id = R.id.textViewSleepRemainingTime;
            TextView textViewSleepRemainingTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewSleepRemainingTime == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.video_fullscreen_exit;
            ImageView videoFullscreenExit = ViewBindings.findChildViewById(rootView, id);
            if (videoFullscreenExit == null) {
                break missingId;
            }

            // Only the sub-root of the video player is checked at this level. The views inside it
            // are looked up by ViewVideoPlayerBinding.bind, so a view missing there is reported by
            // that class and not through this method's labelled block.
            id = R.id.video_player;
            View videoPlayerViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayerViewRoot == null) {
                break missingId;
            }

            // The nested binding is built immediately, before the remaining lookups. If a later id
            // turns out to be missing, this nested binding is discarded along with the other
            // locals.
            ViewVideoPlayerBinding videoPlayer = ViewVideoPlayerBinding.bind(videoPlayerViewRoot);

            id = R.id.video_player_overlay;
            View videoPlayerOverlay = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayerOverlay == null) {
                break missingId;
            }

            // The same two-step check as for video_player: first confirm the sub-root exists, then
            // hand it to the nested binding class for its own lookups.
            id = R.id.zen_den_player_view;
            View zenDenPlayerViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (zenDenPlayerViewRoot == null) {
                break missingId;
            }

            ZenDenFullPlayerViewBinding zenDenPlayerView = ZenDenFullPlayerViewBinding.bind(zenDenPlayerViewRoot);

            // Reached only when every lookup succeeded, so every argument is non-null, as the
            // @NonNull fields require. The first argument casts rootView again and
            // fullscreenPlayer is the result of the earlier cast, so both slots receive the same
            // object.
            return new PlayerFullscreenLandSmallBinding((FullscreenPlayerView) rootView,
                    actionRowAddToPlaylist, actionRowBookmark, actionRowLikeUnlike,
                    actionRowPlayLaterAdd, actionRowPlayLaterRemove, actionRowSleepTimer,
                    actionRowSpeed, adBanner, bannerPremiumIcon, bannerPremiumLabel, bottomBar,
                    bottomBarEmptyView, bottomBarSeriesNumberOfEpisodes, bottomBarSeriesTitle,
                    bottomControls, close, closeTranscriptMode, currentTime, episodeTitle,
                    fullscreenActionBookmark, fullscreenActionChapters, fullscreenActionLike,
                    fullscreenActionMarkPlayed, fullscreenActionMarkUnplayed, fullscreenActionOverflow,
                    fullscreenActionPip, fullscreenActionPlaylist, fullscreenActionShare,
                    fullscreenActionSleepTimer, fullscreenActionSleepTimerContainer,
                    fullscreenActionSpeed, fullscreenActionTranscript, fullscreenBackground,
                    fullscreenForward, fullscreenImageBackground, fullscreenNext,
                    fullscreenNextContainer, fullscreenNextTitle, fullscreenPlayPause,
                    fullscreenPlayer, fullscreenPlayerActionbar,
                    fullscreenPlayerActionbarCustomControlsContainer,
                    fullscreenPlayerActionbarCustomControlsContainerLeftSpace,
                    fullscreenPlayerActionbarCustomControlsContainerRightSpace,
                    fullscreenPlayerContent, fullscreenPlayerMainContentContainer,
                    fullscreenPlayerMainContentWrapper, fullscreenPlayerRadioImage,
                    fullscreenPlayerVideoAdContainer, fullscreenPlaylistContainer,
                    fullscreenPlaylistName, fullscreenPrevious, fullscreenProgressbar,
                    fullscreenRewind, fullscreenSliderContainer, mainControls,
                    markPlayedUnplayedContainer, mediaRouteButtonContainer, remainingTime,
                    seriesImage, seriesImageContainer, seriesTitle, textViewSleepRemainingTime,
                    titleContainer, videoFullscreenExit, videoPlayer, videoPlayerOverlay,
                    zenDenPlayerView);
        }
        // Reached only through a break. id still holds the value assigned just before the failed
        // lookup, and getResourceName turns that integer into its resource name so the message
        // names the missing view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is appended to a fixed prefix and passed to ActivityChecks.fail. For
        // example, a missing bottom_bar gives the prefix followed by bottom_bar's resource name.
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Reached only if ActivityChecks.fail returns; in that case the value handed back is null
        // rather than a binding.
        return null;
    }
}
