/*
 * Shows one episode's detail screen, either full screen or as a dimmed popup window, and lets the
 * user swipe through neighbouring episodes of the same channel or series in a ViewPager. If an
 * Episode was posted as a sticky event, the pager starts at once with that single page; otherwise
 * a spinner shows until the content loader returns the episode list. When the channel type is
 * unknown at first, the channel loader runs first and the content loader starts once it returns.
 * Window background, toolbar colour and fragment transition state are switched around the scene
 * enter and return transitions, and `mIsReturning` and `mReturnTransitionStarted` tell the
 * listeners and `finish()` which direction is running.
 */
package fm.player.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.common.EpisodesHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivityEpisodeDetailBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.adapters.CustomFragmentStatePagerAdapter;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.animations.TransitionListener;
import fm.player.ui.customviews.SeriesDetailViewPager;
import fm.player.ui.fragments.EpisodeDetailFragment;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DialogDismissListener;

/**
 * Acts as the cursor loader callback for both the channel and the content loader, and as the
 * pager's page change listener, so paging drives toolbar and status bar colours.
 */
public class EpisodeDetailActivity extends CastActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener {

    private static final String TAG = EpisodeDetailActivity.class.getSimpleName();
            
    public static final String ARG_IS_ANIMATE_TRANSITION = "ARG_IS_ANIMATE_TRANSITION";
    public static final String ARG_IS_SLIDE_TRANSITION = "ARG_IS_SLIDE_TRANSITION";
    public static final String ARG_IS_SHARED_ELEMENT_CROSSFADE_IMAGES_TRANSITION = "ARG_IS_SHARED_ELEMENT_CROSSFADE_IMAGES_TRANSITION";
    public static final String ARG_IS_SHARED_ELEMENT_FADE_PLAY_BTN_OVERLAY_IMAGES_TRANSITION = "ARG_IS_SHARED_ELEMENT_FADE_PLAY_BTN_OVERLAY_IMAGES_TRANSITION";
    public static final String ARG_IS_SHARED_ELEMENT_TRANSITION = "ARG_IS_SHARED_ELEMENT_TRANSITION";
    public static final String ARG_IS_SHARED_ELEMENT_TRANSITION_ANIMATE_ROUNDED_IMAGE_TO_SQUARE = "ARG_IS_SHARED_ELEMENT_TRANSITION_ANIMATE_ROUNDED_IMAGE_TO_SQUARE";
    public static final String ARG_ANALYTICS_SOURCE = "ARG_ANALYTICS_SOURCE";
    public static final String ARG_FULLSCREEN_PLAYER_SCREENSHOT = "ARG_FULLSCREEN_PLAYER_SCREENSHOT";
    public static final String ARG_FULLSCREEN_PLAYER_SCREENSHOT_AUDIO_SETTINGS = "ARG_FULLSCREEN_PLAYER_SCREENSHOT_AUDIO_SETTINGS";
    private static final String ARG_SHOW_FULLSCREEN_PLAYER = "ARG_SHOW_FULLSCREEN_PLAYER";

    /**
     * Loader ids, which `onCreateLoader` and `onLoadFinished` use to tell the episode list query
     * from the channel query.
     */
    protected static final int LOADER_CONTENT = 0;
    private static final int LOADER_CHANNEL = 1;

    /**
     * Cast to SeriesDetailViewPager in `onResume`, so the layout's pager must be of that type.
     */
    ViewPager mViewPager;
    private String mEpisodeId;

    private Uri mChannelUri;
    private Uri mDetailEpisodeUri;
    private String mParentChannelTitle;
    private EpisodesDetailsAdapter mAdapter;
    /**
     * Set on the first non-empty content result; later results for the same intent are ignored
     * until `onNewIntent` clears it.
     */
    private boolean mEpisodesLoaded = false;
    /**
     * Pager index of the episode that was opened; stays -1 until the content list is loaded and
     * contains `mEpisodeId`.
     */
    private int mInitialPosition = -1;
    private boolean mInitialPositionSelected;
    private String mAnalyticsSource;
    /**
     * Makes the API fallback in `onLoadFinished` run at most once per activity instance, so an
     * episode missing both locally and remotely ends in a hidden spinner rather than a loop.
     */
    private boolean mTryFromApi;
    /**
     * Set in `finishAfterTransition` before the return transition starts, so the shared transition
     * listeners know they are running for the exit.
     */
    private boolean mIsReturning;

    /**
     * Filled from the channel cursor; a non-empty value is by itself enough for
     * `initContentIfAppropriate` to start the content loader.
     */
    private String mChannelType;
    private String mSeriesId;

    /**
     * True when the intent carries a non-empty series id, which makes the content query cover the
     * series and lets content load without a channel.
     */
    private boolean mSeriesSpace;
    private boolean mShowPlayed;
    /**
     * Taken from the EventBus sticky Episode at creation; when set, the pager shows this episode
     * before any query completes, and the animated transitions are only used in that case.
     */
    private Episode mPreloadedEpisode;
    private boolean mAnimateRoundedImageToSquareImage = false;

    /**
     * Read from a resource boolean, so it varies by device configuration; in popup mode no scene
     * transitions or status bar colouring are applied.
     */
    private boolean mEpisodeDetailPopup;
    private boolean mAnimateTransition = false;
    private boolean mIsSlideTransition = false;
    /**
     * Set once the return transition begins, so `finish()` does not add its own slide animation on
     * top of it.
     */
    private boolean mReturnTransitionStarted;

    View mLoading;

