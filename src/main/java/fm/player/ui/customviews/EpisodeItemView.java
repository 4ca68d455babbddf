/*
 * Renders one episode row in a list as a custom ViewGroup. It measures and places the series
 * image, an optional drag handle, the title, the metadata row, the play/pause progress button and
 * the overflow button, then stacks optional rows below them: bottom actions, debug scores,
 * archived and error notes, and bookmarks. Everything is mirrored for RTL. bindEpisode fills the
 * row from an Episode and installs click handlers. setState and setStateMultiActionStyle then
 * recolor every part in three tiers (active, played, default) by swapping drawables prebuilt in
 * init. While attached, the view listens on the event bus for playback, progress, download, like,
 * play-later and bookmark changes, and it acts only on events whose episode id matches mEpisodeId.
 */
package fm.player.ui.customviews;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.channels.bookmarks.BookmarksAxisView;
import fm.player.channels.bookmarks.BookmarksView;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Segment;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.switcher.ThemePreviewEpisodeItem;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.Typefaces;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.MiscUtils;

/**
 * List item view for an episode. Lays out its children (series image, title, metadata,
 * play button and overflow menu) manually.
 */
public class EpisodeItemView extends ViewGroup implements EpisodeView {
    private static final String TAG = "EpisodeItemView";

    /**
     * Played flag of the bound episode. Changing it through setPlayed clears mDefaultColorsSet, so
     * the next setState recomputes the play button colors. It selects the middle tier of every
     * active/played/default color choice.
     */
    private boolean mIsPlayed = false;
    /**
     * True when this row's episode is the one the playback service reports as current, even while
     * paused. It gates progress updates and requestProgressUpdate, and it takes priority over
     * mIsPlayed in every color choice.
     */
    private boolean mIsActive = false;
    private boolean mIsBuffering = false;
    private boolean mIsDownloading = false;
    private boolean mIsDiscover = false;
    private boolean mIsRecommendation = false;
    private boolean mIsSearch = false;
    private boolean mIsCatalogue = false;
    private boolean mIsSubscriptions = false;

    private int mContentTopMargin;
    private int mTopMarginExtra;
    private int mIconTopMargin;
    /**
     * State id that selects the switch branch in setStateMultiActionStyle. The download progress
     * handler and the overflow menu callbacks read and rewrite it directly.
     */
    private int mStateId;
    /**
     * Numeric reason passed along with the state. In state 5 the values 1006, 1 and 2 select
     * string resources, and any other value falls back to mErrorReasonText.
     */
    private int mErrorReason;
    private String mErrorReasonText;
    private int mDownloadingDrawableRes;
    private int mColorTitle;
    private int mColorTitlePlaying;
    private int mColorSpecialStatus;
    private int mColorMetadataMultiactionStyle;
    private int mColorMetadataPlaying;
    private int mColorPlayedMultiactionStyle;
    private int mColorPlayButton;
    private Drawable mOverflowMenuActionButtonDrawable;
    private Drawable mOverflowMenuActionButtonDrawablePlayed;
    private Drawable mOverflowMenuActionButtonDrawablePlaying;
    private Drawable mBroadcastDrawable;
    private Drawable mBroadcastDrawablePlayed;
    private Drawable mBroadcastDrawablePlaying;
    private Drawable mQueuedDrawable;
    private Drawable mPlayDrawableDownloaded;
    private Drawable mPlayDrawableBroadcast;
    private Drawable mPlayDrawableBroadcastActiveEpisode;
    private Drawable mPlayDrawableBroadcastPlayed;
    private Drawable mPlayDrawableDownloadedActiveEpisode;
    private Drawable mPlayDrawableDownloadedPlayed;
    private Drawable mPauseOnlineDrawable;
    private Drawable mQueuedDrawablePlayed;
    private Drawable mQueuedDrawablePlaying;
    private Drawable mDownloadedDrawable;
    private Drawable mDownloadedManualDrawable;
    private Drawable mDownloadedDrawablePlayed;
    private Drawable mDownloadedManualDrawablePlayed;
    private Drawable mDownloadedDrawablePlaying;
    private Drawable mDownloadedManualDrawablePlaying;
    private Drawable mErrorDrawable;
    private Drawable mErrorDrawablePlayed;
    private Drawable mErrorDrawablePlaying;
    private Drawable mLocalDrawable;
    private Drawable mLocalDrawablePlayed;
    private Drawable mLocalDrawablePlaying;
    private Drawable mBookmarksDrawable;
    private Drawable mBookmarksDrawablePlayed;
    private Drawable mBookmarksDrawablePlaying;
    private Drawable mLikeDrawable;
    private Drawable mLikeDrawablePlayed;
    private Drawable mLikeDrawablePlaying;
    private String mPath;

    /**
     * When false, setIsDownloading does nothing and the download progress events are ignored, so
     * mIsDownloading can never become true.
     */
    private boolean mCanShowDownloadProgress;

    public ImageViewTextPlaceholder icon;
    public PlayPauseProgressButton playPauseProgressButton;
    public TextView title;
    public TextView status;
    public ImageView metadataStatusIcon;

    public ImageView dragToReorderButton;
    public View episodeDivider;
    public View episodeClickContainer;
    public TextView errorDescription;
    public TextView archivedDescription;

    private Drawable mPlayLaterPinDrawable;
    private Drawable mPlayLaterPinDrawablePlayed;
    private Drawable mPlayLaterPinDrawablePlaying;
    private Drawable mVideoDrawable;
    private Drawable mVideoDrawablePlayed;
    private Drawable mVideoDrawablePlaying;

    /**
     * Sp size applied to the metadata texts; -1 means keep the size from the layout. init fills it
     * from getMetadataFontSizeSp, which subclasses may override.
     */
    private int metadataFontSize = -1;

    /**
     * Size of the downloaded file in bytes. Any value not above zero, including the initial -1,
     * hides the size label in state 3.
     */
    private long mDownloadedEpisodeSizeBytes = -1;

    /**
     * Per-series color override, where -1 means none. With no override, getSeriesAccentColor falls
     * back to the theme accent and getPlayButtonColor falls back to the theme play button color.
     */
    private int mSeriesAccentColor = -1;

    private int inactiveEpisodeBackgroundColor;

    private boolean mIsPlayHistory = false;

    /**
     * Cache flag for setDefaultColors. The play button styling is rebuilt only after setState or
     * setPlayed flips the active or played flag and clears this.
     */
    private boolean mDefaultColorsSet = false;

    /**
     * Read by every getTheme* helper. init runs inside the constructors while this is still false,
     * so the colors and drawables cached there use the non-dark variant. A later setDarkMode call
     * affects only values read afterward through the getters.
     */
    private boolean mDarkMode;

    private boolean mIsVideo;

    private String mEpisodeId;
    private String mDurationText;
    TextView totalScore;
    TextView allScores;

    TextView mMetadataDownloadSize;

    // Bottom items
    public TextView timeAgo;

    /**
     * One dp in pixels, used as the divider height in onLayout.
     */
    private int mDp1;

    /**
     * When false, onLayout does not place the image, but it still advances the text start by the
     * image's measured width, so the title column keeps its position.
     */
    private boolean mDisplayImage = true;

    LinearLayout mBookmarksSummary;
    TextView mBookmarksCount;
    BookmarksAxisView mBookmarksAxis;
    BookmarksView mBookmarksView;
    View mBookmarksContainer;

    TextView mMetadataSponsoredContentLabel;

    // Action Button Overflow Menu
    View mActionButtonOverflowMenu;
    ImageView mActionButtonOverflowMenuIcon;

    /**
     * Stops both the color animator of the downloading status icon and any view animation attached
     * to it. setStateMultiActionStyle calls this for every state other than 2, so the icon stops
     * pulsing once the row leaves that state.
     */
    private void cancelDownloadingIconAnimation() {
        if (mDownloadingIconAnimator != null) {
            mDownloadingIconAnimator.cancel();
        }
        if (metadataStatusIcon.getAnimation() != null) {
            metadataStatusIcon.getAnimation().cancel();
        }
    }

    // This is initialized only if a download is in progress
    private Animator mDownloadingIconAnimator  = null;

    // bottomControlsContainer (list)
    View bottomControlsContainer;
    ImageView mMetadataVideoIndicator;
    public TextView mMetadataDuration;
    ImageView mMetadataBookmarksIndicator;
    ImageView mMetadataLikeIndicator;
    ImageView mMetadataPlayLaterIndicator;

    ImageViewTintBodyText2Color mDurationSeparatorLeft;
    ImageViewTintBodyText2Color mStatusSeparatorLeft;
    ImageViewTintBodyText2Color mPlaylistStatusSeparatorLeft;

    // actions container below title and bottom controls (multiaction style)
    ImageViewTintBodyText2Color mShareButtonIcon;
    TextView mShareButtonText;
    public View mShareButtonContainer;
    TextView mLikeButtonText;
    LikeButton mLikeButton;
    View mBottomActionsContainer;

    LinearLayout mBookmarksStub;
    private Typeface mFontLight;

    // latest playback position in seconds, taken from progress updates
    private int mLatestPosition;

    private void initCustomFonts() {
        mFontLight = Typefaces.getAppFontLight(getContext());
    }

    private String mSeriesId;

    /**
     * Elapsed-realtime time of the last accepted tap on the row or its image. Both click handlers
     * share it, so a second tap on either within 1000 ms is dropped.
     */
    private long mLastClickTime = 0;

    /**
     * Sponsored episode whose impression is waiting for the view to be attached.
     * trackPendingEpisodeImpression flushes it, and every bindEpisode clears it.
     */
    private Episode mPendingEpisodeImpression = null;

    private boolean mShowBookmarksExpanded;

    /**
     * Expansion state of the bookmarks list, toggled by tapping the summary. Whenever bookmarks
     * are redrawn it is OR-ed with mShowBookmarksExpanded, so updates keep an opened list open.
     */
    private boolean mBookmarksExpanded = false;

    private EpisodesAdapter.BookmarkExpanded mBookmarksExpandListener;

    public View getActionButtonOverflowMenu() {
        return mActionButtonOverflowMenu;
    }

    /**
     * In state 0 this chooses between showing the broadcast icon and hiding both the status icon
     * and its separator.
     */
    private boolean mShowStreamStatus = false;

    /**
     * Theme color helpers. Each one forwards the current mDarkMode to ActiveTheme, so light and
     * dark variants come from one place.
     */
    public int getThemePlayButtonColor() {
        return ActiveTheme.getPlayButtonColor(getContext(), mDarkMode);
    }

    public int getThemeAccentColor() {
        return ActiveTheme.getAccentColor(getContext(), mDarkMode);
    }

    public int getThemeBodyText1Color() {
        return ActiveTheme.getBodyText1Color(getContext(), mDarkMode);
    }

    public int getThemeBodyText2Color() {
        return ActiveTheme.getBodyText2Color(getContext(), mDarkMode);
    }

    public int getThemeBodyText3Color() {
        return ActiveTheme.getBodyText3Color(getContext(), mDarkMode);
    }

    public int getThemeBackgroundColor() {
        return ActiveTheme.getBackgroundColor(getContext(), mDarkMode);
    }

    public boolean isThemeBackgroundDark() {
        return ActiveTheme.isBackgroundDark(getContext(), mDarkMode);
    }

    /**
     * Returns whatever ActiveTheme derives from the two series color strings for the current dark
     * mode setting.
     */
    public int[] getThemeDetailScreenColor(String color1, String color2) {
        return ActiveTheme.getDetailScreenColor(getContext(), color1, color2, mDarkMode);
    }

    public int getThemeDividerColor() {
        return ActiveTheme.getDividerColor(getContext(), mDarkMode);
    }

    public boolean isThemePlayButtonUseSeriesColor() {
        return ActiveTheme.isPlayButtonUseSeriesColor(getContext(), mDarkMode);
    }

