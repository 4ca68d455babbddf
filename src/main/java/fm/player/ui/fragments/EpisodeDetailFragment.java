/*
 * Shows one episode's detail screen as a RecyclerView whose header is the episode info view and
 * whose footer holds the recommendations loading placeholder, with recommendation sections from
 * DiscoverSectionsRecyclerAdapter in between. The fragment is the passive view of
 * EpisodeDetailFragmentPresenter: onCreate builds the presenter from the episode and channel URIs
 * in the arguments, onCreateView inflates and binds the views, and onViewCreated configures the
 * toolbar before the presenter starts pushing data back through the EpisodeDetailView setters.
 * User actions such as play, like, play later, subscribe, download menu entries and bookmarks are
 * passed to the presenter or to static helpers. The download state setters all reuse one status
 * row (icon plus title) and an expandable error block. Scrolling fades the toolbar in and, when
 * episode swiping is on, tells the host activity's SeriesDetailViewPager how much of the visible
 * header may start a swipe.
 */
package fm.player.ui.fragments;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.bitmaputils.LoadHtmlImage;
import fm.player.channels.bookmarks.BookmarksAxisView;
import fm.player.channels.bookmarks.BookmarksView;
import fm.player.common.LanguagesHelper;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Segment;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.databinding.FragmentEpisodeDetailInfoBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.customviews.EpisodeDetailAboutView;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.LikeButton;
import fm.player.ui.customviews.PlayLaterButton;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.SeriesDetailViewPager;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.customviews.VideoThumbnailView;
import fm.player.ui.discover.DiscoverSectionsRecyclerAdapter;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.LinksDialogFragment;
import fm.player.ui.fragments.dialog.SeriesMenuDialogFragment;
import fm.player.ui.fragments.dialog.models.DialogMenuItem;
import fm.player.ui.presenters.EpisodeDetailFragmentPresenter;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.tint.TintUtils;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.MyTagHandler;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.URLSpanNoUnderline;
import fm.player.ui.utils.UiUtils;
import fm.player.ui.views.EpisodeDetailView;
import fm.player.utils.AppExecutors;
import fm.player.utils.BackStack;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.MovementCheck;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import unnamed.MiscUtils;

/**
 * Implements EpisodeDetailView so the presenter can drive every visible element, and
 * PopupMenu.OnMenuItemClickListener so popup selections share the same id dispatch. Many methods
 * cast getActivity() to EpisodeDetailActivity without checking, so the fragment must only be
 * hosted by that activity.
 */
public class EpisodeDetailFragment extends Fragment implements EpisodeDetailView, PopupMenu.OnMenuItemClickListener {

    private static final String TAG = EpisodeDetailFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in onCreate; both URIs travel as
     * Parcelables in the fragment arguments so they survive recreation.
     */
    private static final String ARG_EPISODE_URI = "ARG_EPISODE_URI";
    private static final String ARG_CHANNEL_URI = "ARG_CHANNEL_URI";

    private View mProgressBarLoading;

    private View mEpisodeNotFound;

    View mSubscribeButton;

    ImageViewTintAccentColor mAddToPlaylist;

    ImageViewTintAccentColor mSubscribeButtonIcon;

    TextView mSubscribeButtonTitle;

    LikeButton mLikeAddRemove;

    PlayLaterButton mPlayLaterButton;

    ImageViewTintAccentColor mPlayLaterAdd;

    ImageViewTintAccentColor mPlayLaterRemove;

    PlayPauseProgressButton mPlayPauseProgressButton;

    TextView mSeriesTitleView;

    TextView mEpisodeName;

    TextView mEpisodeFullTitle;

    TextView mExplicitlyDeleted;

    ImageViewTextPlaceholder mSeriesLogoThumb;

    View mLogoOverlay;

    ImageViewTextPlaceholder mBackgroundImage;

    TextView mEpisodeNameVideo;

    TextView mSeriesTitleVideo;

    ImageViewRoundedCorners mSeriesLogoVideo;

    TextView mPublishedDate;

    TextView mTimeAgo;

    FlowLayout mMetadataFlowLayout;

    View mVideoContainer;

    View mPlayVideoImageView;

    View mContainerStats;

    TextView mVideoLength;

    VideoThumbnailView mVideoThumbnail;

    SubscribeButton mActionSubscribeButton;

    View mSubscribeButtonContainer;

    View mSubscribeButtonContentContainer;

    TextView mNumberOfChapters;

    TextView mRecommendationsSectionTitle;

    View mBookmarksContainer;

    TextView mBookmarksCount;

    ImageViewTintAccentColor mBookmark;

    View mBookmarksAxisContainer;

    BookmarksAxisView mBookmarksAxisView;

    BookmarksView mBookmarksView;

    TextView mDescription;

    View mDownloadState;

    ImageViewTintBodyText2Color mDownloadStateIcon;

    TextView mDownloadStateTitle;

    LinearLayout mDescriptionDownloadErrorContainer;

    View mDownloadErrorDescContainer;

    TextView mDownloadErrorDesc;

    TextView mDownloadErrorMoreLessDetails;

    View mArchivedContainer;

    TextView mArchivedMoreInfo;

    TextView mArchivedDescription;

    TextView mDownloadedFileSize;

    LinearLayout mPlayInExternalPlayer;

    View mDividerPlayInExternalPlayer;

    TextView mPlayProgress;

    private View mFakeStatusbar;

    private View mToolbarShadow;

    /**
     * Set by the thumbnail load listeners in loadImage and later handed to the about view so it
     * can react to a missing image.
     */
    private boolean mImageNotFound;

    private View mEpisodeDetailInfo;
    private View mFooter;

    private ObservableRecyclerView mListView;

    int mImageBlurRadius;

    private DiscoverSectionsRecyclerAdapter mAdapter;

    private View mView;

    private Uri mChannelUri;

    /**
     * Holds -1 until the presenter reports a size through setDownloadedFileSizeBytes.
     */
    private long mDownloadedFileSizeBytes = -1;

    private EpisodeDetailFragmentPresenter mPresenter;

    private Toolbar mToolbar;

    private String mEpisodeId;

    /**
     * Running sum of every vertical scroll delta since the list was created; drives toolbar alpha
     * and the swipe touch area, and is reset to 0 when the download error block collapses.
     */
    private int mTotalScrolled = 0;
    /**
     * Taken from the episode color pair in setSeriesColor and darkened once if white text would
     * lack contrast; updateToolbarColor only changes its alpha.
     */
    private int mToolbarBackgroundColor;
    private String mEpisodeTitle;
    private int mBannerAdContainerHeight;

    private int mMetadataIconsColor;

    private Animator mDownloadingIconAnimator;

    int mSeriesColor;
    private String mSeriesColor1;
    private String mSeriesColor2;

    private boolean mSwipeEpisodeEnabled;
    /**
     * Header height minus the status bar and toolbar resource sizes, stored only once this
     * fragment is the pager's current page; while it is 0 the scroll listener never updates the
     * swipe area.
     */
    private int mListHeaderHeight;
    /**
     * Last touch area height sent to the pager, kept so the scroll listener only sends changes and
     * clamps to 0 just once.
     */
    private int mViewPagerTouchAreaHeightPx;

    private Handler mHandler = new Handler();
    private boolean mIsSubscribed;
    /**
     * One-shot flag set by a user tap so the next setLiked call animates; setLiked clears it, so
     * presenter-driven updates do not animate.
     */
    private boolean mAnimateLike;

    /**
     * Each image has a loaded flag and a loading flag; together they stop loadImage from starting
     * a second request while one is running or after one has succeeded.
     */
    boolean mBackgroundSeriesImageLoaded = false;
    boolean mBackgroundSeriesImageLoading = false;
    private boolean mSeriesImageLoaded = false;
    private boolean mSeriesImageLoading = false;
    private boolean mEpisodeImageLoaded = false;
    private boolean mEpisodeImageLoading = false;
    private String mDescriptionText;
    private LoadHtmlImage mLoadHtmlImage;
    private boolean mIsDownloadedManually;

    /**
     * Bound to the main looper so the recommendations timeout runnable runs on the UI thread;
     * onDestroy clears it.
     */
    private Handler mFooterContentLoadingPlaceholderTimeoutHandler = new Handler(Looper.getMainLooper());
    private ShimmerFrameLayout mFooterContentLoadingPlaceholder;

    /**
     * Stays -1 until the first layout after a download error is shown, when the collapsed error
     * block height is recorded.
     */
    private int mDownloadErrorCollapsedViewHeight = -1;
    private boolean mDownloadErrorExpanded;
    private String mErrorReasonText;

    /**
     * Kept in a field so the pre-draw listener can remove itself and onDestroyView can remove it
     * if the first draw never happened.
     */
    private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;

    private View mOverlayContainer;
    TextView mOverlayTitle;
    EpisodeDetailAboutView mAboutView;

    private View mShareButton;
    /**
     * Time of the last accepted series logo tap, in elapsedRealtime milliseconds, used by
     * openSeries to drop taps within one second.
     */
    private long mLastClickTime = 0;

    /**
     * Creates the fragment with both URIs in its arguments; onCreate reads them back, so fragments
     * created without this factory have no arguments and fail there.
     */
    public static EpisodeDetailFragment newInstance(Uri episodeUri, Uri channelUri) {
        EpisodeDetailFragment fragment = new EpisodeDetailFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(ARG_EPISODE_URI, episodeUri);
        arg.putParcelable(ARG_CHANNEL_URI, channelUri);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Runs from onViewCreated after bindViews has filled the fields, and sets up the toolbar, menu
     * handlers, visibility rules, the scroll listener and the subscribe button colors. The toolbar
     * starts transparent with its shadow hidden, and updateToolbarColor fades both in as the list
     * scrolls.
     */
    private void afterViews() {
        mToolbar.setTitle(((EpisodeDetailActivity) getActivity()).getParentChannelTitle());
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbarShadow.setAlpha(0.0f);

        mToolbar.inflateMenu(R.menu.episode_detail);
        mToolbar.setNavigationIcon(R.drawable.ic_up_arrow);
        mToolbar.setNavigationContentDescription(R.string.content_description_navigation_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BackStack decides whether the activity can navigate back on its own; when it
                // returns false, MainActivity is opened with the channel URI and this activity
                // finishes, so the user lands on the channel instead of leaving the app.
                if (!BackStack.handleEpisodeDetailBackNavigation((EpisodeDetailActivity) getActivity(), mPresenter.getChannelUri(), true)) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("EXTRAS_EPISODE_DETAIL_CHANNEL_URI", mPresenter.getChannelUri());
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        // Handles items inflated from R.menu.episode_detail into the toolbar. Home finishes the
        // activity when the intent asked to return to its creator, and otherwise opens
        // MainActivity with the channel URI; the other ids call the same helpers as
        // onMenuItemClick.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == android.R.id.home) {

                    if (getActivity().getIntent().getBooleanExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", false)) {
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("EXTRAS_EPISODE_DETAIL_CHANNEL_URI", mChannelUri);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    return true;
                } else if (item.getItemId() == R.id.mark_played) {
                    markPlayedUnplayed(true);
                    return true;
                } else if (item.getItemId() == R.id.mark_unplayed) {
                    markPlayedUnplayed(false);
                    return true;
                } else if (item.getItemId() == R.id.menu_force_stream) {
                    forceStream();
                    return true;
                } else if (item.getItemId() == R.id.share) {
                    menuShare();
                    return true;
                } else if (item.getItemId() == R.id.links) {
                    menuLinksDialog();
                    return true;
                } else if (item.getItemId() == R.id.menu_download_now) {
                    EpisodeUtils.addManualDownload(getContext(), getEpisodeId(), "Episode detail view", getSeriesId(), isPlayLater());
                    return true;
                } else if (item.getItemId() == R.id.menu_delete_now || item.getItemId() == R.id.menu_cancel_download) {
                    setStateCloud();
                    EpisodeUtils.removeManualDownload(getContext(), getEpisodeId(), "Episode detail view", getSeriesId());
                    return true;
                } else {
                    return false;
                }
            }
        });