    /**
     * Set up status bar view visible height
     * @param height
     */
    private void setFakeStatusBarHeight(int height) {
        // The fake status bar gets the given height and the pager is pulled up by the same amount
        // with a negative top margin, so the pager content runs under the bar. For example, a
        // height of 63 gives the pager a top margin of -63.
        mFakeStatusBar.getLayoutParams().height = height;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
        lp.topMargin = -height;

        mViewPager.setLayoutParams(lp);
    }

    @Override
    public void setActionBarColor(int color) {
        // The real action bar always stays transparent; the requested colour only reaches the fake
        // status bar, and only while the warning status is shown.
        super.setActionBarColor(Color.TRANSPARENT);

        if (isShowWarningStatus() && mFakeStatusBar != null) {
            mFakeStatusBar.setBackgroundColor(color);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both flags are read before `super.onCreate`, because the enter and return transitions
        // below depend on `mAnimateTransition`.
        mAnimateTransition = getIntent().getBooleanExtra(ARG_IS_ANIMATE_TRANSITION, false);
        mIsSlideTransition = getIntent().getBooleanExtra(ARG_IS_SLIDE_TRANSITION, false);
        // Removed after reading, so later reads of this intent in the same instance find no slide
        // flag.
        getIntent().removeExtra(ARG_IS_SLIDE_TRANSITION);

        mEpisodeDetailPopup = getResources().getBoolean(R.bool.episode_detail_popup);

        if (mEpisodeDetailPopup) {
            // The popup theme and window flags must be applied before `super.onCreate` and
            // `setContentView` so the window is created with them.
            setTheme(R.style.Theme_PlayerFM_EpisodeDetailPopup);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            lp.dimAmount = 0.5f;
            getWindow().setAttributes(lp);

            int popupWidth = getResources().getDimensionPixelSize(R.dimen.episode_popup_width);
            int popupHeight = getResources().getDimensionPixelSize(R.dimen.episode_popup_height);

            // in landscape keep the popup 140px shorter than the screen
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                int windowHeight = size.y;

                // Worked case: with a 720 px window height in landscape and a 650 px popup
                // dimension, 650 is not above 580, so 650 is kept; with a 600 px dimension on a
                // 700 px window, 600 > 560 and the height becomes 560.
                if (popupHeight > windowHeight - 140) {
                    popupHeight = windowHeight - 140;
                }
            }
            getWindow().setLayout(popupWidth, popupHeight);
        }

        // The window starts transparent; it is made opaque only after the enter transition ends,
        // or at once when no transition runs.
        showWindowBackground(false);

        // set initial transition animation
        if (!mEpisodeDetailPopup) {
            // The slide enter and return transitions are set on the window right after
            // `super.onCreate` and before content is set, and only outside popup mode.
            super.onCreate(savedInstanceState);
            if (mAnimateTransition) {
                getWindow().setEnterTransition(AnimationsUtils.episodeSeriesDetailEnterTransitionSlideInFromRight(getContext()));
                getWindow().setReturnTransition(AnimationsUtils.episodeSeriesDetailExitTransitionSlideInFromRight(getContext()));
            }
        } else {
            super.onCreate(savedInstanceState);
        }

        // set content
        setContentView(R.layout.activity_episode_detail);
        ActivityEpisodeDetailBinding binding = ActivityEpisodeDetailBinding.bind(getContentRoot());
        bindViews(binding);

        // A sticky event stays available after delivery, so the Episode posted by the opening
        // screen can still be read here after the activity is started.
        mPreloadedEpisode = EventBus.getDefault().getStickyEvent(Episode.class);
        afterViews();
    }

    private void bindViews(final ActivityEpisodeDetailBinding binding) {
        mViewPager = binding.pager;
        mLoading = binding.progressBarLoadingActivity;
    }

    /**
     * Also called again from `onNewIntent` with the new intent, so every field it sets is taken
     * afresh from `getIntent()`.
     */
    public void afterViews() {

        if (mBannerAdContainer != null) {
            mBannerAdContainer.setRemoveAdsButtonColor(Color.WHITE);
        }

        // Clears any previous title first; a title is only set again below when the intent or the
        // channel uri gives one.
        setActionbarTitle(null);

        // A missing channel uri leaves `mChannelUri` null, which `initContentIfAppropriate` treats
        // as a case that can load content straight away.
        mChannelUri = getIntent().getParcelableExtra("fm.player.EXTRAS_ARG_CHANNEL_URI");
        mSeriesId = getIntent().getStringExtra("fm.player.EXTRAS_ARG_SERIES_ID");
        if (!TextUtils.isEmpty(mSeriesId)) {
            mSeriesSpace = true;
        }

        // Read once here and passed to the content query, so a change to the setting takes effect
        // on the next load.
        mShowPlayed = Settings.getInstance(getBaseContext()).getShowPlayedEpisodes();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // An explicit channel title extra wins over any title derived from the channel uri;
            // the checks below stop at the first matching channel kind, and an unknown uri leaves
            // the title empty.
            if (bundle.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE") != null) {
                mParentChannelTitle = bundle.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE");
                setActionbarTitle(mParentChannelTitle);
            } else if (mChannelUri != null) {
                if (DataUtils.isGeneralChannel(mChannelUri, this)) {
                    setActionbarTitle(getResources().getString(R.string.subscribe_category_prime_channel_name));
                } else if (DataUtils.isAllSubscriptionsChannel(mChannelUri)) {
                    setActionbarTitle(getResources().getString(R.string.subscribe_category_all));
                } else if (mChannelUri.equals(ApiContract.Channels.getChannelsUri())) {
                    setActionbarTitle(getResources().getString(R.string.navigation_all_channels));
                } else if (DataUtils.isDownloadsChannel(mChannelUri) || DataUtils.isDownloadsPlaylistChannel(mChannelUri)) {
                    setActionbarTitle(getResources().getString(R.string.navigation_downloads));
                } else if (DataUtils.isPlayLaterChannel(mChannelUri, this)) {
                    setActionbarTitle(getResources().getString(R.string.navigation_play_later));
                } else if (DataUtils.isHistoryChannel(mChannelUri, this)) {
                    setActionbarTitle(getResources().getString(R.string.navigation_history));
                } else if (DataUtils.isDiscoverChannel(mChannelUri)) {
                    setActionbarTitle(getResources().getString(R.string.main_tab_discover));
                }
            }
        }

