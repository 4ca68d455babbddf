/*
 * Renders one episode row in a list: series artwork, title, time-ago and duration text, status and
 * indicator icons, an overflow button, and a round play/pause button that also draws playback or
 * download progress. init builds three tinted drawable sets once (normal, played, playing), and
 * later steps only pick from them using mIsActive and mIsPlayed. bindEpisode fills the row from an
 * Episode, wires the click handlers and calls setState. setState stores the flags and repaints
 * through setDefaultColors and setStateMultiActionStyle. While attached, the view is registered on
 * EventBus, so playback, progress, download and play-later events change the same fields and
 * repaint.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.databinding.NetworkEpisodeItemBinding;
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
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Typefaces;


/**
 * Must be inflated from the layout bound by NetworkEpisodeItemBinding. The constructors only run
 * init, and the child views exist only after onFinishInflate has run bindViews, which every other
 * method relies on. init reads theme colors through mDarkMode and mSeriesAccentColor while both
 * still hold their defaults, so the cached drawables reflect those defaults.
 */
public class NetworkEpisodeItemView extends FrameLayout implements EpisodeView {
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = "EpisodeItemView";

    /**
     * Separator images between metadata items. Any of them may be null in a layout, so every use
     * checks for null first.
     */
    ImageViewTintBodyText2Color mDurationSeparatorLeft, mStatusSeparatorLeft, mPlaylistStatusSeparatorLeft;

    /**
     * Public, and assigned in bindViews; null until onFinishInflate has run.
     */
    public ImageViewTextPlaceholder icon;
    public PlayPauseProgressButton playPauseProgressButton;
    public TextView title, timeAgo, status;
    public ImageView metadataStatusIcon;
    public TextView mMetadataDuration;
    ImageView mMetadataBookmarksIndicator, mMetadataLikeIndicator, mMetadataPlayLaterIndicator, mMetadataVideoIndicator;
    TextView mMetadataDownloadSize;
    TextView mMetadataSponsoredContentLabel;
    public View episodeClickContainer;
    /**
     * The episode currently bound. Every event handler compares incoming ids against it so that
     * events for other rows are ignored.
     */
    private String mEpisodeId;
    /**
     * The series id is passed on in the playlists event from a long press; mPath is only stored
     * here and returned by getPath.
     */
    private String mSeriesId;
    private String mPath;
    /**
     * Row flags read by every color choice: active wins over played, and played wins over the
     * normal look. Changing mIsActive or mIsPlayed clears mDefaultColorsSet so the play button
     * ring gets recolored.
     */
    private boolean mIsPlayed = false;
    private boolean mIsActive = false;
    private boolean mIsBuffering = false;
    private boolean mIsDownloading = false;
    /**
     * True only when setIsEpisodeDownloadedManual was called with this row's id; it selects the
     * manual-download icon in states 3 and 4.
     */
    private boolean mIsEpisodeDownloadedManual;
    /**
     * Gates the download paths: setState and both download events do nothing download-related
     * unless it is true, and in state 3 it hides the status icon and allows the size text.
     */
    private boolean mIsDownloads;
    private boolean mIsPlayHistory = false;
    /**
     * Context flags that choose which CampaignsAnalytics calls and which channel extras the click
     * handlers use. Search is checked before recommendation, and recommendation before catalogue.
     */
    private boolean mIsDiscover = false;
    private boolean mIsRecommendation = false;
    private boolean mIsSearch = false;
    private boolean mIsCatalogue = false;
    private boolean mIsSubscriptions = false;
    private boolean mIsVideo;
    /**
     * When false, setIsDownloading returns at once, so mIsDownloading never becomes true and no
     * download progress text is shown.
     */
    private boolean mCanShowDownloadProgress;

    /**
     * mTrackImpressions lets bindEpisode count a sponsored impression once per newly bound
     * episode. mPendingEpisodeImpression holds that impression until the view is attached.
     */
    private boolean mTrackImpressions;
    private Episode mPendingEpisodeImpression = null;

    private int mColorPlayButton;
    private int mColorTitle;
    private int mColorSpecialStatus;
    private int inactiveEpisodeBackgroundColor;
    private String mDurationText;
    private int mIconTopMargin;
    private int mContentTopMargin;
    private int mTopMarginExtra;
    private int dp1;

    private Drawable mDownloadedDrawable;
    private Drawable mDownloadedManualDrawable;
    private Drawable mErrorDrawable;
    private int mDownloadingDrawableRes;
    private Drawable mQueuedDrawable;
    private Drawable mBroadcastDrawable;
    private Drawable mLocalDrawable;
    private Drawable mBookmarksDrawable;
    private Drawable mLikeDrawable;
    private Drawable mPlayLaterPinDrawable;
    private Drawable mOverflowMenuActionButtonDrawable;
    private Drawable mVideoDrawable;

    private Drawable mDownloadedDrawablePlayed;
    private Drawable mDownloadedManualDrawablePlayed;
    private Drawable mErrorDrawablePlayed;
    private Drawable mQueuedDrawablePlayed;
    private Drawable mBroadcastDrawablePlayed;
    private Drawable mLocalDrawablePlayed;
    private Drawable mBookmarksDrawablePlayed;
    private Drawable mLikeDrawablePlayed;
    private Drawable mPlayLaterPinDrawablePlayed;
    private Drawable mOverflowMenuActionButtonDrawablePlayed;
    private Drawable mVideoDrawablePlayed;

    private Drawable mDownloadedDrawablePlaying;
    private Drawable mDownloadedManualDrawablePlaying;
    private Drawable mErrorDrawablePlaying;
    private Drawable mQueuedDrawablePlaying;
    private Drawable mBroadcastDrawablePlaying;
    private Drawable mLocalDrawablePlaying;
    private Drawable mBookmarksDrawablePlaying;
    private Drawable mLikeDrawablePlaying;
    private Drawable mPlayLaterPinDrawablePlaying;
    private Drawable mOverflowMenuActionButtonDrawablePlaying;
    private Drawable mVideoDrawablePlaying;

    private Drawable mPlayDrawableBroadcast;
    private Drawable mPlayDrawableBroadcastPlayed;
    private Drawable mPlayDrawableDownloadedPlayed;
    private Drawable mPlayDrawableDownloadedActiveEpisode;
    private Drawable mPlayDrawableBroadcastActiveEpisode;
    private Drawable mPlayDrawableDownloaded;
    private Drawable mPauseOnlineDrawable;


    private Typeface mFontLight;

    boolean eventBusRegistered;

    /**
     * Status code of the episode. setStateMultiActionStyle switches on it to choose the status
     * icon, and download progress events only apply while it is 2.
     */
    private int mStateId;
    private int mErrorReason;
    private String mErrorReasonText;
    /**
     * -1 leaves the layout's text size alone. init sets it from getMetadataFontSizeSp, so it is 13
     * sp after construction.
     */
    private int metadataFontSize = -1;
    private int mColorMetadataPlaying;

    /**
     * Size shown next to a downloaded episode. It stays hidden unless the value is above zero, so
     * -1 means no known size.
     */
    private long mDownloadedEpisodeSizeBytes = -1;
    /**
     * -1 means no series accent, so getSeriesAccentColor falls back to the theme accent and
     * getPlayButtonColor falls back to the theme play button color.
     */
    private int mSeriesAccentColor = -1;

    View mActionButtonOverflowMenu;
    ImageView mActionButtonOverflowMenuIcon;
    private int mColorTitlePlaying;
    /**
     * Created the first time state 2 is drawn, then reused; cancelDownloadingIconAnimation only
     * cancels it and never clears it.
     */
    private Animator mDownloadingIconAnimator;
    private int mColorPlayedMultiactionStyle;