        if (getResources().getBoolean(R.bool.episode_detail_popup)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
            mToolbar.setLayoutParams(layoutParams);
        }

        mDescription.setMovementMethod(MovementCheck.getInstance());
        mPlayPauseProgressButton.setPulsingAnimation(false);

        int accentColor = ActiveTheme.getAccentColor(getContext());
        mPlayPauseProgressButton.setPlayPauseDrawable(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, accentColor),
                ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_pause_icon, accentColor));

        // Logged-out users get no play later controls; INVISIBLE keeps the button's space in the
        // row while the two icon variants are removed entirely. Screenshot runs keep them so
        // captures show the full row.
        if (!Settings.getInstance(getContext()).isLoggedIn() && !TakeScreenshots.isScreenshotsTakingRunning()) {
            mPlayLaterButton.setVisibility(View.INVISIBLE);
            mPlayLaterAdd.setVisibility(View.GONE);
            mPlayLaterRemove.setVisibility(View.GONE);
        }

        // The bookmarks block starts hidden until setBookmarks receives a non-empty list; the
        // create-bookmark icon shows for premium users and also while the bookmarks promo applies.
        mBookmarksContainer.setVisibility(View.GONE);
        if (PremiumFeatures.bookmarks(getContext()) || PremiumPromos.bookmarksPromo(getContext())) {
            mBookmark.setVisibility(View.VISIBLE);
        } else {
            mBookmark.setVisibility(View.GONE);
        }

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView passes only deltas, so the absolute offset is rebuilt by summing
                // dy; an item-count change that moves the list without calling onScrolled would
                // leave the sum off.
                mTotalScrolled = mTotalScrolled + dy;
                updateToolbarColor(mTotalScrolled);

                // Handle swiping to next/previous episode, used when using ViewPager and swiping is allowed
                if (mSwipeEpisodeEnabled && mListHeaderHeight > 0) {
                    // Visible header height left for swipes; for example a 600 px header scrolled
                    // by 200 px leaves 400 px. Scrolled by 700 px it becomes -100, which is
                    // clamped to 0 only if the last sent value was positive, so 0 is sent once and
                    // later negative values are dropped by the >= 0 check.
                    int viewPagerTouchAreaHeightPx = mListHeaderHeight - mTotalScrolled;
                    if (viewPagerTouchAreaHeightPx < 0 && mViewPagerTouchAreaHeightPx > 0) {
                        // Clamp to 0 once the header has scrolled out of view
                        viewPagerTouchAreaHeightPx = 0;
                    }

                    if (viewPagerTouchAreaHeightPx >= 0
                            && viewPagerTouchAreaHeightPx != mViewPagerTouchAreaHeightPx) {
                        mViewPagerTouchAreaHeightPx = viewPagerTouchAreaHeightPx;
                        ViewPager viewPager = ((EpisodeDetailActivity) getActivity()).getViewPager();
                        String currentEpisodeId = ((EpisodeDetailActivity) getActivity()).getCurrentEpisodeId();
                        // Only the page the pager currently shows may change the pager's touch
                        // area, because neighbouring pages kept alive by the ViewPager also scroll
                        // and would overwrite it.
                        if (viewPager != null && currentEpisodeId != null && currentEpisodeId.equals(getEpisodeId())) {
                            ((SeriesDetailViewPager) viewPager).setViewPagerTouchAreaHeightPx(viewPagerTouchAreaHeightPx);
                        }
                    }
                }
            }
        });

        // Gives the round subscribe button focus and theme colors: accent ring and tick,
        // background-colored fill, and an 18 dp tick.
        mActionSubscribeButton.requestFocus();
        mActionSubscribeButton.setTickSize(UiUtils.dpToPx(getContext(), 18));
        mActionSubscribeButton.setCircleRingColor(ActiveTheme.getAccentColor(getContext()));
        mActionSubscribeButton.setCircleFillColor(ActiveTheme.getBackgroundColor(getContext()));
        mActionSubscribeButton.setSubscribedIconColor(ActiveTheme.getAccentColor(getContext()));
    }

    public void videoExternalPlayer() {
        mPresenter.videoExternalPlayer();
    }

    /**
     * Collapses the subscribe pill container and subscribes to the series. When the settings
     * dialog preference is on, subscribing waits until the collapse ends, so the dialog does not
     * open over a half-animated layout; otherwise it happens at once.
     */
    public void subscribe() {
        final boolean delayedSubscribe = Settings.getInstance(getContext()).display().isShowSeriesSettingsDialog();
        if (!delayedSubscribe) {
            SeriesUtils.subscribe(getContext(), mPresenter.getSeriesId(), mPresenter.getSeriesTitle(), "Episode detail view");
        }

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubscribeButtonContainer.getLayoutParams();
        final int height = mSubscribeButtonContainer.getHeight();

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Height shrinks linearly from the measured height to 0; with a 120 px container
                // at interpolatedTime 0.5 the height is 60 px.
                layoutParams.height = (int) ((1.0f - interpolatedTime) * height);
                mSubscribeButtonContainer.setLayoutParams(layoutParams);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(250);
        mSubscribeButtonContainer.startAnimation(animation);

        // Posted with the same 250 ms as the animation, so the container becomes GONE just as its
        // height reaches 0.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mSubscribeButtonContainer.setVisibility(View.GONE);

                if (delayedSubscribe) {
                    SeriesUtils.subscribe(getContext(), mPresenter.getSeriesId(), mPresenter.getSeriesTitle(), "Episode detail view");
                }
            }
        }, 250);
    }

    /**
     * Copies the view binding references into fields and wires click handlers. It must run before
     * any presenter setter touches those fields. Taps are wrapped in DebouncingOnClickListener to
     * drop rapid repeats, and the long-click handlers return true so the tap does not also fire.
     */
    private void bindViews(FragmentEpisodeDetailInfoBinding binding) {
        mSeriesLogoThumb = binding.logoThumb;
        mSeriesTitleView = binding.seriesTitle;
        mEpisodeName = binding.episodeName;
        mEpisodeFullTitle = binding.titleFull;
        mArchivedContainer = binding.archivedContainer;
        mArchivedMoreInfo = binding.archivedMoreInfo;
        mArchivedDescription = binding.archivedDescription;
        mDescription = binding.description;
        mMetadataFlowLayout = binding.metadataFlowLayout;
        mPublishedDate = binding.publishedDate;
        mTimeAgo = binding.timeAgo;
        mDownloadState = binding.downloadState;
        mDownloadStateIcon = binding.downloadStateIcon;
        mDownloadStateTitle = binding.downloadStateText;
        mDescriptionDownloadErrorContainer = binding.descriptionDownloadErrorContainer;
        mDownloadErrorDescContainer = binding.downloadErrorDescContainer;
        mDownloadErrorDesc = binding.downloadErrorDesc;
        mDownloadErrorMoreLessDetails = binding.moreOrLessDetails;
        mPlayLaterButton = binding.playLaterButton;
        mPlayLaterAdd = binding.playLaterAdd;
        mPlayLaterRemove = binding.playLaterRemove;
        mLikeAddRemove = binding.likeAddRemove;
        mAddToPlaylist = binding.addToPlaylist;
        mPlayPauseProgressButton = binding.playPause;
        mPlayVideoImageView = binding.playVideoImageView;
        mExplicitlyDeleted = binding.explicitlyDeleted;
        mPlayInExternalPlayer = binding.playInExternalVideoPlayer;
        mDividerPlayInExternalPlayer = binding.dividerPlayInExternalPlayer;
        mDownloadedFileSize = binding.downloadedFileSize;
        mPlayProgress = binding.playProgress;
        mBookmark = binding.bookmark;
        mBookmarksContainer = binding.bookmarksContainer;
        mBookmarksAxisContainer = binding.bookmarksAxisContainer;
        mBookmarksCount = binding.bookmarksCount;
        mBookmarksAxisView = binding.bookmarksAxis;
        mBookmarksView = binding.bookmarksView;
        mSubscribeButtonContainer = binding.subscribeButtonContainer;
        mSubscribeButtonContentContainer = binding.subscribeButtonContentContainer;
        mSubscribeButton = binding.subscribeButton;
        mSubscribeButtonIcon = binding.subscribeButtonIcon;
        mSubscribeButtonTitle = binding.subscribeButtonTitle;
        mNumberOfChapters = binding.numberOfChapters;
        mRecommendationsSectionTitle = binding.recommendationsSectionTitle;
        mVideoContainer = binding.containerVideo;
        mVideoThumbnail = binding.videoThumbnail;
        mLogoOverlay = binding.logoOverlay;
        mContainerStats = binding.containerStats;
        mSeriesLogoVideo = binding.seriesLogoVideo;
        mEpisodeNameVideo = binding.episodeNameVideo;
        mSeriesTitleVideo = binding.seriesTitleVideo;
        mVideoLength = binding.fullLengthVideo;
        mActionSubscribeButton = binding.actionSubscribeButton;
        mBackgroundImage = binding.backgroundImage;
        // Read from the discover hero blur dimension and kept in pixels.
        mImageBlurRadius = binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.discover_hero_item_blur_radius);

        // The check keeps the listener step from failing when the binding reports no external
        // player view in this layout.
        if (binding.playInExternalVideoPlayer != null) {
            binding.playInExternalVideoPlayer.setOnClickListener(DebouncingOnClickListener.wrap(v -> videoExternalPlayer()));
        }
        binding.playPause.setOnClickListener(DebouncingOnClickListener.wrap(v -> playPauseEpisode()));
        binding.playPause.setOnLongClickListener(v -> playlists());
        binding.likeAddRemove.setOnClickListener(DebouncingOnClickListener.wrap(v -> likeAddRemoveClicked()));
        binding.addToPlaylist.setOnClickListener(DebouncingOnClickListener.wrap(v -> addToPlaylist()));
        binding.logoThumb.setOnClickListener(DebouncingOnClickListener.wrap(v -> openSeries()));
        binding.logoThumb.setOnLongClickListener(v -> openSeriesMenu());
        binding.playLaterButton.setOnLongClickListener(v -> playLaterLong());
        binding.playLaterAdd.setOnLongClickListener(v -> playLaterLong());
        binding.playLaterRemove.setOnLongClickListener(v -> playLaterLong());
        binding.playLaterButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> togglePlayLater()));
        binding.playLaterAdd.setOnClickListener(DebouncingOnClickListener.wrap(v -> playLaterAdd()));
        binding.playLaterRemove.setOnClickListener(DebouncingOnClickListener.wrap(v -> playLaterRemove()));
        binding.actionSubscribeButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> subscribeAction()));
        binding.downloadState.setOnClickListener(DebouncingOnClickListener.wrap(v -> downloadState()));
        binding.contactSupport.setOnClickListener(DebouncingOnClickListener.wrap(v -> contactSupport()));
        binding.redownload.setOnClickListener(DebouncingOnClickListener.wrap(v -> redownload()));
        binding.bookmarksAxisContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> onBookmarksAxis()));
        binding.bookmark.setOnClickListener(DebouncingOnClickListener.wrap(v -> createBookmark()));
        binding.subscribeButtonContentContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> subscribe()));
        binding.moreOrLessDetails.setOnClickListener(DebouncingOnClickListener.wrap(v -> downloadErrorClicked()));
    }

    /**
     * Reads the URIs, resolves the episode id, and asks the activity for an episode it may have
     * preloaded, so the presenter can show data before its own load finishes. The presenter is
     * created here, before any view exists, and restores its state from savedInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        Uri episodeUri = arg.getParcelable(ARG_EPISODE_URI);
        mChannelUri = arg.getParcelable(ARG_CHANNEL_URI);

        String episodeId = ApiContract.Episodes.getEpisodeId(episodeUri);
        Episode episode = ((EpisodeDetailActivity) getActivity()).getPreloadedEpisode(episodeId);

        mPresenter = new EpisodeDetailFragmentPresenter(this, episodeUri, mChannelUri, episode);
        mPresenter.onCreate(savedInstanceState);

        // Cached once for the metadata icons; the download state setters tint their icons with it
        // and the downloading animation ends on it.
        mMetadataIconsColor = ActiveTheme.getBodyText2Color(getContext());
        mBannerAdContainerHeight = getResources().getDimensionPixelSize(R.dimen.ad_banner_container_height);
    }

    /**
     * Builds the list with the info view as adapter header and the footer view, then adjusts top
     * spacing for the status bar and an optional banner ad. Header and footer are inflated with no
     * parent because the adapter attaches them as list items.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isPopUpStyle = getResources().getBoolean(R.bool.episode_detail_popup);

        mView = inflater.inflate(R.layout.fragment_episode_detail, container, false);
        mListView = (ObservableRecyclerView) mView.findViewById(android.R.id.list);

        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        // With no item animator, inserting recommendations does not animate the header and footer
        // around.
        mListView.setItemAnimator(null);

        mEpisodeDetailInfo = inflater.inflate(R.layout.fragment_episode_detail_info, null);
        mFooter = inflater.inflate(R.layout.fragment_episode_detail_footer, null);
        mFooterContentLoadingPlaceholder = mFooter.findViewById(R.id.recommendations_content_loading_placeholder);

        mToolbar = (Toolbar) mView.findViewById(R.id.toolbar_actionbar);
        mShareButton = mView.findViewById(R.id.share_button);
        mShareButton.setOnClickListener(v -> menuShare());
        mView.findViewById(R.id.menu_button).setOnClickListener(v -> menuIconClicked());
        mFakeStatusbar = mView.findViewById(R.id.toolbar_fake_statusbar);
        mToolbarShadow = mView.findViewById(R.id.toolbar_shadow);
        mProgressBarLoading = mView.findViewById(R.id.progress_bar_loading);
        mEpisodeNotFound = mView.findViewById(R.id.episode_not_found);

        // When ads can show, a banner sits at the top, so every top offset below also adds its
        // height.
        boolean canShowAds = AdsEngine.canShowAds(getContext());
        if (!isPopUpStyle) {
            // The layout values assume the status_bar_size resource; once the real status bar
            // height is known the difference is applied. For example with a real height of 60 px,
            // a resource size of 72 px, a 150 px banner and a 500 px header, the header becomes 60
            // - 72 + 150 + 500 = 638 px.
            UiUtils.getStatusBarHeight(getActivity(), statusBarHeight -> {
                int bannerHeight = canShowAds ? mBannerAdContainerHeight : 0;
                mFakeStatusbar.getLayoutParams().height = bannerHeight + statusBarHeight;
                int statusBarSize = getResources().getDimensionPixelSize(R.dimen.status_bar_size);
                int headerHeight = getResources().getDimensionPixelSize(R.dimen.episode_detail_info_header_height);
                mEpisodeDetailInfo.findViewById(R.id.header_container).getLayoutParams()
                        .height = statusBarHeight - statusBarSize + bannerHeight + headerHeight;

                View toolbar = mEpisodeDetailInfo.findViewById(R.id.toolbar_actionbar_fake);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
                layoutParams.topMargin = bannerHeight + statusBarHeight;
                toolbar.setLayoutParams(layoutParams);

                View logoThumb = mEpisodeDetailInfo.findViewById(R.id.logo_thumb);
                ConstraintLayout.LayoutParams paramsThumb = (ConstraintLayout.LayoutParams) logoThumb.getLayoutParams();
                paramsThumb.topMargin = getResources().getDimensionPixelSize(R.dimen.series_detail_image_margin_top)
                        - statusBarSize + statusBarHeight + bannerHeight;
                logoThumb.setLayoutParams(paramsThumb);
            });
        } else if (canShowAds) {
            mFakeStatusbar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.status_bar_size) + mBannerAdContainerHeight;
            mEpisodeDetailInfo.findViewById(R.id.header_container).getLayoutParams()
                    .height = mBannerAdContainerHeight + getResources().getDimensionPixelSize(R.dimen.episode_detail_info_header_height);

            View toolbar = mEpisodeDetailInfo.findViewById(R.id.toolbar_actionbar_fake);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = mBannerAdContainerHeight;
            toolbar.setLayoutParams(layoutParams);

            View logoThumb = mEpisodeDetailInfo.findViewById(R.id.logo_thumb);
            ConstraintLayout.LayoutParams paramsThumb = (ConstraintLayout.LayoutParams) logoThumb.getLayoutParams();
            paramsThumb.topMargin = getResources().getDimensionPixelSize(R.dimen.series_detail_image_margin_top) + mBannerAdContainerHeight;
            logoThumb.setLayoutParams(paramsThumb);
        }

        // Recomputes the swipe area whenever the info view is laid out again, for example after
        // the title or description changes its height.
        mEpisodeDetailInfo.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The part hidden behind the status bar and toolbar is excluded; for a 900 px info
                // view with a 72 px status bar and a 168 px toolbar the swipe area is 660 px.
                int listHeaderHeight =
                        mEpisodeDetailInfo.getHeight()
                                - getResources().getDimensionPixelSize(R.dimen.status_bar_size)
                                - getResources().getDimensionPixelSize(R.dimen.toolbar_size);
                if (mListHeaderHeight != listHeaderHeight) {
                    // Tell the view pager how much space on top of the list is used to detect swipes between episodes
                    ViewPager viewPager = getActivity() != null ? ((EpisodeDetailActivity) getActivity()).getViewPager() : null;
                    String currentEpisodeId = getActivity() != null ? ((EpisodeDetailActivity) getActivity()).getCurrentEpisodeId() : null;
                    if (viewPager != null && currentEpisodeId != null && currentEpisodeId.equals(getEpisodeId())) {
                        // Stored only for the current page, so a page that is not current keeps
                        // its old value and is retried on its next layout.
                        mListHeaderHeight = listHeaderHeight;
                        mViewPagerTouchAreaHeightPx = mListHeaderHeight;
                        ((SeriesDetailViewPager) viewPager).setViewPagerTouchAreaHeightPx(mListHeaderHeight);
                    }
                }
            }
        });

        mView.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        // Header and footer are set before bindViews runs; both go through the same adapter so
        // they scroll with the recommendations.
        mAdapter = new DiscoverSectionsRecyclerAdapter(getContext(), true);
        mAdapter.setHasStableIds(true);
        mAdapter.setRecyclerView(mListView);
        mAdapter.setHeaderView(mEpisodeDetailInfo);
        mAdapter.setFooterView(mFooter);
        bindViews(FragmentEpisodeDetailInfoBinding.bind(mEpisodeDetailInfo));
        mListView.setAdapter(mAdapter);
        // The listener removes itself before doing anything, so the layout manager call runs once,
        // after the first layout, and not on every later layout.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mListView.getLayoutManager().scrollToPosition(0);
            }
        });

        // Stays visible until the presenter calls episodeFound or episodeNotFound.
        mProgressBarLoading.setVisibility(View.VISIBLE);


        if (!isPopUpStyle) {
            // The transition name is keyed on the episode id, so it must match the name used by
            // the screen that started the shared element transition.
            mSeriesLogoThumb.setTransitionName("image:" + mPresenter.getEpisodeId());

            // The activity postpones its enter transition until this view is about to draw for the
            // first time; the listener removes itself and clears the field so onDestroyView does
            // not remove it twice.
            mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
                    mOnPreDrawListener = null;
                    // Start the postponed enter animation
                    if (getActivity() != null) {
                        getActivity().startPostponedEnterTransition();
                    }
                    return true;
                }
            };
            mView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
        }

        mBookmarksAxisView.setVisibility(View.GONE);
        mBookmarksView.setVisibility(View.GONE);
        // A negative right margin of 5.5 dp pulls the bookmark play button toward the edge.
        mBookmarksView.setPlayButtonMarginRight(-UiUtils.dpToPx(getContext(), 5.5f));

        setPlayPauseButtonContentDescription();

        // Adjust metadata views when Right To Left language is used
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            mMetadataFlowLayout.setGravity(Gravity.END);
        }

        // Default icon set: separate add icon, no toggle button; setIsPlayLater later picks the
        // real variant, and the playlist icon only appears with the playlists premium feature.
        mPlayLaterButton.setVisibility(View.GONE);
        mPlayLaterAdd.setVisibility(View.VISIBLE);
        if (PremiumFeatures.playlists(getContext())) {
            mAddToPlaylist.setVisibility(View.VISIBLE);
        }

        mLikeAddRemove.setVisibility(View.VISIBLE);

        return mView;
    }

    /**
     * Removes a pending recommendations timeout so it cannot run after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        mFooterContentLoadingPlaceholderTimeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Stops the video thumbnail player and removes the pre-draw listener if the view was destroyed
     * before its first draw.
     */
    @Override
    public void onDestroyView() {
        if (getView() != null && mOnPreDrawListener != null) {
            getView().getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
        }
        mVideoThumbnail.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The e check keeps the fragment from being passed to k twice if onResume runs again
        // without an onPause in between; onPause calls n with it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Re-read on every resume so a change made in settings while away applies to the scroll
        // listener at once.
        mSwipeEpisodeEnabled = Settings.getInstance(getActivity()).getSwipeEpisodeEnabled();
        mPresenter.onResume();
        updateOptionsMenu();
    }

    /**
     * Drops any text selection in the description and cancels the last inline image download
     * started by setDescription, so it does not complete into a paused screen.
     */
    @Override
    public void onPause() {
        clearDescriptionSelection();
        EventBus.getDefault().unregister(this);
        super.onPause();
        mPresenter.onPause();
        if (mLoadHtmlImage != null) {
            mLoadHtmlImage.cancel(true);
        }
    }

    /**
     * The presenter writes its state into the bundle and returns the one the superclass should
     * save.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle bundle = mPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterViews();
        mPresenter.onViewCreated();
    }

    /**
     * Dispatches popup and dialog menu ids. Download now sets the presenter state id to 2 when
     * online and 1 when offline before queueing the download, and delete or cancel resets it to 0
     * and shows the broadcast state at once, so menuIconClicked builds the right items before the
     * download service reports back.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.mark_played) {
            mPresenter.addToEpisodeCurrentStateCacheMarkPlayedAction();
            markPlayedUnplayed(true);
            return true;
        } else if (item.getItemId() == R.id.mark_unplayed) {
            markPlayedUnplayed(false);
            return true;
        } else if (item.getItemId() == R.id.menu_force_stream) {
            forceStream();
            return true;
        } else if (item.getItemId() == R.id.share) {
            menuShare();
            return true;
        } else if (item.getItemId() == R.id.links) {
            menuLinksDialog();
            return true;
        } else if (item.getItemId() == R.id.menu_download_now) {
            boolean online = DeviceAndNetworkUtils.isOnline(getContext());
            if (online) {
                mPresenter.setStateId(2);
            } else {
                mPresenter.setStateId(1);
            }

            EpisodeUtils.addManualDownload(getContext(), getEpisodeId(), "Episode detail view", getSeriesId(), isPlayLater());
            return true;
        } else if (item.getItemId() == R.id.menu_delete_now || item.getItemId() == R.id.menu_cancel_download) {
            mPresenter.setStateId(0);
            setStateCloud();
            EpisodeUtils.removeManualDownload(getContext(), getEpisodeId(), "Episode detail view", getSeriesId());
            return true;
        } else if (item.getItemId() == R.id.menu_play_from_backup) {
            playFromBackup();
            return true;
        } else if (item.getItemId() == R.id.menu_subscribe) {
            // For an existing subscription an event carrying the series id, title and subscribed
            // flag is passed to EventBus.getDefault().post; otherwise the series is subscribed at once.
            if (mIsSubscribed) {
                EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(mPresenter.getSeriesId(), mPresenter.getSeriesTitle(), false, mIsSubscribed, null, null, null));
            } else {
                SeriesUtils.subscribe(getContext(), mPresenter.getSeriesId(), mPresenter.getSeriesTitle(), "Episode detail view");
            }
            return true;
        } else if (item.getItemId() == R.id.about) {
            mPresenter.showAbout();
            return true;
        }

        return false;
    }

    private void forceStream() {
        mPresenter.forceStream();
    }

    /**
     * Fetches a backup stream URL on the network executor because the API call blocks; when it
     * returns null nothing happens. presenter.playFromBackup is called on that background thread.
     */
    private void playFromBackup() {
        AppExecutors.getINSTANCE().getNetworkIO().execute(new Runnable() {
            @Override
            public void run() {
                String backupUrl = new PlayerFmApiImpl(getContext()).getBackupUrl(mPresenter.getSeriesId(), mPresenter.getEpisodeId());
                if (backupUrl != null) {
                    mPresenter.playFromBackup(backupUrl);
                }
            }
        });
    }

    /**
     * Builds the overflow dialog from the current state. Played toggles between mark unplayed and
     * mark played. Local files only get that entry and Info. For other episodes the download
     * entries depend on the state id: 3 gives Delete; 2 gives only Cancel; 1 and 5 give Download
     * now and Cancel; any other value gives only Download now.
     */
    private void menuIconClicked() {
        boolean isPlayed = isEpisodePlayed();
        boolean isLocalFile = "local_file".equals(getEpisodeType());
        boolean isDownloaded = isDownloaded();
        int stateId = getStateId();

        ArrayList<DialogMenuItem> items = new ArrayList<>();

        Context context = getContext();

        if (isPlayed) {
            items.add(new DialogMenuItem(R.id.mark_unplayed, getString(R.string.context_episode_mark_unplayed),
                    ContextCompat.getDrawable(context, R.drawable.ic_full_player_mark_unplayed_48dp), UiUtils.dpToPx(context, 2.5f)));
        } else {
            items.add(new DialogMenuItem(R.id.mark_played, getString(R.string.context_episode_mark_played),
                    ContextCompat.getDrawable(context, R.drawable.ic_full_player_mark_played_48dp), UiUtils.dpToPx(context, 3)));
        }

        // The subscribe entry needs a non-empty series title, because the unsubscribed label
        // inserts it into the text through Phrase.
        if (!isLocalFile) {
            String seriesTitle = mPresenter.getSeriesTitle();
            if (!TextUtils.isEmpty(seriesTitle)) {
                if (mIsSubscribed) {
                    items.add(new DialogMenuItem(R.id.menu_subscribe, getString(R.string.context_episode_edit_subscription),
                            ContextCompat.getDrawable(context, R.drawable.ic_edit), UiUtils.dpToPx(context, 4)));
                } else {
                    String subscribeMsg = Phrase.from(getContext(), R.string.context_episode_subscribe_series)
                            .put("series_title", seriesTitle)
                            .format().toString();
                    items.add(new DialogMenuItem(R.id.menu_subscribe, subscribeMsg,
                            ContextCompat.getDrawable(context, R.drawable.ic_add_circle_outline_white_24dp), UiUtils.dpToPx(context, 2)));
                }

            }

            if (isDownloaded) {
                items.add(new DialogMenuItem(R.id.menu_force_stream, getString(R.string.menu_force_stream),
                        ContextCompat.getDrawable(context, R.drawable.ic_wifi_episode_detail), UiUtils.dpToPx(context, 2)));
            }

            if (stateId == 3) {
                items.add(new DialogMenuItem(R.id.menu_delete_now, getString(R.string.delete),
                        ContextCompat.getDrawable(context, R.drawable.ic_delete), UiUtils.dpToPx(context, 1)));
            } else if (stateId != 2) {
                DialogMenuItem item = new DialogMenuItem(R.id.menu_download_now, getString(R.string.context_episode_manual_download_add_queued),
                        ContextCompat.getDrawable(context, R.drawable.ic_download));
                // The subtitle tells the user this download is allowed on mobile data.
                item.subtitle = context.getResources().getString(R.string.download_now_action_mobile_downloading_allowed);
                items.add(item);
            }

            if (stateId == 1 || stateId == 2 || stateId == 5) {
                items.add(new DialogMenuItem(R.id.menu_cancel_download, getString(R.string.context_episode_manual_download_cancel),
                        ContextCompat.getDrawable(context, R.drawable.ic_download_cancel), UiUtils.dpToPx(context, 1.5f)));
            }
        }

        items.add(new DialogMenuItem(R.id.about, getString(R.string.episode_detail_info),
                ContextCompat.getDrawable(context, R.drawable.ic_info_outline_white_32dp), UiUtils.dpToPx(context, 1.5f)));


        // Mirrors onMenuItemClick so the dialog and the popup menu change the same state in the
        // same order.
        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int menuId) {
                if (menuId == R.id.mark_played) {
                    mPresenter.addToEpisodeCurrentStateCacheMarkPlayedAction();
                    markPlayedUnplayed(true);
                    return true;
                } else if (menuId == R.id.mark_unplayed) {
                    markPlayedUnplayed(false);
                    return true;
                } else if (menuId == R.id.menu_force_stream) {
                    forceStream();
                    return true;
                } else if (menuId == R.id.share) {
                    menuShare();
                    return true;
                } else if (menuId == R.id.links) {
                    menuLinksDialog();
                    return true;
                } else if (menuId == R.id.menu_download_now) {
                    boolean online = DeviceAndNetworkUtils.isOnline(getContext());

                    if (online) {
                        mPresenter.setStateId(2);
                    } else {
                        mPresenter.setStateId(1);
                    }

                    EpisodeUtils.addManualDownload(getContext(), getEpisodeId(), "Episode detail view", getSeriesId(), isPlayLater());
                    return true;
                } else if (menuId == R.id.menu_delete_now || menuId == R.id.menu_cancel_download) {
                    mPresenter.setStateId(0);
                    setStateCloud();
                    EpisodeUtils.removeManualDownload(getContext(), getEpisodeId(), "Episode detail view", getSeriesId());
                    return true;
                } else if (menuId == R.id.menu_play_from_backup) {
                    playFromBackup();
                    return true;
                } else if (menuId == R.id.menu_subscribe) {
                    if (mIsSubscribed) {
                        EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(mPresenter.getSeriesId(), mPresenter.getSeriesTitle(),
                                false, mIsSubscribed, null, null));
                    } else {
                        SeriesUtils.subscribe(getContext(), mPresenter.getSeriesId(), mPresenter.getSeriesTitle(), "Episode detail view");
                    }
                    return true;
                } else if (menuId == R.id.about) {
                    mPresenter.showAbout();
                    return true;
                }

                return false;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(getActivity(), mPresenter.getEpisodeTitle(),
                mPresenter.getSeriesTitle(), items, menuDialogClickListener).show();
    }

    /**
     * Opens the links dialog; the episode URL fills both the first and third link arguments, and
     * the full episode object is attached after creation.
     */
    private void menuLinksDialog() {
        LinksDialogFragment fragment = LinksDialogFragment.newInstanceEpisodeDetail(mPresenter.getEpisodeUrl(),
                mPresenter.getPlayerFMShareLink(), mPresenter.getEpisodeUrl(), mPresenter.getEpisodeHomeURL(),
                mPresenter.getEpisodeTitle(), mPresenter.getSeriesTitle(), mPresenter.isDownloaded(), mPresenter.getEpisodeLocalUrl(),
                mPresenter.getSeriesHome(), mPresenter.getSeriesRSSFeedURL(), mPresenter.getEpisodeId(), mPresenter.getSeriesColor(),
                mPresenter.getSeriesImageUrl(), mPresenter.getEpisodeImageUrl(), mPresenter.getSeriesId());
        fragment.setEpisode(mPresenter.getEpisode());
        DialogFragmentUtils.showDialog(fragment, "LinksDialogFragment", getActivity());
    }

    private void menuShare() {
        mPresenter.menuShare();
    }

    private boolean isEpisodePlayed() {
        return mPresenter.isPlayed();
    }

    /**
     * Both outcomes hide the loading spinner; only the not-found case shows its message.
     */
    @Override
    public void episodeNotFound() {
        mEpisodeNotFound.setVisibility(View.VISIBLE);
        mProgressBarLoading.setVisibility(View.GONE);
    }

    @Override
    public void episodeFound() {
        mEpisodeNotFound.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
    }

    /**
     * Tapping the bookmarks axis toggles the full bookmark list under it.
     */
    public void onBookmarksAxis() {
        if (mBookmarksView.getVisibility() == View.GONE) {
            mBookmarksView.setVisibility(View.VISIBLE);
        } else {
            mBookmarksView.setVisibility(View.GONE);
        }
    }

    public void createBookmark() {
        mPresenter.createBookmark();
    }

    /**
     * Always shows the bookmark list, whatever value is passed.
     */
    @Override
    public void setExpandBookmarks(boolean expand) {
        mBookmarksView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the bookmarks block only for a non-empty list. The count text comes from a plural
     * resource with the list size filled into the count placeholder, and the timeline axis appears
     * only when at least one segment has a start time, since it places marks by time.
     */
    @Override
    public void setBookmarks(ArrayList<Segment> segments, int currentSegment) {
        if (segments != null && !segments.isEmpty()) {
            mBookmarksContainer.setVisibility(View.VISIBLE);
            CharSequence chaptersCount = Phrase.from(getResources().getQuantityString(R.plurals.bookmarks_count, segments.size())).put("count", segments.size()).format();
            mBookmarksCount.setText(chaptersCount);

            if (hasStartTime(segments)) {
                mBookmarksAxisView.setVisibility(View.VISIBLE);
                mBookmarksAxisView.setBookmakrs(segments, currentSegment);
            } else {
                mBookmarksAxisView.setVisibility(View.GONE);
            }

            mBookmarksView.setBookmarks(segments);
            // A new listener replaces the old one on each call; play and edit both pass the list
            // position, so the presenter must index the same list given here.
            mBookmarksView.setListener(new BookmarksView.BookmarkListener() {
                @Override
                public void onPlay(int position) {
                    mPresenter.onPlayBookmark(position);
                }

                @Override
                public void onSelected(int position) {
                    mPresenter.onEditBookmark(position);
                }
            });

            for (Segment segment : segments) {
                segment.toString();
            }
        } else {
            mBookmarksContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true at the first segment with a non-null start; an empty list returns false.
     */
    private static boolean hasStartTime(ArrayList<Segment> segments) {
        for (Segment segment : segments) {
            if (segment.start != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the blurred background and the thumbnail, each at most once. A failed load resets only
     * the loading flag, so the next call retries, while a success sets the loaded flag and blocks
     * further loads. The thumbnail uses the series image when ImageUtils rejects the episode image
     * and the episode image otherwise, and copies the loaded bitmap into the video header logo.
     */
    @Override
    public void loadImage(final String imageUrl, final String seriesId, final String seriesTitle, final String fallbackColor,
            final String episodeImageUrl, final boolean forceReload) {
        if (mBackgroundSeriesImageLoaded == false && mBackgroundSeriesImageLoading == false) {
            mBackgroundSeriesImageLoading = true;
            ImageFetcher.getInstance(getActivity()).loadImage(imageUrl, seriesId, seriesTitle, fallbackColor, mBackgroundImage, new ImageFetcher.ImageFetcherLoadListener() {
                @Override
                public void imageLoaded(Bitmap loadedImage, String url) {
                    mBackgroundSeriesImageLoaded = true;
                    mBackgroundSeriesImageLoading = false;
                }

                @Override
                public void imageNotFound(String url) {
                    mBackgroundSeriesImageLoading = false;
                }
            });
        }

        if (!ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesId)) {
            if (mSeriesImageLoaded == false && mSeriesImageLoading == false) {
                mSeriesImageLoading = true;
                ImageFetcher.getInstance(getContext()).loadImage(imageUrl, seriesId, seriesTitle, fallbackColor, mSeriesLogoThumb, new ImageFetcher.ImageFetcherLoadListener() {
                    @Override
                    public void imageLoaded(Bitmap loadedImage, String url) {
                        mSeriesImageLoaded = true;
                        mImageNotFound = false;
                        mSeriesImageLoading = false;
                        mSeriesLogoVideo.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void imageNotFound(String url) {
                        mImageNotFound = true;
                        mSeriesImageLoading = false;
                    }
                }, false, false, null);
            }
        } else if (mEpisodeImageLoaded == false && mEpisodeImageLoading == false) {
            mEpisodeImageLoading = true;
            ImageFetcher.getInstance(getContext()).loadImageEpisode(imageUrl, seriesId, seriesTitle, fallbackColor,
                    mSeriesLogoThumb, new ImageFetcher.ImageFetcherLoadListener() {
                        @Override
                        public void imageLoaded(Bitmap loadedImage, String url) {
                            mEpisodeImageLoaded = true;
                            mImageNotFound = false;
                            mEpisodeImageLoading = false;
                            mSeriesLogoVideo.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void imageNotFound(String url) {
                            mImageNotFound = true;
                            mEpisodeImageLoading = false;
                        }
                    }, null, episodeImageUrl);
        }
    }

    /**
     * A positive size is shown as compact human-readable text in parentheses; zero or negative
     * hides it.
     */
    @Override
    public void setDownloadedFileSizeBytes(long fileSizeBytes) {
        mDownloadedFileSizeBytes = fileSizeBytes;

        if (fileSizeBytes > 0) {
            String humanSize = FileUtils.humanReadableByteCountNoDecimalPointNoSpace(fileSizeBytes);
            mDownloadedFileSize.setVisibility(View.VISIBLE);
            mDownloadedFileSize.setText("(" + humanSize + ")");
        } else {
            mDownloadedFileSize.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the play button ring and rewrites the progress text; updatePlayProgress skips identical
     * text.
     */
    @Override
    public void setProgress(int progress, String currentTime, int duration) {
        mPlayPauseProgressButton.setProgress(progress);
        updatePlayProgress(currentTime, duration);
    }

    /**
     * While this episode plays, setProgress owns the text, so only the duration is written here; a
     * negative duration shows an em dash.
     */
    @Override
    public void setDuration(int durationInSeconds, String currentTime) {
        // Update duration only if episode is currently not playing.
        if (!PlaybackService.getPlayingEpisodeId().equals(mEpisodeId)) {
            mPlayProgress.setText(durationInSeconds < 0
                    ? getResources().getString(R.string.mdash)
                    : DateTimeUtils.secondsToDurationText(getContext(), String.valueOf(durationInSeconds), true));
        }
    }

    /**
     * Local files cannot be liked, bookmarked or put in play later, so only the playlist icon
     * stays and gets a 7 dp start margin to fill the gap.
     */
    @Override
    public void setEpisodeType(String episode_type) {
        if ("local_file".equals(episode_type)) {
            // Fix button margins for local file
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAddToPlaylist.getLayoutParams();
            layoutParams.leftMargin = UiUtils.dpToPx(getContext(), 7);
            layoutParams.setMarginStart(layoutParams.leftMargin);
            mPlayLaterButton.setVisibility(View.GONE);
            if (PremiumFeatures.playlists(getContext())) {
                mAddToPlaylist.setVisibility(View.VISIBLE);
            }

            mLikeAddRemove.setVisibility(View.GONE);
            mBookmark.setVisibility(View.GONE);
            mPlayLaterAdd.setVisibility(View.GONE);
            mPlayLaterRemove.setVisibility(View.GONE);
        }
    }

    /**
     * The liked state is read from MemCache only when the episode id changes, so repeated calls
     * for the same episode do not overwrite a like the user just toggled.
     */
    @Override
    public void setEpisode(String episodeId, String episodeTitle, boolean isPlayed) {
        if (episodeId != null && !episodeId.equals(mEpisodeId)) {
            setLiked(MemCache.isEpisodeLiked(getActivity(), episodeId));
        }

        mEpisodeId = episodeId;
        mEpisodeTitle = episodeTitle;
        mEpisodeName.setText(episodeTitle);
        mEpisodeNameVideo.setText(episodeTitle);
        // Ellipsis is known only after layout, so the check is posted; when the title is cut off
        // the full title appears below it.
        mEpisodeName.post(new Runnable() {
            @Override
            public void run() {
                if (UiUtils.isTextEllipsided(mEpisodeName)) {
                    mEpisodeFullTitle.setVisibility(View.VISIBLE);
                    mEpisodeFullTitle.setText(mEpisodeTitle);
                } else {
                    mEpisodeFullTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The footer is detached, the sections set and the footer attached again so it stays after the
     * new items. The section title is shown for a non-empty list and never hidden here.
     */
    @Override
    public void setEpisodeRecommendations(ArrayList<DiscoverSection> sections) {
        if (sections != null && !sections.isEmpty()) {
            mRecommendationsSectionTitle.setVisibility(View.VISIBLE);
        }
        mAdapter.setFooterView(null);
        mAdapter.setData(sections);
        mAdapter.setFooterView(mFooter);
    }

    @Override
    public void setSeriesTitle(String title) {
        // removeUnderline is applied to both the normal and the video header titles, and the title
        // also becomes the thumbnail placeholder text, drawn with the colors stored by
        // setSeriesColor.
        mSeriesTitleView.setText(URLSpanNoUnderline.removeUnderline(title));
        mSeriesTitleVideo.setText(URLSpanNoUnderline.removeUnderline(title));
        mSeriesLogoThumb.setPlaceholderText(title, mSeriesColor1, mSeriesColor2);
    }

    /**
     * The old pill subscribe container is always hidden; subscription state shows only through the
     * round action button and the menu wording.
     */
    @Override
    public void setIsSubscribed(boolean subscribed) {
        mIsSubscribed = subscribed;

        mSubscribeButtonContainer.setVisibility(View.GONE);
        mActionSubscribeButton.setSubscribed(subscribed);
    }

    /**
     * With the playlists premium feature the separate add and remove icons are shown, exactly one
     * at a time; otherwise the single toggle button reflects the state.
     */
    @Override
    public void setIsPlayLater(boolean isPlayLater) {
        if (PremiumFeatures.playlists(getContext())) {
            mPlayLaterAdd.setVisibility(isPlayLater ? View.GONE : View.VISIBLE);
            mPlayLaterRemove.setVisibility(isPlayLater ? View.VISIBLE : View.GONE);
        } else {
            mPlayLaterButton.setIsPlayLater(isPlayLater);
        }
    }

    /**
     * Intentionally does nothing; markPlayedUnplayed still calls it before the presenter.
     */
    @Override
    public void setIsPlayed(boolean isPlayed) {
    }

    @Override
    public void setVideoMediaType(boolean hasVideo) {
        mPlayVideoImageView.setVisibility((hasVideo ? View.VISIBLE : View.GONE));
        mPlayPauseProgressButton.setIsVideo(hasVideo);
    }

    /**
     * publishedTime holds Unix seconds as a string, so it is multiplied by 1000 for Date; "86400"
     * becomes 86,400,000 ms. An empty value clears and hides both the date and the relative age.
     */
    @Override
    public void setPublishedTime(String publishedTime) {
        if (!TextUtils.isEmpty(publishedTime)) {
            mPublishedDate.setText(DateFormat.getDateInstance().format(new Date(NumberUtils.parseLong(publishedTime) * 1000)));
            mTimeAgo.setText("(" + DateTimeUtils.getTimeAgoShort(getContext(), publishedTime) + ")");
            mPublishedDate.setVisibility(View.VISIBLE);
            mTimeAgo.setVisibility(View.VISIBLE);
        } else {
            mPublishedDate.setText(null);
            mTimeAgo.setText(null);
            mPublishedDate.setVisibility(View.GONE);
            mTimeAgo.setVisibility(View.GONE);
        }
    }

    /**
     * Derives every series-tinted color from the series color pair. colors[0] becomes mSeriesColor
     * and colors[1] tints the pill, selection handles and bookmarks; colorsEpisodes feeds the
     * adapter, placeholders and toolbar, with the toolbar darkened once when white text on it
     * would lack contrast.
     */
    @Override
    public void setSeriesColor(String color1, String color2) {

        int[] colors = ActiveTheme.getDetailScreenColor(getContext(), color1, color2);
        int[] colorsEpisodes = ActiveTheme.getDetailScreenColor(getContext(), color1, color2, false, false);

        if (mAdapter != null) {
            mAdapter.setEpisodeDetail(true,
                    ColorUtils.colorToHex(colorsEpisodes[0]),
                    ColorUtils.colorToHex(colorsEpisodes[1]));
        }

        mSeriesColor1 = color1;
        mSeriesColor2 = color2;

        mSeriesColor = colors[0];

        mToolbarBackgroundColor = colorsEpisodes[0];
        if (!ColorUtils.isEnoughContrastForToolbar(Color.WHITE, mToolbarBackgroundColor)) {
            mToolbarBackgroundColor = ColorUtils.darker(mToolbarBackgroundColor);
        }

        int coloredButtonsColor = colors[1];

        // Subscribe button
        Drawable buttonDrawable = getResources().getDrawable(R.drawable.pill);
        Drawable coloredButtonDrawable = ImageUtils.getColoredDrawable(buttonDrawable, coloredButtonsColor);
        mSubscribeButton.setBackground(coloredButtonDrawable);

        int subscribeTextColor = ColorUtils.getColoredButtonTextColor(getContext(), coloredButtonsColor);
        mSubscribeButtonIcon.tint(subscribeTextColor);
        mSubscribeButtonTitle.setTextColor(subscribeTextColor);

        // Episode description
        mDescription.setLinkTextColor(ActiveTheme.getBodyText1Color(getContext()));
        TintUtils.tintTextSelection(mDescription, coloredButtonsColor);

        TintUtils.tintTextSelection(mDownloadErrorDesc, coloredButtonsColor);

        int lighter = ColorUtils.lighter(coloredButtonsColor);

        // Play button circle background color
        mPlayPauseProgressButton.setCircleFillColor(ActiveTheme.getBackgroundColor(getContext()));

        // Circular progress color of Play button
        float alpha = ActiveTheme.isBackgroundDark(getContext()) ? 0.5f : 0.3f;
        mPlayPauseProgressButton.setProgressColor(ColorUtils.adjustAlpha(ActiveTheme.getAccentColor(getContext()), alpha));

        mBookmarksView.setSeriesColor(coloredButtonsColor);

        mBookmarksCount.setTextColor(coloredButtonsColor);
        mBookmarksAxisView.setColor(lighter, coloredButtonsColor);

        mBackgroundImage.setPlaceholderColor(colorsEpisodes[0]);
        mSeriesLogoThumb.setPlaceholderColor(colorsEpisodes[0]);

        // Handle hiding "Share" button for local media
        String seriesId = getSeriesId();
        // Local media has a negative series id, so "-3" counts as local and hides Share; an empty
        // id counts as not local.
        boolean media_local = !TextUtils.isEmpty(seriesId) && Integer.valueOf(seriesId) < 0;
        mBackgroundImage.setIsLocalMedia(media_local);
        mSeriesLogoThumb.setIsLocalMedia(media_local);
        mShareButton.setVisibility(media_local ? View.GONE : View.VISIBLE);

        int iconsColor = ActiveTheme.getBodyText2Color(getContext());
        mPlayLaterButton.setButtonColor(iconsColor);
        mPlayLaterAdd.tint(iconsColor);
        mPlayLaterRemove.tint(iconsColor);
        mLikeAddRemove.tint(iconsColor);
        mAddToPlaylist.tint(iconsColor);
        mBookmark.tint(iconsColor);

        // Only updates the overlay title when the overlay was already inflated by
        // showAboutEpisode.
        if (mOverlayContainer != null) {
            if (mOverlayTitle != null) {
                mOverlayTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_action_cancel, coloredButtonsColor), null, null, null);
            }
            if (mOverlayTitle != null) {
                mOverlayTitle.setTextColor(coloredButtonsColor);
            }
        }
    }

    /**
     * Sets the animate flag first so the setLiked call below animates, and flips the button only
     * when the presenter reports that the change was accepted.
     */
    public void likeAddRemoveClicked() {
        mAnimateLike = true;
        boolean currentlyLiked = mLikeAddRemove.isLiked();
        if (mPresenter.likesAddRemove(!currentlyLiked)) {
            setLiked(!currentlyLiked);
        }
    }

    public void addToPlaylist() {
        mPresenter.playlists();
    }

    /**
     * The icons switch at once without waiting for the presenter to confirm; setIsPlayLater
     * corrects them later if needed.
     */
    public void playLaterAdd() {
        mPresenter.addPlayLater();
        mPlayLaterAdd.setVisibility(View.GONE);
        mPlayLaterRemove.setVisibility(View.VISIBLE);
    }

    public void playLaterRemove() {
        mPresenter.removePlayLater();
        mPlayLaterRemove.setVisibility(View.GONE);
        mPlayLaterAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Decides by the button's own state, so the presenter must call setIsSubscribed for the button
     * to stay right.
     */
    public void subscribeAction() {
        boolean isSubscribed = mActionSubscribeButton.isSubscribed();

        if (isSubscribed) {
            mPresenter.unsubscribe();
        } else {
            mPresenter.subscribe();
        }
    }

    public void downloadState() {
        mPresenter.downloadState();
    }

    /**
     * Toggles the error text between short and full form. A LayoutTransition with CHANGING enabled
     * is added once so the height change animates. Collapsing also resets mTotalScrolled to 0 so
     * toolbar alpha and swipe area start again from the top.
     */
    public void downloadErrorClicked() {
        mDownloadErrorExpanded = !mDownloadErrorExpanded;

        if (mDescriptionDownloadErrorContainer.getLayoutTransition() == null) {
            mDescriptionDownloadErrorContainer.setLayoutTransition(new LayoutTransition());
            mDescriptionDownloadErrorContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        if (!mDownloadErrorExpanded) {
            // Scroll to top if "Less details" is clicked
            mListView.scrollToPosition(0);
            mTotalScrolled = 0;
        }

        updateDownloadErrorText();
    }

    public void contactSupport() {
        mPresenter.downloadErrorContactSupport();
    }

    public void redownload() {
        mPresenter.redownload();
    }

    /**
     * Every state setter cancels the color animation first; this one then starts it again. The
     * animator is built once and reused, fading the icon between the accent color and the metadata
     * color over 2000 ms, and is only started when not already running.
     */
    @Override
    public void setStateDownloading() {
        cancelDownloadingIconAnimation();

        mDownloadErrorDescContainer.setVisibility(View.GONE);
        mDownloadState.setVisibility(View.VISIBLE);
        mDownloadStateIcon.setImageResource(R.drawable.ic_metadata_downloaded_multi_action_style);
        mDownloadStateTitle.setText(R.string.episode_detail_downloading);

        if (mDownloadingIconAnimator == null) {
            mDownloadingIconAnimator = AnimationsUtils.getChangeImageColorOverTimeAnimation(mDownloadStateIcon,
                    ActiveTheme.getAccentColor(getContext()),
                    mMetadataIconsColor, 2000, true);
        }
        if (!mDownloadingIconAnimator.isRunning()) {
            mDownloadingIconAnimator.start();
        }
    }

    /**
     * Broadcast state: Wi-Fi icon in the metadata color with the broadcast label; also used right
     * after a delete or cancel from the menus.
     */
    @Override
    public void setStateCloud() {
        cancelDownloadingIconAnimation();

        mDownloadErrorDescContainer.setVisibility(View.GONE);
        mDownloadState.setVisibility(View.VISIBLE);
        mDownloadStateIcon.setImageDrawable(
                ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_wifi_episode_detail, mMetadataIconsColor));
        mDownloadStateTitle.setText(R.string.episode_detail_broadcast);
    }

    @Override
    public void setStatePlaying() {

    }

    @Override
    public void setStatePaused() {

    }

    /**
     * The icon depends on mIsDownloadedManually, which setIsDownloadedManually sets and nothing
     * here clears, so later calls keep the manual icon.
     */
    @Override
    public void setStateDownloaded() {
        cancelDownloadingIconAnimation();

        mDownloadErrorDescContainer.setVisibility(View.GONE);
        mDownloadState.setVisibility(View.VISIBLE);
        int downloadIconRes = mIsDownloadedManually
                ? R.drawable.ic_metadata_downloaded_manual : R.drawable.ic_metadata_downloaded_multi_action_style;
        mDownloadStateIcon.setImageDrawable(ImageUtils.getColoredVectorDrawable(getContext(), downloadIconRes, mMetadataIconsColor));
        mDownloadStateTitle.setText(R.string.episode_detail_downloaded);
    }

    /**
     * Shown exactly like the downloaded state.
     */
    @Override
    public void setStatePendingDelete() {
        cancelDownloadingIconAnimation();

        mDownloadErrorDescContainer.setVisibility(View.GONE);
        mDownloadState.setVisibility(View.VISIBLE);
        int downloadIconRes = mIsDownloadedManually
                ? R.drawable.ic_metadata_downloaded_manual : R.drawable.ic_metadata_downloaded_multi_action_style;
        mDownloadStateIcon.setImageDrawable(ImageUtils.getColoredVectorDrawable(getContext(), downloadIconRes, mMetadataIconsColor));
        mDownloadStateTitle.setText(R.string.episode_detail_downloaded);
    }

    @Override
    public void setStateQueued() {
        cancelDownloadingIconAnimation();

        mDownloadErrorDescContainer.setVisibility(View.GONE);
        mDownloadState.setVisibility(View.VISIBLE);
        mDownloadStateIcon.setImageDrawable(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_queued, mMetadataIconsColor));
        mDownloadStateTitle.setText(R.string.episode_detail_queued_download);
    }

    /**
     * Checks the context because it may be called after the fragment detaches; the icon is tinted
     * with the background color rather than the metadata color.
     */
    @Override
    public void setStateThinking() {
        cancelDownloadingIconAnimation();

        Context context = getContext();
        if (context != null) {
            mDownloadState.setVisibility(View.VISIBLE);
            mDownloadStateIcon.setImageDrawable(ImageUtils.getColoredDrawable(context, R.drawable.ic_wifi_episode_detail, ActiveTheme.getBackgroundColor(context)));
            mDownloadStateTitle.setText(R.string.episode_item_status_thinking);
        }
    }

    /**
     * Hides the status row and shows the error block with the stored reason. The collapsed block
     * height is captured once, on the next layout, by a listener that removes itself; later errors
     * reuse it because the value is then positive.
     */
    @Override
    public void setStateDownloadError(boolean fileTypeNotSupported, String errorReasonText) {
        cancelDownloadingIconAnimation();

        mErrorReasonText = errorReasonText;
        mDownloadState.setVisibility(View.GONE);
        mDownloadStateIcon.setImageDrawable(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_error, mMetadataIconsColor));
        mDownloadStateTitle.setText(fileTypeNotSupported ? R.string.episode_detail_error_unsupported_file : R.string.episode_detail_download_error);

        mDownloadErrorDescContainer.setVisibility(View.VISIBLE);

        // Remember the height of the collapsed view.
        if (mDownloadErrorCollapsedViewHeight <= 0) {
            mDownloadErrorDescContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mDownloadErrorCollapsedViewHeight = mDownloadErrorDescContainer.getHeight();
                    mDownloadErrorDescContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        updateDownloadErrorText();
    }

    /**
     * Shown for local files with their own icon and label.
     */
    @Override
    public void setStateLocalFile() {
        cancelDownloadingIconAnimation();

        mDownloadErrorDescContainer.setVisibility(View.GONE);
        mDownloadState.setVisibility(View.VISIBLE);
        mDownloadStateIcon.setImageDrawable(ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_metadata_local, mMetadataIconsColor));
        mDownloadStateTitle.setText(R.string.episode_status_local_file);
    }

    @Override
    public void setExplicitlyDeleted(boolean explicitlyDeleted) {
        mExplicitlyDeleted.setVisibility(explicitlyDeleted ? View.VISIBLE : View.GONE);
    }

    public int getStateId() {
        return mPresenter.getStateId();
    }

    public boolean isDownloaded() {
        return mPresenter.isDownloaded();
    }

    /**
     * Swaps the icon and remembers the manual flag for later downloaded states.
     */
    @Override
    public void setIsDownloadedManually() {
        cancelDownloadingIconAnimation();
        mIsDownloadedManually = true;
        mDownloadStateIcon.setImageDrawable(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_metadata_downloaded_manual, mMetadataIconsColor));
    }

    @Override
    public void setError(String videoUrl) {

    }

    /**
     * Returns true and changes nothing; onResume calls it after the presenter resumes.
     */
    @Override
    public boolean updateOptionsMenu() {
        return true;
    }

    public String getEpisodeId() {
        return mPresenter.getEpisodeId();
    }

    public String getEpisodeType() {
        return mPresenter.getEpisodeType();
    }

    public String getSeriesId() {
        return mPresenter.getSeriesId();
    }

    @Override
    public void setLatestTimeText(String latestTimeText) {

    }

    /**
     * Updates the button and then its accessibility label, which reads the new playing state.
     */
    @Override
    public void setPlayingAndPlayed(boolean empty, boolean playing) {
        mPlayPauseProgressButton.setPlayingAndPlayed(empty, playing, false);
        setPlayPauseButtonContentDescription();
    }

    /**
     * Chooses pause or play from what the button shows, so the button must be kept in sync by
     * setPlayingAndPlayed.
     */
    public void playPauseEpisode() {
        boolean isPlaying = mPlayPauseProgressButton.isPlaying();

        if (isPlaying) {
            mPresenter.pause();
        } else {
            mPresenter.play();
        }
    }

    /**
     * Returning true consumes the long press so the play later tap handler does not also run.
     */
    public boolean playLaterLong() {
        mPresenter.playlists();
        return true;
    }

    public boolean playlists() {
        mPresenter.playlists();
        return true;
    }

    /**
     * Flips the toggle button at once and tells the presenter; used when the playlists premium
     * feature is off.
     */
    public void togglePlayLater() {
        boolean isPlayLater = mPlayLaterButton.isInPlayLater();

        if (isPlayLater) {
            mPresenter.removePlayLater();
            mPlayLaterButton.setIsPlayLater(false);
        } else {
            mPresenter.addPlayLater();
            mPlayLaterButton.setIsPlayLater(true);
        }
    }

    @Override
    public void showBuffering() {
        mPlayPauseProgressButton.setIsBuffering(true);
    }

    @Override
    public void hideBuffering() {
        mPlayPauseProgressButton.setIsBuffering(false);
    }

    @Override
    public void setVideoDuration(String videoLengthFull) {
        mVideoLength.setText(videoLengthFull);
    }

    /**
     * Once the thumbnail reports through its listener, the header switches to video mode: the
     * video container shows and the title, logo, series title, play button, stats and logo overlay
     * hide.
     */
    @Override
    public void loadVideoPreview(String videoPlayUrl) {
        mVideoThumbnail.setListener(() -> {
            mVideoContainer.setVisibility(View.VISIBLE);
            mEpisodeName.setVisibility(View.GONE);
            mSeriesLogoThumb.setVisibility(View.GONE);
            mSeriesTitleView.setVisibility(View.GONE);
            mPlayPauseProgressButton.setVisibility(View.GONE);
            mContainerStats.setVisibility(View.GONE);
            mLogoOverlay.setVisibility(View.GONE);
        });
        mVideoThumbnail.initialize(videoPlayUrl);
    }

    /**
     * Renders the HTML description. Empty input leaves the current text, and text equal to
     * mDescriptionText is not rendered again.
     */
    @Override
    public void setDescription(String description) {
        if (!TextUtils.isEmpty(description) && !description.equals(mDescriptionText)) {
            mDescriptionText = description;
            //get rid of h1..h5 too big headers
            mDescriptionText = mDescriptionText.replaceAll("(</?)h[1-5](?=[\\s/>])", "$1h6");

            CharSequence htmlSpanned = Html.fromHtml(mDescriptionText, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // Html.fromHtml needs a drawable at once, so an empty level-list placeholder
                    // is returned and LoadHtmlImage fills it asynchronously. Only the last started
                    // task is kept in mLoadHtmlImage, which is the one onPause cancels.
                    LevelListDrawable d = new LevelListDrawable();
                    Drawable empty = new ColorDrawable(Color.TRANSPARENT);
                    d.addLevel(0, 0, empty);
                    d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
                    mLoadHtmlImage = new LoadHtmlImage(getActivity(), d, mDescription, source);
                    mLoadHtmlImage.execute();
                    return d;
                }
            }, new MyTagHandler());

            // Replace URL spans with clickable spans that open the link in a custom tab
            SpannableStringBuilder sb = new SpannableStringBuilder(htmlSpanned);
            URLSpan[] spans = sb.getSpans(0, htmlSpanned.length(), URLSpan.class);
            for (final URLSpan span : spans) {
                final int start = sb.getSpanStart(span);
                final int end = sb.getSpanEnd(span);
                final int flags = sb.getSpanFlags(span);
                // The new span gets the old range and flags before the URLSpan is removed; taps go
                // to the presenter, which opens the URL in a custom tab instead of the default
                // link action.
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String url = span.getURL();
                        mPresenter.startChromeCustomTab(url);
                    }
                }, start, end, flags);
                sb.removeSpan(span);
            }

            // Remove empty lines from top and bottom
            SpannableStringBuilder spannableStringBuilder = StringUtils.trimSpannable(sb);

            mDescription.setText(spannableStringBuilder);

        }
    }

    /**
     * Clearing focus drops any selection in the description; the about view clears its own.
     */
    public void clearDescriptionSelection() {
        if (mDescription != null) {
            try {
                mDescription.clearFocus();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        if (mAboutView != null) {
            mAboutView.clearDescriptionSelection();
        }
    }

    /**
     * Called from the overlay title tap: clears selections, hides the overlay and tells the
     * presenter.
     */
    public void closeRelatedSeries() {
        clearDescriptionSelection();
        hideAboutEpisode();
        mPresenter.closeOverlay();
    }

    /**
     * A positive count is shown through a plural resource; zero or less hides the label.
     */
    @Override
    public void setNumberOfChapters(int numberOfChapters) {

        if (numberOfChapters > 0) {
            mNumberOfChapters.setText(MiscUtils.formatQuantityPhrase(R.plurals.chapters_count, numberOfChapters, numberOfChapters, getResources(), "count"));
            mNumberOfChapters.setVisibility(View.VISIBLE);
        } else {
            mNumberOfChapters.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEpisodesCountValue(int episodesCount) {

    }

    /**
     * Every call first removes a pending timeout. Loading shows the placeholder and starts a 10000
     * ms timer that hides it if no result arrives; not loading calls c on it and hides it at once.
     */
    @Override
    public void setLoadingRecommendations(boolean loading) {
        if (mFooterContentLoadingPlaceholder != null) {
            mFooterContentLoadingPlaceholderTimeoutHandler.removeCallbacksAndMessages(null);
            if (loading) {
                // Hide the loading placeholder if recommendations take too long
                mFooterContentLoadingPlaceholderTimeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFooterContentLoadingPlaceholder != null) {
                            mFooterContentLoadingPlaceholder.stopShimmer();
                            mFooterContentLoadingPlaceholder.setVisibility(View.GONE);
                        }
                    }
                }, 10000);
            }
            if (!loading) {
                mFooterContentLoadingPlaceholder.stopShimmer();
            }
            mFooterContentLoadingPlaceholder.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the progress text: an em dash for a negative duration, "current/duration" when a
     * current time is given, and the duration alone otherwise. The text is only set when it
     * changes, so repeated ticks with the same value leave the view alone.
     */
    private void updatePlayProgress(String currentTimeInSeconds, int durationInSeconds) {
        String newText;

        if (durationInSeconds < 0) {
            newText = getResources().getString(R.string.mdash);
        } else if (!TextUtils.isEmpty(currentTimeInSeconds)) {
            String progress = DateTimeUtils.secondsToMinutesString(currentTimeInSeconds, true) + "/" +
                    DateTimeUtils.secondsToDurationText(getContext(), String.valueOf(durationInSeconds), true);
            newText = progress;
        } else {
            newText = DateTimeUtils.secondsToDurationText(getContext(), String.valueOf(durationInSeconds), true);
        }

        if (!mPlayProgress.getText().equals(newText)) {
            Objects.toString(mPlayProgress.getText());
            mPlayProgress.setText(newText);
        }
    }

    /**
     * Stops both the value animator and any view animation on the icon, so a new state's icon is
     * not recolored by a running animation.
     */
    private void cancelDownloadingIconAnimation() {
        if (mDownloadingIconAnimator != null) {
            mDownloadingIconAnimator.cancel();
        }
        if (mDownloadStateIcon.getAnimation() != null) {
            mDownloadStateIcon.getAnimation().cancel();
        }
    }

    private void setLiked(boolean like, boolean animate) {
        mLikeAddRemove.setLiked(like, animate);
    }

    /**
     * Alpha grows with scroll over one toolbar height; with a 168 px toolbar, 84 px of scroll
     * gives alpha 0.5 and anything past 168 px gives 1. The toolbar, fake status bar and shadow
     * change together.
     */
    private void updateToolbarColor(int scrolled) {
        if (getContext() == null) {
            return;
        }

        int headerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_size);
        scrolled = Math.min(scrolled, headerHeight);
        float alpha = ((float) scrolled) / ((float) headerHeight);

        int color = ColorUtils.adjustAlpha(mToolbarBackgroundColor, alpha);
        mToolbar.setBackgroundColor(color);
        mFakeStatusbar.setBackgroundColor(color);
        mToolbarShadow.setAlpha(alpha);
    }

    /**
     * A second guard on top of the click debouncer: taps less than 1000 ms after the last accepted
     * one are ignored.
     */
    public void openSeries() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        mPresenter.openSeries();
    }

    /**
     * Opens the series menu only when series id, title and channel URI are all known, and always
     * returns true so the long press is consumed.
     */
    public boolean openSeriesMenu() {
        String seriesId = mPresenter.getSeriesId();
        String seriesTitle = mPresenter.getSeriesTitle();
        if (seriesId != null && seriesTitle != null && mChannelUri != null) {
            DialogFragmentUtils.showDialog(SeriesMenuDialogFragment.newInstance(mPresenter.getSeriesId(), mPresenter.getSeriesTitle(),
                    mPresenter.getPlayerFMShareLink(), mIsSubscribed, mSeriesColor, mChannelUri), "SeriesMenuDialogFragment", getActivity());
        }
        return true;
    }

    /**
     * archivedDate is in Unix seconds; the text combines the formatted date with a relative age,
     * and the note depends on whether the episode is downloaded.
     */
    @Override
    public void showArchivedStatus(boolean showArchived, long archivedDate, boolean isDownloaded) {
        if (showArchived) {
            mArchivedDescription.setText(Phrase.from(this, R.string.episode_detail_archived_description)
                    .put("archived_date", DateFormat.getDateInstance().format(new Date(archivedDate * 1000)))
                    .put("time_ago", DateTimeUtils.getTimeAgo(getContext(), archivedDate + ""))
                    .format());
            mArchivedMoreInfo.setText(isDownloaded ? R.string.episode_detail_archived_downloaded : R.string.episode_detail_archived_stream);
            mArchivedContainer.setVisibility(View.VISIBLE);
        } else {
            mArchivedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the overlay if needed, tints its title in the series color, and fills the about
     * view with the presenter's links, images and flags, including whether the thumbnail failed to
     * load.
     */
    @Override
    public void showAboutEpisode() {
        initOverlay();

        if (mOverlayTitle != null) {
            mOverlayTitle.setText(mPresenter.getEpisodeTitle());
            mOverlayTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_action_cancel, mSeriesColor), null, null, null);
            mOverlayTitle.setTextColor(mSeriesColor);
        }

        if (mAboutView != null) {
            mAboutView.setVisibility(View.VISIBLE);
            mAboutView.setData(mPresenter.getEpisodeUrl(), mPresenter.getPlayerFMShareLink(),
                    mPresenter.getEpisodeUrl(), mPresenter.getEpisodeHomeURL(),
                    mPresenter.getEpisodeTitle(), mPresenter.getSeriesTitle(), mPresenter.isDownloaded(), mPresenter.getEpisodeLocalUrl(),
                    mPresenter.getSeriesHome(), mPresenter.getSeriesRSSFeedURL(), mPresenter.getEpisodeId(), mPresenter.getSeriesColor(),
                    mPresenter.getSeriesImageUrl(), mPresenter.getSeriesImageUrlBase(),
                    mPresenter.getSeriesImageSuffix(), mPresenter.getEpisodeImageUrl(), mPresenter.getSeriesId(),
                    getActivity(), mImageNotFound, mPresenter.getSeriesPaymentUrl());
        }
    }

    /**
     * False until the overlay has been inflated.
     */
    public boolean isInfoViewVisible() {
        return mAboutView != null && mAboutView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideAboutEpisode() {
        // Does nothing until the overlay has been inflated; otherwise hides it and tells the
        // presenter the overlay is closed.
        if (mOverlayContainer != null) {
            mOverlayContainer.setVisibility(View.GONE);
            mPresenter.closeOverlay();

            if (mAboutView != null) {
                mAboutView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the one-shot animate flag and clears it, so only the first update after a user tap
     * animates.
     */
    @Override
    public void setLiked(boolean like) {
        setLiked(like, mAnimateLike);
        mAnimateLike = false;
    }

    /**
     * Inflates the overlay ViewStub on first use only, because a ViewStub can be inflated once.
     * Its top margin is the measured status bar height plus the banner height when ads can show.
     */
    private void initOverlay() {
        if (mOverlayContainer == null) {
            mOverlayContainer = ((ViewStub) mView.findViewById(R.id.stub_overlay_container)).inflate();

            mOverlayContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
            UiUtils.getStatusBarHeight(getActivity(), statusBarHeight -> {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mOverlayContainer.getLayoutParams();
                layoutParams.topMargin = statusBarHeight + (AdsEngine.canShowAds(getContext()) ? mBannerAdContainerHeight : 0);
                mOverlayContainer.setLayoutParams(layoutParams);
            });

            mOverlayTitle = mOverlayContainer.findViewById(R.id.overlay_title);
            mOverlayTitle.setOnClickListener(v -> closeRelatedSeries());

            mAboutView = mOverlayContainer.findViewById(R.id.episode_about);
            if (mAboutView != null) {
                mAboutView.setVisibility(View.GONE);
            }
        }
        mOverlayContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the download error text. Expanded shows the full reason in smaller text, a blank
     * line, then the fix instructions. Collapsed shows only the reason's first sentence, or, with
     * no reason, the first sentence of the instructions followed by their second sentence in small
     * text.
     */
    private void updateDownloadErrorText() {
        String fixErrorString = getString(R.string.episode_detail_download_error_reasons);
        // Replace new line placeholders
        fixErrorString = StringUtils.replaceNewLinePlaceholder(fixErrorString);

        String fixedErrorMessage;
        if (mDownloadErrorExpanded) {

            String detailedError = !TextUtils.isEmpty(mErrorReasonText)
                    ? "{start-smaller}" + mErrorReasonText + "{end-smaller}"
                    : "";
            fixedErrorMessage = detailedError + (!TextUtils.isEmpty(detailedError) ? "\n\n" : "")
                    + fixErrorString;
        } else {

            if (!TextUtils.isEmpty(mErrorReasonText)) {
                fixedErrorMessage = "{start-smaller}" +
                        StringUtils.getFirstSentence(mErrorReasonText) + "{end-smaller}";
            } else {
                // From fixErrorString leave first two sentences
                String firstSentence = StringUtils.getFirstSentence(fixErrorString);
                fixedErrorMessage = firstSentence;
                if (!TextUtils.isEmpty(fixedErrorMessage)) {
                    // Show the second sentence in small text
                    String secondSentence = StringUtils.getFirstSentence(fixErrorString.replace(firstSentence, ""));

                    // Small markers are removed from each sentence before re-wrapping, so a
                    // sentence never carries an unmatched start or end marker.
                    fixedErrorMessage = fixedErrorMessage.replaceFirst("\\{start-small\\}", "")
                            .replaceFirst("\\{end-small\\}", "")
                            .trim();

                    if (!TextUtils.isEmpty(secondSentence)) {
                        secondSentence = secondSentence.replaceFirst("\\{start-small\\}", "")
                                .replaceFirst("\\{end-small\\}", "")
                                .trim();
                        if (!TextUtils.isEmpty(secondSentence)) {
                            fixedErrorMessage += "\n{start-small}" + secondSentence + "{end-small}";
                        }
                    }
                }
            }
        }

        // Both marker pairs become 90 percent relative size spans; Linkify then makes URLs, emails
        // and phone numbers in the result tappable.
        CharSequence spanned = StringUtils.setMultiSpansBetweenTokens2(fixedErrorMessage,
                new String[]{"{start-small}", "{start-smaller}"},
                new CharacterStyle[][]{new CharacterStyle[]{new RelativeSizeSpan(0.9f)}, new CharacterStyle[]{new RelativeSizeSpan(0.9f)}}
        );

        SpannableString s = new SpannableString(spanned);
        Linkify.addLinks(s, Linkify.ALL);

        mDownloadErrorDesc.setText(s);
        mDownloadErrorMoreLessDetails.setText(mDownloadErrorExpanded ? R.string.episode_detail_download_error_less_details : R.string.episode_detail_download_error_more_details);
    }

    /**
     * Picks the pause or play label from the button's current state for accessibility.
     */
    private void setPlayPauseButtonContentDescription() {
        mPlayPauseProgressButton.setContentDescription(getResources().getString((mPlayPauseProgressButton.isPlaying()) ?
                R.string.content_description_pause_button : R.string.content_description_play_button));
    }

    /**
     * setIsPlayed has no effect here, so the presenter does the actual marking.
     */
    public void markPlayedUnplayed(boolean marked) {
        setIsPlayed(marked);
        mPresenter.markPlayedUnplayed(marked);
    }

    public boolean isPlayLater() {
        return mPresenter.isPlayLater();
    }

    /**
     * Updates the download state of a matching episode row in the recommendation lists; null
     * adapter means no view yet.
     */
    public void onEventMainThread(Events.EpisodeStateChanged event) {
        if (mAdapter != null) {
            mAdapter.updateEpisodeDownloadState(event.episodeId, event.state);
        }
    }

    /**
     * Updates the played state of a matching episode row in the recommendation lists.
     */
    public void onEventMainThread(Events.MarkPlayed event) {
        if (mAdapter != null) {
            mAdapter.updateEpisodePlayedState(event.getEpisodeId(), event.isMarkPlayed());
        }
    }

    /**
     * @param transitionRunning If transition is running.
     * @param fromSquareToRound Is transition reverse, from square to round.
     */
    public void setTransitionRunning(boolean transitionRunning, boolean fromSquareToRound) {
        // Forwards the transition state, then animates the thumbnail corner radius when the
        // activity asked for a rounded-to-square change. Square to round runs the factor from 0 to
        // 1 and the other direction from 1 to 0; with a 12 px radius, a factor of 0.5 gives 6 px.
        // The animation lasts the series detail transition duration.
        if (mPresenter != null) mPresenter.setTransitionRunning(transitionRunning, fromSquareToRound);
        if (mSeriesLogoThumb != null) mSeriesLogoThumb.setTransitionRunning(transitionRunning);

        if (getActivity() != null && ((EpisodeDetailActivity) getActivity()).isAnimateRoundedImageToSquareImage()) {
            if (transitionRunning) {
                if (mSeriesLogoThumb != null) {
                    mSeriesLogoThumb.setRoundedCorners(true);
                    final float cornerRadius = getResources().getDimensionPixelSize(R.dimen.image_rounded_corners_radius);

                    ValueAnimator animator;
                    if (fromSquareToRound) {
                        animator = ValueAnimator.ofFloat(0f, 1f);
                    } else {
                        animator = ValueAnimator.ofFloat(1f, 0f);
                    }
                    animator.setDuration(getResources().getInteger(R.integer.animation_duration_series_detail_transition));
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (mSeriesLogoThumb != null) {
                                float animationFactor = (float) animation.getAnimatedValue();
                                float radiusPx = cornerRadius * animationFactor;
                                mSeriesLogoThumb.setRoundedCornersRadius(radiusPx);
                            }
                        }
                    });
                    animator.start();
                }
            }
        }
    }

}