        if (!mEpisodeDetailPopup) {
            UiUtils.getStatusBarHeight(this, this::setFakeStatusBarHeight);
        }

        // Registered before any adapter is set, so page changes from the preloaded path and from
        // the loaded list both reach `onPageSelected` and `onPageScrolled`.
        mViewPager.setOnPageChangeListener(this);

        // Without a preloaded episode only the spinner shows until the content result arrives in
        // `onLoadFinished`.
        if (mPreloadedEpisode == null) {
            setLoading(true);
        } else {
            // initialize adapter with preloaded content
            ArrayList<String> episodes = new ArrayList<>();
            episodes.add(mPreloadedEpisode.id);

            HashMap<String, String[]> colors = new HashMap<>();

            // An episode's own colours override its series colours one by one. For example, with
            // series colours A and B, an episode colour1 of C and a null colour2, the stored pair
            // is C and B.
            String color1 = mPreloadedEpisode.series.color1();
            String episodeColor1 = mPreloadedEpisode.color1();
            if (episodeColor1 != null) {
                color1 = episodeColor1;
            }

            String color2 = mPreloadedEpisode.series.color2();
            String episodeColor2 = mPreloadedEpisode.color2();
            if (episodeColor2 != null) {
                color2 = episodeColor2;
            }

            colors.put(mPreloadedEpisode.id, new String[] { color1, color2 });

            // The preloaded id is passed to the adapter so that `getItemPosition` can keep this
            // page's fragment when the full list replaces the single-item one.
            mAdapter = new EpisodesDetailsAdapter(this, getSupportFragmentManager(), episodes, mChannelUri, colors, mPreloadedEpisode.id);

            mViewPager.setAdapter(mAdapter);
            // Called by hand because setting an adapter does not report page 0 as selected, and
            // the toolbar colour and analytics depend on that call.
            onPageSelected(0);
        }

        boolean isSharedElementTransition = getIntent().getBooleanExtra(ARG_IS_SHARED_ELEMENT_TRANSITION, false);
        mAnimateRoundedImageToSquareImage = getIntent().getBooleanExtra(ARG_IS_SHARED_ELEMENT_TRANSITION_ANIMATE_ROUNDED_IMAGE_TO_SQUARE, false);