    private int mColorMetadataMultiactionStyle;
    /**
     * Dirty flag for setDefaultColors, which does its work only while this is false. setState and
     * setPlayed clear it when the active or played flag changes.
     */
    private boolean mDefaultColorsSet = false;
    private boolean mDisplayImage = true;
    private boolean mBookmarksExpanded = false;
    private EpisodesAdapter.BookmarkExpanded mBookmarksExpandListener;
    private boolean mShowStreamStatus = false;
    private boolean mDarkMode;
    View bottomControlsContainer;
    private boolean mPlayHistoryShowTappableHeart = true;
    /**
     * Latest playback position in whole seconds, taken from progress events. The play handler
     * copies it into an episode that has no latestPosition.
     */
    private int mLatestPosition;
    private boolean mUseMinimalTitle = false;
    /**
     * Highest download percent shown so far. updateProgress only raises it, and a state 0 download
     * event resets it to 0.
     */
    private int mDownloadProgress = 0;
    private boolean mShowBookmarksExpanded;
    private boolean mIsLiked;
    private boolean mIsReorderingAllowed;
    private String mEpisodeTitle;
    /**
     * Shared by the row and icon click handlers, so a tap on either within 1000 ms of the last
     * accepted tap on either is dropped.
     */
    private long mLastClickTime = 0L;

    /**
     * All constructors run init, which needs only the context and resources; the child views are
     * not bound yet at this point.
     */
    public NetworkEpisodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetworkEpisodeItemView(Context context) {
        super(context);
        init();
    }

    public NetworkEpisodeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Copies the generated binding's child views into fields. It runs from onFinishInflate and
     * must come before any method that touches a view.
     */
    private void bindViews(NetworkEpisodeItemBinding view) {
        episodeClickContainer = view.episodeClickContainer;
        icon = view.iconSeries;
        playPauseProgressButton = view.playPauseButton;
        title = view.title;
        timeAgo = view.timeAgo;
        status = view.status;
        metadataStatusIcon = view.metadataStatusIcon;
        bottomControlsContainer = view.bottomControlsContainer;
        mMetadataVideoIndicator = view.metadataVideoIndicator;
        mMetadataDuration = view.metadataDuration;
        mMetadataDownloadSize = view.metadataDownloadSize;
        mMetadataBookmarksIndicator = view.metadataBookmarksIndicator;
        mMetadataLikeIndicator = view.metadataLikeIndicator;
        mMetadataPlayLaterIndicator = view.metadataPlayLaterIndicator;
        mDurationSeparatorLeft = view.durationSeparatorLeft;
        mStatusSeparatorLeft = view.statusSeparatorLeft;
        mPlaylistStatusSeparatorLeft = view.playlistStatusSeparatorLeft;
        mMetadataSponsoredContentLabel = view.metadataSponsoredContentLabel;
        mActionButtonOverflowMenu = view.actionButtonOverflowMenu;
        mActionButtonOverflowMenuIcon = view.actionButtonOverflowMenuIcon;
    }

    /**
     * Stops both the color animator and any view Animation on the status icon. The animator object
     * is kept so that state 2 can start it again.
     */
    private void cancelDownloadingIconAnimation() {
        if (mDownloadingIconAnimator != null) {
            mDownloadingIconAnimator.cancel();
        }
        if (metadataStatusIcon.getAnimation() != null) {
            metadataStatusIcon.getAnimation().cancel();
        }
    }


    /**
     * The series accent is used only when one is set and the theme asks for series-colored play
     * buttons. For example, an accent of -1 always yields mColorPlayButton, whatever the theme
     * says.
     */
    private int getPlayButtonColor() {
        return mSeriesAccentColor != -1
                && isThemePlayButtonUseSeriesColor() ? mSeriesAccentColor : mColorPlayButton;
    }