    /**
     * Constructor used when inflating views from XML files.
     */
    public EpisodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three constructors end with init, so the cached colors and drawables exist before
        // onFinishInflate binds the child views.
        init();
    }

    public EpisodeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EpisodeItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Caches dimensions, colors and pre-tinted drawables for the three visual tiers (default,
     * played, active), so later state changes only swap references. It touches no child views;
     * those are bound later in onFinishInflate.
     */
    public void init() {
        mDp1 = UiUtils.dpToPx(getContext(), 1);

        mIconTopMargin = getResources().getDimensionPixelSize(R.dimen.episode_item_image_margin_top);
        // A non-zero font setting uses the regular content top margin, while font 0 uses the
        // dimension whose name ends in lato.
        if (Settings.getInstance(getContext()).display().getFont() != DisplaySettings.Font.FONT_LATO) {
            mContentTopMargin = getResources().getDimensionPixelSize(R.dimen.episode_item_image_content_margin_top);
        } else {
            mContentTopMargin = getResources().getDimensionPixelSize(R.dimen.episode_item_image_content_margin_top_lato);
        }
        // mIsSearch becomes true only through setIsSearch, so when this runs from a constructor
        // the extra gap is 8 dp. The 12 dp value applies only if init is called again after
        // setIsSearch(true).
        mTopMarginExtra = UiUtils.dpToPx(getContext(), mIsSearch ? 12.0F : 8.0F);

        initCustomFonts();

        // These are snapshots of the theme and series colors. Later theme or dark mode changes are
        // not reflected here unless init runs again.
        mColorPlayButton = getThemePlayButtonColor();
        mColorTitle = getThemeBodyText1Color();
        mColorTitlePlaying = getSeriesAccentColor();
        mColorSpecialStatus = getThemeBodyText2Color();
        mColorMetadataMultiactionStyle = getThemeBodyText2Color();
        metadataFontSize = getMetadataFontSizeSp();
        mColorMetadataPlaying = getSeriesAccentColor();
        inactiveEpisodeBackgroundColor = getThemeBackgroundColor();
        mColorPlayedMultiactionStyle = getThemeBodyText3Color();

        // Icons for played episodes use the play button color at 50% alpha.
        int iconPlayPauseProgressButtonMultiactionStylePlayed = ColorUtils.adjustAlpha(getPlayButtonColor(), 0.5f);
        int iconPlayPauseProgressButtonMultiactionStylePlaying = getSeriesAccentColor();

        int iconColor = mColorMetadataMultiactionStyle;
        int iconOprflowMenuPlayed = mColorPlayedMultiactionStyle;
        int iconOprflowMenuPlaying = mColorMetadataPlaying;
        int colorPlayButton = getPlayButtonColor();
        int colorHeart = getPlayButtonColor();
        int colorBookmark = getPlayButtonColor();
        // The video indicator uses the metadata color at 80% alpha.
        int colorVideo = ColorUtils.adjustAlpha(iconColor, 0.8f);

        // The theme preview subclass skips all of the indicator and overflow drawables, so in that
        // subclass these fields stay null.
        if(!(this instanceof ThemePreviewEpisodeItem)) {
            mOverflowMenuActionButtonDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_action_overflow_episode_item, getThemeBodyText1Color());
            mBroadcastDrawable = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_broadcast), iconColor);
            mQueuedDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_queued, iconColor);
            mDownloadingDrawableRes = R.drawable.ic_metadata_downloaded_multi_action_style;
            mDownloadedDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_multi_action_style, iconColor);
            mDownloadedManualDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_manual, iconColor);
            mErrorDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_error, iconColor);
            mLocalDrawable = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_local_multi_action_style), iconColor);
            // A color int of 0 is fully transparent, so a zero play button color falls back to the
            // metadata icon color for the bookmark, heart, pin and video icons.
            mBookmarksDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bookmark_white_episode_item, (colorBookmark == 0) ? iconColor : colorBookmark);
            mLikeDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_heart, (colorHeart == 0) ? iconColor : colorHeart);
            mPlayLaterPinDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_play_later_pin, (colorPlayButton == 0) ? iconColor :  colorPlayButton);
            mVideoDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_video, (colorVideo == 0) ? iconColor : colorVideo);

            mOverflowMenuActionButtonDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_action_overflow_episode_item, iconOprflowMenuPlayed);
            mBroadcastDrawablePlayed = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_broadcast), mColorPlayedMultiactionStyle);
            mQueuedDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_queued, mColorPlayedMultiactionStyle);
            mDownloadedDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_multi_action_style, mColorPlayedMultiactionStyle);
            mDownloadedManualDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_manual, mColorPlayedMultiactionStyle);
            mErrorDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_error, mColorPlayedMultiactionStyle);
            mLocalDrawablePlayed = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_local_multi_action_style), mColorPlayedMultiactionStyle);
            mBookmarksDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bookmark_white_episode_item, mColorPlayedMultiactionStyle);
            mLikeDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_heart, mColorPlayedMultiactionStyle);
            mPlayLaterPinDrawablePlayed = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_play_later_pin, mColorPlayedMultiactionStyle);
            mVideoDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_video, mColorPlayedMultiactionStyle);

            // Played episode icons are drawn with reduced opacity
            mOverflowMenuActionButtonDrawablePlayed.setAlpha(62);
            // Drawable alpha runs from 0 to 255, so 62 leaves played icons at roughly a quarter of
            // full opacity on top of the played color.
            mBroadcastDrawablePlayed.setAlpha(62);
            mQueuedDrawablePlayed.setAlpha(62);
            mDownloadedDrawablePlayed.setAlpha(62);
            mDownloadedManualDrawablePlayed.setAlpha(62);
            mErrorDrawablePlayed.setAlpha(62);
            mLocalDrawablePlayed.setAlpha(62);
            mBookmarksDrawablePlayed.setAlpha(62);
            mLikeDrawablePlayed.setAlpha(62);
            mPlayLaterPinDrawablePlayed.setAlpha(62);
            mVideoDrawablePlayed.setAlpha(62);

            // Active-tier drawables: the overflow icon uses the metadata playing color, and all
            // the others use the series accent color.
            mOverflowMenuActionButtonDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_action_overflow_episode_item, iconOprflowMenuPlaying);
            mBroadcastDrawablePlaying = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_broadcast), iconPlayPauseProgressButtonMultiactionStylePlaying);
            mQueuedDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_queued, iconPlayPauseProgressButtonMultiactionStylePlaying);
            mDownloadedDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_multi_action_style, iconPlayPauseProgressButtonMultiactionStylePlaying);
            mDownloadedManualDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_manual, iconPlayPauseProgressButtonMultiactionStylePlaying);
            mErrorDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_error, iconPlayPauseProgressButtonMultiactionStylePlaying);
            mLocalDrawablePlaying = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_local_multi_action_style), iconPlayPauseProgressButtonMultiactionStylePlaying);
            mBookmarksDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bookmark_white_episode_item, iconPlayPauseProgressButtonMultiactionStylePlaying);
            mLikeDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_heart, iconPlayPauseProgressButtonMultiactionStylePlaying);
            mPlayLaterPinDrawablePlaying = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_play_later_pin, iconPlayPauseProgressButtonMultiactionStylePlaying);
            mVideoDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_video, iconPlayPauseProgressButtonMultiactionStylePlaying);
        }

        // The play button drawables are built for every class, including the preview subclass.
        int backgroundColor = inactiveEpisodeBackgroundColor;
        int playColor = getPlayButtonColor();
        int playColorPlayed = iconPlayPauseProgressButtonMultiactionStylePlayed;
        int playColorPlaying = getSeriesAccentColor();

        Drawable pause = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_pause_icon, playColorPlaying);

        // Layered play icons: a filled play shape in the row background color with an outline in
        // the tier's play color drawn over it, so the icon reads as an outline.
        mPlayDrawableBroadcast = getPlayDrawableBroadcast(getContext(), backgroundColor, playColor);
        mPlayDrawableBroadcastPlayed = getPlayDrawableBroadcast(getContext(), backgroundColor, playColorPlayed);

        // Plain filled play icons, one per tier.
        mPlayDrawableDownloadedPlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, playColorPlayed);

        mPlayDrawableBroadcastActiveEpisode = getPlayDrawableBroadcast(getContext(), backgroundColor, playColorPlaying);
        mPlayDrawableDownloadedActiveEpisode = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, playColorPlaying);

        mPlayDrawableDownloaded = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, playColor);

        // A single pause drawable in the active color is passed alongside every play drawable in
        // setStateMultiActionStyle.
        mPauseOnlineDrawable = pause;
    }

    /**
     * Builds a two-layer drawable: layer 0 is the filled play icon tinted color1, and layer 1 is
     * the outline tinted color2, drawn on top.
     */
    private static LayerDrawable getPlayDrawableBroadcast(Context context, int color1, int color2) {
        Drawable[] layers = new Drawable[2];
        layers[0] = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_play_icon, color1);
        layers[1] = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_play_icon_outline, color2);
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        return layerDrawable;
    }

    public void setSeriesColors(String color1, String color2) {
    }

    /**
     * Looks up every child by id. It is called from onFinishInflate, so the public view fields are
     * null until inflation completes. Several of these views are optional, and later code
     * null-checks them.
     */
    private void bindViews() {
        episodeClickContainer = findViewById(R.id.episode_click_container);
        icon = (ImageViewTextPlaceholder) findViewById(R.id.icon_series);
        playPauseProgressButton = (PlayPauseProgressButton) findViewById(R.id.play_pause_button);
        title = (TextView) findViewById(R.id.title);
        timeAgo = (TextView) findViewById(R.id.time_ago);
        status = (TextView) findViewById(R.id.status);
        metadataStatusIcon = (ImageView) findViewById(R.id.metadata_status_icon);

        // bottom controls (list)
        bottomControlsContainer = findViewById(R.id.bottom_controls_container);
        mMetadataVideoIndicator = (ImageView) findViewById(R.id.metadata_video_indicator);
        mMetadataDuration = (TextView) findViewById(R.id.metadata_duration);
        mMetadataDownloadSize = (TextView) findViewById(R.id.metadata_download_size);
        mMetadataBookmarksIndicator = (ImageView) findViewById(R.id.metadata_bookmarks_indicator);
        mMetadataLikeIndicator = (ImageView) findViewById(R.id.metadata_like_indicator);
        mMetadataPlayLaterIndicator = (ImageView) findViewById(R.id.metadata_play_later_indicator);
        mDurationSeparatorLeft = (ImageViewTintBodyText2Color) findViewById(R.id.duration_separator_left);
        mStatusSeparatorLeft = (ImageViewTintBodyText2Color) findViewById(R.id.status_separator_left);
        mPlaylistStatusSeparatorLeft = (ImageViewTintBodyText2Color) findViewById(R.id.playlist_status_separator_left);
        mBookmarksStub = (LinearLayout) findViewById(R.id.bookmarks_stub);
        mMetadataSponsoredContentLabel = (TextView) findViewById(R.id.metadata_sponsored_content_label);

        dragToReorderButton = (ImageView) findViewById(R.id.drag_handle_id);

        // Error view
        episodeDivider = findViewById(R.id.episode_divider);
        errorDescription = (TextView) findViewById(R.id.error_description);
        archivedDescription = (TextView) findViewById(R.id.archived_description);

        // Action Button Overflow Menu
        mActionButtonOverflowMenu = findViewById(R.id.action_button_overflow_menu);
        mActionButtonOverflowMenuIcon = (ImageView) findViewById(R.id.action_button_overflow_menu_icon);

        // debug score views
        totalScore = (TextView) findViewById(R.id.total_score);
        allScores = (TextView) findViewById(R.id.all_score_elements);

        // Multiaction style bottom actions
        mBottomActionsContainer = findViewById(R.id.bottom_actions_container);
        mLikeButton = (LikeButton) findViewById(R.id.like_button);
        mLikeButtonText = (TextView) findViewById(R.id.like_button_text);
        mShareButtonContainer = findViewById(R.id.share_button_container);
        mShareButtonIcon = (ImageViewTintBodyText2Color) findViewById(R.id.share_button);
        mShareButtonText = (TextView) findViewById(R.id.share_button_text);

        // The like container is optional. Its clicks pass through a debouncing wrapper before the
        // like is toggled.
        View likeButtonContainer = findViewById(R.id.like_button_container);
        if (likeButtonContainer != null) {
            likeButtonContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::likeButtonContainerClicked));
        }
    }

    private void likeButtonContainerClicked(View v) {
        likeButtonClicked();
    }

    /**
     * Flips the like based on the button's current state, updates the UI with animation, then
     * stores the change through EpisodeUtils with the source "EpisodeItem". It needs bindViews to
     * have found mLikeButton.
     */
    public void likeButtonClicked() {
        final boolean liked = !mLikeButton.isLiked();
        setLiked(liked, true);

        EpisodeUtils.addRemoveLike(liked, getContext(), mEpisodeId, "EpisodeItem", mSeriesId, true);
    }

    /**
     * Returns height plus vertical margins, or 0 for a null or GONE view. onLayout uses it to
     * advance the running y position.
     */
    private int getHeightWithMargins(View view) {
        if (view == null || view.getVisibility() == GONE) {
            return 0;
        }

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        return view.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    /**
     * Uses the laid-out width rather than the measured width, so the result is only meaningful
     * after a layout pass.
     */
    private int getWidthWithMargins(View viewGroup) {
        if (viewGroup.getVisibility() == GONE) {
            return 0;
        }

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();

        return viewGroup.getWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    /**
     * The margin helpers all return 0 for GONE views so that hidden children take no space. They
     * cast to MarginLayoutParams, which generateLayoutParams guarantees.
     */
    private int getTopMargin(View view) {
        if (view.getVisibility() == View.GONE) {
            return 0;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return layoutParams.topMargin;
    }

    private int getLeftMargin(View view) {
        if (view.getVisibility() == View.GONE) {
            return 0;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return layoutParams.leftMargin;
    }

    private int getRightMargin(View view) {
        if (view.getVisibility() == View.GONE) {
            return 0;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return layoutParams.rightMargin;
    }

    /**
     * Measured size plus margins, usable during onMeasure and onLayout before children have their
     * final bounds.
     */
    private int getMeasuredWidthWithMargins(View view) {
        if (view.getVisibility() == View.GONE) {
            return 0;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    private int getMeasuredHeightWithMargins(View view) {
        if (view.getVisibility() == View.GONE) {
            return 0;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();

        // For non-zero font settings, except in the theme preview, the image size and the top
        // margins of the play button, title and overflow button are reset from dimension
        // resources.
        if (Settings.getInstance(getContext()).display().getFont() != DisplaySettings.Font.FONT_LATO
                && !(this instanceof ThemePreviewEpisodeItem)) {
            int imageSize = getResources().getDimensionPixelSize(R.dimen.episode_item_image_size);
            icon.getLayoutParams().height = imageSize;
            icon.getLayoutParams().width = imageSize;

            int topMargin = getResources().getDimensionPixelSize(R.dimen.episode_item_image_content_margin_top);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playPauseProgressButton.getLayoutParams();
            params.topMargin = topMargin;
            params = (MarginLayoutParams) title.getLayoutParams();
            params.topMargin = topMargin;
            params = (MarginLayoutParams) mActionButtonOverflowMenu.getLayoutParams();
            params.topMargin = topMargin;
        }

        // These calls need both the bound views and the values cached by init, which is why they
        // run here rather than in a constructor.
        initListBottomControlViews();
        setPlayPauseProgressButtonRippleBackground();

        scalePlayPauseProgressButtonPlayPauseIcon();

        // The drag handle's top margin is copied from the image's, so both start at the same
        // height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        ViewGroup.MarginLayoutParams dragHandleParams = (MarginLayoutParams) dragToReorderButton.getLayoutParams();
        dragHandleParams.topMargin = params.topMargin;

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), episodeClickContainer);
        if (errorDescription != null) {
            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), errorDescription);
        }
        if (archivedDescription != null) {
            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), archivedDescription);
        }
    }

    /**
     * Size in dp of the icon inside the play button; setDefaultColors converts it to pixels.
     * Subclasses may override this and the ring width.
     */
    public float getPlayPauseButtonInnerSize() {
        return 32f;
    }

    public float getPlayPauseButtonCircleRingWidth() {
        return 1.5f;
    }

    /**
     * The button derives its pressed selector color from the series accent.
     */
    private void setPlayPauseProgressButtonRippleBackground() {
        playPauseProgressButton.setSelectorColorAutoAdjust(getSeriesAccentColor());
    }

    /**
     * Hook for subclasses; the base class leaves the icon unscaled.
     */
    public void scalePlayPauseProgressButtonPlayPauseIcon() {
        // Do nothing by default
    }

    /**
     * The series color wins only when one is set (not -1) and the theme says the play button
     * follows the series color. Otherwise the theme play button color cached in init is used.
     */
    private int getPlayButtonColor() {
        if (mSeriesAccentColor != -1 && isThemePlayButtonUseSeriesColor()) {
            return mSeriesAccentColor;
        }
        return mColorPlayButton;
    }

    /**
     * Falls back to the live theme accent, which reflects the current mDarkMode.
     */
    private int getSeriesAccentColor() {
        if (mSeriesAccentColor != -1) {
            return mSeriesAccentColor;
        }
        return getThemeAccentColor();
    }

    /**
     * Guards against registering with the event bus twice if attach is reported more than once
     * without a detach.
     */
    boolean eventBusRegistered;

    /**
     * On attach the view registers for bus events, requests fresh progress if this row is the
     * active one, and reports any sponsored impression that was queued while detached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
        // Register for event bus events
        if (!eventBusRegistered) {
            eventBusRegistered = true;
            EventBus.getDefault().register(this);
        }
        requestProgressUpdate();
        trackPendingEpisodeImpression();
    }

    /**
     * Posts a progress request only for the active row. Progress then arrives through the
     * ProgressUpdateEvent handler.
     */
    private void requestProgressUpdate() {
        if (mIsActive) {
            // Request a progress update
            EventBus.getDefault().post(new Events.RequestProgressUpdateEvent());
        }
    }

    /**
     * Unregisters so a detached row stops receiving events. The cleared attached flag makes later
     * impressions wait in mPendingEpisodeImpression.
     */
    @Override
    public void onDetachedFromWindow() {
        mIsAttachedToWindow = false;

        if (eventBusRegistered) {
            eventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Does work only when mDefaultColorsSet is false. Active rows use the series accent and other
     * rows use the play button color; for played rows either color is reduced through
     * ColorUtils.adjustAlpha with 0.3.
     */
    private void setDefaultColors() {
        if (!mDefaultColorsSet) {
            playPauseProgressButton.setInnerSize(UiUtils.dpToPx(getContext(), getPlayPauseButtonInnerSize()));

            playPauseProgressButton.setCircleRingWidth(UiUtils.dpToPx(getContext(), getPlayPauseButtonCircleRingWidth()));

            float playAlpha = 0.3f;
            int playColor;
            if (mIsActive) {
                playColor = getSeriesAccentColor();
                if (mIsPlayed) {
                    playColor = ColorUtils.adjustAlpha(playColor, playAlpha);
                }
            } else {
                playColor = getPlayButtonColor();
                if (mIsPlayed) {
                    playColor = ColorUtils.adjustAlpha(playColor, playAlpha);
                }
            }

            // The circle is filled with the theme background and the ring is drawn in the play
            // color.
            playPauseProgressButton.setCircleFillAndRingColor(
                    getThemeBackgroundColor(),
                    playColor);

            // The progress arc is a more transparent copy of the ring color: factor 0.5 on dark
            // backgrounds and 0.3 on light ones.
            playPauseProgressButton.setProgressColor(
                    ColorUtils.adjustAlpha(playColor, isThemeBackgroundDark() ? 0.5F : 0.3F));

            // The shadow offsets are given in dp and converted to pixels here.
            playPauseProgressButton.showShadow(playColor, 0.2f,
                    UiUtils.dpToPx(getContext(), 4.0F), UiUtils.dpToPx(getContext(), 3.0F), false);
            playPauseProgressButton.setShowInnerBorder(false);
            playPauseProgressButton.invalidate();

            mDefaultColorsSet = true;
        }
    }

    /**
     * Applies the initial metadata font size and default colors. setStateMultiActionStyle later
     * overwrites these colors for each tier.
     */
    private void initListBottomControlViews() {
        mActionButtonOverflowMenuIcon.setImageDrawable(mOverflowMenuActionButtonDrawable);

        if (metadataFontSize != -1)
                mMetadataDuration.setTextSize(TypedValue.COMPLEX_UNIT_SP, metadataFontSize);
        mMetadataDuration.setTextColor(mColorMetadataMultiactionStyle);

        if (metadataFontSize != -1)
                status.setTextSize(TypedValue.COMPLEX_UNIT_SP, metadataFontSize);
        status.setTextColor(mColorMetadataMultiactionStyle);

        if (metadataFontSize != -1)
                timeAgo.setTextSize(TypedValue.COMPLEX_UNIT_SP, metadataFontSize);
        timeAgo.setTextColor(mColorMetadataMultiactionStyle);

        if (mMetadataDownloadSize != null) {
            if (metadataFontSize != -1)
                    mMetadataDownloadSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, metadataFontSize);
            // The download size label starts in the title color rather than the metadata color.
            mMetadataDownloadSize.setTextColor(mColorTitle);
        }

        if (mDurationSeparatorLeft != null)
                mDurationSeparatorLeft.tint(mColorMetadataMultiactionStyle);
        if (mStatusSeparatorLeft != null)
                mStatusSeparatorLeft.tint(mColorMetadataMultiactionStyle);
    }

    /**
     * Metadata text size in sp; init stores the result in metadataFontSize.
     */
    public int getMetadataFontSizeSp() {
        return 13;
    }

    /**
     * Places the children along the row, mirrored for RTL: the optional drag handle, then the
     * image, then a text column. The text column's width is whatever remains after the play and
     * overflow buttons on the far side. Below the title, the optional rows stack from top to
     * bottom.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // find out if we are in RTL mode
        isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // isRtl is stored in a field before anything is placed, because layoutElement reads it to
        // decide which margin to add.
        int x = isRtl ? getPaddingRight() : getPaddingLeft();
        int paddingTop = getPaddingTop();

        // This view's own measured height plus its margins in its parent. The click container and
        // the divider use it as the row height.
        int mainAreaHeight = getMeasuredHeightWithMargins(this);

        int dragHandleWidth = dragToReorderButton.getVisibility() != GONE ?
                dragToReorderButton.getMeasuredWidth() : 0;
        // With a drag handle, the image's left margin is cancelled so the image sits right after
        // the handle. Example: a 40 px handle and a 16 px image margin give dragOffset 24, and
        // layoutElement adds the 16 back, placing the image at 40.
        int imgParamOffset = dragToReorderButton.getVisibility() != GONE ? -getLeftMargin(icon) : 0;

        // The click container spans the row behind the other children and starts after the drag
        // handle in LTR.
        layoutElement(episodeClickContainer, isRtl ? 0 : dragHandleWidth, 0, r - dragHandleWidth,
                mainAreaHeight);

        // Running width left for the text column; the handle, image, overflow and play button are
        // subtracted from it below.
        int availableWidth = r - l - getPaddingRight(); // less width for image to be placed before first text

        int dragOffset;
        if (dragToReorderButton.getVisibility() != GONE) {

            // The handle is given the image's height.
            int imgSize = icon.getMeasuredHeight();

            layoutElement(dragToReorderButton, isRtl ? r - getPaddingRight() - dragHandleWidth : 0, paddingTop,
                    dragToReorderButton.getMeasuredWidth(), imgSize);

            // offset so that other elements don't get placed under drag to reorder button
            dragOffset = dragHandleWidth + imgParamOffset;

            availableWidth -= dragOffset;
            // After this point l is used only in the width of the full-width rows, so shifting it
            // narrows those rows by the drag offset.
            l += dragOffset;

        } else {

            // divider at the bottom of the item
            layoutElement(episodeDivider, isRtl ? getLeftMargin(episodeDivider) : 0, mainAreaHeight - mDp1,
                    availableWidth - getRightMargin(episodeDivider) - (isRtl ? getLeftMargin(episodeDivider) : 0), mDp1);
            // The bottom divider is laid out only when there is no drag handle.
            dragOffset = 0;
        }

        // Image
        if (mDisplayImage) {
            // In RTL the image is positioned from the right edge, also stepping past the handle.
            int iml = dragOffset + x;
            if (isRtl) {
                iml = r - x - getMeasuredWidthWithMargins(icon) - (imgParamOffset + dragHandleWidth);
            }

            layoutElement(icon, iml, paddingTop, icon.getMeasuredWidth(), icon.getMeasuredHeight());
            x += getMeasuredWidthWithMargins(icon);
        } else {
            // A hidden image still reserves its measured width, without margins, so the text does
            // not shift.
            x += icon.getMeasuredWidth();
        }
        // Example: width 400 with no padding or handle, and an image of 56 px with 16 and 12 px
        // margins: x becomes 84, availableWidth 316, and the text starts at 84.
        availableWidth -= x;
        int textX = dragOffset + x;
        int textY = paddingTop;

        // Stays 0 when the overflow button is GONE, so the play button moves to the edge.
        int mActionButtonOverflowMenuMarginsLeftRight = 0;
        // Action button overflow menu
        if(mActionButtonOverflowMenu.getVisibility() != View.GONE) {
            mActionButtonOverflowMenuMarginsLeftRight = getMeasuredWidthWithMargins(mActionButtonOverflowMenu);

            // The overflow button takes the far edge: the left padding in RTL, or the right edge
            // minus its width with margins in LTR. Its height matches the play button's.
            int iconLeft = isRtl ? getPaddingLeft() : r - getPaddingRight() -
                    mActionButtonOverflowMenuMarginsLeftRight;

            layoutElement(mActionButtonOverflowMenu, iconLeft, textY, mActionButtonOverflowMenu.getMeasuredWidth(),
                    playPauseProgressButton.getMeasuredHeight());

            availableWidth -= mActionButtonOverflowMenuMarginsLeftRight;
        }

        // The play button sits just inside the overflow button.
        int widthWithMargins = getMeasuredWidthWithMargins(playPauseProgressButton);

        //  place the play button on the right side
        int iconLeft = isRtl ? getPaddingLeft() + mActionButtonOverflowMenuMarginsLeftRight : r -
                getPaddingRight() - widthWithMargins - mActionButtonOverflowMenuMarginsLeftRight;

        layoutElement(playPauseProgressButton, iconLeft, textY, playPauseProgressButton.getMeasuredWidth(), playPauseProgressButton.getMeasuredHeight());

        // title takes the remaining width next to the play button
        int textWidth = availableWidth - widthWithMargins;
        // Continuing the example with a 40 px overflow and a 56 px play button (margins included):
        // the play button starts at 400 − 56 − 40 = 304, and the title gets 316 − 40 − 56 = 220 px
        // starting at 84.
        int textLeft = isRtl ? mActionButtonOverflowMenuMarginsLeftRight + widthWithMargins : textX;

        // The title lies in the click container, so it is placed in the container's coordinates.
        layoutElement(title, textLeft - episodeClickContainer.getLeft(), textY - episodeClickContainer.getTop(), textWidth, title.getMeasuredHeight());

        // Each placed row advances textY by its height plus margins, so the next row stacks below
        // it.
        textY += getHeightWithMargins(title);

        if (bottomControlsContainer.getVisibility() != GONE) {
            layoutElement(bottomControlsContainer, textLeft, textY, textWidth, bottomControlsContainer.getMeasuredHeight());
            textY += getHeightWithMargins(bottomControlsContainer);
        }

        // The bottom actions keep their own measured width instead of the text column width.
        if (mBottomActionsContainer != null && mBottomActionsContainer.getVisibility() != GONE) {
            layoutElement(mBottomActionsContainer, textLeft, textY,
                    mBottomActionsContainer.getMeasuredWidth(), mBottomActionsContainer.getMeasuredHeight());

            textY += getHeightWithMargins(mBottomActionsContainer);
        }

        // total score (debug)
        if (totalScore != null && totalScore.getVisibility() != View.GONE) {
            // The debug and description rows span from the text start to the right edge (r − l −
            // textX), wider than the title column.
            layoutElement(totalScore, isRtl ? dragHandleWidth : textX, textY, r - l - textX, totalScore.getMeasuredHeight());
            textY += getHeightWithMargins(totalScore);
        }

        // all scores (debug)
        if (allScores != null && allScores.getVisibility() != View.GONE) {
            layoutElement(allScores, isRtl ? dragHandleWidth : textX, textY, r - l - textX, allScores.getMeasuredHeight());
            textY += getHeightWithMargins(allScores);
        }

        // Archived description
        if (archivedDescription != null && archivedDescription.getVisibility() != View.GONE) {
            layoutElement(archivedDescription, isRtl ? dragHandleWidth : textX, textY, r - l - textX, archivedDescription.getMeasuredHeight());
            textY += getHeightWithMargins(archivedDescription);
        }

        // Error description
        if (errorDescription != null && errorDescription.getVisibility() != View.GONE) {
            layoutElement(errorDescription, isRtl ? dragHandleWidth : textX, textY, r - l - textX, errorDescription.getMeasuredHeight());
            textY += getHeightWithMargins(errorDescription);
        }

        // bookmarks layout stub
        if (mBookmarksStub != null && mBookmarksStub.getVisibility() != GONE) {
            // The bookmarks row's width subtracts the margin on the side away from the text start.
            layoutElement(mBookmarksStub, isRtl ? getLeftMargin(mBookmarksStub) : textX, textY,
                    r - l - (isRtl ? dragHandleWidth + getLeftMargin(mBookmarksStub) :
                            getRightMargin(mBookmarksStub)), mBookmarksStub.getMeasuredHeight());

            textY += getHeightWithMargins(mBookmarksStub);
        }
    }

    /**
     * Offsets the given box by the leading margin (left in LTR, right in RTL) and by the top
     * margin. Width and height are used as given, so margins shift a child but never shrink it.
     */
    private void layoutElement(View child, int l, int t, int w, int h) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        final int childLeft = (l + (!isRtl ? params.leftMargin : params.rightMargin));
        final int childTop = (t + params.topMargin);
        child.layout(childLeft, childTop, w + childLeft, h + childTop);
    }

    /**
     * The width is always the full spec size. The height is the taller of the image and of the
     * title plus bottom controls, plus padding, plus the height of every visible extra row. The
     * used width passed to each child accumulates, so the title gets only what is left.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);

        measureChildWithMargins(icon, widthMeasureSpec, 0, heightMeasureSpec, 0);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();

        int imageL = params.leftMargin;
        int imgR = params.rightMargin;

        // Image width including margins. The rows below the title are measured against this value
        // rather than against the accumulated width.
        int iconWidth = icon.getMeasuredWidth() + imageL + imgR; // image width including margins
        int imageWidth = iconWidth;

        int dragHandleWidth = 0;
        if (dragToReorderButton.getVisibility() != GONE) {
            measureChild(dragToReorderButton, widthMeasureSpec, heightMeasureSpec);
            dragHandleWidth = dragToReorderButton.getMeasuredWidth();
            imageWidth += dragHandleWidth;
        }

        int actionButtonOverflowMenuWidth = 0;
        // Action Button Overflow Menu
        {
            // The full width is passed as used width, so the overflow button gets no free space
            // from the parent spec. Its size therefore has to come from fixed dimensions in its
            // layout params.
            measureChildWithMargins(mActionButtonOverflowMenu, widthMeasureSpec, width, heightMeasureSpec, 0);
            ViewGroup.MarginLayoutParams vgp = (ViewGroup.MarginLayoutParams) mActionButtonOverflowMenu.getLayoutParams();
            int actionButtonOverflowMenuL = vgp.leftMargin;
            int actionButtonOverflowMenuR = vgp.rightMargin;

            actionButtonOverflowMenuWidth = mActionButtonOverflowMenu.getMeasuredWidth() + actionButtonOverflowMenuL + actionButtonOverflowMenuR;
            imageWidth += actionButtonOverflowMenuWidth;
        }

        // Play Pause Progress Button
        {
            // Used width so far is the image, the handle and the overflow button; the play button
            // gets what remains.
            measureChildWithMargins(playPauseProgressButton,
                    widthMeasureSpec, imageWidth, heightMeasureSpec, 0);

            ViewGroup.MarginLayoutParams vgp = (ViewGroup.MarginLayoutParams) playPauseProgressButton.getLayoutParams();
            int playPauseProgressButtonL = vgp.leftMargin;
            int playPauseProgressButtonR = vgp.rightMargin;

            int iconPlayWidth = playPauseProgressButton.getMeasuredWidth() + playPauseProgressButtonL + playPauseProgressButtonR;

            imageWidth += iconPlayWidth;
        }

        int titleHeight = 0;

        // title
        measureChildWithMargins(title,
                widthMeasureSpec, imageWidth, heightMeasureSpec, 0);
        // The title is measured after the play button, so its width excludes all four. Example:
        // with 400 px and 84 + 40 + 56 px used, 220 px remain, minus the title's own margins and
        // the row padding.
        titleHeight = title.getMeasuredHeight();

        int maxHeight = 0;
        // bottom controls
        if (bottomControlsContainer.getVisibility() != GONE) {
            // The title height is passed as used height, so the bottom controls cannot claim that
            // space.
            measureChildWithMargins(bottomControlsContainer,
                    widthMeasureSpec, imageWidth, heightMeasureSpec, titleHeight);
        }

        // Determine the views maximum height
        maxHeight = Math.max(getMeasuredHeightWithMargins(icon),
                getMeasuredHeightWithMargins(title) + getMeasuredHeightWithMargins(bottomControlsContainer));

        // Padding is added once, after taking the max. Example: an image of 72 px with margins
        // against a 40 px title plus 24 px controls gives 72; with 8 px padding top and bottom the
        // total is 88.
        maxHeight += getPaddingTop();
        maxHeight += getPaddingBottom();

        // Apply bottom play button actions container
        if(mBottomActionsContainer != null && mBottomActionsContainer.getVisibility() != GONE) {
            // Each visible extra row adds its measured height below the main block.
            measureChildWithMargins(mBottomActionsContainer, widthMeasureSpec, iconWidth, heightMeasureSpec, 0);
            maxHeight += mBottomActionsContainer.getMeasuredHeight();
        }

        // Apply total score (debug)
        if (totalScore != null && totalScore.getVisibility() != View.GONE) {
            measureChildWithMargins(totalScore,
                    widthMeasureSpec, iconWidth, heightMeasureSpec, 0);
            maxHeight += totalScore.getMeasuredHeight();
        }

        // Apply all scores (debug)
        if (allScores != null && allScores.getVisibility() != View.GONE) {
            measureChildWithMargins(allScores,
                    widthMeasureSpec, iconWidth, heightMeasureSpec, 0);
            maxHeight += allScores.getMeasuredHeight();
        }

        // Apply archived description
        boolean showBottomSpacer = false;
        // The archived and error rows each request a 5 dp bottom spacer, which is added only once
        // even when both show.
        if (archivedDescription != null && archivedDescription.getVisibility() != View.GONE) {
            measureChildWithMargins(archivedDescription,
                    widthMeasureSpec, iconWidth, heightMeasureSpec, 0);
            maxHeight += archivedDescription.getMeasuredHeight();
            showBottomSpacer = true;
        }

        // Apply error description
        if (errorDescription != null && errorDescription.getVisibility() != View.GONE) {
            // The error description and the bookmarks row also subtract the drag handle width.
            measureChildWithMargins(errorDescription,
                    widthMeasureSpec, iconWidth + dragHandleWidth, heightMeasureSpec, 0);
            maxHeight += errorDescription.getMeasuredHeight();
            showBottomSpacer = true;
        }

        if (showBottomSpacer) {
            maxHeight += UiUtils.dpToPx(getContext(), 5);
        }

        // bookmarks container
        if (mBookmarksStub != null && mBookmarksStub.getVisibility() != GONE) {
            measureChildWithMargins(mBookmarksStub,
                    widthMeasureSpec, iconWidth + dragHandleWidth, heightMeasureSpec, 0);
            maxHeight += mBookmarksStub.getMeasuredHeight();
        }

        // The width is taken from the spec as is, whatever its mode.
        setMeasuredDimension(width, maxHeight);
    }

    /**
     * Every child gets MarginLayoutParams because the measure and layout code casts to that type
     * unconditionally. Params of any other type are replaced with wrap-content defaults, which
     * drops their sizes.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return generateDefaultLayoutParams();
    }

    /**
     * Params created from XML attributes are MarginLayoutParams, so layout_margin values are kept.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    // End ViewGroup methods

    public boolean getIsDownloading() {
        return mIsDownloading;
    }

    public void setIsCatalogue(boolean isCatalogue) {
        mIsCatalogue = isCatalogue;
    }

    /**
     * Acts on events for this row's episode. playing requires that the service's current episode
     * is this one and that the service allows showing the playing state. Each player state keeps
     * the stored played flag, state id and error reason, and changes only active and buffering: 1
     * turns buffering on, 3 and 4 turn it off, 2 leaves it unchanged, and 0 marks the row
     * inactive.
     */
    public void onEvent(Events.PlaybackStateEvent event) {
        if (mEpisodeId != null && event.playbackState.episodeHelper != null && mEpisodeId.equals(event.playbackState.episodeHelper.getEpisodeId())) {
            final boolean playing = (mEpisodeId != null && mEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton());
            switch (event.playbackState.playerState) {
                            case PlaybackState.PLAYER_STATE_NOT_PREPARED:
                                setState(false, playing, mIsPlayed, mStateId, mErrorReason);
                                break;
                            case PlaybackState.PLAYER_STATE_PREPARING:
                                setIsBuffering(true);
                                setState(true, playing, mIsPlayed, mStateId, mErrorReason);
                                break;
                            case PlaybackState.PLAYER_STATE_PLAYING:
                                setState(true, playing, mIsPlayed, mStateId, mErrorReason);
                                break;
                            case PlaybackState.PLAYER_STATE_PAUSED:
                            case PlaybackState.PLAYER_STATE_FINISHED:
                                setIsBuffering(false);
                                setState(true, playing, mIsPlayed, mStateId, mErrorReason);
                                break;
                            default:
                                break;
                        }
        } else  if (mIsActive || mIsBuffering) {
            setIsBuffering(false);
            setState(false, false, mIsPlayed, mStateId, mErrorReason);
        }
    }

    /**
     * Ignores secondary progress, and ignores all updates while downloading, because the ring is
     * then showing download progress.
     */
    public void onEventMainThread(final Events.ProgressUpdateEvent event) {
        if (mIsActive && !event.secondaryProgress && !mIsDownloading) {
            // Example: 95,500 ms becomes 95 s. This value is later used as a fallback start
            // position when play is tapped.
            mLatestPosition = event.currentTimeMilliSeconds / 1000;
            playPauseProgressButton.setProgress(event.progress);
        }
    }

    public void setIsVideo(boolean isVideo) {
        mIsVideo = isVideo;

        if(playPauseProgressButton != null){
            playPauseProgressButton.setIsVideo(isVideo);
        }
    }

    /**
     * Every buffering change also requests fresh progress if this row is active.
     */
    private void setIsBuffering(boolean isBuffering) {
        mIsBuffering = isBuffering;
        playPauseProgressButton.setIsBuffering(isBuffering);
        requestProgressUpdate();
    }

    private void setIsDownloading(boolean isDownloading) {
        if (mCanShowDownloadProgress) {
            mIsDownloading = isDownloading;
            playPauseProgressButton.setIsDownloading(isDownloading);
            if(isDownloading){
                // The duration view is forced visible because it doubles as the download size
                // display while downloading.
                mMetadataDuration.setVisibility(View.VISIBLE);
                invalidateDurationSeparator();
            }
            requestProgressUpdate();
        }
    }

    public void setCanShowDownloadProgress(boolean canShowDownloadProgress) {
        mCanShowDownloadProgress = canShowDownloadProgress;
    }

    public void setIsSearch(boolean value) {
        mIsSearch = value;
    }

    public void setEpisodeId(String episodeId) {
        mEpisodeId = episodeId;
    }

    /**
     * Visibility changes only when the flag changes. The drag handle width then feeds into measure
     * and layout.
     */
    public void setReorderingAllowed(boolean allowed) {
        if (mIsReorderingAllowed != allowed) {
            mIsReorderingAllowed = allowed;
            dragToReorderButton.setVisibility(allowed? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isIsReorderingAllowed() {
        return mIsReorderingAllowed;
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    /**
     * Skipped while downloading, because mMetadataDuration then holds download progress text. A
     * null or empty duration hides the view and stores null as mDurationText.
     */
    public void setDuration(String duration) {
        if (mIsDownloading) {
            return;
        }

        String durationText = null;
        mMetadataDuration.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(duration)) {
            durationText = DateTimeUtils.secondsToDurationText(
                    getContext(), duration, true);
        } else {
            mMetadataDuration.setVisibility(View.GONE);
        }

        mDurationText = durationText;
        mMetadataDuration.setText(durationText);

        invalidateDurationSeparator();
    }

    /**
     * When the pin is shown, the like indicator next to it loses its start margin. The separator
     * before the indicator group is then re-evaluated.
     */
    @Override
    public void setInPlayLater(boolean playLater) {
        mMetadataPlayLaterIndicator.setVisibility(playLater ? View.VISIBLE : View.GONE);

        if (playLater) {
            // remove margin next to the play later pin
            MarginLayoutParams lp = (MarginLayoutParams) mMetadataLikeIndicator.getLayoutParams();
            lp.leftMargin = 0;
            lp.setMarginStart(0);
        }

        updatePlaylistSeparatorVisibility();
    }

    /**
     * Unlike setDuration, an empty text hides the view but keeps the previous mDurationText.
     */
    public void setDurationText(String durationText) {
        if (mIsDownloading) {
            return;
        }

        if (!TextUtils.isEmpty(durationText)) {
            mDurationText = durationText;
            mMetadataDuration.setText(durationText);
            mMetadataDuration.setVisibility(View.VISIBLE);
        } else {
            mMetadataDuration.setVisibility(View.GONE);
        }

        invalidateDurationSeparator();
    }

    /**
     * The separator shows only when the duration view is visible and actually has text, so a
     * visible but empty view does not leave a stray separator.
     */
    private void invalidateDurationSeparator() {
        if(mDurationSeparatorLeft != null) {
            mDurationSeparatorLeft.setVisibility(mMetadataDuration.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mMetadataDuration.getText()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forces state 3 and refreshes the styling without touching the active, played or buffering
     * flags.
     */
    public void setEpisodeStateAsDownloaded() {
        mStateId = 3;
        setStateMultiActionStyle();
    }

    /**
     * Changes the episode state.
     * @param state A state ID.
     */
    public void setState(boolean isActive, boolean playing, boolean isPlayed, int state, int errorReason) {
        // The button shows playing only when the row is both active and playing. Paused is the
        // inverse of playing, regardless of active.
        playPauseProgressButton.setPlayingAndPlayed(isActive && playing, isPlayed, false);
        playPauseProgressButton.setIsPaused(!playing);

        // A change of the active or played flag invalidates the cached button colors, so
        // setDefaultColors rebuilds them below.
        if (mIsActive != isActive) {
            mIsActive = isActive;
            mDefaultColorsSet = false;
        }
        setPlayed(isPlayed);

        mStateId = state;
        mErrorReason = errorReason;

        // Buffering follows the service's preparing flag only when the current episode is this
        // one; in every other case it is cleared.
        if (PlaybackService.isPreparing() && PlaybackService.getPlayingEpisodeId().equals(mEpisodeId)) {
            setIsBuffering(true);
        } else {
            setIsBuffering(false);
        }

        // Set default colors first, then set states
        setDefaultColors();

        // Download progress mode applies only in the downloads list. While a state-2 download can
        // be shown, the play button is made unclickable, unfocusable and disabled; otherwise all
        // three are restored.
        if (mIsDownloads) {
            if (mStateId == 2 && mCanShowDownloadProgress) {
                setDownloadingColors();
                setIsDownloading(true);
                playPauseProgressButton.setClickable(false);
                playPauseProgressButton.setFocusable(false);
                playPauseProgressButton.setEnabled(false);
            } else {
                setIsDownloading(false);
                playPauseProgressButton.setClickable(true);
                playPauseProgressButton.setFocusable(true);
                playPauseProgressButton.setEnabled(true);
            }
        }

        // Styling runs last so it sees the updated flags and state id.
        setStateMultiActionStyle();

        requestProgressUpdate();
    }

    public void setDownloadingColors() {
        playPauseProgressButton.setPercentageTextColor(getThemePlayButtonColor());
    }

    /**
     * Recolors every part for the current tier, checking active first, then played, then default,
     * and then picks the status icon and visibility from mStateId. The status text is set visible
     * and then hidden again by every listed state, so it stays visible only for ids outside the
     * switch.
     */
    private void setStateMultiActionStyle() {
        int _mColorTitle;
        int _mColorMetadataPlaying;

        if(mIsActive) {
            _mColorMetadataPlaying = mColorMetadataPlaying;
        } else if (mIsPlayed) {
            _mColorMetadataPlaying = mColorPlayedMultiactionStyle;
        } else {
            _mColorMetadataPlaying = mColorMetadataMultiactionStyle;
        }

        // mMetadataDownloadSize
        int _mColorTitleMultiactionStyle;
        // For the active tier the title uses mColorTitlePlaying while the size label uses the
        // metadata playing color. Played rows use the played color for both.
        if(mIsActive) {
            _mColorTitleMultiactionStyle = mColorMetadataPlaying;
            _mColorTitle = mColorTitlePlaying;
        } else if (mIsPlayed) {
            _mColorTitleMultiactionStyle = mColorPlayedMultiactionStyle;
            _mColorTitle = mColorPlayedMultiactionStyle;
        } else {
            _mColorTitleMultiactionStyle = mColorTitle;
            _mColorTitle = mColorTitle;
        }

        title.setTextColor(_mColorTitle);
        timeAgo.setTextColor(_mColorMetadataPlaying);

        status.setTextColor(_mColorMetadataPlaying);

        if (mMetadataDownloadSize != null) {
            mMetadataDownloadSize.setTextColor(_mColorTitleMultiactionStyle);
        }

        // Bookmarks, like and play later indicators
        mMetadataBookmarksIndicator.setImageDrawable(mIsActive ? mBookmarksDrawablePlaying : mIsPlayed ? mBookmarksDrawablePlayed : mBookmarksDrawable);
        mMetadataLikeIndicator.setImageDrawable(mIsActive ? mLikeDrawablePlaying : mIsPlayed ? mLikeDrawablePlayed : mLikeDrawable);
        mMetadataPlayLaterIndicator.setImageDrawable(mIsActive ? mPlayLaterPinDrawablePlaying : mIsPlayed ? mPlayLaterPinDrawablePlayed : mPlayLaterPinDrawable);
        // The video indicator follows mIsVideo, which bindEpisode and setIsVideo set.
        if (mIsVideo) {
            mMetadataVideoIndicator.setImageDrawable(mIsActive ? mVideoDrawablePlaying : mIsPlayed ? mVideoDrawablePlayed : mVideoDrawable);
            mMetadataVideoIndicator.setVisibility(View.VISIBLE);
        } else {
            mMetadataVideoIndicator.setVisibility(View.GONE);
        }
        // Indicator visibility may have just changed, so the separator before the indicators is
        // recomputed.
        updatePlaylistSeparatorVisibility();

        // Duration
        mMetadataDuration.setTextColor(_mColorMetadataPlaying);

        // indicators separators
        if(mDurationSeparatorLeft != null) mDurationSeparatorLeft.tint(_mColorMetadataPlaying);
        if(mStatusSeparatorLeft != null) mStatusSeparatorLeft.tint(_mColorMetadataPlaying);

        // Action Button Overflow Menu
        mActionButtonOverflowMenuIcon.setImageDrawable(mIsActive ? mOverflowMenuActionButtonDrawablePlaying : mIsPlayed ? mOverflowMenuActionButtonDrawablePlayed : mOverflowMenuActionButtonDrawable);

        // Play button drawable
        if (Settings.getInstance(getContext()).display().isPlayBtnIndicateDownloadState()) {
            // The display setting picks either the outlined or the filled play icons. States 3 and
            // 6 below always switch to the filled variant.
            playPauseProgressButton.setPlayPauseDrawable(
                    mIsActive ? mPlayDrawableBroadcastActiveEpisode :
                            mIsPlayed ? mPlayDrawableBroadcastPlayed :
                                    mPlayDrawableBroadcast,
                    mPauseOnlineDrawable);
        } else {
            playPauseProgressButton.setPlayPauseDrawable(
                    mIsActive ? mPlayDrawableDownloadedActiveEpisode :
                            mIsPlayed ? mPlayDrawableDownloadedPlayed :
                                    mPlayDrawableDownloaded,
                    mPauseOnlineDrawable);
        }


        // The error text is hidden here and shown again only by state 5.
        if(errorDescription != null){

            errorDescription.setTextColor(mIsActive ? mColorMetadataPlaying :
                            mIsPlayed ? mColorPlayedMultiactionStyle :
                                    mColorSpecialStatus);
            errorDescription.setVisibility(View.GONE);
        }
        if(archivedDescription != null){
            archivedDescription.setTextColor(mIsActive ? mColorMetadataPlaying :
                    mIsPlayed ? mColorPlayedMultiactionStyle :
                            mColorSpecialStatus);
        }

        // This check runs before status is forced visible below, so it reflects the visibility
        // left by the previous call.
        if (status.getVisibility() == View.VISIBLE) {
            metadataStatusIcon.setVisibility(View.VISIBLE);

            if(mStatusSeparatorLeft != null)
                mStatusSeparatorLeft.setVisibility(View.VISIBLE);
        }

        // Status text uses the light app font loaded in init.
        status.setTypeface(mFontLight);

        // ###################### Icons colorized states style ############################
        if(mLikeButton != null) {
            // The like and share controls have only two tiers; played rows use the default
            // metadata color.
            mLikeButton.tint(mIsActive ? mColorMetadataPlaying : mColorMetadataMultiactionStyle);
            mLikeButtonText.setTextColor(mIsActive ? mColorMetadataPlaying : mColorMetadataMultiactionStyle);
        }
        if(mShareButtonIcon != null) {
            mShareButtonIcon.tint(mIsActive ? mColorMetadataPlaying : mColorMetadataMultiactionStyle);
            mShareButtonText.setTextColor(mIsActive ? mColorMetadataPlaying : mColorMetadataMultiactionStyle);
        }

        // Reset to visible so that every state below starts from the same baseline and hides what
        // it does not need.
        status.setVisibility(View.VISIBLE);

        metadataStatusIcon.setVisibility(View.VISIBLE);

        if(mStatusSeparatorLeft != null) mStatusSeparatorLeft.setVisibility(View.VISIBLE);

        // This is required because the icon might be animating
        if (mStateId != 2) {
            // Any state other than 2 stops the downloading animation.
            cancelDownloadingIconAnimation();
        }

        switch (mStateId) {

            case 0: {
                // streamed episode
                if(mShowStreamStatus) {
                    // Streamed episodes show the broadcast icon only when mShowStreamStatus is
                    // set; otherwise the icon and its separator are hidden.
                    metadataStatusIcon.setImageDrawable(mIsActive ? mBroadcastDrawablePlaying : mIsPlayed ? mBroadcastDrawablePlayed : mBroadcastDrawable);
                    status.setVisibility(View.GONE);
                } else {

                    metadataStatusIcon.setVisibility(View.GONE);
                    status.setVisibility(View.GONE);

                    if(mStatusSeparatorLeft != null)
                        mStatusSeparatorLeft.setVisibility(View.GONE);
                }
                break;
            }

            case 1: {
                // queued
                metadataStatusIcon.setImageDrawable(mIsActive ? mQueuedDrawablePlaying : mIsPlayed ? mQueuedDrawablePlayed : mQueuedDrawable);
                status.setVisibility(View.GONE);
                break;
            }

            case 2: {
                // downloading
                metadataStatusIcon.setImageResource(mDownloadingDrawableRes);

                // Start animating the icon
                if (mDownloadingIconAnimator == null) {
                    // The animator is created once per view and cycles the icon between the
                    // metadata playing and default colors over 2000 ms. Its colors are fixed when
                    // it is created.
                    mDownloadingIconAnimator = AnimationsUtils.getChangeImageColorOverTimeAnimation(
                            metadataStatusIcon,
                            mColorMetadataPlaying,
                            mColorMetadataMultiactionStyle,
                            2000L, true);
                }

                // The animator is started only if it is not already running, so repeated setState
                // calls do not restart the cycle.
                if (!mDownloadingIconAnimator.isRunning()) {
                    mDownloadingIconAnimator.start();
                }

                status.setVisibility(View.GONE);
                break;
            }

            case 3: {
                // downloaded
                playPauseProgressButton.setPlayPauseDrawable(mIsActive ? mPlayDrawableDownloadedActiveEpisode : mIsPlayed ? mPlayDrawableDownloadedPlayed : mPlayDrawableDownloaded, mPauseOnlineDrawable);

                // In the downloads list the status icon is hidden; elsewhere, manual and automatic
                // downloads get different icons.
                if(mIsDownloads)
                    metadataStatusIcon.setVisibility(View.GONE);
                else {
                    if(mIsEpisodeDownloadedManual) {
                        metadataStatusIcon.setImageDrawable(mIsActive ? mDownloadedManualDrawablePlaying : mIsPlayed ? mDownloadedManualDrawablePlayed : mDownloadedManualDrawable);
                    } else {
                        metadataStatusIcon.setImageDrawable(mIsActive ? mDownloadedDrawablePlaying : mIsPlayed ? mDownloadedDrawablePlayed : mDownloadedDrawable);
                    }
                }
                status.setVisibility(View.GONE);

                if (mMetadataDownloadSize != null) {
                    // The size label appears only in the downloads list and only for a positive
                    // byte count. A size of 0 or -1 from setEpisodeDownloadedSize hides it.
                    if(mIsDownloads && mDownloadedEpisodeSizeBytes > 0){
                        String downloadSizeStr = FileUtils.humanReadableByteCountNoDecimalPointNoSpace(mDownloadedEpisodeSizeBytes);
                        mMetadataDownloadSize.setText(downloadSizeStr);
                        mMetadataDownloadSize.setVisibility(View.VISIBLE);
                    } else {
                        mMetadataDownloadSize.setVisibility(View.GONE);
                    }
                }
                break;
            }

            // Same icon choice as state 3, without changing the play drawable or the size label.
            case 4: {
                if(mIsEpisodeDownloadedManual) {
                    metadataStatusIcon.setImageDrawable(mIsActive ? mDownloadedManualDrawablePlaying : mIsPlayed ? mDownloadedManualDrawablePlayed : mDownloadedManualDrawable);
                } else {
                    metadataStatusIcon.setImageDrawable(mIsActive ? mDownloadedDrawablePlaying : mIsPlayed ? mDownloadedDrawablePlayed : mDownloadedDrawable);
                }
                status.setVisibility(View.GONE);
                break;
            }

            case 5: {
                // error
                metadataStatusIcon.setImageDrawable(mIsActive ? mErrorDrawablePlaying : mIsPlayed ? mErrorDrawablePlayed : mErrorDrawable);
                status.setVisibility(View.GONE);

                // set error description message if needed
                if (errorDescription != null) {
                    errorDescription.setVisibility(View.VISIBLE);
                    // Known reason codes select fixed messages. Any other code shows
                    // mErrorReasonText, and an empty text hides the description row.
                    if (mErrorReason == 1006) {
                        errorDescription.setText(R.string.download_error_insufficient_space);
                    } else if (mErrorReason == 1) {
                        errorDescription.setText(R.string.download_error_file_doesnt_exists);
                    } else if (mErrorReason == 2) {
                        errorDescription.setText(R.string.episode_detail_error_unsupported_file);
                    } else {
                        errorDescription.setText(mErrorReasonText);
                        if (TextUtils.isEmpty(mErrorReasonText)) {
                            errorDescription.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }

            // Forces the filled play icon as in state 3 and shows the local media icon.
            case 6: {
                // local file
                playPauseProgressButton.setPlayPauseDrawable(mIsActive ? mPlayDrawableDownloadedActiveEpisode : mIsPlayed ? mPlayDrawableDownloadedPlayed : mPlayDrawableDownloaded, mPauseOnlineDrawable);
                metadataStatusIcon.setImageDrawable(mIsActive ? mLocalDrawablePlaying : mIsPlayed ? mLocalDrawablePlayed : mLocalDrawable);
                status.setVisibility(View.GONE);
                break;
            }

            // The icon is made INVISIBLE rather than GONE, so it keeps its space in the metadata
            // row.
            case 99: {
                metadataStatusIcon.setVisibility(View.INVISIBLE);
                status.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * True when the row is shown in the downloads list. It enables download progress handling and
     * hides several indicators.
     */
    private boolean mIsDownloads;

    public void setIsDownloads(boolean downloads) {
        mIsDownloads = downloads;
    }

    private boolean mIsEpisodeDownloadedManual;

    /**
     * The flag is accepted only for the currently bound episode. A mismatched or empty id resets
     * it to false, so a reused row cannot inherit another episode's value.
     */
    public void setIsEpisodeDownloadedManual(String episodeId, boolean isEpisodeDownloadedManual) {
        if(!TextUtils.isEmpty(mEpisodeId) && mEpisodeId.equals(episodeId)){
            mIsEpisodeDownloadedManual = isEpisodeDownloadedManual;
        } else {
            mIsEpisodeDownloadedManual = false;
        }
    }

    public void setEpisodeDownloadedSize(long size) {
        mDownloadedEpisodeSizeBytes = size;
    }

    /**
     * mPlayHistoryShowTappableHeart is true at its declaration and never reassigned in this class.
     * So in play history the bottom actions container is shown with a retinted like button, and
     * elsewhere it is hidden.
     */
    public void setIsPlayHistory(boolean isPlayHistory) {
        mIsPlayHistory = isPlayHistory;

        if(mBottomActionsContainer != null) {
            if (mIsPlayHistory && mPlayHistoryShowTappableHeart) {
                if(mLikeButton != null)
                    mLikeButton.tint(ActiveTheme.getBodyText2Color(getContext()));
                mBottomActionsContainer.setVisibility(View.VISIBLE);
            } else {
                mBottomActionsContainer.setVisibility(View.GONE);
            }
        }
    }

    public void setDiscover(boolean discover) {
        mIsDiscover = discover;
    }

    private boolean mUseMinimalTitle = false;
    /**
     * mEpisodeTitle always keeps the full title, which bookmark edit events use. The minimal title
     * is displayed only when mUseMinimalTitle is set, the row is in discover or subscriptions, and
     * the minimal title is non-empty.
     */
    public void setTitle(String title, String minimalTitle) {

        String titleToShow = title;
        if (mUseMinimalTitle && (mIsDiscover || mIsSubscriptions) && !TextUtils.isEmpty(minimalTitle)) {
            titleToShow = minimalTitle;
        }

        this.title.setText(titleToShow);
        mEpisodeTitle = title;
    }

    public void setShowBookmarksExpanded(boolean showBookmarksExpanded) {
        this.mShowBookmarksExpanded = showBookmarksExpanded;
    }

    public void setDisplayImage(boolean displayImage) {
        mDisplayImage = displayImage;
    }

    /**
     * When bigger is true, adds mTopMarginExtra to the top margins of the image, drag handle, play
     * button, title and overflow button; otherwise restores the base values. Example: a 20 px base
     * content margin plus 8 dp at density 2 gives 36 px. Margins are written only when they
     * differ.
     */
    public void showBiggerTopGap(boolean bigger) {
        if (!(this instanceof ThemePreviewEpisodeItem)) {
            int contentTopMargin = mContentTopMargin + (bigger ? mTopMarginExtra : 0);
            int iconTopMargin = mIconTopMargin + (bigger ? mTopMarginExtra : 0);

            ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            if (iconParams.topMargin != iconTopMargin) {
                iconParams.topMargin = iconTopMargin;
            }

            ViewGroup.MarginLayoutParams dragHandleParams = (ViewGroup.MarginLayoutParams) dragToReorderButton.getLayoutParams();
            if (dragHandleParams.topMargin != iconParams.topMargin) {
                dragHandleParams.topMargin = iconParams.topMargin;
            }

            ViewGroup.MarginLayoutParams playParams = (ViewGroup.MarginLayoutParams) playPauseProgressButton.getLayoutParams();
            if (playParams.topMargin != contentTopMargin) {
                playParams.topMargin = contentTopMargin;
            }

            ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
            if (titleParams.topMargin != contentTopMargin) {
                titleParams.topMargin = contentTopMargin;
            }

            ViewGroup.MarginLayoutParams overflowParams = (ViewGroup.MarginLayoutParams) mActionButtonOverflowMenu.getLayoutParams();
            if (overflowParams.topMargin != contentTopMargin) {
                overflowParams.topMargin = contentTopMargin;
            }
        }
    }

    /**
     * Opens the shared overflow menu for this episode with callbacks that update this row's state
     * directly. The last argument tells the menu whether the play button is hidden.
     */
    public void openEpisodeItemOverflowMenu(Context context, final Episode item) {
        EpisodeUtils.showEpisodeOverflowMenuMultiactionStyle2(context, this, item.id, item.title, item.share, item.played, item.playLater, item.series.id, item.series.title, item.series.isSubscribed, item.stateId, item, new EpisodesAdapter.EpisodeActions() {
            @Override
            public void onDownload(String id) {
                // A download request sets state 2 (the downloading branch) when online or 1
                // (queued) when offline, restyles the row, then posts a reset of any progress
                // shown for that id.
                mStateId = DeviceAndNetworkUtils.isOnline((getContext())) ? 2 : 1;
                setStateMultiActionStyle();

                EventBus.getDefault().post(new Events.ResetDownloadStatusProgress(id));
            }

            @Override
            public void onMarkAsPlayed(String id, boolean played, int position) {

            }

            @Override
            public void onPlayLater(String id, boolean playLater, int position) {

            }

            @Override
            public void onDeleteCancelDownload(String id) {
                // Deleting or cancelling a download drops the row to state 0.
                mStateId = 0;
                setStateMultiActionStyle();
            }

        }, NumberUtils.parseInt(item.duration), NumberUtils.parseInt(item.publishedAt), false, item.channelId,playPauseProgressButton.getVisibility() != View.VISIBLE);
    }

    /**
     * Set episode as played / unplayed. It does not immediately update UI.
     */
    @Override
    public void setPlayed(boolean played) {
        // Only a real change clears mDefaultColorsSet.
        if (mIsPlayed != played) {
            mIsPlayed = played;
            mDefaultColorsSet = false;
        }
    }

    /**
     * Recolors nothing by itself. Values read through the getTheme* helpers pick up the new mode
     * on their next use.
     */
    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
    }

    private String mEpisodeTitle;

    public void setSeriesId(String seriesId) {
        mSeriesId = seriesId;
    }

    public void setRecommendation(boolean isRecommendation) {
        mIsRecommendation = isRecommendation;
    }

    public void setIsSubscriptions(boolean isSubscriptions) {
        mIsSubscriptions = isSubscriptions;
    }

    /**
     * Play-later changes made elsewhere update this row's pin only when they concern its episode.
     */
    public void onEventMainThread(Events.EpisodePlayLater event) {
        if (mEpisodeId != null && mEpisodeId.equals(event.getEpisodeId())) {
            setInPlayLater(event.isPlayLater());
        }
    }

    /**
     * Accepted only in the downloads list, with progress display enabled, for this episode while
     * it is in state 2, and each accepted event re-enters downloading mode. Event state 0 resets
     * the progress and shows the initial text, 1 updates the size and speed, and 3 fills the ring
     * to 100; other values change nothing further.
     */
    public void onEvent(Events.DownloadProgressUpdate event) {
        if (mIsDownloads && mCanShowDownloadProgress && mEpisodeId != null && mEpisodeId.equals(event.episodeId) && mStateId == 2) {
            setDownloadingColors();
            setIsDownloading(true);
            switch (event.state) {
                case 0:
                    mDownloadProgress = 0;
                    playPauseProgressButton.setProgress(0);
                    mMetadataDuration.setText(R.string.download_status_init_value);
                    invalidateDurationSeparator();
                    break;
                case 1:
                    updateProgress(event.downloadeSoFarBytes, event.totalBytes, event.progress, event.speed);
                    break;
                case 3:
                    playPauseProgressButton.setProgress(100);
                    break;
            }
        }
    }

    /**
     * Resets the text only while a download is being displayed for this episode.
     */
    public void onEvent(Events.ResetDownloadStatusProgress event) {
        if (mIsDownloads && mCanShowDownloadProgress && mEpisodeId != null && mEpisodeId.equals(event.episodeId) && mIsDownloading) {
            mMetadataDuration.setText(R.string.download_status_init_value);
            invalidateDurationSeparator();
        }
    }

    /**
     * Refreshes the bookmarks and keeps the list open if it was expanded or is configured to show
     * expanded.
     */
    public void onEvent(Events.BookmarksUpdated event) {
        if (mEpisodeId != null && mEpisodeId.equals(event.episodeId)) {
            boolean bsv = mShowBookmarksExpanded || mBookmarksExpanded;
            setBookmarks(event.count, event.episodeDuration, event.bookmarks, event.isBookmarksList, mBookmarksExpandListener, bsv);
        }
    }

    /**
     * Shows "<downloaded MiB>/<total>" in the duration view and the speed in the status text.
     * Nothing changes when the total is not positive.
     */
    private void updateProgress(final int soFarBytes, final int totalBytes, final int progress, final String speed) {
        String totalSizeString = FileUtils.humanReadableByteCountNoDecimalPoint(totalBytes);

        if (totalBytes > 0) {
            // Integer division floors the downloaded bytes to whole MiB; for example, 15,990,000 /
            // 1,048,576 = 15.
            String sizeString = ((soFarBytes / (1024*1024))) + "/" + totalSizeString;
            // The ring only moves forward, so an out-of-order event cannot make it jump back.
            // Event state 0 is what resets mDownloadProgress.
            if (progress > mDownloadProgress) {
                mDownloadProgress = progress;
                playPauseProgressButton.setProgress(progress);
            }
            // All whitespace is removed, so a total formatted as "120 MB" is shown as "15/120MB".
            mMetadataDuration.setText(sizeString.replaceAll("\\s", ""));
            status.setText(getContext().getResources().getString(R.string.concise_episode_downloading) + " (" + speed + ")");
            invalidateDurationSeparator();

        }
    }

    private int mDownloadProgress = 0;

    public void setLiked(boolean liked) {
        setLiked(liked, false);
    }

    /**
     * Acts only when the liked state changes, so binding the same value again does not replay the
     * animation. The metadata heart shows only when the episode is liked, outside the downloads
     * list, and while the bottom like button is not visible.
     */
    public void setLiked(boolean liked, boolean animated) {
        if (mIsLiked != liked) {
            mIsLiked = liked;

            boolean likeButtonVisible = mBottomActionsContainer != null && mBottomActionsContainer.getVisibility() == VISIBLE;
            mMetadataLikeIndicator.setVisibility(mIsLiked && !mIsDownloads && !likeButtonVisible ? VISIBLE : GONE);
            updatePlaylistSeparatorVisibility();

            if(mLikeButton != null) {
                mLikeButton.setLiked(mIsLiked, animated);
            }
            if(mLikeButtonText != null) {
                mLikeButtonText.setText(mIsLiked ? R.string.snackbar_liked : R.string.action_like);
            }
        }
    }

    /**
     * Keeps the current expansion listener and state, and passes no duration or bookmark list.
     */
    public void setBookmarks(int bookmarksCount) {
        boolean bsv = mShowBookmarksExpanded || mBookmarksExpanded;
        setBookmarks(bookmarksCount, -1, null, false, mBookmarksExpandListener, bsv);
    }

    /**
     * The separator before the indicator group shows when any of the play-later, like, bookmarks
     * or video indicators is visible.
     */
    private void updatePlaylistSeparatorVisibility() {
        if(mPlaylistStatusSeparatorLeft != null) {
            boolean visible = mMetadataPlayLaterIndicator.getVisibility() == VISIBLE || mMetadataLikeIndicator.getVisibility() == VISIBLE || mMetadataBookmarksIndicator.getVisibility() == VISIBLE || mMetadataVideoIndicator.getVisibility() == VISIBLE;
            mPlaylistStatusSeparatorLeft.setVisibility(visible ? VISIBLE: GONE);
        }
    }

    /**
     * A positive count shows the bookmark indicator, except in the downloads list. For a
     * my-bookmarks list with a stub it also shows the expandable list. That layout is inflated
     * into the stub once and reused; later calls only refresh its data, listener and visibility.
     */
    public void setBookmarks(final int bookmarksCount, final int episodeDuration, final ArrayList<Segment> bookmarks, boolean isMyBookmarksList,
                             final EpisodesAdapter.BookmarkExpanded bookmarksExpanded, boolean bookmarksShowing) {
        if (bookmarksCount > 0) {
            mMetadataBookmarksIndicator.setVisibility(mIsDownloads ? GONE : VISIBLE);

            if (isMyBookmarksList && mBookmarksStub != null) {
                mBookmarksExpandListener = bookmarksExpanded;
                mBookmarksExpanded = bookmarksShowing;

                if (mBookmarksContainer == null) {
                    mBookmarksContainer = LayoutInflater.from(getContext()).inflate(R.layout.episode_item_bookmarks, mBookmarksStub);
                    mBookmarksSummary = (LinearLayout) mBookmarksContainer.findViewById(R.id.bookmarks_summary);
                    mBookmarksAxis = (BookmarksAxisView) mBookmarksContainer.findViewById(R.id.bookmarks_axis);
                    mBookmarksAxis.setColor(getThemeBodyText1Color(), getThemeDividerColor());

                    mBookmarksCount = (TextView) mBookmarksContainer.findViewById(R.id.bookmarks_count_text);
                    mBookmarksView = (BookmarksView) mBookmarksContainer.findViewById(R.id.bookmarks_view);

                    // Tapping the summary toggles the list and reports the new state, with the
                    // episode id, to the expand listener.
                    mBookmarksSummary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mBookmarksView.getVisibility() == View.GONE) {
                                mBookmarksView.setVisibility(View.VISIBLE);
                                mBookmarksExpanded = true;
                            } else {
                                mBookmarksView.setVisibility(View.GONE);
                                mBookmarksExpanded = false;
                            }
                            mBookmarksExpandListener.onCollapsedExpanded(mEpisodeId, mBookmarksExpanded);
                        }
                    });

                    mBookmarksView.setInDialog(false);
                    mBookmarksView.setDividerLeftRightMargin(0, UiUtils.dpToPx(getContext(), 8));
                    mBookmarksView.setShowDividerAfterLastItem(false);
                    mBookmarksView.setShowFullWidthDividerOnFirstItem(true);
                    mBookmarksView.setShowSimplePlayButton(true);
                }

                // The list is visible when the user expanded it or when it is configured to start
                // expanded.
                if (mBookmarksView != null) {
                    mBookmarksView.setVisibility(mBookmarksExpanded || mShowBookmarksExpanded ? View.VISIBLE : GONE);
                }

                mBookmarksStub.setVisibility(VISIBLE);

                mBookmarksCount.setText(MiscUtils.formatQuantityPhrase(R.plurals.bookmarks_count, bookmarksCount, bookmarksCount, getResources(), "count"));

                // The axis and the list receive the same bookmarks and duration, and the listener
                // below captures them, so taps act on the data from the latest call.
                mBookmarksAxis.setBookmakrs(bookmarks, episodeDuration);

                mBookmarksView.setBookmarks(bookmarks);
                // Selecting a bookmark posts an edit request carrying the full episode title; the
                // play action plays that bookmark's segment through PlaybackHelper.
                mBookmarksView.setListener(new BookmarksView.BookmarkListener() {
                    @Override
                    public void onSelected(int position) {
                        EventBus.getDefault().post(new Events.EditBookmark(mEpisodeId, mEpisodeTitle, episodeDuration, mSeriesId, bookmarks, position, "EpisodeItemViewBookmarks"));
                    }

                    @Override
                    public void onPlay(int position) {
                        Segment segment = bookmarks.get(position);
                        PlaybackHelper.getInstance(getContext()).playBookmark(mEpisodeId, segment, "EpisodeItemViewBookmarks");
                    }
                });
            } else {
                if (mBookmarksStub != null) {
                    mBookmarksStub.setVisibility(GONE);
                }
            }
        } else {
            // With no bookmarks, everything bookmark-related is hidden. The like indicator is
            // shown again for a liked episode, under the same rules as setLiked.
            mMetadataBookmarksIndicator.setVisibility(GONE);

            if (mBookmarksStub != null) {
                mBookmarksStub.setVisibility(GONE);
            }

            if (mIsLiked) {
                boolean likeButtonVisible = mBottomActionsContainer != null && mBottomActionsContainer.getVisibility() == VISIBLE;
                mMetadataLikeIndicator.setVisibility(!mIsDownloads && !likeButtonVisible ? VISIBLE : GONE);
            }
        }

        updatePlaylistSeparatorVisibility();
    }

    private boolean mIsLiked;
    private boolean mPlayHistoryShowTappableHeart = true;
    private boolean mIsAttachedToWindow;

    /**
     * Only the first matching context reports, checked in the order search, recommendation,
     * catalogue. Other lists report nothing.
     */
    private void trackEpisodeImpression(Episode episode) {
        if (mIsSearch) {
            CampaignsAnalytics.searchSponsoredContentImpressionEpisode(episode);
        } else if (mIsRecommendation) {
            CampaignsAnalytics.relatedEpisodesSponsoredContentImpressionEpisode(episode);
        } else if (mIsCatalogue) {
            CampaignsAnalytics.catalogueSponsoredContentImpressionEpisode(episode);
        }
    }

    /**
     * Called on attach. It reports at most once and then forgets the pending episode.
     */
    private void trackPendingEpisodeImpression() {
        if (mIsAttachedToWindow) {
            if (mPendingEpisodeImpression != null) {
                trackEpisodeImpression(mPendingEpisodeImpression);

                mPendingEpisodeImpression = null;
            }
        }
    }

    /**
     * Set when a different episode is bound, and cleared once its sponsored impression is reported
     * or queued, so rebinding the same episode does not report it again.
     */
    private boolean mTrackImpressions;

    /**
     * Main entry point. It fills all views from the episode, works out active and playing from the
     * playback service, applies the state and progress, loads images, and installs click handlers
     * that capture this episode. It must run after inflation because it uses the bound child
     * views.
     */
    @Override
    public void bindEpisode(final Episode episode) {
        // Clears any impression still queued for a previously bound episode.
        mPendingEpisodeImpression = null;

        boolean isEpisodeChanged = TextUtils.isEmpty(mEpisodeId) || !mEpisodeId.equals(episode.id);
        if (isEpisodeChanged) {
            mTrackImpressions = true;
            mLatestPosition = 0;
        }

        mEpisodeId = episode.id;
        mSeriesId = episode.series.id;

        // Video indicator
        mIsVideo = DataUtils.isVideoMediaType(episode);
        playPauseProgressButton.setIsVideo(mIsVideo);

        // The bookmark count and like flag come from MemCache. setLiked does nothing if the cached
        // value equals the current flag.
        setBookmarks(MemCache.getBookmarksCount(getContext(), mEpisodeId));
        setLiked(MemCache.isEpisodeLiked(getContext(), mEpisodeId));

        mActionButtonOverflowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEpisodeItemOverflowMenu(getContext(), episode);
            }
        });

        setTitle(episode.title, episode.minimalTitle);

        setDurationText(episode.durationText(getContext()));

        // Same rule as updateState: the row is active when the service's current episode is this
        // one, and playing additionally needs canShowPlayingStateButton.
        final boolean isActive = episode.id != null ? episode.id.equals(PlaybackService.getPlayingEpisodeId()) : false;
        final boolean playing = (episode.id != null && episode.id.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton());
        final String timeAgoText = episode.timeAgoText(getContext());
        timeAgo.setText(timeAgoText);
        timeAgo.setVisibility(TextUtils.isEmpty(timeAgoText) ? View.GONE : View.VISIBLE);

        setState(isActive, playing, episode.played, episode.stateId, episode.errorReason);

        // Playback progress is restored only when the ring is not showing a download.
        if(!mIsDownloading) {
            playPauseProgressButton.setProgress(episode.playProgress(getContext()));
        }

        // Play Later Indicator
        setInPlayLater(episode.playLater);

        boolean isLocalSeries = false;
        // The placeholder text and series colors show until the series image loads.
        this.icon.setPlaceholderText(episode.series.title, episode.series.color1(), episode.series.color2());

        // local media series have negative ids
        if (!TextUtils.isEmpty(episode.series.id) && Integer.valueOf(episode.series.id) < 0) {
            isLocalSeries = true;
        }
        this.icon.setIsLocalMedia(isLocalSeries);

        // The series image goes into the icon. The episode image, when allowed, is only loaded
        // into a new ImageView that is never attached to this row.
        ImageFetcher.getInstance(getContext()).loadImage(episode.series.id, episode.series.imageURL(), episode.series.imageUrlBase(), episode.series.imageUrlSuffix(), this.icon);

        if (ImageUtils.canLoadEpisodeImage(episode.imageUrl(), episode.series.imageURL())) {
            // Preload the episode image
            ImageFetcher.getInstance(getContext()).loadImageEpisode(episode.series.id, episode.series.imageURL(),
                    episode.series.imageUrlBase(), episode.series.imageUrlSuffix(), new ImageView(getContext()), null, null, episode.imageUrl());
        }

        boolean isSponsoredContent = episode.isSponsoredContent();
        if (mMetadataSponsoredContentLabel != null) {
            mMetadataSponsoredContentLabel.setVisibility(isSponsoredContent ? View.VISIBLE : View.GONE);
        }

        // Debug scores are considered only in discover lists.
        if (mIsDiscover) {
            showScores(episode);
        }


        // Play button
        playPauseProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap pauses when the button shows playing; otherwise it starts this episode
                // with the source "Catalogue episodes view".
                if (playPauseProgressButton.isPlaying()) {
                    PlaybackHelper.getInstance(getContext()).pause();
                } else {
                    // Use the latest known playback position if the episode has none
                    if (TextUtils.isEmpty(episode.latestPosition) && mLatestPosition > 0) {
                        // If the episode carries no saved position, the last position seen in
                        // progress events is written into it before play starts.
                        episode.latestPosition = String.valueOf(mLatestPosition);
                    }

                    PlaybackHelper.getInstance(getContext()).play(EpisodeHelper.getEpisodeHelper(episode), "Catalogue episodes view");

                    // A sponsored play is reported to the first matching context only.
                    if (isSponsoredContent) {
                        if (mIsSearch) {
                            CampaignsAnalytics.searchSponsoredContentPlayEpisode(episode);
                        } else if (mIsRecommendation) {
                            CampaignsAnalytics.relatedEpisodesSponsoredContentPlayEpisode(episode);
                        } else if (mIsCatalogue) {
                            CampaignsAnalytics.catalogueSponsoredContentPlayEpisode(episode);
                        }
                    }

                    // Video playback additionally posts a dedicated event.
                    if(mIsVideo){
                        EventBus.getDefault().post(new Events.VideoEpisodePlayedEvent());
                    }
                }
            }
        });

        playPauseProgressButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With playlist access, a long press stores the episode and asks for the playlists
                // to be shown. Otherwise it toggles play later, updating the episode object, the
                // stored value and the pin. Returning true consumes the long press.
                if(PremiumFeatures.playlists(getContext()) || PremiumFeatures.grandfatherPlaylists(getContext())) {
                    EpisodeUtils.insertEpisodeInDB(getContext(), episode);
                    EventBus.getDefault().post(new Events.ShowPlaylistsEvent(mEpisodeId, episode.title, mSeriesId, episode.episodeType));
                } else {
                    if (episode.playLater) {
                        episode.playLater = false;
                        EpisodeUtils.removePlayLater(getContext(), episode.id, "Play button long hold", episode.series.id);
                        setInPlayLater(false);
                    } else {
                        episode.playLater = true;
                        EpisodeUtils.addPlayLater(getContext(), episode, "Play button long hold", episode.series.id);
                        setInPlayLater(true);
                    }
                }
                return true;
            }
        });

        episodeClickContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This 1000 ms debounce is shared with the image tap. Example: a tap at 5,000 ms
                // blocks any row or image tap until 6,000 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // The episode is stored and posted sticky before the detail screen is opened.
                EpisodeUtils.insertEpisodeInDB(getContext(), episode);
                EventBus.getDefault().postSticky(episode);

                Intent intent = EpisodeDetailActivity.createIntent(getContext(), ApiContract.Episodes.getEpisodeUri(episode.id), true);
                // Discover and recommendation rows pass their channel URI, when there is one, and
                // the channel title as extras.
                if (mIsDiscover) {
                    if (!TextUtils.isEmpty(episode.channelId)) {
                        intent.putExtra("fm.player.EXTRAS_ARG_CHANNEL_URI", ApiContract.Channels.getChannelUri(episode.channelId));
                    }

                    intent.putExtra("fm.player.EXTRAS_ARG_CHANNEL_TITLE", episode.channelTitle);
                } else if (mIsRecommendation) {
                    if (!TextUtils.isEmpty(episode.recommendationChannelId)) {
                        intent.putExtra("fm.player.EXTRAS_ARG_CHANNEL_URI", ApiContract.Channels.getChannelUri(episode.recommendationChannelId));
                    }

                    intent.putExtra("fm.player.EXTRAS_ARG_CHANNEL_TITLE", episode.recommendationChannelTitle);
                }

                // Sponsored clicks are reported and tagged with an analytics source extra for the
                // matching context.
                if (isSponsoredContent) {
                    if (mIsSearch) {
                        CampaignsAnalytics.searchSponsoredContentClickedEpisode(episode);
                        intent.putExtra("ARG_ANALYTICS_SOURCE", "search");
                    } else if (mIsRecommendation) {
                        CampaignsAnalytics.relatedEpisodesSponsoredContentClickedEpisode(episode);
                        intent.putExtra("ARG_ANALYTICS_SOURCE", "related_episodes");
                    } else if (mIsCatalogue) {
                        CampaignsAnalytics.catalogueSponsoredContentClickedEpisode(episode);
                        intent.putExtra("ARG_ANALYTICS_SOURCE", "catalogue");
                    }
                }

                EpisodeDetailActivity.startActivityTransition(getContext(), intent, icon, episode.id, true);
            }
        });

        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // An image tap opens the series screen. The channel title comes from the discover
                // or recommendation fields, or is null otherwise.
                Intent intent = SeriesDetailActivity.createIntent(getContext(), episode.series.id, ApiContract.Channels.getChannelUri(episode.channelId), mIsDiscover ? episode.channelTitle : (mIsRecommendation ? episode.recommendationChannelTitle : null));
                EventBus.getDefault().postSticky(episode.series);
                SeriesDetailActivity.startActivityTransition(getContext(), intent, icon, episode.series.id, true);
            }
        });

        // Impressions are tracked only for sponsored episodes in search, recommendation or
        // catalogue rows, once per newly bound episode. If the view is not attached yet, the
        // report waits for onAttachedToWindow.
        if (mIsSearch || mIsRecommendation || mIsCatalogue) {
            if (isSponsoredContent && (mTrackImpressions || isEpisodeChanged)) {
                // track when attached to window, but only once per episode impression
                if (mIsAttachedToWindow) {
                    trackEpisodeImpression(episode);
                } else {
                    mPendingEpisodeImpression = episode;
                }

                mTrackImpressions = false;
            }
        }
    }

    /**
     * Passes -1 as "no style", which makes the other overload use the single-argument setTypeface.
     */
    public void demoFont(final Typeface fontLight, final Typeface fontLight2) {
        demoFont(fontLight, -1, fontLight2);
    }
    /**
     * Applies the preview fonts and hides the status text, status icon, download size and status
     * separator, leaving only the title, time and duration.
     */
    public void demoFont(final Typeface fontLight, int fontStyle, final Typeface fontLight2) {
        if (fontStyle != -1) {
            title.setTypeface(fontLight, fontStyle);
        } else {
            title.setTypeface(fontLight);
        }
        timeAgo.setTypeface(fontLight2);
        status.setVisibility(View.GONE);
        metadataStatusIcon.setVisibility(View.GONE);
        mMetadataDuration.setTypeface(fontLight2);
        if (mMetadataDownloadSize != null) {
            mMetadataDownloadSize.setVisibility(View.GONE);
        }
        if(mStatusSeparatorLeft != null)
            mStatusSeparatorLeft.setVisibility(View.GONE);
    }

    public void showArchivedStatus(boolean show, long archivingDate) {
        if (archivedDescription != null) {
            archivedDescription.setVisibility(show ? VISIBLE : GONE);

            if (show) {
                // archivingDate is in seconds: 1,000 becomes 1,000,000 ms before being formatted
                // with the default locale's date format.
                String formattedDate = DateFormat.getDateInstance().format(new Date(archivingDate * 1000));
                archivedDescription.setText(Phrase.from(this, R.string.episode_archived_description_short_v2)
                        .put("archived_date", formattedDate)
                        .format());
            }
        }
    }

    /**
     * Shows or hides both debug rows according to PrefUtils. Without score factors, both rows read
     * "no data".
     */
    public void showScores(Episode episode) {
        if (totalScore != null && allScores != null) {
            if (PrefUtils.isShowScores(getContext())) {

                totalScore.setVisibility(VISIBLE);
                allScores.setVisibility(VISIBLE);

                if (episode.recommendationsScore.scoreFactors() != null) {
                    allScores.setText(episode.recommendationsScore.scoreFactors().toString());
                    // The total score is printed with 15 decimal places.
                    totalScore.setText(String.format("Total Score: %.15f", episode.recommendationsScore.getScore()));
                } else {
                    allScores.setText("no data");
                    totalScore.setText("no data");
                }
            } else {
                totalScore.setVisibility(GONE);
                allScores.setVisibility(GONE);
            }
        }
    }

    /**
     * Changed only by setReorderingAllowed, which also toggles the drag handle.
     */
    private boolean mIsReorderingAllowed;
    /**
     * Set at the start of each onLayout and read by layoutElement.
     */
    private boolean isRtl = false;

    /**
     * Recomputes active and playing from the given id, then applies them together with the new
     * played flag, state and error reason.
     */
    public void updateState(String playingEpisodeId, boolean isPlayed, int stateId, int errorReason) {
        boolean isActive = playingEpisodeId != null ? playingEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) : false;
        boolean playing = (playingEpisodeId != null && playingEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton());

        setState(isActive, playing, isPlayed, stateId, errorReason);
    }

    /**
     * Like changes made elsewhere update this row without animation.
     */
    public void onEventMainThread(Events.EpisodeLike episodeLike) {
        if (mEpisodeId != null && mEpisodeId.equals(episodeLike.getEpisodeId())) {
            setLiked(episodeLike.isLiked());
        }
    }

    /**
     * Read only in state 5, when the error reason has no built-in message.
     */
    public void setErrorReasonText(String errorReasonText) {
        mErrorReasonText = errorReasonText;
    }
}