        // Animated transitions only run with a preloaded episode, because the listeners look up
        // the current page fragment, which exists only when the pager was filled up front.
        if (!mEpisodeDetailPopup && (isSharedElementTransition || mAnimateTransition) && mPreloadedEpisode != null) {

            // Postpones the enter transition; the window waits until
            // `startPostponedEnterTransition` is called.
            postponeEnterTransition();

            getWindow().getEnterTransition().addListener(new TransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // The same enter transition also fires on the way back, so each step here
                    // checks `mIsReturning` to tell enter from exit.
                    mAdapter.getEpisodeDetailFragment(mViewPager.getCurrentItem()).setTransitionRunning(false, mIsReturning);
                    if (!mIsReturning) {
                        // show the window background only once the enter transition is over
                        showWindowBackground(true);
                    }
                    // Intent parsing, title and loaders wait until the enter transition ends, so
                    // no query work runs during the animation.
                    lazyInitialization();

                    if (!mIsReturning) {
                        EventBus.getDefault().post(new Events.DetailTransitionFinished());
                    }
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    // Held as a local so the fragment looked up once is used for both the state
                    // flag and the view access.
                    final EpisodeDetailFragment epFragment = mAdapter.getEpisodeDetailFragment(mViewPager.getCurrentItem());

                    epFragment.setTransitionRunning(true, mIsReturning);

                    if (!mIsReturning) {
                        epFragment.getView();
                    } else {
                        // On the way back the window is made transparent so the screen underneath
                        // shows through the exit animation.
                        showWindowBackground(false);
                    }
                }
            });

            if (mAnimateTransition) {
                if (getWindow().getReturnTransition() != null) {
                    getWindow().getReturnTransition().addListener(new TransitionListener() {

                        @Override
                        public void onTransitionStart(Transition transition) {
                            // Recorded before anything else so `finish()` can tell the return
                            // transition is already playing.
                            mReturnTransitionStarted = true;

                            mAdapter.getEpisodeDetailFragment(mViewPager.getCurrentItem()).setTransitionRunning(true, mIsReturning);

                            showWindowBackground(false);

                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            mAdapter.getEpisodeDetailFragment(mViewPager.getCurrentItem()).setTransitionRunning(false, mIsReturning);
                        }
                    });
                }
            }

        } else {
            // Without a transition the background is shown and the deferred work runs at once.
            showWindowBackground(true);
            lazyInitialization();
        }

        setShowFullscreen(getIntent().getBooleanExtra(ARG_SHOW_FULLSCREEN_PLAYER, false));
    }

    /**
     * Reads the episode to show and starts the loaders; it runs either right away or when the
     * enter transition ends.
     */
    private void lazyInitialization() {
        // log notification action when app startup was invoked by new episodes notification
        if (getIntent().getStringExtra("EXTRAS_INTENT_SOURCE") != null) {
            if ("VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION".equals(getIntent().getStringExtra("EXTRAS_INTENT_SOURCE"))) {
                FA.newEpisodesNotificationAction(EpisodeDetailActivity.this, "Episode detail");
            }
        }

        mAnalyticsSource = getIntent().getStringExtra(ARG_ANALYTICS_SOURCE);

        // With an episode uri the id comes from that uri; without one, the playing episode id is
        // used only while a cast session is connected, and the full screen player is shown.
        mDetailEpisodeUri = getIntent().getParcelableExtra("fm.player.EXTRAS_ARG_EPISODE_URI");
        if (mDetailEpisodeUri != null) {
            mEpisodeId = ApiContract.Episodes.getEpisodeId(mDetailEpisodeUri);
        } else if (App.getCastManager(this).isConnected()) {
            // no episode uri given: show the playing episode
            mEpisodeId = PlaybackService.getPlayingEpisodeId();
            setShowFullscreen(true);
        }

        // Must run after `mEpisodeId` is set, because `onCreateLoader` passes it to the episode
        // detail query.
        initContentIfAppropriate();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Repeats the title choice from `afterViews`, this time through
            // `setChannetTitleFromUri`, so the title is set again after the transition.
            if (bundle.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE") != null) {
                mParentChannelTitle = bundle.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE");
                setActionbarTitle(mParentChannelTitle);
            } else if (mChannelUri != null) {
                setChannetTitleFromUri(mChannelUri);
            }

            // load channel info
            if (mChannelUri != null) {
                getSupportLoaderManager().initLoader(LOADER_CHANNEL, null, this);
            }
        }
    }

    /**
     * Maps known built-in channel uris to fixed titles; a null uri or an unknown channel leaves
     * the current title unchanged.
     */
    private void setChannetTitleFromUri(Uri channelUri) {
        if (channelUri == null) {
            return;
        }
        if (DataUtils.isGeneralChannel(channelUri, this)) {
            setActionbarTitle(getResources().getString(R.string.subscribe_category_prime_channel_name));
        } else if (DataUtils.isAllSubscriptionsChannel(channelUri)) {
            setActionbarTitle(getResources().getString(R.string.subscribe_category_all));
        } else if (channelUri.equals(ApiContract.Channels.getChannelsUri())) {
            setActionbarTitle(getResources().getString(R.string.navigation_all_channels));
        } else if (DataUtils.isDownloadsChannel(channelUri)) {
            setActionbarTitle(getResources().getString(R.string.navigation_downloads));
        } else if (DataUtils.isPlayLaterChannel(channelUri, this)) {
            setActionbarTitle(getResources().getString(R.string.navigation_play_later));
        } else if (DataUtils.isHistoryChannel(channelUri, this)) {
            setActionbarTitle(getResources().getString(R.string.navigation_history));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Content can load at once for a series, for no channel, or for the listed built-in channels;
     * any other channel waits for its type. For example, a custom channel uri fails every check on
     * the first call, then after the channel loader sets `mChannelType` the call from
     * `onLoadFinished` passes.
     */
    private void initContentIfAppropriate() {
        if ((mSeriesSpace ||
            mChannelUri == null || mChannelUri.equals(ApiContract.Channels.getChannelsUri()) || DataUtils.isAllSubscriptionsChannel(mChannelUri) || DataUtils.isDownloadsChannel(mChannelUri) || DataUtils.isPlayLaterChannel(mChannelUri, this) || DataUtils.isHistoryChannel(mChannelUri, this)) ||
                !TextUtils.isEmpty(mChannelType)) {
            getSupportLoaderManager().initLoader(LOADER_CONTENT, null, this);
        }
    }

    /**
     * Adds `FLAG_ACTIVITY_NEW_TASK` so the intent can be started from a non-activity context.
     */
    public static Intent createIntent(Context context, Uri episodeUri, boolean reopenActivity) {
        Intent i = newIntent(context);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fm.player.EXTRAS_ARG_EPISODE_URI", episodeUri);
        i.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", reopenActivity);
        return i;
    }

    public static Intent createIntent(Context context, Uri episodeUri, boolean reopenActivity, String analyticsSource) {
        Intent i = newIntent(context);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fm.player.EXTRAS_ARG_EPISODE_URI", episodeUri);
        i.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", reopenActivity);
        i.putExtra(ARG_ANALYTICS_SOURCE, analyticsSource);
        return i;
    }

    /**
     * The series id is added only when no channel uri is given, so a present channel always takes
     * precedence in the content query.
     */
    public static Intent createIntent(Context context, Uri episodeUri, Uri channelUri, String seriesId) {
        Intent i = newIntent(context);
        i.putExtra("fm.player.EXTRAS_ARG_EPISODE_URI", episodeUri);
        i.putExtra("fm.player.EXTRAS_ARG_CHANNEL_URI", channelUri);
        if (channelUri == null && seriesId != null) {
            i.putExtra("fm.player.EXTRAS_ARG_SERIES_ID", seriesId);
        }
        return i;
    }


    /**
     * `setFlags` replaces all flags, so when the activity is reopened, not from downloads, the
     * intent carries only `FLAG_ACTIVITY_NO_ANIMATION`.
     */
    public static Intent createIntent(Context context, EpisodeHelper episodeHelper, String pushNotificationTag, boolean reopenActivity, boolean fromDownloaded) {
        Intent i = initIntent(context, episodeHelper, pushNotificationTag, reopenActivity);
        i.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", true);
        if (reopenActivity && !fromDownloaded) {
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        return i;
    }


    /**
     * Always replaces the intent flags with `FLAG_ACTIVITY_NO_ANIMATION`.
     */
    public static Intent createIntentNoAnimation(Context context, EpisodeHelper episodeHelper, String pushNotificationTag, boolean reopenActivity) {
        Intent i = initIntent(context, episodeHelper, pushNotificationTag, reopenActivity);
        i.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", true);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return i;
    }

    /**
     * Puts the notification tag in the channel title extra, so `afterViews` shows it as the title;
     * the series id is added when reopening or when the episode has no channel.
     */
    private static Intent initIntent(Context context, EpisodeHelper episodeHelper, String pushNotificationTag, boolean reopenActivity) {
        Intent i = newIntent(context);
        i.putExtra("fm.player.EXTRAS_ARG_EPISODE_URI", episodeHelper.getEpisodeUri());
        i.putExtra("fm.player.EXTRAS_ARG_CHANNEL_URI", episodeHelper.getChannelUri());
        i.putExtra("fm.player.EXTRAS_ARG_CHANNEL_TITLE", pushNotificationTag);
        if (reopenActivity || episodeHelper.getChannelUri() == null) {
            i.putExtra("fm.player.EXTRAS_ARG_SERIES_ID", episodeHelper.getSeriesId());
        }
        return i;
    }

    /**
     * Builds an intent for a single screenshot: the fullscreen flag is read in `onLoadFinished` to
     * open the full player after a delay.
     */
    public static Intent createIntentTakeSingleScreenshot(Context context, String episodeId, boolean isShowFullscreen, boolean audioSettings) {
        Intent intent = newIntent(context);
        Bundle bundle = new Bundle();
        intent.putExtra("fm.player.EXTRAS_ARG_EPISODE_URI", ApiContract.Episodes.getEpisodeUri(episodeId));
        intent.putExtra(ARG_FULLSCREEN_PLAYER_SCREENSHOT, isShowFullscreen);
        intent.putExtra(ARG_FULLSCREEN_PLAYER_SCREENSHOT_AUDIO_SETTINGS, audioSettings);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Attaches the player state and episode id only when both the service instance and its
     * playback state are non-null; otherwise the intent carries no playback extras.
     */
    private static Intent newIntent(Context context) {
        Intent i = new Intent(context, EpisodeDetailActivity.class);
        // pass along the last known playback state
        if (PlaybackService.getInstance() != null && PlaybackService.getInstance().getPlaybackState() != null) {
            i.putExtra("EXTRA_LAST_PLAYBACK_PLAYER_STATE", PlaybackService.getInstance().getPlaybackState().playerState);
            i.putExtra("EXTRA_LAST_PLAYBACK_PLAYER_EPISODE_ID", PlaybackService.getInstance().getPlaybackState().episodeId());
        }
        return i;
    }

    /**
     * Pages episode detail fragments by episode id in list order and keeps a colour pair for each
     * id, which the activity uses to colour the toolbar and status bar while paging.
     */
    public static class EpisodesDetailsAdapter extends CustomFragmentStatePagerAdapter {

        private Context mContext;
        private ArrayList<String> mEpisodesIdsQueue;
        private Uri mChannelUri;
        private HashMap<String, String[]> mSeriesColors;
        private String mPreloadedEpisodeid;

        public EpisodesDetailsAdapter(Context context, FragmentManager fm, ArrayList<String> episodesIdsQueue, Uri channelUri, HashMap<String, String[]> seriesColors, String preloadedEpisodeid) {
            super(fm);
            // Keeps the application context, so the adapter holds no reference to the activity.
            mContext = context.getApplicationContext();
            mEpisodesIdsQueue = episodesIdsQueue;
            mChannelUri = channelUri;
            mSeriesColors = seriesColors;
            mPreloadedEpisodeid = preloadedEpisodeid;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets a fragment built from the episode uri for its id and the shared
            // channel uri.
            return EpisodeDetailFragment.newInstance(ApiContract.Episodes.getEpisodeUri(mEpisodesIdsQueue.get(i)), mChannelUri);
        }

        @Override
        public int getCount() {
            if (mEpisodesIdsQueue != null) {
                return mEpisodesIdsQueue.size();
            } else {
                return 0;
            }
        }

        /**
         * Returns the first detail screen colour for the page's stored pair; an id with no pair
         * falls back to the theme default by passing nulls.
         */
        public int getColor(int position) {
            String[] colors = mSeriesColors.get(mEpisodesIdsQueue.get(position));

            if (colors != null) {
                // pair of colors for the episode - first primary color and second secondary color
                return ActiveTheme.getDetailScreenColor(mContext, colors[0], colors[1])[0];
            } else {
                return ActiveTheme.getDetailScreenColor(mContext, null, null)[0];
            }
        }

        /**
         * Replaces the list and colours without notifying the pager; callers must call
         * `notifyDataSetChanged` afterwards, as `onLoadFinished` does.
         */
        public void setData(ArrayList<String> episodesIdsQueue, HashMap<String, String[]> colors) {
            mEpisodesIdsQueue = episodesIdsQueue;
            mSeriesColors = colors;
        }

        @Override
        public int getItemPosition(Object object) {
            // For the preloaded fragment this returns its index in the new list, so the pager
            // moves that fragment instead of rebuilding it; every other fragment gets the default
            // handling of the parent adapter.
            String episodeId = ((EpisodeDetailFragment) object).getEpisodeId();

            if (mPreloadedEpisodeid != null && mPreloadedEpisodeid.equals(episodeId)) {
                return mEpisodesIdsQueue.indexOf(episodeId);
            }

            return super.getItemPosition(object);
        }

        public String getEpisodeId(int position) {
            // Positions at or past the end of the list give null.
            if (position < mEpisodesIdsQueue.size()) {
                return mEpisodesIdsQueue.get(position);
            }
            return null;
        }

        public EpisodeDetailFragment getEpisodeDetailFragment(int position) {
            // A page whose fragment is not held by the parent adapter gives null, so callers must
            // check the result.
            Fragment f = super.getFragment(position);

            if (f != null) {
                return (EpisodeDetailFragment) f;
            }
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on each resume so a change to the swipe setting made elsewhere applies when the
        // user returns.
        Settings settings = Settings.getInstance(this);

        ((SeriesDetailViewPager) mViewPager).setSwipingEnabled(settings.getSwipeEpisodeEnabled());
    }

    /** loaders **/
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {

        // The content query receives the current channel, episode, series and channel type fields,
        // so they must be set before this loader is started; the last argument is true when
        // swiping between detail screens is not allowed.
        if (id == LOADER_CONTENT) {
            return EpisodesCursorLoaderHelper.getEpisodeDetailCursorLoader(this, mChannelUri, mEpisodeId, mShowPlayed, mSeriesId, mSeriesSpace, mChannelType, !PrefUtils.isDetailScreensAllowSwiping(this));
        } else if (id == LOADER_CHANNEL) {
            return ChannelCursorLoaderHelper.getChannelCursorLoader(this, mChannelUri);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // The channel title and type are only taken when the cursor has at least one row; an empty
        // result leaves the content loader waiting.
        if (loader.getId() == LOADER_CHANNEL) {
            if (cursor != null && cursor.moveToFirst()) {
                mParentChannelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));
                mChannelType = cursor.getString(cursor.getColumnIndex("channel_type"));
                setActionbarTitle(mParentChannelTitle);
                setChannetTitleFromUri(mChannelUri);

                // now we know channel type so show episode
                getSupportLoaderManager().destroyLoader(LOADER_CONTENT);
                // Now that `mChannelType` is known, this call can start the content loader for
                // channels that were skipped earlier.
                initContentIfAppropriate();
            }
        } else if (loader.getId() == LOADER_CONTENT) {
            // only the first load sets up the pager
            if (!mEpisodesLoaded) {
                // A non-empty result fills the pager; an empty one falls through to the API
                // fallback below.
                if (cursor != null && cursor.moveToFirst()) {
                    mEpisodesLoaded = true;
                    ArrayList<String> episodesIdsQueue = new ArrayList<>();
                    HashMap<String, String[]> colors = new HashMap<>();

                    // Column 0 is the episode id, columns 1 and 2 give default colours, and column
                    // 3 holds the episode's own colours, which override the defaults when present.
                    while (!cursor.isAfterLast()) {
                        String id = cursor.getString(0);
                        episodesIdsQueue.add(id);

                        String colors2 = cursor.getString(3);

                        String color1 = cursor.getString(1);
                        String episodeColor1 = Episode.color1(colors2);
                        if (episodeColor1 != null) {
                            color1 = episodeColor1;
                        }

                        String color2 = cursor.getString(2);
                        String episodeColor2 = Episode.color2(colors2);
                        if (episodeColor2 != null) {
                            color2 = episodeColor2;
                        }

                        // save pair of colors for each episode - first primary color and second secondary color
                        colors.put(cursor.getString(0), new String[]{color1, color2});

                        cursor.moveToNext();
                    }

                    // With no adapter yet a new one is built; with the preloaded adapter the list
                    // is swapped and the preloaded fragment is moved from index 0 to the episode's
                    // index in the full list.
                    if (mAdapter == null) {
                        mAdapter = new EpisodesDetailsAdapter(this, getSupportFragmentManager(), episodesIdsQueue, mChannelUri, colors, null);
                        mViewPager.setAdapter(mAdapter);
                    } else {
                        // keep the preloaded episode's fragment, move it to its place in the loaded list
                        mAdapter.setData(episodesIdsQueue, colors);
                        mAdapter.changeFragmentPosition(0, episodesIdsQueue.indexOf(mPreloadedEpisode.id));
                        mAdapter.notifyDataSetChanged();
                    }


                    // If the opened episode is not in the list, the pager stays where it is and
                    // `mInitialPosition` keeps -1.
                    int position = episodesIdsQueue.indexOf(mEpisodeId);

                    if (position != -1) {

                        mViewPager.setCurrentItem(position);

                        // `setCurrentItem(0)` on a pager already at 0 reports no page change, so
                        // selection is reported by hand to colour the toolbar.
                        if (position == 0) {
                            onPageSelected(0);
                        }

                        mInitialPosition = position;
                    }

                    setLoading(false);
                } else {
                    // First empty result: the episode is fetched from the API on a background
                    // thread and saved, then the content query is started again; a second empty
                    // result only hides the spinner.
                    if (!mTryFromApi) {
                        mTryFromApi = true;
                        // episode not in the database: fetch and save it, then load again
                        new ParallelAsyncTask<Void, Void, Void>() {

                            @Override
                            public Void doInBackground(Void... params) {
                                // Runs off the main thread; the saved episode is what the repeated
                                // content query is expected to find.
                                Episode episode = new PlayerFmApiImpl(getBaseContext()).getEpisode(mEpisodeId);
                                EpisodesHelper.saveEpisode(getApplicationContext(), episode);
                                return null;
                            }


                            @Override
                            public void onPostExecute(Void result) {
                                super.onPostExecute(result);
                                // Back on the main thread, the same conditions as before decide
                                // whether the content loader starts again.
                                initContentIfAppropriate();
                            }
                        }.execute();
                    } else {
                        setLoading(false);
                    }
                }


                // The full player is opened 2000 ms after the first content result, and an event
                // tells listeners to take the full player screenshots.
                if(getIntent().getBooleanExtra(ARG_FULLSCREEN_PLAYER_SCREENSHOT,false) ) {
                    new Handler().postDelayed(() -> {
                        setShowFullscreen(true);
                        screenshotTakingShowFullsceenPlayer();
                        EventBus.getDefault().post(new Events.TakeScreenshotsFullPlayer());
                    }, 2000);
                }

                // During a screenshot run, the store screenshot is taken 5000 ms after the result
                // so the page has time to render.
                if (TakeScreenshots.isScreenshotsTakingRunning()) {
                    new Handler().postDelayed(() -> takeScreenshotForPlayStore(EpisodeDetailActivity.this), 5000);
                }

                // destroy episodes loader
                getSupportLoaderManager().destroyLoader(LOADER_CONTENT);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent without an episode uri, or with the uri already shown, leaves the screen as it
        // is; a null current uri also ignores the new intent.
        if (intent != null && intent.hasExtra("fm.player.EXTRAS_ARG_EPISODE_URI")) {
            if (mDetailEpisodeUri != null && !mDetailEpisodeUri.equals(intent.getParcelableExtra("fm.player.EXTRAS_ARG_EPISODE_URI"))) {
                // query new episode data only when URI is not already loaded
                setIntent(intent);

                // Clearing the loaded flag and the adapter makes the next content result build a
                // new adapter instead of being ignored or merged.
                mEpisodesLoaded = false;
                mAdapter = null;

                if (getSupportLoaderManager() != null) {
                    getSupportLoaderManager().destroyLoader(LOADER_CONTENT);
                    getSupportLoaderManager().destroyLoader(LOADER_CHANNEL);
                }

                // Runs the setup again against the replaced intent, including the title,
                // transitions and loaders.
                afterViews();
            }
        }

    }


    /**
     * Sets the window background to the theme background color, or transparent.
     *
     * @param show
     */
    private void showWindowBackground(boolean show) {
        // Shows the theme background colour or a fully transparent window; a null window is
        // skipped.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(show ? new ColorDrawable(ActiveTheme.getBackgroundColor(this)) : new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStop() {
        // Made transparent before stopping so the window is not opaque when it is seen again
        // during a transition.
        showWindowBackground(false);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();

        bindCustomTabsService();
    }




    /*
    * Helper Methods
    */

    private void setActionbarTitle(String channelTitle) {
        // The title is stored even when there is no action bar, and a null title clears both.
        mParentChannelTitle = channelTitle;
        if (mActionBar != null) {
            mActionBar.setTitle(mParentChannelTitle);
        }
    }

    /**
     * Static entry point that lets code outside the instance set the fake status bar height.
     */
    public static void applyStatusBarHeight(EpisodeDetailActivity activity, int height) {
        activity.setFakeStatusBarHeight(height);
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }


    /**
     * The spinner and the pager are never visible together.
     */
    private void setLoading(boolean loading) {
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Get analytics source from where was detail opened
     * @return analytics source.
     */
    public String getAnalyticsSource() {
        return mAnalyticsSource;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only runs while a page is between two positions: an offset of 0 means no scroll, and the
        // last page has no next colour. For example, at position 2 with offset 0.25, colours 2 and
        // 3 are blended by 0.25.
        if (mAdapter != null && positionOffset > 0 && position < mAdapter.getCount() - 1) {
            int targetColor = mAdapter.getColor(position);
            if (targetColor == -1) {
                targetColor = ActiveTheme.getToolbarColor(EpisodeDetailActivity.this);
            }

            // A colour of -1 is replaced by the theme toolbar colour for both ends before
            // blending.
            int nextColor = mAdapter.getColor(position + 1);
            if (nextColor == -1) {
                nextColor = ActiveTheme.getToolbarColor(EpisodeDetailActivity.this);
            }

            // Equal colours skip blending, so the toolbar stays the same colour while moving
            // between pages of one series.
            if (targetColor != nextColor) {
                targetColor = ColorUtils.blendColors(nextColor, targetColor, positionOffset);
            }

            setActionBarColor(targetColor);

            // change status bar color
            int colorFrom = getStatusbarColor(positionOffset, mAdapter.getColor(position), mAdapter.getColor(position + 1));
            // The status bar colour is worked out from the raw page colours, without the toolbar
            // fallback above.
            setStatusBarColor(colorFrom);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The previous, current and next pages each drop any description text selection; pages
        // with no fragment give null and are skipped.
        if (mAdapter != null) {

            // clear text selection on the visible and neighbouring fragments
            EpisodeDetailFragment detailPrevious = mAdapter.getEpisodeDetailFragment(position - 1);
            if (detailPrevious != null) {
                detailPrevious.clearDescriptionSelection();
            }

            detailPrevious = mAdapter.getEpisodeDetailFragment(position);
            if (detailPrevious != null) {
                detailPrevious.clearDescriptionSelection();
            }

            detailPrevious = mAdapter.getEpisodeDetailFragment(position + 1);
            if (detailPrevious != null) {
                detailPrevious.clearDescriptionSelection();
            }

            // Picks toolbar and status bar colours from the page colour or the theme; status bar
            // colours are never set in popup mode.
            int color = mAdapter.getColor(position);
            if (color != -1) {
                setActionBarColor(color);
                if (!mEpisodeDetailPopup) {
                    setStatusBarColor(ColorUtils.darker(color));
                }

            } else {
                setActionBarColor(ActiveTheme.getToolbarColor(EpisodeDetailActivity.this));
                if (!mEpisodeDetailPopup) {
                    setStatusBarColor(ActiveTheme.getPrimaryDarkColor(EpisodeDetailActivity.this));
                }
            }

            // Each selected page is reported to analytics with its episode id.
            FA.viewEpisodeDetail(this.getApplicationContext(), mAdapter.getEpisodeId(position));
        }

        // Runs even when there is no adapter yet.
        logSwipe(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Marks when the initially opened position gets selected
     */
    private void logSwipe(int position) {
        // Becomes true the first time the initially opened page is selected and never resets;
        // before content loads `mInitialPosition` is -1, which no page matches.
        if (!mInitialPositionSelected && mInitialPosition == position) {
            mInitialPositionSelected = true;
        }
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public String getParentChannelTitle() {
        return mParentChannelTitle;
    }

    @Override
    public void onEvent(Events.PlaybackStateEvent event) {
        super.onEvent(event);
    }

    public String getCurrentEpisodeId() {
        // Returns null until an adapter exists; afterwards it gives the id of the visible page,
        // which can differ from `mEpisodeId` after a swipe.
        return mAdapter != null ? mAdapter.getEpisodeId(mViewPager.getCurrentItem()) : null;
    }

    @Override
    public void finishAfterTransition() {
        // Must be set before `super.finishAfterTransition()`, which starts the return transition
        // whose listeners read the flag.
        mIsReturning = true;

        super.finishAfterTransition();
    }

    @Override
    public void finish() {
        super.finish();

        // use the slide animation unless the return transition already runs
        if(mAnimateTransition && !mReturnTransitionStarted) {
            // Adds the slide-out animation only for animated entries whose return transition has
            // not started, so the two animations do not overlap.
            overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
        }
    }

    public Episode getPreloadedEpisode(String episodeId) {
        // Returns the preloaded episode only for its own id, so other pages never get its data.
        if (mPreloadedEpisode != null && mPreloadedEpisode.id.equals(episodeId)) {
            return mPreloadedEpisode;
        }
        return null;
    }

    /**
     * True when the activity was opened with an animated transition.
     */
    public boolean isFinishAfterTransition() {
        return mAnimateTransition;
    }

    public void closeInfo() {
        if (mAdapter != null) {
            EpisodeDetailFragment f = mAdapter.getEpisodeDetailFragment(mViewPager.getCurrentItem());
            if (f != null) {
                f.hideAboutEpisode();
            }
        }
    }

    public boolean isInfoViewVisible() {
        if (mAdapter != null) {
            EpisodeDetailFragment f = mAdapter.getEpisodeDetailFragment(mViewPager.getCurrentItem());
            if (f != null) {
                return f.isInfoViewVisible();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back closes the episode info first
        if (keyCode == KeyEvent.KEYCODE_BACK && isInfoViewVisible()) {
            // Back is consumed here while the episode info is open, so the first press only closes
            // the info.
            closeInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean screenIsSameAsPlayingEpisode() {
        // Compares the playing episode with both the preloaded episode and the requested id, since
        // either can be the one on screen; no playing episode gives false.
        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(this);
        String playingEpisodeId = episodeHelper != null ? episodeHelper.getEpisodeId() : null;
        if (playingEpisodeId != null) {
            if ((mPreloadedEpisode != null && playingEpisodeId.equals(mPreloadedEpisode.id)) || playingEpisodeId.equals(mEpisodeId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAnimateRoundedImageToSquareImage() {
        return mAnimateRoundedImageToSquareImage;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public List<View> getViewsToAnimateForDownloadedOnlyStatus() {
        // The fake status bar and the pager are the views animated for the downloaded-only status.
        ArrayList<View> views = new ArrayList<>();
        views.add(mFakeStatusBar);
        views.add(mViewPager);
        return views;
    }


    /**
     * Defaults: slide enabled and no rounded-image animation.
     */
    public static void startActivityTransition(Context context, Intent intent, View view, String transitionName, boolean isCrossfadeImageTransition) {
        startActivityTransition(context, intent, view, transitionName, true, false, isCrossfadeImageTransition);
    }

    public static void startActivityTransition(Context context, Intent intent, View view, String transitionName, boolean addSlideTransition, boolean isCrossfadeImageTransition) {
        startActivityTransition(context, intent, view, transitionName, addSlideTransition, false, isCrossfadeImageTransition);
    }

    /**
     * Only the popup resource and the settings switch decide the path here; `addSlideTransition`,
     * `animatedRoundedImageToSquareImage` and `isCrossfadeImageTransition` do not change what
     * happens.
     */
    public static void startActivityTransition(Context context, Intent intent, View view, String transitionName, boolean addSlideTransition, boolean animatedRoundedImageToSquareImage, boolean isCrossfadeImageTransition) {

        boolean isEpisodeDetailPopup = context.getResources().getBoolean(R.bool.episode_detail_popup);
        boolean transitionsDisabled = Settings.getInstance(context).isExperimentalDisableSharedTransitions();

        // Outside popup mode and with transitions enabled, the intent is marked for the slide
        // transitions; `context` must then be an Activity, because it is cast to build the scene
        // transition options.
        if (!isEpisodeDetailPopup && !transitionsDisabled) {
            intent.putExtra(ARG_IS_ANIMATE_TRANSITION, true);
            intent.putExtra(ARG_IS_SLIDE_TRANSITION, true);
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
            return;
        }
        // Popup mode or disabled transitions start the activity with no scene transition and no
        // animation flags.
        context.startActivity(intent);
    }
}