    /**
     * Layer 0 is drawn first, so the outline tinted fillColor2 sits on top of the icon filled with
     * fillColor1.
     */
    private static LayerDrawable getPlayDrawableBroadcast(Context context, int fillColor1, int fillColor2) {
        Drawable[] layers = new Drawable[2];
        layers[0] = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_play_icon, fillColor1);
        layers[1] = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_play_icon_outline, fillColor2);
        return new LayerDrawable(layers);
    }

    /**
     * Falls back to the theme accent while no series accent is set (-1).
     */
    private int getSeriesAccentColor() {
        return mSeriesAccentColor != -1 ? mSeriesAccentColor : getThemeAccentColor();
    }

    private void initCustomFonts() {
        mFontLight = Typefaces.getAppFontLight(getContext());
    }

    /**
     * Applies the metadata text size and base colors once after inflation.
     * setStateMultiActionStyle later overwrites these colors to match the row's state; the
     * download size text starts in the title color.
     */
    private void initListBottomControlViews() {
        mActionButtonOverflowMenuIcon.setImageDrawable(mOverflowMenuActionButtonDrawable);

        if (metadataFontSize != -1) {
            mMetadataDuration.setTextSize(TypedValue.COMPLEX_UNIT_SP, metadataFontSize);
        }
        mMetadataDuration.setTextColor(mColorMetadataMultiactionStyle);

        if (metadataFontSize != -1) {
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, metadataFontSize);
        }
        status.setTextColor(mColorMetadataMultiactionStyle);

        if (metadataFontSize != -1) {
            timeAgo.setTextSize(TypedValue.COMPLEX_UNIT_SP, metadataFontSize);
        }
        timeAgo.setTextColor(mColorMetadataMultiactionStyle);

        if (mMetadataDownloadSize != null) {
            if (metadataFontSize != -1) {
                mMetadataDownloadSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, metadataFontSize);
            }
            mMetadataDownloadSize.setTextColor(mColorTitle);
        }
        if (mDurationSeparatorLeft != null) {
            mDurationSeparatorLeft.tint(mColorMetadataMultiactionStyle);
        }
        if (mStatusSeparatorLeft != null) {
            mStatusSeparatorLeft.tint(mColorMetadataMultiactionStyle);
        }
    }

    /**
     * Shows the separator before the duration only when the duration view is visible and has text,
     * so an empty duration never leaves a stray separator. Call it after every change to the
     * duration text or visibility.
     */
    private void invalidateDurationSeparator() {
        if (mDurationSeparatorLeft != null) {
            if (mMetadataDuration.getVisibility() == VISIBLE && !TextUtils.isEmpty(mMetadataDuration.getText())) {
                mDurationSeparatorLeft.setVisibility(VISIBLE);
            } else {
                mDurationSeparatorLeft.setVisibility(GONE);

            }
        }
    }

    /**
     * Opens the menu for the episode captured when bindEpisode set this listener.
     */
    private void handleOverflowButtonClick(Episode episode, View overflowMenuView) {
        openEpisodeItemOverflowMenu(getContext(), episode);
    }

    /**
     * Inactive rows skip the request, so only the row of the playing episode asks for a fresh
     * progress event.
     */
    private void requestProgressUpdate() {
        if (mIsActive) {
            // if we're active, ask service to post the latest update
            EventBus.getDefault().post(new Events.RequestProgressUpdateEvent());
        }
    }

    /**
     * Runs only while mDefaultColorsSet is false, so repeated setState calls with unchanged flags
     * leave the button alone. Example: an active, played row gets the series accent passed through
     * adjustAlpha with factor 0.3; an inactive, unplayed row gets getPlayButtonColor unchanged.
     */
    private void setDefaultColors() {
        if (!mDefaultColorsSet) {
            // Custom inner size and custom circle ring size
            playPauseProgressButton.setInnerSize(UiUtils.dpToPx(getContext(), getPlayPauseButtonInnerSize()));
            playPauseProgressButton.setCircleRingWidth(UiUtils.dpToPx(getContext(), getPlayPauseButtonCircleRingWidth()));

            int ringOutsideColor;
            if (mIsActive) {
                ringOutsideColor = getSeriesAccentColor();
                if (mIsPlayed) {
                    ringOutsideColor = ColorUtils.adjustAlpha(ringOutsideColor, 0.3f);
                }
            } else {
                ringOutsideColor = getPlayButtonColor();
                if (mIsPlayed) {
                    ringOutsideColor = ColorUtils.adjustAlpha(ringOutsideColor, 0.3f);
                }
            }

            playPauseProgressButton.setCircleFillAndRingColor(getThemeBackgroundColor(), ringOutsideColor);
            // The progress arc reuses the ring color, adjusted with factor 0.5 on a dark theme
            // background and 0.3 on a light one.
            playPauseProgressButton.setProgressColor(ColorUtils.adjustAlpha(ringOutsideColor, isThemeBackgroundDark() ? 0.5f : 0.3f));
            playPauseProgressButton.showShadow(ringOutsideColor, 0.2f, UiUtils.dpToPx(getContext(), 4f), UiUtils.dpToPx(getContext(), 3f), false);
            playPauseProgressButton.setShowInnerBorder(false);
            playPauseProgressButton.invalidate();
            mDefaultColorsSet = true;
        }
    }

    /**
     * Every buffering change also asks for a progress update, which is only sent while the row is
     * active.
     */
    private void setIsBuffering(boolean isBuffering) {
        mIsBuffering = isBuffering;
        playPauseProgressButton.setIsBuffering(isBuffering);
        requestProgressUpdate();
    }

    /**
     * Does nothing, not even store the flag, unless mCanShowDownloadProgress is true.
     */
    private void setIsDownloading(boolean isDownloading) {
        if (!mCanShowDownloadProgress) {
            return;
        }
        mIsDownloading = isDownloading;
        playPauseProgressButton.setIsDownloading(isDownloading);
        if (isDownloading) {
            // we need to ensure the duration textView is visible, as it's the one displaying
            // download progress text. The setState will later cleanup what is visible and
            // what is not, but for now, show the textViews.
            mMetadataDuration.setVisibility(View.VISIBLE);
            invalidateDurationSeparator();
        }
        requestProgressUpdate();
    }

    /**
     * The ripple follows the series accent, or the theme accent when no series accent is set.
     */
    private void setPlayPauseProgressButtonRippleBackground() {
        int seriesAccentColor = getSeriesAccentColor();
        playPauseProgressButton.setSelectorColorAutoAdjust(seriesAccentColor);

    }

    /**
     * Repaints texts and icons for the current flags and mStateId. Every choice below uses the
     * same order: active, then played, then normal. It is called after each state change and
     * directly from the overflow menu's download actions.
     */
    private void setStateMultiActionStyle() {
        // Example: an active row uses mColorMetadataPlaying even when played; an inactive played
        // row uses mColorPlayedMultiactionStyle; otherwise the theme body text color is used.
        int statusColor = (mIsActive ? mColorMetadataPlaying :
                (mIsPlayed ? mColorPlayedMultiactionStyle : mColorMetadataMultiactionStyle));

        int titleColor = (mIsActive ? mColorTitlePlaying :
                (mIsPlayed ? mColorPlayedMultiactionStyle : mColorTitle));

        int subTitleColor = (mIsActive ? mColorMetadataPlaying :
                (mIsPlayed ? mColorPlayedMultiactionStyle : mColorTitle));

        this.title.setTextColor(titleColor);
        this.timeAgo.setTextColor(statusColor);
        this.status.setTextColor(statusColor);
        if (this.mMetadataDownloadSize != null) {
            this.mMetadataDownloadSize.setTextColor(subTitleColor);
        }

        // metadata
        this.mMetadataBookmarksIndicator.setImageDrawable(mIsActive ? mBookmarksDrawablePlaying :
                (mIsPlayed ? mBookmarksDrawablePlayed : mBookmarksDrawable));

        this.mMetadataLikeIndicator.setImageDrawable(mIsActive ? mLikeDrawablePlaying :
                (mIsPlayed ? mLikeDrawablePlayed : mLikeDrawable));

        this.mMetadataPlayLaterIndicator.setImageDrawable(mIsActive ? mPlayLaterPinDrawablePlaying :
                (mIsPlayed ? mPlayLaterPinDrawablePlayed : mPlayLaterPinDrawable));

        // The video indicator is shown only for video episodes and is tinted like the other
        // indicators.
        if (mIsVideo) {
            this.mMetadataVideoIndicator.setImageDrawable(mIsActive ? mVideoDrawablePlaying :
                (mIsPlayed ? mVideoDrawablePlayed : mVideoDrawable));
            this.mMetadataVideoIndicator.setVisibility(VISIBLE);
        } else {
            this.mMetadataVideoIndicator.setVisibility(GONE);
        }

        // Must run after the video indicator's visibility is set, because the playlist separator
        // depends on it.
        updatePlaylistSeparatorVisibility();

        this.mMetadataDuration.setTextColor(statusColor);
        if (mDurationSeparatorLeft != null) {
            mDurationSeparatorLeft.tint(statusColor);
        }
        if (mStatusSeparatorLeft != null) {
            mStatusSeparatorLeft.tint(statusColor);
        }

        // inner action buttons
        mActionButtonOverflowMenuIcon.setImageDrawable(mIsActive ? mOverflowMenuActionButtonDrawablePlaying :
                (mIsPlayed ? mOverflowMenuActionButtonDrawablePlayed : mOverflowMenuActionButtonDrawable));

        // With the download-state setting on, the layered broadcast icon is used. States 3 and 6
        // below replace it with the plain icon in either case.
        boolean showCloudLocalState = Settings.getInstance(getContext()).display().isPlayBtnIndicateDownloadState();
        if (showCloudLocalState) {
            playPauseProgressButton.setPlayPauseDrawable(
                    mIsActive ? mPlayDrawableBroadcastActiveEpisode :
                            (mIsPlayed ? mPlayDrawableBroadcastPlayed : mPlayDrawableBroadcast),
                    mPauseOnlineDrawable);
        } else {
            playPauseProgressButton.setPlayPauseDrawable(
                    mIsActive ? mPlayDrawableDownloadedActiveEpisode :
                            (mIsPlayed ? mPlayDrawableDownloadedPlayed : mPlayDrawableDownloaded),
                    mPauseOnlineDrawable);
        }

        if (status.getVisibility() == VISIBLE) {
            metadataStatusIcon.setVisibility(VISIBLE);
            if (mStatusSeparatorLeft != null) {
                mStatusSeparatorLeft.setVisibility(VISIBLE);
            }
        }

        // Status text, icon and separator are made visible before the switch so that each case
        // starts from the same base; on an earlier call, case 0 may have hidden the icon and case
        // 99 may have made it invisible. Any stateId not listed below leaves all of them visible
        // with whatever image the icon last held.
        status.setTypeface(mFontLight);
        status.setVisibility(VISIBLE);
        metadataStatusIcon.setVisibility(VISIBLE);
        if (mStatusSeparatorLeft != null) {
            mStatusSeparatorLeft.setVisibility(VISIBLE);
        }

        // Any state except 2 stops the downloading animation, so it cannot keep recoloring an icon
        // that now shows another status.
        if (mStateId != 2) {
            cancelDownloadingIconAnimation();
        }

        switch (mStateId) {
            case 0:
                // The stream icon appears only when mShowStreamStatus is set; otherwise the whole
                // status group, separator included, is removed.
                if (mShowStreamStatus) {
                    this.metadataStatusIcon.setImageDrawable(mIsActive ? mBroadcastDrawablePlaying :
                        (mIsPlayed ? mBroadcastDrawablePlayed : mBroadcastDrawable));
                    status.setVisibility(GONE);
                } else {
                    metadataStatusIcon.setVisibility(GONE);
                    status.setVisibility(GONE);
                    if (mStatusSeparatorLeft != null) {
                        mStatusSeparatorLeft.setVisibility(GONE);
                    }
                }
                break;
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            case 99:
                this.metadataStatusIcon.setVisibility(INVISIBLE);
                status.setVisibility(GONE);
                break;
            case 1:
                metadataStatusIcon.setImageDrawable(mIsActive ? mQueuedDrawablePlaying :
                        (mIsPlayed ? mQueuedDrawablePlayed : mQueuedDrawable));
                status.setVisibility(GONE);
                break;
            case 3:
                // Uses the plain play icon whatever the download-state setting says.
                playPauseProgressButton.setPlayPauseDrawable(
                        mIsActive ? mPlayDrawableDownloadedActiveEpisode :
                                (mIsPlayed ? mPlayDrawableDownloadedPlayed : mPlayDrawableDownloaded), mPauseOnlineDrawable);

                // In downloads context the status icon is hidden, and the size text below takes
                // its place when known.
                if (mIsDownloads) {
                    metadataStatusIcon.setVisibility(GONE);
                } else {
                    if (mIsEpisodeDownloadedManual) {
                        metadataStatusIcon.setImageDrawable(mIsActive ? mDownloadedManualDrawablePlaying :
                            (mIsPlayed ? mDownloadedManualDrawablePlayed : mDownloadedManualDrawable));
                    } else {
                        metadataStatusIcon.setImageDrawable(mIsActive ? mDownloadedDrawablePlaying :
                            (mIsPlayed ? mDownloadedDrawablePlayed : mDownloadedDrawable));
                    }
                }

                status.setVisibility(GONE);

                if (mMetadataDownloadSize != null) {
                    // The size needs both downloads context and a positive byte count; for
                    // example, the default of -1 hides it.
                    if (mIsDownloads && mDownloadedEpisodeSizeBytes > 0) {
                        String downloadSize = FileUtils.humanReadableByteCountNoDecimalPointNoSpace(mDownloadedEpisodeSizeBytes);
                        mMetadataDownloadSize.setText(downloadSize);
                        mMetadataDownloadSize.setVisibility(VISIBLE);
                    } else {
                        mMetadataDownloadSize.setVisibility(GONE);
                    }

                }
                break;
            case 2:
                // The untinted resource is set here; the animator created below is given
                // mColorMetadataPlaying, mColorMetadataMultiactionStyle and 2000 ms, and is built
                // only once per view.
                metadataStatusIcon.setImageResource(mDownloadingDrawableRes);
                if (mDownloadingIconAnimator == null) {
                    mDownloadingIconAnimator = AnimationsUtils.getChangeImageColorOverTimeAnimation(metadataStatusIcon, mColorMetadataPlaying, mColorMetadataMultiactionStyle, 2000L, true);
                }

                // Started only when not already running, so repeated setState calls during a
                // download do not restart it.
                if (!mDownloadingIconAnimator.isRunning()) {
                    mDownloadingIconAnimator.start();
                }

                status.setVisibility(GONE);
                break;
            case 4:
                if (mIsEpisodeDownloadedManual) {
                    metadataStatusIcon.setImageDrawable(mIsActive ? mDownloadedManualDrawablePlaying :
                        (mIsPlayed ? mDownloadedManualDrawablePlayed : mDownloadedManualDrawable));
                } else {
                    metadataStatusIcon.setImageDrawable(mIsActive ? mDownloadedDrawablePlaying :
                        (mIsPlayed ? mDownloadedDrawablePlayed : mDownloadedDrawable));
                }
                status.setVisibility(GONE);
                break;
            case 5:
                metadataStatusIcon.setImageDrawable(mIsActive ? mErrorDrawablePlaying :
                    (mIsPlayed ? mErrorDrawablePlayed : mErrorDrawable));
                status.setVisibility(GONE);
                break;
            case 6:
                // Same plain play icon as state 3, paired with the local status icon.
                playPauseProgressButton.setPlayPauseDrawable(
                        mIsActive ? mPlayDrawableDownloadedActiveEpisode :
                                (mIsPlayed ? mPlayDrawableDownloadedPlayed : mPlayDrawableDownloaded), mPauseOnlineDrawable);
                metadataStatusIcon.setImageDrawable(mIsActive ? mLocalDrawablePlaying :
                    (mIsPlayed ? mLocalDrawablePlayed : mLocalDrawable));
                status.setVisibility(GONE);
                break;
        }
    }

    /**
     * Search wins over recommendation, and recommendation over catalogue; with none of these flags
     * set, nothing is recorded.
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
     * Sends the impression held back while detached, then clears it so it is sent at most once.
     */
    private void trackPendingEpisodeImpression() {
        if (mIsAttachedToWindow && mPendingEpisodeImpression != null) {
            trackEpisodeImpression(mPendingEpisodeImpression);
            mPendingEpisodeImpression = null;
        }
    }

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; it decides whether an
     * impression is sent now or held.
     */
    private boolean mIsAttachedToWindow;

    /**
     * The separator shows when at least one of the four indicators is visible, so callers must set
     * indicator visibility before calling this.
     */
    private void updatePlaylistSeparatorVisibility() {
        if (mPlaylistStatusSeparatorLeft != null) {
            boolean isAnyIndicatorShown = (mMetadataPlayLaterIndicator.getVisibility() == VISIBLE ||
                    mMetadataLikeIndicator.getVisibility() == VISIBLE ||
                    mMetadataBookmarksIndicator.getVisibility() == VISIBLE ||
                    mMetadataVideoIndicator.getVisibility() == VISIBLE);

            mPlaylistStatusSeparatorLeft.setVisibility(isAnyIndicatorShown ? VISIBLE : GONE);
        }
    }

    /**
     * Updates only when totalBytes is positive. Downloaded bytes are shown as whole mebibytes
     * using integer division: 5,767,168 bytes gives 5, then a slash and the formatted total, with
     * all whitespace removed. The button percent only moves forward: an update of 35 after 40
     * leaves 40.
     */
    private void updateProgress(int downloadedBytes, int totalBytes, int progress,
                   String transferRatePerSecond) {
        String totalText = FileUtils.humanReadableByteCountNoDecimalPoint(totalBytes);
        if (totalBytes > 0) {
            String progressText = (downloadedBytes / 1048576) + "/" + totalText;
            if (progress > mDownloadProgress) {
                mDownloadProgress = progress;
                playPauseProgressButton.setProgress(progress);
            }

            mMetadataDuration.setText(progressText.replaceAll("\\s",""));
            // The status reads the downloading string followed by the transfer rate in
            // parentheses.
            status.setText(getContext().getResources().getString(R.string.concise_episode_downloading) + " " + "(" + transferRatePerSecond + ")");
            invalidateDurationSeparator();
        }
    }

    /**
     * Rebinding replaces every listener with one that captures the new episode, so a recycled row
     * never acts on its old episode. The impression check at the end relies on episodeChanged
     * being computed first and clears mTrackImpressions only after it counts.
     */
    @Override
    public void bindEpisode(final Episode episode) {
        // Drops an impression held for the previous episode, so it is never sent for a row that
        // now shows something else.
        if (mPendingEpisodeImpression != null && !TextUtils.equals(mPendingEpisodeImpression.id, episode.id)) {
            mPendingEpisodeImpression = null;
        }

        // True on the first bind, when no id is stored yet, and whenever a recycled row receives a
        // different episode.
        boolean episodeChanged = TextUtils.isEmpty(mEpisodeId) || !mEpisodeId.equals(episode.id);
        if (episodeChanged) {
            mTrackImpressions = true;
            mLatestPosition = 0;
        }

        mEpisodeId = episode.id;
        mSeriesId = episode.series.id;
        mIsVideo = DataUtils.isVideoMediaType(episode);
        playPauseProgressButton.setIsVideo(mIsVideo);

        mActionButtonOverflowMenu.setOnClickListener(view -> handleOverflowButtonClick(episode, view));
        setTitle(episode.title, episode.minimalTitle);
        setDurationText(episode.durationText(getContext()));

        // Active means this episode is the service's playing episode; the pause icon also requires
        // canShowPlayingStateButton.
        boolean isCurrentlyPlayingIsOurEpisode = episode.id != null && episode.id.equals(PlaybackService.getPlayingEpisodeId());
        boolean showPauseButton = episode.id != null && episode.id.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton();
        String statusText = episode.timeAgoText(getContext());
        timeAgo.setText(statusText);
        timeAgo.setVisibility(TextUtils.isEmpty(statusText) ? GONE : VISIBLE);
        setState(isCurrentlyPlayingIsOurEpisode, showPauseButton, episode.played, episode.stateId, episode.errorReason);

        // During a download the button shows the download percent, so playback progress must not
        // overwrite it.
        if (!mIsDownloading) {
            playPauseProgressButton.setProgress(episode.playProgress(getContext()));
        }

        // put in play later if needed
        setInPlayLater(episode.playLater);

        // text placeholder
        icon.setPlaceholderText(episode.series.title, episode.series.color1(), episode.series.color2());
        // Marks the row as local media when the series id is a negative integer. A non-empty id
        // must parse as an int here, since Integer.valueOf throws otherwise.
        icon.setIsLocalMedia(!TextUtils.isEmpty(episode.series.id) && Integer.valueOf(episode.series.id) < 0);
        ImageFetcher.getInstance(getContext()).loadImage(episode.series.id,
                episode.series.imageURL(), episode.series.imageUrlBase(),
                episode.series.imageUrlSuffix(), icon);


        // Preload the episode image if it can be loaded
        if (ImageUtils.canLoadEpisodeImage(episode.imageUrl(), episode.series.imageURL())) {
            // The image goes into a new ImageView that is never added to the layout, so only the
            // loading side of the call matters here.
            ImageFetcher.getInstance(getContext()).loadImageEpisode(episode.series.id,
                    episode.series.imageURL(), episode.series.imageUrlBase(),
                    episode.series.imageUrlSuffix(), new ImageView(getContext()),
                    null, null, episode.imageUrl());
        }

        final boolean isSponsoredContent = episode.isSponsoredContent();
        if (mMetadataSponsoredContentLabel != null) {
            mMetadataSponsoredContentLabel.setVisibility(isSponsoredContent ? VISIBLE : GONE);
        }

        playPauseProgressButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap pauses when the button shows playing. Otherwise it starts playback, then
                // records sponsored-play analytics and posts the video event when they apply.
                if (playPauseProgressButton.isPlaying()) {
                    PlaybackHelper.getInstance(getContext()).pause();
                } else {
                    // Resumes from the position last seen in progress events when the episode
                    // object has none; mLatestPosition is in seconds, for example 83.
                    if (TextUtils.isEmpty(episode.latestPosition) && mLatestPosition > 0) {
                        episode.latestPosition = String.valueOf(mLatestPosition);
                    }
                    PlaybackHelper.getInstance(getContext()).play(
                            EpisodeHelper.getEpisodeHelper(episode), "Catalogue episodes view");
                    if (isSponsoredContent) {
                        if (mIsSearch) {
                            CampaignsAnalytics.searchSponsoredContentPlayEpisode(episode);
                        } else if (mIsRecommendation) {
                            CampaignsAnalytics.relatedEpisodesSponsoredContentPlayEpisode(episode);
                        } else if (mIsCatalogue) {
                            CampaignsAnalytics.catalogueSponsoredContentPlayEpisode(episode);
                        }
                    }
                    if (mIsVideo) {
                        EventBus.getDefault().post(new Events.VideoEpisodePlayedEvent());
                    }
                }
            }
        });

        // Returning true consumes the long press, so the tap handler above does not also fire.
        playPauseProgressButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When playlists are available, the episode is saved to the database and then the
                // playlists event is posted. Otherwise the hold toggles play later and also
                // updates the bound episode object, so later taps and rebinds see the new value.
                if (PremiumFeatures.playlists(getContext()) ||
                        PremiumFeatures.grandfatherPlaylists(getContext())) {
                    EpisodeUtils.insertEpisodeInDB(getContext(), episode);
                    EventBus.getDefault().post(new Events.ShowPlaylistsEvent(mEpisodeId,
                            episode.title, mSeriesId, episode.episodeType));
                } else {
                    // Show play later as a fallback
                    if (episode.playLater) {
                        episode.playLater=false;
                        EpisodeUtils.removePlayLater(getContext(), episode.id, "Play button long hold", episode.series.id);
                        setInPlayLater(false);
                    } else {
                        episode.playLater=true;
                        EpisodeUtils.addPlayLater(getContext(), episode, "Play button long hold", episode.series.id);
                        setInPlayLater(true);
                    }
                }
                return true;
            }
        });

        // Handle the overall item click.
        episodeClickContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap within 1000 ms: taps at 5000 ms and 5600 ms open only one
                // screen. The time is shared with the icon's click handler.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The episode is stored and posted as a sticky event before the detail screen
                // starts.
                EpisodeUtils.insertEpisodeInDB(getContext(), episode);

                EventBus.getDefault().postSticky(episode);

                Intent i = EpisodeDetailActivity.createIntent(getContext(), ApiContract.Episodes.getEpisodeUri(episode.id), true);
                // Discover rows pass the episode's channel and recommendation rows pass the
                // recommendation channel. The URI is added only for a non-empty id, while the
                // title is always added, even when null.
                if (mIsDiscover) {
                    if (!TextUtils.isEmpty(episode.channelId)) {
                        i.putExtra("fm.player.EXTRAS_ARG_CHANNEL_URI", ApiContract.Channels.getChannelUri(episode.channelId));
                    }
                    i.putExtra("fm.player.EXTRAS_ARG_CHANNEL_TITLE", episode.channelTitle);
                } else if (mIsRecommendation) {
                    if (!TextUtils.isEmpty(episode.recommendationChannelId)) {
                        i.putExtra("fm.player.EXTRAS_ARG_CHANNEL_URI", ApiContract.Channels.getChannelUri(episode.recommendationChannelId));
                    }
                    i.putExtra("fm.player.EXTRAS_ARG_CHANNEL_TITLE", episode.recommendationChannelTitle);
                }
                // For sponsored rows the click is reported and the source name is passed to the
                // detail screen under ARG_ANALYTICS_SOURCE.
                if (isSponsoredContent) {
                    if (mIsSearch) {
                        CampaignsAnalytics.searchSponsoredContentClickedEpisode(episode);
                        i.putExtra("ARG_ANALYTICS_SOURCE", "search");
                    } else if (mIsRecommendation) {
                        CampaignsAnalytics.relatedEpisodesSponsoredContentClickedEpisode(episode);
                        i.putExtra("ARG_ANALYTICS_SOURCE", "related_episodes");
                    } else if (mIsCatalogue) {
                        CampaignsAnalytics.catalogueSponsoredContentClickedEpisode(episode);
                        i.putExtra("ARG_ANALYTICS_SOURCE", "catalogue");
                    }
                }

                EpisodeDetailActivity.startActivityTransition(getContext(), i, icon,
                        episode.id, true);
            }
        });

        // Open podcast detail activity.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The channel title follows the same context order: discover, then recommendation,
                // otherwise null.
                Intent i = SeriesDetailActivity.createIntent(getContext(), episode.series.id, ApiContract.Channels.getChannelUri(episode.channelId), mIsDiscover ? episode.channelTitle : mIsRecommendation ? episode.recommendationChannelTitle : null);
                // The series is posted as a sticky event before the series screen starts, in the
                // same way the row click posts the episode.
                EventBus.getDefault().postSticky(episode.series);
                SeriesDetailActivity.startActivityTransition(getContext(), i, icon, episode.series.id, true);
            }
        });

        // Only sponsored episodes in search, recommendation or catalogue rows count.
        // mTrackImpressions stays true after a bind that did not count, so a later bind of the
        // same episode can still count once. Detached rows hold the impression until
        // onAttachedToWindow.
        if ((mIsSearch || mIsRecommendation || mIsCatalogue) &&
                isSponsoredContent && (mTrackImpressions || episodeChanged)) {
            if (mIsAttachedToWindow) {
                trackEpisodeImpression(episode);
            } else {
                mPendingEpisodeImpression = episode;
            }
            mTrackImpressions = false;
        }
    }

    public boolean getIsDownloading() {
        return mIsDownloading;
    }

    /**
     * A fixed 13 sp, stored in metadataFontSize by init and applied in initListBottomControlViews.
     */
    public int getMetadataFontSizeSp() {
        return 13;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    /**
     * Both sizes are in dp; setDefaultColors converts them to pixels.
     */
    public float getPlayPauseButtonCircleRingWidth() {
        return 1.5f;
    }

    public float getPlayPauseButtonInnerSize() {
        return 32;
    }

    /**
     * Theme lookups read mDarkMode at call time, so their results depend on setDarkMode having
     * been called first.
     */
    public int getThemeAccentColor() {
        return ActiveTheme.getAccentColor(getContext(), mDarkMode);
    }

    public int getThemeBackgroundColor() {
        return ActiveTheme.getBackgroundColor(getContext(), mDarkMode);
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

    public int[] getThemeDetailScreenColor(String series1Color, String series2Color) {
        return ActiveTheme.getDetailScreenColor(getContext(), series1Color, series2Color, mDarkMode);
    }

    public int getThemeDividerColor() {
        return ActiveTheme.getDividerColor(getContext(), mDarkMode);
    }

    public int getThemePlayButtonColor() {
        return ActiveTheme.getPlayButtonColor(getContext(), mDarkMode);
    }

    /**
     * Runs from the constructors, before any child view exists, so it only computes sizes, colors
     * and drawables. The played and playing sets below mirror the normal set icon for icon, and
     * setStateMultiActionStyle picks among them.
     */
    public void init() {
        dp1 = UiUtils.dpToPx(getContext(), 1);

        mIconTopMargin = getResources().getDimensionPixelSize(R.dimen.episode_item_image_margin_top);
        // A font setting of 0 uses the margin dimension ending in _lato; any other value uses the
        // plain one.
        if (Settings.getInstance(getContext()).display().getFont() != DisplaySettings.Font.FONT_LATO) {
            mContentTopMargin = getResources().getDimensionPixelSize(R.dimen.episode_item_image_content_margin_top);
        } else {
            mContentTopMargin = getResources().getDimensionPixelSize(R.dimen.episode_item_image_content_margin_top_lato);
        }
        mTopMarginExtra = UiUtils.dpToPx(getContext(), mIsSearch ? 12f : 8f);

        initCustomFonts();
        mColorPlayButton = getThemePlayButtonColor();
        mColorTitle = getThemeBodyText1Color();
        mColorTitlePlaying = getSeriesAccentColor();
        mColorSpecialStatus = getThemeBodyText2Color();
        mColorMetadataMultiactionStyle = getThemeBodyText2Color();
        metadataFontSize = getMetadataFontSizeSp();
        mColorMetadataPlaying = getSeriesAccentColor();
        inactiveEpisodeBackgroundColor = getThemeBackgroundColor();
        mColorPlayedMultiactionStyle = getThemeBodyText3Color();

        // Played play icons use the play button color adjusted with factor 0.5; active ones use
        // the series accent.
        int playedAlphaMultiactionStyle = ColorUtils.adjustAlpha(getPlayButtonColor(), 0.5f);
        int playingAlphaMultiactionStyle = getSeriesAccentColor();

        // Multiaction layout specific colors
        int color1 = mColorMetadataMultiactionStyle;
        int colorBookmarks = getPlayButtonColor();
        int colorLikes = getPlayButtonColor();
        int colorPlayLater = getPlayButtonColor();

        // Setup icons
        int accent80 = ColorUtils.adjustAlpha(mColorMetadataMultiactionStyle, 0.8f);

        mOverflowMenuActionButtonDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_action_overflow_episode_item,
                getThemeBodyText1Color());
        mBroadcastDrawable = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_broadcast), color1);
        mQueuedDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_queued, color1);
        mDownloadingDrawableRes = R.drawable.ic_metadata_downloaded_multi_action_style;
        mDownloadedDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_multi_action_style, color1);
        mDownloadedManualDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_manual, color1);
        mErrorDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_error, color1);
        mLocalDrawable = ImageUtils.getColoredDrawable((getResources().getDrawable(R.drawable.ic_metadata_local_multi_action_style)), color1);
        // A color of 0 falls back to color1; 0 is fully transparent as an ARGB value and would
        // draw nothing.
        mBookmarksDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bookmark_white_episode_item, colorBookmarks == 0 ? color1 : colorBookmarks);
        mLikeDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_heart, colorLikes == 0 ? color1 : colorLikes);
        mPlayLaterPinDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_play_later_pin, colorPlayLater == 0 ? color1 : colorPlayLater);
        mVideoDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_video, accent80 != 0 ? accent80 : color1);

        // played
        mOverflowMenuActionButtonDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_action_overflow_episode_item, mColorPlayedMultiactionStyle);
        mBroadcastDrawablePlayed = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_broadcast), mColorPlayedMultiactionStyle);
        mQueuedDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_queued, mColorPlayedMultiactionStyle);
        mDownloadedDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_multi_action_style, mColorPlayedMultiactionStyle);
        mDownloadedManualDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_manual, mColorPlayedMultiactionStyle);
        mErrorDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_error, mColorPlayedMultiactionStyle);
        mLocalDrawablePlayed = ImageUtils.getColoredDrawable((getResources().getDrawable(R.drawable.ic_metadata_local_multi_action_style)), mColorPlayedMultiactionStyle);
        mBookmarksDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bookmark_white_episode_item, mColorPlayedMultiactionStyle);
        mLikeDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_heart, mColorPlayedMultiactionStyle);
        mPlayLaterPinDrawablePlayed = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_play_later_pin, mColorPlayedMultiactionStyle);
        mVideoDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_video, mColorPlayedMultiactionStyle);

        // Played icons are dimmed to alpha 62 out of 255, on top of their tint.
        mOverflowMenuActionButtonDrawablePlayed.setAlpha(62);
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

        // playing
        mOverflowMenuActionButtonDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(),
                R.drawable.ic_action_overflow_episode_item, mColorMetadataPlaying);
        mBroadcastDrawablePlaying = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.ic_metadata_broadcast), mColorMetadataPlaying);
        mQueuedDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_queued, mColorMetadataPlaying);
        mDownloadedDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_multi_action_style, mColorMetadataPlaying);
        mDownloadedManualDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_manual, mColorMetadataPlaying);
        mErrorDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_error, mColorMetadataPlaying);
        mLocalDrawablePlaying = ImageUtils.getColoredDrawable((getResources().getDrawable(R.drawable.ic_metadata_local_multi_action_style)), mColorMetadataPlaying);
        mBookmarksDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_bookmark_white_episode_item, mColorMetadataPlaying);
        mLikeDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_heart, mColorMetadataPlaying);
        mPlayLaterPinDrawablePlaying = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_play_later_pin, mColorMetadataPlaying);
        mVideoDrawablePlaying = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_video, mColorMetadataPlaying);

        // action buttons in the middle
        int circleFill = inactiveEpisodeBackgroundColor; // this is bg color for inactive episode item
        // The fill layer takes the inactive row background color, and the outline layer carries
        // the visible color.
        Drawable[] layers1 = new Drawable[2];
        layers1[0] = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, circleFill);
        layers1[1] = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon_outline, getSeriesAccentColor());

        int icon1 = getPlayButtonColor();
        mPlayDrawableBroadcast = getPlayDrawableBroadcast(getContext(), circleFill, icon1);
        mPlayDrawableBroadcastPlayed = getPlayDrawableBroadcast(getContext(), circleFill, playedAlphaMultiactionStyle);

        mPlayDrawableDownloadedPlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, playedAlphaMultiactionStyle);
        // The active broadcast icon pairs that fill with an outline in the series accent.
        layers1[1] = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon_outline, playingAlphaMultiactionStyle);
        mPlayDrawableBroadcastActiveEpisode = new LayerDrawable(layers1);

        mPlayDrawableDownloadedActiveEpisode = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, playingAlphaMultiactionStyle);
        mPlayDrawableDownloaded = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, getPlayButtonColor());
        // A single pause icon in the series accent serves every row state.
        mPauseOnlineDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_pause_icon, playingAlphaMultiactionStyle);
    }

    /**
     * Always false for this row type.
     */
    @Override
    public boolean isIsReorderingAllowed() {
        return false;
    }

    public boolean isThemeBackgroundDark() {
        return ActiveTheme.isBackgroundDark(getContext(), mDarkMode);
    }

    public boolean isThemePlayButtonUseSeriesColor() {
        return ActiveTheme.isPlayButtonUseSeriesColor(getContext(), mDarkMode);
    }

    /**
     * Registers on the bus once, guarded by eventBusRegistered. It then asks for a fresh progress
     * event, since this row heard nothing while detached, and finally sends any held impression.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
        if (!eventBusRegistered) {
            eventBusRegistered = true;
            EventBus.getDefault().register(this);
        }
        // post a request, single update won't work if we weren't registered
        requestProgressUpdate();

        trackPendingEpisodeImpression();
    }

    /**
     * Mirrors onAttachedToWindow: it marks the view detached, so later impressions are held
     * instead of sent, and unregisters once.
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
     * Events for another episode, or with no episode, only matter to a row that still shows active
     * or buffering; that row is reset to inactive, keeping its stored played, state and error
     * values.
     */
    public void onEvent(final Events.PlaybackStateEvent stateEvent) {
        if (mEpisodeId == null || stateEvent.playbackState.episodeHelper == null ||
                !mEpisodeId.equals(stateEvent.playbackState.episodeHelper.getEpisodeId())) {
            if (mIsActive || mIsBuffering) {
                setIsBuffering(false);
                setState(false, false, mIsPlayed, mStateId, mErrorReason);
            }

            return;
        }

        boolean showPauseButton = mEpisodeId != null && mEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton();

        // Player states 3 and 4 clear buffering, 1 sets it, and 2 keeps the current buffering
        // flag; every listed state except 0 marks the row active.
        switch (stateEvent.playbackState.playerState) {
            case PlaybackState.PLAYER_STATE_NOT_PREPARED:
                setState(false, showPauseButton, mIsPlayed, mStateId, mErrorReason);
                break;
            case PlaybackState.PLAYER_STATE_PREPARING:
                setIsBuffering(true);
                setState(true, showPauseButton, mIsPlayed, mStateId, mErrorReason);
                break;
            case PlaybackState.PLAYER_STATE_PAUSED:
            case PlaybackState.PLAYER_STATE_FINISHED:
                setIsBuffering(false);
                setState(true, showPauseButton, mIsPlayed, mStateId, mErrorReason);
                break;
            case PlaybackState.PLAYER_STATE_PLAYING:
                setState(true, showPauseButton, mIsPlayed, mStateId, mErrorReason);
                break;
        }
    }

    /**
     * Ignores secondary progress and any progress during a download. The position is stored in
     * whole seconds, so 83,500 ms becomes 83.
     */
    public void onEventMainThread(Events.ProgressUpdateEvent progressUpdateEvent) {
        if (mIsActive &&
                !progressUpdateEvent.secondaryProgress &&
                !mIsDownloading) {
            mLatestPosition = progressUpdateEvent.currentTimeMilliSeconds / 1000;
            playPauseProgressButton.setProgress(progressUpdateEvent.progress);
        }
    }

    /**
     * bindViews must run first, because each later step uses the bound fields.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews(NetworkEpisodeItemBinding.bind(this));

        // With a non-default font, the artwork size and the top margins of the play button, title
        // and overflow button come from dimension resources.
        if (Settings.getInstance(getContext()).display().getFont() != DisplaySettings.Font.FONT_LATO) {
            int size = getResources().getDimensionPixelSize(R.dimen.episode_item_image_size);
            icon.getLayoutParams().height = size;
            icon.getLayoutParams().width = size;

            int topMargin = getResources().getDimensionPixelSize(R.dimen.episode_item_image_content_margin_top);
            ((ViewGroup.MarginLayoutParams)playPauseProgressButton.getLayoutParams()).topMargin = topMargin;
                ((ViewGroup.MarginLayoutParams)title.getLayoutParams()).topMargin = topMargin;
                ((ViewGroup.MarginLayoutParams)mActionButtonOverflowMenu.getLayoutParams()).topMargin = topMargin;

        }

        initListBottomControlViews();
        setPlayPauseProgressButtonRippleBackground();

        scalePlayPauseProgressButtonPlayPauseIcon();

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), episodeClickContainer);
    }

    /**
     * Only the download actions change this row: they set mStateId and repaint at once, without
     * waiting for a state update from elsewhere. The played and play-later callbacks are left
     * empty here.
     */
    public void openEpisodeItemOverflowMenu(final Context context, final Episode episode) {
        String episodeId = episode.id;
        String episodeTitle = episode.title;
        String episodeShareLink = episode.share;
        boolean episodePlayed = episode.played;
        boolean episodePlayLater = episode.playLater;
        String seriesId = episode.series.id;
        String seriesTitle = episode.series.title;
        boolean subscribed = episode.series.isSubscribed;
        int episodeStateId = episode.stateId;

        EpisodesAdapter.EpisodeActions downloadActions = new EpisodesAdapter.EpisodeActions() {
            @Override
            public void onMarkAsPlayed(final String episodeId, boolean played, int episodeStateId) {

            }

            @Override
            public void onPlayLater(String episodeId, boolean playLater, int episodeStateId) {

            }

            @Override
            public void onDownload(String episodeId) {
                // Online gives state 2, which draws the downloading icon and accepts progress
                // events; offline gives state 1, which is drawn with the queued icon.
                mStateId = DeviceAndNetworkUtils.isOnline(getContext())
                        ? 2 : 1;
                setStateMultiActionStyle();
                // Posts a reset so the row showing this episode puts its download text back to the
                // initial value.
                EventBus.getDefault().post(new Events.ResetDownloadStatusProgress(episodeId));
            }

            @Override
            public void onDeleteCancelDownload(String episodeId) {
                mStateId = 0;
                setStateMultiActionStyle();
            }

        };

        // Duration and publish time are stored as strings and are parsed to ints for the menu.
        int durationSeconds = NumberUtils.parseInt(episode.duration);
        int publishedAt = NumberUtils.parseInt(episode.publishedAt);
        // The last argument is true when the play button is not visible.
        EpisodeUtils.showEpisodeOverflowMenuMultiactionStyle2(context,
                this, episodeId, episodeTitle, episodeShareLink,
                episodePlayed, episodePlayLater, seriesId, seriesTitle,
                subscribed, episodeStateId, episode, downloadActions,
                durationSeconds, publishedAt, false, episode.channelId, playPauseProgressButton.getVisibility() != View.VISIBLE);
    }

    /**
     * Resets the duration text to the initial download string only for this row's episode, in
     * downloads context, and only while a download is being shown.
     */
    public void onEvent(Events.ResetDownloadStatusProgress resetDownloadStatusProgress) {
        if (mIsDownloads && mCanShowDownloadProgress && mEpisodeId != null
                && mEpisodeId.equals(resetDownloadStatusProgress.episodeId)) {
            if (mIsDownloading) {
                mMetadataDuration.setText(R.string.download_status_init_value);
                invalidateDurationSeparator();
            }
        }
    }

    /**
     * Applies only to this row's episode, in downloads context with progress allowed, and only
     * while mStateId is 2. Each matching event re-applies downloading colors and downloading mode
     * before reading the progress state.
     */
    public void onEvent(Events.DownloadProgressUpdate downloadProgressUpdate) {
        if (mIsDownloads && mCanShowDownloadProgress && mEpisodeId != null
                && mEpisodeId.equals(downloadProgressUpdate.episodeId)) {
            if (mStateId == 2) {
                setDownloadingColors();
                setIsDownloading(true);
            } else {
                return;
            }

            // State 1 carries bytes, percent and speed; 0 resets the percent and text; 3 fills the
            // button to 100; other states change nothing beyond downloading mode.
            switch (downloadProgressUpdate.state) {
                case 1:
                    updateProgress(downloadProgressUpdate.downloadeSoFarBytes, downloadProgressUpdate.totalBytes,
                            downloadProgressUpdate.progress, downloadProgressUpdate.speed);
                    break;
                case 0:
                    mDownloadProgress = 0;
                    playPauseProgressButton.setProgress(0);
                    mMetadataDuration.setText(R.string.download_status_init_value);
                    invalidateDurationSeparator();
                    break;
                case 3:
                    playPauseProgressButton.setProgress(100);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty hook called at the end of onFinishInflate.
     */
    public void scalePlayPauseProgressButtonPlayPauseIcon() {
    }

    /**
     * Must be set before setState or the download events run, or no download progress appears.
     */
    public void setCanShowDownloadProgress(boolean canShowDownloadProgress) {
        mCanShowDownloadProgress = canShowDownloadProgress;
    }

    /**
     * Affects theme lookups made after this call; drawables already built by init are not rebuilt.
     */
    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
    }

    public void setDisplayImage(boolean displayImage) {
        mDisplayImage = displayImage;
    }

    public void setDownloadingColors() {
        playPauseProgressButton.setPercentageTextColor(getThemePlayButtonColor());
    }

    /**
     * Skipped during a download, because the duration view then shows download progress. An empty
     * value hides the view and clears mDurationText.
     */
    public void setDuration(String durationSeconds) {
        if (mIsDownloading) {
            return;
        }
        // show duration by default
        mMetadataDuration.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(durationSeconds)) {
            // Turns the seconds string into the display text.
            String duration = DateTimeUtils.secondsToDurationText(getContext(), durationSeconds, true);
            mDurationText = duration;
            mMetadataDuration.setText(duration);
        } else {
            mDurationText = null;
            mMetadataDuration.setVisibility(View.GONE);
            mMetadataDuration.setText(mDurationText);
        }

        invalidateDurationSeparator();
    }

    /**
     * Same rule as setDuration, for text that is already formatted. An empty value hides the view
     * but keeps the previous mDurationText.
     */
    public void setDurationText(String durationText) {
        if (mIsDownloading) {
            return;
        }

        if (!TextUtils.isEmpty(durationText)) {
            mDurationText = durationText;
            mMetadataDuration.setText(mDurationText);
            mMetadataDuration.setVisibility(View.VISIBLE);
        } else {
            mMetadataDuration.setVisibility(View.GONE);
        }

        invalidateDurationSeparator();
    }

    public void setEpisodeDownloadedSize(long episodeDownloadedSizeBytes) {
        mDownloadedEpisodeSizeBytes = episodeDownloadedSizeBytes;
    }

    public void setEpisodeId(String episodeId) {
        mEpisodeId = episodeId;
    }

    /**
     * Forces state 3 and repaints at once.
     */
    public void setEpisodeStateAsDownloaded() {
        mStateId = 3;
        setStateMultiActionStyle();
    }

    @Override
    public void setInPlayLater(boolean playLater) {
        mMetadataPlayLaterIndicator.setVisibility(playLater ? View.VISIBLE : View.GONE);

        if (playLater) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    mMetadataLikeIndicator.getLayoutParams();

            layoutParams.leftMargin = 0;
            layoutParams.setMarginStart(0);
        }

        updatePlaylistSeparatorVisibility();
    }

    /**
     * Any id other than the bound one clears the flag, so a recycled row does not keep another
     * episode's manual-download icon.
     */
    public void setIsEpisodeDownloadedManual(String downloadingEpisodeId, boolean manual) {
        if (!TextUtils.isEmpty(mEpisodeId) && mEpisodeId.equals(downloadingEpisodeId)) {
            mIsEpisodeDownloadedManual = manual;
        } else {
            mIsEpisodeDownloadedManual = false;
        }
    }

    public void setIsVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Changing the value clears mDefaultColorsSet, so the next setDefaultColors call recolors the
     * ring.
     */
    @Override
    public void setPlayed(boolean played) {
        if (mIsPlayed != played) {
            mIsPlayed = played;
            mDefaultColorsSet = false;
        }
    }

    public void setSeriesId(String seriesId) {
        mSeriesId = seriesId;
    }

    /**
     * Order matters: the flags and mStateId are stored before the buffering, color and style steps
     * read them. The button shows playing only when the row is active and may show pause.
     */
    public void setState(boolean isActive, boolean showPauseButton, boolean played, int stateId, int errorReason) {
        playPauseProgressButton.setPlayingAndPlayed(isActive && showPauseButton, played, false);
        playPauseProgressButton.setIsPaused(!showPauseButton);

        if (mIsActive != isActive) {
            mIsActive = isActive;
            mDefaultColorsSet = false;
        }
        setPlayed(played);
        mStateId = stateId;
        mErrorReason = errorReason;

        // Buffering is on only while the service is preparing this row's episode.
        if (PlaybackService.isPreparing() && PlaybackService.getPlayingEpisodeId().equals(mEpisodeId)) {
            setIsBuffering(true);
        } else {
            setIsBuffering(false);
        }

        setDefaultColors();

        // In downloads context, a state 2 row with progress allowed shows download progress and
        // disables the play button; any other state re-enables it.
        if (mIsDownloads) {
            if (mStateId == 2 && mCanShowDownloadProgress) {
                setDownloadingColors();
                setIsDownloading(true);

                // If we are showing progress update, disable play pause button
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

        // The repaint comes last so it sees the final flags and download mode.
        setStateMultiActionStyle();
        requestProgressUpdate();
    }

    /**
     * The minimal title is used only when enabled, in discover or subscriptions context, and when
     * it is not empty; mEpisodeTitle always keeps the full title.
     */
    public void setTitle(String title, String minimalTitle) {
        if (mUseMinimalTitle && (mIsDiscover || mIsSubscriptions) &&
                !TextUtils.isEmpty(minimalTitle)) {
            this.title.setText(minimalTitle);
        } else {
            this.title.setText(title);
        }
        mEpisodeTitle = title;
    }

    /**
     * playingEpisodeId is compared with the service's playing id, so the row becomes active only
     * when the caller passes that same id.
     */
    public void updateState(String playingEpisodeId, boolean played, int stateId, int errorReason) {
        boolean isOurEpisodeActive = playingEpisodeId != null && playingEpisodeId.equals(PlaybackService.getPlayingEpisodeId());
        boolean showPauseButton = playingEpisodeId != null && playingEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton();

        setState(isOurEpisodeActive, showPauseButton, played, stateId, errorReason);
    }

    /**
     * Play-later changes for this row's episode update the indicator without a rebind.
     */
    public void onEventMainThread(Events.EpisodePlayLater event) {
        if (mEpisodeId != null && mEpisodeId.equals(event.getEpisodeId())) {
            setInPlayLater(event.isPlayLater());
        }
    }
}
