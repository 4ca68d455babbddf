/*
 * Hosts the player as a sliding panel that moves between a collapsed mini player and a fullscreen
 * player, and it drives every frame of that move by hand. The panel layout reports slide offsets
 * and state changes to a listener created in setupSlidingUpView. animatePlayerSliding turns each
 * offset into scale, translation and alpha values for the mini player, the fullscreen views and a
 * fake background, and it caches measured distances in fields until resetAnimationCalculatedValues
 * clears them. The lifecycle callbacks bind the views, hand them to a PlayerPresenter, and
 * register for bus events that rebuild the panel when ad or premium settings change. Separately,
 * showPlayer and hidePlayer slide the whole root view in and out from the bottom with a translate
 * animation.
 */
package fm.player.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.databinding.FragmentPlayerBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.DragDetectFrameLayout;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.customviews.SwipeDetectFrameLayout;
import fm.player.ui.player.ExpandablePlayerView;
import fm.player.ui.player.FullscreenPlayerImageAdapter;
import fm.player.ui.player.FullscreenPlayerView;
import fm.player.ui.player.MiniPlayerView;
import fm.player.ui.player.PlayerPresenter;
import fm.player.ui.slidinguppanel.SlidingUpPanelLayoutCustom;
import fm.player.ui.utils.PictureInPictureUtils;
import fm.player.ui.utils.UiUtils;

import unnamed.ActivityChecks;
import unnamed.MiscUtils;

/**
 * Implements ExpandablePlayerView so the presenter can ask this fragment to show, hide, expand and
 * collapse the player. The hosting activity is cast to OnPlayerFragmentListener in onAttach and is
 * told whenever the full player opens or closes.
 */
public class PlayerFragment extends Fragment implements ExpandablePlayerView {

    /**
     * Used as a prefix on the source strings passed to presenter and banner calls, such as
     * "PlayerFragment: showFullscreen", so each request carries the path that triggered it.
     */
    private static final String TAG = PlayerFragment.class.getSimpleName();

    /**
     * Read once in afterViews and then removed from the arguments, together with the
     * "onEpisodeStart" flag. Because the Bundle is kept when the fragment is recreated, the
     * removal stops a rotation from running the episode-start check a second time.
     */
    private static final String ARG_LAST_PREPARED_EPISODE_ID = "ARG_LAST_PREPARED_EPISODE_ID";

    private static final int ANIMATION_TIME = 300;
    /**
     * Duration in milliseconds of the root slide-in and slide-out. hidePlayer posts
     * hidePlayerDeferred after the same delay, so the view becomes GONE just as the 200 ms
     * translation ends. If the two values are changed, keep them equal.
     */
    private static final int MINI_PLAYER_ANIMATION_TIME = 200;

    /**
     * Saved-state key for whether interactive mode was expanded. afterViews reads it only when the
     * saved state also says the full player was visible.
     */
    private static final String INSTANCE_INTERACTIVE_MODE_EXPANDED = "interactiveModeExpanded";

    /**
     * These views are assigned in bindViews and set to null in unbindViews, so any callback that
     * can run after onDestroyView must null-check them. mFullscreenPlayer is found by id and may
     * be null even while the view exists.
     */
    DragDetectFrameLayout mDragDetectLayout;
    SlidingUpPanelLayoutCustom mSlidingUpPanelLayout;
    View mFakeBackground;
    MiniPlayerView mMiniPlayer;
    FullscreenPlayerView mFullscreenPlayer;
    /**
     * Created in onCreate, before any view exists, and kept until the fragment itself is
     * destroyed. The views are attached to it in onViewCreated.
     */
    PlayerPresenter mPresenter;

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment. It carries the 50 ms re-expand posted by invalidateUi, and onPause removes all of
     * its callbacks.
     */
    private Handler mHandler = new Handler();
    private OnPlayerFragmentListener mListener;
    private int mContentHeight = 0;
    /**
     * Last offset reported by the panel, from 0 for collapsed to 1 for expanded. The state-change
     * listener forces it to exactly 0 or 1 and passes it on to the full player.
     */
    private float mSlideOffset = 0;
    /**
     * Set to true by an animated showFullscreen and again on every slide frame, and cleared only
     * in onPlayerCollapsed or onPlayerExpanded. While it is true, showFullscreen does nothing,
     * which stops a second expand request in the middle of a drag.
     */
    private boolean mShowFullscreenAnimationInProgress = false;
    /**
     * Changes only when the panel settles at COLLAPSED or EXPANDED. During a drag it still holds
     * the state the drag began in, and animatePlayerSliding uses that to choose between its
     * opening branch and its closing branch.
     */
    private PlayerState mPlayerState = PlayerState.COLLAPSED;
    /**
     * Height in pixels of the mini player's top shadow area. The fake background's top margin
     * shrinks from this value to 0 as the panel opens, so the background grows upward over the
     * shadow.
     */
    private int mMiniPlayerTopShadowContainerSize = 0;
    private int mFakeBackgroundRoundedCornersRadius = 0;
    private int mFullPlayerImageRoundedCornersDefault;

    private View mRootView;
    private View mSwipeDetector;

    /**
     * When true, onPause leaves both pagers where they are and onStop moves them back to the
     * playing episode once, then clears the flag. This lets a caller postpone the jump until the
     * fragment is no longer visible.
     */
    private boolean mSetViewPagerToCurrentlyPlayingEpisodeInOnStop = false;

    /**
     * Full-player containers fetched lazily on the first slide frame and reused on later frames.
     * mFullPlayerAdBanner, mFullPlayerThumbsViewPager and mFullPlayerInteractiveModeView are
     * fetched only in portrait, so they stay null in landscape.
     */
    private View mFullPlayerTopControls;
    private View mFullPlayerTopAdBannerContainer;
    private View mFullPlayerNativeAdBannerContainer;
    private View mFullPlayerMainControls;
    private View mFullPlayerAdBanner;
    private View mFullPlayerBottomControls;
    private ViewPager mFullPlayerThumbsViewPager;
    private View mFullPlayerInteractiveModeView;
    private boolean mIsLandscape;
    /**
     * True during the 200 ms hide translation. It stops a second hide from starting, and it lets
     * showPlayer with forceAnimate reverse a hide that is still running.
     */
    boolean mHideAnimationRunning;
    private boolean mShowPlayerAnimationInProgress;

    private boolean mInteractiveModeExpandCollapseInProgress = false;
    /**
     * Updated from FullPlayerInteractiveModeStateChanged events. When it is EXPANDED,
     * animatePlayerSliding scales the image toward the interactive-mode size instead of the
     * mini-player thumb, and it leaves the controls' alpha alone.
     */
    private FullscreenPlayerView.InteractiveModeState mInteractiveModeState = FullscreenPlayerView.DEFAULT_INTERACTIVE_MODE_STATE;

    /**
     * Navigation bar color captured from the window in onCreateView. It stays BLACK if no activity
     * was attached at that time.
     */
    private int mNavigationBarColorSystem = Color.BLACK;

    public enum PlayerState {
        COLLAPSED, EXPANDED
    }

    /**
     * A main-looper handler kept only for the deferred hide. Both showPlayer and hidePlayer clear
     * it first, so a pending GONE from an earlier hide cannot land after the player has been shown
     * again.
     */
    private Handler mHidePlayerAnimationHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the status bar color saved in onPlayerExpanded, which collapsePlayer restores. It is
     * carried across recreation in the saved state, and -1 means no color has been recorded yet.
     */
    private int mBeforeFullscreenStatusBarColor = -1;
    private Handler mTransparentStatusAndNavigationBarHandler;
    private boolean mIsTransparentStatusAndNavigationBar;
    /**
     * The last result of AdsEngine.canShowFullPlayerBanner. The remote-config event compares
     * against it so that the panel is rebuilt only when the eligibility actually changes.
     */
    private boolean mCanShowFullPlayerAdBanner;
    private SlidingUpPanelLayoutCustom.PanelSlideListener mPanelSlideListener;

    /**
     * Values calculated at runtime for the player slide animation,
     * cleared again in {@link #resetAnimationCalculatedValues()}.
     */
    private float mMinImageScale = 0;
    /**
     * Each of these uses 0 to mean "not computed yet". The calculate helpers return 0 while the
     * image still has zero width, so a field that is still 0 is computed again on the next frame
     * until the layout has been measured.
     */
    private int mFullPlayerImageTop = 0;
    private int mFullPlayerImageLeft = 0;
    private int mFullPlayerImageRoundedCorners = 0;
    /**
     * Lets animatePlayerSliding skip a frame whose clamped offset equals the previous one. After a
     * reset it is 0 again, so a first frame at exactly 0 is skipped as well.
     */
    private float mLastSlideOffset = 0;
    private int mSideImagesSlideOffset = 0;
    private int mFullPlayerTitleAnimationOffset = 0;
    private int mMainAndBottomControlsVerticalOffset = 0;
    private float mMinImageScaleInteractiveMode = 0;
    private int mFullPlayerImageTopInteractiveMode = 0;
    /**
     * Final, so it must be assigned in the constructor. The image left, top and minimal-scale
     * helpers use it as a dp inset.
     */
    private final int FULL_PLAYER_IMAGE_SHADOW_SIZE_DP;

    /**
     * Stores whether the fragment was created because an episode started, plus the id of the
     * episode prepared last. afterViews uses both to decide whether to open the player.
     */
    public static PlayerFragment newInstance(boolean onEpisodeStart, String lastPreparedEpisodeId) {
        PlayerFragment fragment = new PlayerFragment();

        Bundle args = new Bundle();
        args.putBoolean("onEpisodeStart", onEpisodeStart);
        args.putString(ARG_LAST_PREPARED_EPISODE_ID, lastPreparedEpisodeId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called with true when the full player is shown or expanded, and with false on collapse or
     * when collapse finishes.
     */
    public interface OnPlayerFragmentListener {
        void onPlayerShowHide(boolean shown);
    }

    /**
     * Creates the status and navigation bar handler on the main looper, so it does not depend on
     * which thread constructs the fragment.
     */
    public PlayerFragment() {
        FULL_PLAYER_IMAGE_SHADOW_SIZE_DP = 0;
        mTransparentStatusAndNavigationBarHandler = new Handler(Looper.getMainLooper());
        mIsTransparentStatusAndNavigationBar = false;
    }

    /**
     * If the activity does not implement the listener, the ClassCastException is caught and
     * ActivityChecks.require throws a new one that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mListener = (OnPlayerFragmentListener) activity;
        } catch (ClassCastException e) {
            ActivityChecks.require(activity, " must implement OnPlayerFragmentListener");
        }
    }

    /**
     * The presenter is created before any view and receives the saved state first. The ad-banner
     * eligibility snapshot taken here is the baseline for the remote-config check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new PlayerPresenter(this);
        mPresenter.onCreate(savedInstanceState);
        mCanShowFullPlayerAdBanner = AdsEngine.canShowFullPlayerBanner();
    }

    /**
     * The views are bound first because setupSlidingUpView reads mSlidingUpPanelLayout,
     * mFakeBackground and mFullscreenPlayer. The shadow size and corner radius must also be read
     * before that call, because the fake background's margin and outline are built from them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_player, container, false);

        FragmentPlayerBinding binding = FragmentPlayerBinding.bind(fragmentView);
        bindViews(binding);

        if (getActivity() != null) {
            mNavigationBarColorSystem = getActivity().getWindow().getNavigationBarColor();
        }

        mIsLandscape = getResources().getBoolean(R.bool.is_landscape);
        mMiniPlayerTopShadowContainerSize = getResources().getDimensionPixelSize(R.dimen.mini_player_top_shadow_height_new_ui);
        mFakeBackgroundRoundedCornersRadius = getResources().getDimensionPixelSize(R.dimen.mini_player_rounded_corners_radius);
        mFullPlayerImageRoundedCornersDefault = getResources().getDimensionPixelSize(R.dimen.fullscreen_player_image_rounded_corners_radius);

        setupSlidingUpView();

        // The extra bottom margin lifts the mini player above the bottom navigation, and it
        // applies only when the host is MainActivity. Other hosts get a margin of 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMiniPlayer.getLayoutParams();
        layoutParams.bottomMargin = getActivity() instanceof MainActivity
                ? getResources().getDimensionPixelSize(R.dimen.bottom_navigation_player_margin) : 0;
        mMiniPlayer.setLayoutParams(layoutParams);

        setNavigationBarColor(mNavigationBarColorSystem);

        return fragmentView;
    }

    /**
     * Saves whether the full player is visible, the interactive-mode flag and the saved status bar
     * color. afterViews uses the visibility to rebuild the expanded panel without animation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mFullscreenPlayer != null) {
            outState.putBoolean("isFullscreen", mFullscreenPlayer.getVisibility() == View.VISIBLE);
            outState.putBoolean(INSTANCE_INTERACTIVE_MODE_EXPANDED, mFullscreenPlayer.isInteractiveModeExpanded());
        }
        outState.putInt("beforeFullscreenStatusBarColor", mBeforeFullscreenStatusBarColor);
    }

    /**
     * The full player is told first, while its fields are still set. unbindViews runs last, after
     * which every bound view is null.
     */
    @Override
    public void onDestroyView() {
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.onDestroy();
        }
        super.onDestroyView();

        unbindViews();
    }

    /**
     * Both players receive the presenter as their presenter and as their controller, and then they
     * are registered with it. mPresenter.onViewCreated runs only after every view has been added,
     * and afterViews runs after that so that restoring the state can already call into a wired
     * presenter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.setPresenter(mPresenter);
            mFullscreenPlayer.setController(mPresenter);
        }
        mMiniPlayer.setPresenter(mPresenter);
        mMiniPlayer.setController(mPresenter);

        if (mFullscreenPlayer != null) {
            mPresenter.addView(mFullscreenPlayer);
        }
        mPresenter.addView(mMiniPlayer);
        mPresenter.onViewCreated();

        afterViews(savedInstanceState);
    }

    public void fullScreenControlsSettingChanged() {
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.setFullScreenTopControls();
        }
    }

    /**
     * The isRegistered check avoids registering twice if onResume runs again without a matching
     * onPause. The full player is resumed before super.
     */
    @Override
    public void onResume() {
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.onResume();
        }

        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mPresenter.onResume();
    }

    /**
     * Unregisters from the bus, drops any pending re-expand, and clears the cached animation
     * distances, because the layout may be different when the fragment comes back.
     */
    @Override
    public void onPause() {
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.onPause();
        }

        super.onPause();
        EventBus.getDefault().unregister(this);

        mPresenter.onPause();

        mHandler.removeCallbacksAndMessages(null);
        resetAnimationCalculatedValues();

        // Clears a translate left on the root by a show or hide animation that was interrupted.
        if (mRootView != null) {
            mRootView.clearAnimation();
        }

        // If the full player is visible but the panel is not EXPANDED, for example when the
        // fragment is paused in the middle of a drag, the panel is set to EXPANDED without
        // animation so that it matches what is on screen.
        if (mSlidingUpPanelLayout != null && mSlidingUpPanelLayout.getPanelState() != SlidingUpPanelLayoutCustom.PanelState.EXPANDED
                && mFullscreenPlayer != null && mFullscreenPlayer.getVisibility() == View.VISIBLE) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayoutCustom.PanelState.EXPANDED, false);
        }

        // Outside picture-in-picture, the full player's pager returns to the playing episode and
        // any play countdown is cancelled. The pager jump is skipped when it has been deferred to
        // onStop.
        if (mFullscreenPlayer != null && !PictureInPictureUtils.isInPictureInPictureMode()) {
            if (!mSetViewPagerToCurrentlyPlayingEpisodeInOnStop) {
                mFullscreenPlayer.setViewPagerToCurrentlyPlayingEpisode(false, true);
            }
            mFullscreenPlayer.cancelPlayCountDown(true);
        }
        if (mMiniPlayer != null && !mSetViewPagerToCurrentlyPlayingEpisodeInOnStop) {
            mMiniPlayer.setViewPagerToCurrentlyPlayingEpisode(false);
        }
    }

    /**
     * Performs the pager jump that onPause skipped, then clears the flag so that the next pause
     * behaves normally again.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (mSetViewPagerToCurrentlyPlayingEpisodeInOnStop) {
            mSetViewPagerToCurrentlyPlayingEpisodeInOnStop = false;
            if (mFullscreenPlayer != null) {
                mFullscreenPlayer.setViewPagerToCurrentlyPlayingEpisode(false, true);
            }
            if (mMiniPlayer != null) {
                mMiniPlayer.setViewPagerToCurrentlyPlayingEpisode(false);
            }
        }
    }

    /**
     * Forwards playback state to the presenter. The null check covers calls that arrive before
     * onCreate.
     */
    public void playbackStateEvent(Events.PlaybackStateEvent event) {
        if (mPresenter != null) {
            mPresenter.playbackStateEvent(event);
        }
    }

    /**
     * Refreshes the ad banner once ads are ready. It does nothing without a full player.
     */
    public void onEvent(Events.AdsInitialized event) {
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.invalidateAdBanner(TAG + ": AdsInitialized");
        }
    }

    /**
     * A premium purchase changes whether a banner is shown, so the panel and banner are rebuilt.
     */
    public void onEventMainThread(Events.PremiumPlanPurchased event) {
        invalidatePlayerForBottomNavBanner(TAG + ": Events.PremiumPlanPurchased");
    }

    /**
     * Rebuilds only when the fetched config changes the banner eligibility, and it updates the
     * snapshot first so that the next fetch compares against the new value.
     */
    public void onEventMainThread(Events.RemoteConfigFirebaseFetched event) {
        if (AdsEngine.canShowFullPlayerBanner() != mCanShowFullPlayerAdBanner) {
            mCanShowFullPlayerAdBanner = AdsEngine.canShowFullPlayerBanner();
            invalidatePlayerForBottomNavBanner(TAG + ": Events.RemoteConfigFirebaseFetched");
        }
    }

    public void onEventMainThread(Events.HideAds event) {
        invalidatePlayerForBottomNavBanner(TAG + ": Events.HideAds");
    }

    /**
     * Passes the episode id and the show flag to the full player.
     */
    public void onEvent(Events.ShowVideo event) {
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.onShowVideoEvent(event.episodeId, event.show);
        }
    }

    /**
     * Runs the panel setup again so the panel height, scrollable view and fake background match
     * the current layout. It then clears the cached distances, because the banner changes the
     * control heights, and finally refreshes the banner.
     */
    public void invalidatePlayerForBottomNavBanner(String src) {
        setupSlidingUpView();
        resetAnimationCalculatedValues();
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.invalidateAdBanner(src);
        }
    }

    /*
     * Bind/unbind views
     */
    private void bindViews(FragmentPlayerBinding binding) {
        mDragDetectLayout = binding.dragDetectLayout;
        mSlidingUpPanelLayout = binding.slidingUpPanel;
        mFakeBackground = binding.fakeBackground;
        mMiniPlayer = binding.miniPlayer.getRoot();
        mFullscreenPlayer = binding.enableEpisodeSwipingRow.findViewById(R.id.fullscreen_player);
    }

    /**
     * Only the bound views are cleared here. The containers cached lazily by animatePlayerSliding
     * keep their references.
     */
    private void unbindViews() {
        mDragDetectLayout = null;
        mSlidingUpPanelLayout = null;
        mFakeBackground = null;
        mMiniPlayer = null;
        mFullscreenPlayer = null;
    }

    /**
     * Wires the full player to the panel. The drag-detect layout is connected only in portrait.
     * The full player's own afterViews runs after it has received the panel.
     */
    private void afterViews(Bundle savedInstanceState) {
        mMiniPlayer.afterViews();
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.setSlidingUpPanelLayout(mSlidingUpPanelLayout);
            if (!mIsLandscape) {
                mDragDetectLayout.setSlidingUpPanelLayoutCustom(mSlidingUpPanelLayout);
                mFullscreenPlayer.setDragDetectLayout(mDragDetectLayout);
            }
            mFullscreenPlayer.afterViews();
        }

        // The root starts GONE and the full player hidden, and only the mini player is visible.
        // This is the collapsed baseline that showPlayer later slides in.
        mRootView = getView();
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
            // The swipe detector is the root itself when the root is a SwipeDetectFrameLayout.
            // Otherwise it is the episode-swiping row.
            mSwipeDetector = mRootView instanceof SwipeDetectFrameLayout ? mRootView : mRootView.findViewById(R.id.enable_episode_swiping_row);

        }
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.setVisibility(View.GONE);
        }

        mMiniPlayer.setVisibility(View.VISIBLE);

        if (savedInstanceState != null) {
            boolean isFullscreen = savedInstanceState.getBoolean("isFullscreen", false);
            mBeforeFullscreenStatusBarColor = savedInstanceState.getInt("beforeFullscreenStatusBarColor", -1);

            // Restores a fullscreen player after recreation: the root becomes visible and the
            // panel is put into EXPANDED without animation.
            if (isFullscreen) {
                mRootView.setVisibility(View.VISIBLE);

                if (mFullscreenPlayer != null) {
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayoutCustom.PanelState.EXPANDED, false);

                    if (getResources().getBoolean(R.bool.is_landscape)) {
                        // In landscape the full player's width is known only after layout, so the
                        // listener waits for the first global layout. It removes itself on that
                        // first call, ignores a width of 0, and acts only if the player is still
                        // fullscreen and attached.
                        mFullscreenPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int fullscreenContentWidth = mFullscreenPlayer.getWidth();
                                mFullscreenPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                if (isFullscreen() && PlayerFragment.this.isAdded()) {
                                    if (fullscreenContentWidth != 0) {
                                        mFullscreenPlayer.setContentWidth(fullscreenContentWidth);
                                    }
                                    setTransparentStatusAndNavigationBar(true, "afterviews: landscape layout listener");
                                }
                            }
                        });
                    } else if (isFullscreen() && isAdded()) {
                        setTransparentStatusAndNavigationBar(true, "afterviews: portrait");
                    }

                    // Portrait reopens interactive mode through openInteractiveMode with 1L.
                    // Landscape sets the EXPANDED state directly.
                    boolean interactiveModeExpanded = savedInstanceState.getBoolean(INSTANCE_INTERACTIVE_MODE_EXPANDED, false);
                    if (!getResources().getBoolean(R.bool.is_landscape)) {
                        if (interactiveModeExpanded) {
                            mFullscreenPlayer.openInteractiveMode(1L);
                        }
                    } else {
                        if (interactiveModeExpanded) {
                            mFullscreenPlayer.setInteractiveModeState(FullscreenPlayerView.InteractiveModeState.EXPANDED);
                        }
                    }

                }

                // Restoring the fullscreen state also keeps the screen on according to the
                // settings and posts HideBottomNavigation with both flags set to true.
                mPresenter.keepScreenOnRespectSettings(TAG + ": afterViews: isFullscreen");
                EventBus.getDefault().post(new Events.HideBottomNavigation(true, true));
            }
        }

        // open player on episode start unless the playing episode is already the prepared one
        if (getArguments().getBoolean("onEpisodeStart")) {
            // Both arguments are removed as soon as they are read, so the check runs once for each
            // fragment instance.
            getArguments().remove("onEpisodeStart");
            String lastPreparedEpisodeId = getArguments().getString(ARG_LAST_PREPARED_EPISODE_ID, null);
            getArguments().remove(ARG_LAST_PREPARED_EPISODE_ID);
            String currentEpisodeId = PlaybackService.getPlayingEpisodeId();
            PlaybackState state = PlaybackService.hasInstance() ? PlaybackService.getInstance().getPlaybackState() : null;

            // Does nothing when the service's loaded episode is the one playing and the last
            // prepared id is null or one of them. Example: playing "A", helper "A", prepared null
            // means nothing happens; playing "A", helper "A", prepared "B" opens the player; an
            // empty playing id always opens it.
            if (!TextUtils.isEmpty(currentEpisodeId) && state != null && state.episodeHelper != null && currentEpisodeId.equals(state.episodeHelper.getEpisodeId()) &&
                    (lastPreparedEpisodeId == null || lastPreparedEpisodeId.equals(currentEpisodeId) || lastPreparedEpisodeId.equals(state.episodeHelper.getEpisodeId()))) {
                // episode is already loaded, no action needed
            } else {
                mPresenter.openOnEpisodeStart(null);
            }
        }
    }

    public PlayerPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Lets a caller postpone the pager jump of onPause until onStop.
     */
    public void setSetViewPagerToCurrentlyPlayingEpisodeInOnStop(boolean setViewPagerToCurrentlyPlayingEpisodeInOnStop) {
        this.mSetViewPagerToCurrentlyPlayingEpisodeInOnStop = setViewPagerToCurrentlyPlayingEpisodeInOnStop;
    }

    /**
     * False before onCreate, when there is no presenter yet.
     */
    public boolean canShowPlayer() {
        return mPresenter != null && mPresenter.canShowPlayer();
    }

    @Override
    public void showPlayer() {
        showPlayer(true, false);
    }

    @Override
    public void hidePlayer() {
        hidePlayer(true);
    }

    /**
     * updateNext always runs. The rest runs only when the player is not already fullscreen, the
     * fragment is attached and no expand is in progress, so repeated taps during the expand are
     * ignored.
     */
    @Override
    public void showFullscreen(boolean byUser, boolean animate, String src) {
        mPresenter.updateNext();

        if (!isFullscreen() && isAdded() && !mShowFullscreenAnimationInProgress) {
            mRootView.setVisibility(View.VISIBLE);
            mPresenter.keepScreenOnRespectSettings(TAG + ": showFullscreen");
            AnalyticsUtils.expandPlayer(getActivity(), byUser);
            mListener.onPlayerShowHide(true);

            if (mFullscreenPlayer != null) {
                mFullscreenPlayer.setVisibility(View.VISIBLE);

                // Same one-time layout listener as in afterViews. It also checks
                // mFullscreenPlayer, because the view may have been unbound before the layout pass
                // fires.
                if (getResources().getBoolean(R.bool.is_landscape)) {
                    mFullscreenPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (mFullscreenPlayer != null) {
                                int fullscreenContentWidth = mFullscreenPlayer.getWidth();
                                mFullscreenPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                if (isFullscreen() && PlayerFragment.this.isAdded()) {
                                    if (fullscreenContentWidth != 0) {
                                        mFullscreenPlayer.setContentWidth(fullscreenContentWidth);
                                    }
                                    setTransparentStatusAndNavigationBar(true, "showFullscreen: landscape: layout listener: " + src);
                                }
                            }
                        }
                    });
                }
                mFullscreenPlayer.invalidatePageTransformerIfAppropriate();
                mFullscreenPlayer.invalidateDescriptionLoadImages();
                // The premium promo analytics event fires only when that promo applies and the
                // banner is actually visible.
                if (PremiumPromos.fullPlayerBanner(getContext()) && mFullscreenPlayer.isAdBannerVisible()) {
                    FA.premiumPromoSawFullPlayerBanner(getContext());
                }
            }

            EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getContext());
            boolean playingVideo = episodeHelper != null && episodeHelper.isVideo(getContext());
            boolean isLandscape = getContext().getResources().getBoolean(R.bool.is_landscape);

            // When animated, the panel animates to EXPANDED and the slide listener draws each
            // frame, and onPlayerExpanded finishes the job. When not animated, the end state is
            // set directly: the mini player becomes invisible and the full player becomes visible.
            if (animate) {
                mShowFullscreenAnimationInProgress = true;
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayoutCustom.PanelState.EXPANDED, true);
            } else {
                mShowFullscreenAnimationInProgress = false;
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayoutCustom.PanelState.EXPANDED, false);
                mMiniPlayer.setVisibility(View.INVISIBLE);

                if (mFullscreenPlayer != null) {
                    mFullscreenPlayer.setVisibility(View.VISIBLE);
                    if (isAdded()) {
                        setTransparentStatusAndNavigationBar(true, "showFullscreen: " + src);
                    }

                    // Immersive mode opens right away only for video in landscape. The animated
                    // path does this later in onPlayerExpanded, and there only if the video is
                    // visible.
                    if (playingVideo && isLandscape) {
                        mFullscreenPlayer.openImmersive();
                    }
                }
            }

            // The expanded state is stored as true in preferences under PREF_PERMAPLAYER_EXPANDED.
            // collapsePlayer stores false.
            saveExpandCollapseState(true);

            // An intent extra makes the full player run its speed action. The extra is read from
            // the activity's launch intent and is not cleared.
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null && extras.getBoolean("ARG_FULLSCREEN_PLAYER_SCREENSHOT_AUDIO_SETTINGS")) {
                if (mFullscreenPlayer != null) {
                    mFullscreenPlayer.actionSpeedForScreenshots();
                }
            }
        }
    }

    /**
     * Does nothing if the root is already GONE or a hide is already running. Before the slide it
     * switches straight back to the mini player, so a fullscreen player disappears at once and
     * only the mini bar slides away.
     */
    @Override
    public void hidePlayer(boolean animate) {
        if (mRootView != null && (mRootView.getVisibility() != View.GONE) && !mHideAnimationRunning) {
            if (isFullscreen() && App.getCastManager(getActivity()) != null) {
                App.getCastManager(getActivity()).onFullscreenPlayerCollapsed();
            }

            setTransparentStatusAndNavigationBar(false, "hidePlayer");
            setNavigationBarColor(mNavigationBarColorSystem);

            if (mFullscreenPlayer != null) {
                mFullscreenPlayer.setVisibility(View.GONE);
            }

            if (mMiniPlayer != null) {
                mMiniPlayer.setVisibility(View.VISIBLE);
            }


            // Drops any earlier pending GONE so that only the callback posted below decides when
            // the root disappears.
            mHidePlayerAnimationHandler.removeCallbacksAndMessages(null);

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showBottomNavigationRoundedCorners(true, animate, TAG + ": showPlayer");
            }

            // The distance covers the mini player plus the bottom navigation when hosted in
            // MainActivity. Example: a 64 px mini player and a 56 px navigation give a 120 px
            // slide. Fill-after keeps the root offset until the deferred GONE.
            if (animate) {
                mHideAnimationRunning = true;
                int miniPlayerHeight = mMiniPlayer != null ? mMiniPlayer.getHeight() : 0;
                if (getActivity() instanceof MainActivity) {
                    miniPlayerHeight += UiUtils.getBottomNavigationHeight(getContext());
                }

                Animation a = new TranslateAnimation(0, 0, 0, miniPlayerHeight);
                a.setFillEnabled(true);
                a.setFillAfter(true);
                a.setDuration(MINI_PLAYER_ANIMATION_TIME);
                a.setInterpolator(new AccelerateDecelerateInterpolator());

                mRootView.clearAnimation();

                // Cancels the in-progress flag of a show animation, because clearAnimation has
                // just replaced that show.
                mShowPlayerAnimationInProgress = false;

                mRootView.startAnimation(a);

                // Completes the hide after the same 200 ms as the animation. The handler was
                // cleared above, so only this callback is pending.
                mHidePlayerAnimationHandler.postDelayed(this::hidePlayerDeferred, MINI_PLAYER_ANIMATION_TIME);
            } else {
                mRootView.clearAnimation();
                mHideAnimationRunning = false;
                mShowPlayerAnimationInProgress = false;
                mRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the flag before the isAdded check, so a detached fragment does not stay stuck with
     * mHideAnimationRunning set to true.
     */
    private void hidePlayerDeferred() {
        mHideAnimationRunning = false;
        if (!isAdded()) {
            return;
        }

        mRootView.setVisibility(View.GONE);
    }

    public void adjustVisuals() {
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.adjustVisuals();
        }
    }

    public void adjustForPip() {
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.adjustUiForPip();
        }
    }

    /**
     * Starts when the root is not visible and no show is running, or, with forceAnimate, when the
     * root is still visible because a hide is running. In the second case the hide is reversed.
     */
    @Override
    public void showPlayer(boolean animate, boolean forceAnimate) {
        if (mRootView != null) {
            if (mRootView.getVisibility() != View.VISIBLE && !mShowPlayerAnimationInProgress ||
                    (forceAnimate && (mRootView.getVisibility() == View.VISIBLE && mHideAnimationRunning) && !mShowPlayerAnimationInProgress)) {

                // Removing the deferred GONE is what actually cancels a running hide. Without
                // this, the root would vanish 200 ms later even though it was shown again.
                mHidePlayerAnimationHandler.removeCallbacksAndMessages(null);

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showBottomNavigationRoundedCorners(false, animate, TAG + ": showPlayer");
                }

                if (animate) {
                    mShowPlayerAnimationInProgress = true;

                    // Before the first layout the height is 0, so the mini player is measured with
                    // unspecified specs to get its natural height for the slide distance.
                    int miniPlayerHeight = mMiniPlayer.getHeight();
                    if (miniPlayerHeight == 0) {
                        mMiniPlayer.measure(
                                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                        miniPlayerHeight = mMiniPlayer.getMeasuredHeight();
                    }
                    if (getActivity() instanceof MainActivity) {
                        miniPlayerHeight += UiUtils.getBottomNavigationHeight(getContext());
                    }

                    // Moves from miniPlayerHeight down to 0, so the root rises into place from
                    // just below its final position.
                    Animation a = new TranslateAnimation(0, 0, miniPlayerHeight, 0);

                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Visibility is set at the start so that the sliding root is drawn. At
                            // the end it is set again unless the fragment has been detached, and
                            // the in-progress flag is cleared either way.
                            mRootView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mShowPlayerAnimationInProgress = false;
                            if (!isAdded()) {
                                return;
                            }
                            mRootView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    a.setFillEnabled(true);
                    a.setFillAfter(true);
                    a.setDuration(MINI_PLAYER_ANIMATION_TIME);
                    a.setInterpolator(new AccelerateDecelerateInterpolator());

                    mRootView.clearAnimation();

                    // Clears the hide flag because the hide animation was just replaced by
                    // clearAnimation.
                    mHideAnimationRunning = false;

                    mRootView.startAnimation(a);
                } else {
                    mRootView.setVisibility(View.VISIBLE);
                    mRootView.clearAnimation();
                    mShowPlayerAnimationInProgress = false;
                    mHideAnimationRunning = false;
                }
            }
        }
    }

    /**
     * Collapses the panel and, if delayed is true, expands it again 50 ms later through mHandler.
     * onPause removes the re-expand if the fragment pauses first.
     */
    public void invalidateUi(boolean delayed) {
        if (mSlidingUpPanelLayout != null) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayoutCustom.PanelState.COLLAPSED);
        }

        if (delayed) {
            mHandler.postDelayed(() -> {
                if (mSlidingUpPanelLayout != null) {
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayoutCustom.PanelState.EXPANDED);
                }
            }, 50);
        }
    }

    /**
     * Records whether interactive mode is currently expanding or collapsing.
     */
    public void onEvent(Events.FullPlayerInteractiveModeAnimationProgressChanged event) {
        mInteractiveModeExpandCollapseInProgress = event.inProgress;
    }

    /**
     * Interactive mode changes the image target size and the control offsets, so every cached
     * distance is cleared and recomputed on the next frame.
     */
    public void onEvent(Events.FullPlayerInteractiveModeStateChanged event) {
        mInteractiveModeState = event.state;
        resetAnimationCalculatedValues();
    }

    /**
     * The transparent bars are turned off even when the player is not fullscreen. The rest, which
     * exits immersive video, turns off keep-screen-on, notifies the listener and animates the
     * collapse, runs only from fullscreen.
     */
    @Override
    public void collapsePlayer(String src) {
        setTransparentStatusAndNavigationBar(false, "collapsePlayer: " + src);

        if (!isFullscreen()) {
            return;
        }

        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getContext());
        boolean playingVideo = episodeHelper != null && episodeHelper.isVideo(getContext());
        if (playingVideo) {
            if (mFullscreenPlayer != null) {
                mFullscreenPlayer.exitImmersive();
                mFullscreenPlayer.resetOrientation();
            }
        }

        mPresenter.disableKeepScreenOn(TAG + ": collapsePlayer");

        mListener.onPlayerShowHide(false);

        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayoutCustom.PanelState.COLLAPSED, true);

        // Restores the color saved in onPlayerExpanded, which may be -1 if none was recorded, and
        // stores the collapsed state.
        setStatusBarColor(mBeforeFullscreenStatusBarColor);
        saveExpandCollapseState(false);
    }

    /**
     * The panel's collapsed height is the mini player height plus the bottom navigation in
     * MainActivity. Example: 64 + 56 = 120 px. The interactive-mode scroll view is given to the
     * panel as its scrollable view when it exists.
     */
    private void setupSlidingUpView() {
        int miniPlayerHeight = getResources().getDimensionPixelSize(R.dimen.mini_player_height_new_ui);
        if (getActivity() instanceof MainActivity) {
            miniPlayerHeight += UiUtils.getBottomNavigationHeight(getContext());
        }

        if (mFullscreenPlayer != null) {
            ScrollView interactiveModeScrollView = mFullscreenPlayer.getInteractiveModeScrollView();
            if (interactiveModeScrollView != null) {
                mSlidingUpPanelLayout.setScrollableView(interactiveModeScrollView);
            }
        }

        mSlidingUpPanelLayout.setPanelHeight(miniPlayerHeight);
        // A rerun replaces the listener an earlier run added, so each event is handled once.
        mSlidingUpPanelLayout.removePanelSlideListener(mPanelSlideListener);
        mPanelSlideListener = new SlidingUpPanelLayoutCustom.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Every drag frame stores the offset, redraws the transition and passes the offset
                // on to the full player.
                mSlideOffset = slideOffset;
                animatePlayerSliding(slideOffset);
                if (mFullscreenPlayer != null) {
                    mFullscreenPlayer.setPlayerSlideProgress(mSlideOffset);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayoutCustom.PanelState previousState, SlidingUpPanelLayoutCustom.PanelState newState) {
                // Keep-screen-on changes only on a real transition, for example EXPANDED to
                // COLLAPSED. Any other new state is ignored and leaves mPlayerState and
                // mSlideOffset as they were.
                switch (newState) {
                    case COLLAPSED: {
                        if (mPlayerState != PlayerState.COLLAPSED) {
                            if (mPresenter != null) {
                                mPresenter.disableKeepScreenOn(TAG + ": onPlayerCollapsed");
                            }
                        }
                        mPlayerState = PlayerState.COLLAPSED;
                        mSlideOffset = 0;
                        onPlayerCollapsed();
                        break;
                    }
                    case EXPANDED: {
                        if (mPlayerState != PlayerState.EXPANDED) {
                            if (mPresenter != null) {
                                mPresenter.keepScreenOnRespectSettings(TAG + ": onPlayerExpanded");
                            }
                        }
                        mPlayerState = PlayerState.EXPANDED;
                        mSlideOffset = 1;
                        onPlayerExpanded();
                        break;
                    }
                }

                // The full player receives the settled state and an offset of exactly 0 or 1 after
                // every state change.
                if (mFullscreenPlayer != null) {
                    mFullscreenPlayer.setPlayerState(mPlayerState);
                    mFullscreenPlayer.setPlayerSlideProgress(mSlideOffset);
                }
            }
        };
        mSlidingUpPanelLayout.addPanelSlideListener(mPanelSlideListener);

        if (mFullscreenPlayer != null) {
            mFakeBackground.setBackgroundColor(mFullscreenPlayer.getSavedBackgroundColor());

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFakeBackground.getLayoutParams();
            // Gives the full shadow height as the top margin when collapsed and 0 when expanded.
            // Example: with a 24 px shadow, collapsed gives 24 px and expanded gives 0.
            params.topMargin = mMiniPlayerTopShadowContainerSize == 0 ? 0 : (int) (mMiniPlayerTopShadowContainerSize * (1f - (mPlayerState == PlayerState.COLLAPSED ? 0 : 1)));
            mFakeBackground.setLayoutParams(params);

            // Collapsed uses progress 0, which gives full corner rounding. Expanded uses 1, which
            // removes the outline.
            setFakeBackgroundRoundedCorners(mPlayerState == PlayerState.COLLAPSED ? 0 : 1);
        }
    }

    /**
     * The thresholds are fractions of the slide. The background fades over the first 0.7 when
     * opening and over the last 0.3 when closing, the top controls fade in above 0.95, and the
     * thumb and progress bar switch near 0.03.
     */
    private void animatePlayerSliding(float slideOffset) {
        final float MAX_BACKGROUND_TRANSPARENT_THRESHOLD = 0.7f;
        final float MAX_BACKGROUND_COLLAPSE_TRANSPARENT_THRESHOLD = 0.3f;
        final float MINI_PLAYER_THUMB_START_FADING_THRESHOLD = 0.03f;
        final float MAX_ALPHA_STARTS_AT = 0.95f;
        final float MAX_ALPHA_LENGTH = 0.05f;
        final float TOP_CONTROLS_HIDE_THRESHOLD = 0.7f;
        final float TOP_CONTROLS_HIDE_THRESHOLD_LENGTH = 0.5f;
        final float ADS_BANNER_HIDE_MAX_BACKGROUND_THRESHOLD = 0.7f;
        final float ADS_BANNER_HIDE_MAX_BACKGROUND_THRESHOLD_LENGTH = 0.5f;
        final float miniPlayerBackgroundAlphaUntilSlideOffset = MAX_BACKGROUND_TRANSPARENT_THRESHOLD;

        if (mFullscreenPlayer == null) {
            return;
        }

        // Clamps the offset into 0 to 1, since the panel can report values past either end.
        if (slideOffset > 1) {
            slideOffset = 1;
        } else if (slideOffset < 0) {
            slideOffset = 0;
        }

        // Identical offsets are skipped, which avoids relayouts such as setLayoutParams on every
        // repeated frame.
        if (slideOffset == mLastSlideOffset) {
            return;
        }

        mLastSlideOffset = slideOffset;

        // Any slide frame marks the expand as in progress. onPlayerCollapsed or onPlayerExpanded
        // clears the flag once the panel settles.
        mShowFullscreenAnimationInProgress = true;
        boolean isInteractiveModeExpanded = mInteractiveModeState == FullscreenPlayerView.InteractiveModeState.EXPANDED;

        // The bottom navigation receives 1 minus the offset, so it is fully shown at 0 and fully
        // hidden at 1.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).animateBottomNavigationVisibility(1 - slideOffset);
        }

        setNavigationBarColor(mNavigationBarColorSystem, mFullscreenPlayer.getSavedBackgroundColor(), slideOffset);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFakeBackground.getLayoutParams();
        // The margin shrinks in proportion to the offset. Example: a 24 px shadow at offset 0.25
        // gives (1 - 0.25) * 24 = 18 px.
        params.topMargin = mMiniPlayerTopShadowContainerSize == 0 ? 0 : (int) ((1 - slideOffset) * mMiniPlayerTopShadowContainerSize);
        mFakeBackground.setLayoutParams(params);

        // After clamping this is 1 for any open amount and 0 when fully collapsed. Between the
        // ends the full player is made transparent and the fake background takes its saved color
        // instead.
        int position = slideOffset > 0 ? 1 : (slideOffset == 0 ? 0 : -1);
        if (position > 0 && slideOffset < 1) {
            mFullscreenPlayer.setTransparentFullscreenBackground();
            mFakeBackground.setBackgroundColor(mFullscreenPlayer.getSavedBackgroundColor());
        }

        setFakeBackgroundRoundedCorners(slideOffset);

        if (mFullscreenPlayer.getVisibility() != View.VISIBLE) {
            mFullscreenPlayer.setVisibility(View.VISIBLE);
        }

        View miniPlayerProgressBar = mMiniPlayer.getProgressBarView();
        View miniPlayerThumb = mMiniPlayer.getThumbView();

        // The mini thumb is visible only at exactly 0 or 1 and is hidden during the drag, because
        // the full-size image scales over its place.
        if (miniPlayerThumb != null) {
            if (position == 0 || slideOffset == 1) {
                if (miniPlayerThumb.getVisibility() != View.VISIBLE) {
                    miniPlayerThumb.setVisibility(View.VISIBLE);
                }
            } else {
                if (miniPlayerThumb.getVisibility() != View.INVISIBLE) {
                    miniPlayerThumb.setVisibility(View.INVISIBLE);
                }
            }
        }

        View zenPlayer = mFullscreenPlayer.getZenDenPlayerView();

        View titleViewLandscape = null;
        View seriesTitleViewLandscape = null;
        View fullPlayerImage = null;
        View fullPlayerImageSrc = null;
        View fullPlayerImagePrevious = null;
        View fullPlayerImageNext = null;
        View fullPlayerVideo = null;
        View titleContainer = null;
        View expandCollapseButton = null;

        // Landscape animates the single landscape image and titles. Portrait uses the pager's
        // current, previous and next view holders, and any of these can be null.
        if (mIsLandscape) {
            titleViewLandscape = mFullscreenPlayer.getEpisodeTitleViewLandscape();
            seriesTitleViewLandscape = mFullscreenPlayer.getSeriesTitleViewLandscape();
            fullPlayerImage = mFullscreenPlayer.getImageViewLandscape();
            fullPlayerVideo = mFullscreenPlayer.getVideoPlayerView();
            fullPlayerImageSrc = fullPlayerImage;
        } else {
            FullscreenPlayerImageAdapter.ViewHolder currentVH = mFullscreenPlayer.current();
            titleContainer = currentVH != null ? currentVH.titleContainer : null;
            expandCollapseButton = currentVH != null ? currentVH.expandCollapseButton : null;
            titleViewLandscape = currentVH != null ? currentVH.episodeTitle : null;
            seriesTitleViewLandscape = currentVH != null ? currentVH.seriesTitle : null;
            fullPlayerImage = currentVH != null ? currentVH.image : null;
            fullPlayerImageSrc = currentVH != null ? currentVH.imageSrc : null;
            fullPlayerVideo = currentVH != null ? currentVH.videoPlayerView : null;

            FullscreenPlayerImageAdapter.ViewHolder previousVH = mFullscreenPlayer.previous();
            fullPlayerImagePrevious = previousVH != null ? previousVH.image : null;

            FullscreenPlayerImageAdapter.ViewHolder nextVH = mFullscreenPlayer.next();
            fullPlayerImageNext = nextVH != null ? nextVH.image : null;
        }

        // calculate some required properties for smooth animation
        // top controls
        if (mFullPlayerTopControls == null) {
            // Looked up only once, since they are stored in fields after the first non-null
            // result.
            mFullPlayerTopControls = mFullscreenPlayer.getTopControlsContainer();
        }
        // main/bottom controls
        if (mFullPlayerTopAdBannerContainer == null) {
            mFullPlayerTopAdBannerContainer = mFullscreenPlayer.getAdBannerContainer();
        }
        if (mFullPlayerNativeAdBannerContainer == null) {
            mFullPlayerNativeAdBannerContainer = mFullscreenPlayer.getNativeAdBannerContainer();
        }
        if (mFullPlayerMainControls == null) {
            mFullPlayerMainControls = mFullscreenPlayer.getMainControlsContainer();
        }
        // bottom banner for portrait only
        if (mFullPlayerAdBanner == null && !mIsLandscape) {
            mFullPlayerAdBanner = mFullscreenPlayer.getAdBanner();
        }
        if (mFullPlayerBottomControls == null) {
            mFullPlayerBottomControls = mFullscreenPlayer.getBottomControlsContainer();
        }

        // portrait only views
        if (!mIsLandscape && mFullPlayerThumbsViewPager == null) {
            mFullPlayerThumbsViewPager = mFullscreenPlayer.getThumbsViewPager();
        }
        if (!mIsLandscape && mFullPlayerInteractiveModeView == null) {
            mFullPlayerInteractiveModeView = mFullscreenPlayer.getInteractiveModeContainer();
        }

        // figure out all amounts of transforms required
        if (fullPlayerImage != null && mMinImageScale == 0) {
            // The minimal scale is computed once the image has a width. Until then the
            // non-interactive image animation below is skipped.
            mMinImageScale = calculateMinimalImageScale(fullPlayerImage);
        }
        // Which offset is cached depends on the interactive state at the first frame after a
        // reset. A state change clears the cache through the event handler.
        if (mMainAndBottomControlsVerticalOffset == 0) {
            if (isInteractiveModeExpanded) {
                mMainAndBottomControlsVerticalOffset = calculateMainAndBottomControlsVerticalOffsetInteractiveMode();
            } else {
                mMainAndBottomControlsVerticalOffset = calculateMainAndBottomControlsVerticalOffset();
            }
        }
        if (mFullPlayerTitleAnimationOffset == 0) {
            mFullPlayerTitleAnimationOffset = calculateTitleVerticalOffset();
        }

        // prepare thumbs layout move offset for interactive mode
        if (!mIsLandscape && isInteractiveModeExpanded && mFullPlayerInteractiveModeView != null) {
            int translation = 0;
            if (mMiniPlayerTopShadowContainerSize != 0) {
                translation = (int) (mMiniPlayerTopShadowContainerSize * (1f - slideOffset));
            }
            mFullPlayerInteractiveModeView.setTranslationY(translation);

            // move the current title container along with the interactive mode view
            if (titleContainer != null) {
                int tagsOffset = mFullscreenPlayer.getTitleVerticalOffset();
                if (tagsOffset > 0) {
                    // The title is lifted by the full player's title offset and then shifted by
                    // the same shadow translation, so it moves with the interactive view.
                    titleContainer.setTranslationY(-tagsOffset + translation);
                }
            }
        }

        if (isInteractiveModeExpanded) {
            // animate image - first scale - then translate
            if (fullPlayerImage != null) {
                if (mMinImageScaleInteractiveMode == 0) {
                    mMinImageScaleInteractiveMode = calculateMinimalImageScaleInteractiveMode(fullPlayerImage);
                }
                if (mFullPlayerImageTopInteractiveMode == 0) {
                    mFullPlayerImageTopInteractiveMode = calculateFullPlayerImageTopInteractiveMode(fullPlayerImage, mMinImageScaleInteractiveMode);
                }
                if (mFullPlayerImageTop == 0) {
                    mFullPlayerImageTop = calculateFullPlayerImageTop(fullPlayerImage, mMinImageScale);
                }
                if (mFullPlayerImageLeft == 0) {
                    mFullPlayerImageLeft = calculateFullPlayerImageLeftInteractiveMode(fullPlayerImage, mMinImageScale);
                }

                // Interpolates from the mini scale at offset 0 to the interactive scale at offset
                // 1. Example: interactive 0.5, mini 0.2, offset 0.5 gives 0.5 + (0.2 - 0.5) * 0.5
                // = 0.35.
                float newScaleX = mMinImageScaleInteractiveMode + (mMinImageScale - mMinImageScaleInteractiveMode) * (1 - slideOffset);
                fullPlayerImage.setScaleX(newScaleX);
                float newScaleY = mMinImageScaleInteractiveMode + (mMinImageScale - mMinImageScaleInteractiveMode) * (1 - slideOffset);
                fullPlayerImage.setScaleY(newScaleY);

                // The translation waits until both distances are nonzero, so the image is not
                // moved to an unmeasured origin.
                if (mFullPlayerImageTop != 0 && mFullPlayerImageLeft != 0) {
                    // Moves from the mini position at offset 0 to the interactive top at offset 1.
                    // Example: top 300, interactive 100, offset 0.5 gives -(100 + 200 * 0.5) =
                    // -200.
                    float translationY = (mFullPlayerImageTopInteractiveMode + (mFullPlayerImageTop - mFullPlayerImageTopInteractiveMode) * (1 - slideOffset)) * (-1);
                    fullPlayerImage.setTranslationY(translationY);

                    float translationX = mFullPlayerImageLeft * (1 - slideOffset) * -1;
                    fullPlayerImage.setTranslationX(translationX);
                }
            }
        } else {
            // animate image
            if (fullPlayerImage != null && mMinImageScale != 0) {
                if (mFullPlayerImageTop == 0) {
                    mFullPlayerImageTop = calculateFullPlayerImageTop(fullPlayerImage, mMinImageScale);
                }
                if (mFullPlayerImageLeft == 0) {
                    mFullPlayerImageLeft = calculateFullPlayerImageLeft(fullPlayerImage, mMinImageScale);
                }
                if (mFullPlayerImageRoundedCorners == 0) {
                    mFullPlayerImageRoundedCorners = calculateFullPlayerImageRoundedCorners(mMinImageScale);
                }

                // The corner radius is interpolated through MiscUtils.lerpScaled between the
                // default radius and the scale-compensated mini radius, so the visible corners
                // stay consistent while the image scales.
                if (fullPlayerImageSrc instanceof ImageViewRoundedCorners) {
                    float roundedCornersRadius = MiscUtils.lerpScaled(
                            1, slideOffset, mFullPlayerImageRoundedCorners - mFullPlayerImageRoundedCornersDefault, mFullPlayerImageRoundedCornersDefault);
                    ((ImageViewRoundedCorners) fullPlayerImageSrc).setRoundedCornersRadius(roundedCornersRadius);
                }
                // Interpolates from the mini scale to 1. Example: a minimum of 0.2 at offset 0.5
                // gives 0.2 + 0.8 * 0.5 = 0.6.
                float newScaleX = mMinImageScale + (1 - mMinImageScale) * slideOffset;
                fullPlayerImage.setScaleX(newScaleX);
                float newScaleY = mMinImageScale + (1 - mMinImageScale) * slideOffset;
                fullPlayerImage.setScaleY(newScaleY);

                if (mFullPlayerImageTop != 0 && mFullPlayerImageLeft != 0) {
                    // At offset 0 the image sits exactly over the mini thumb, and it moves back
                    // linearly to its layout position at 1. Example: top 300 at offset 0.5 gives
                    // -150.
                    float translationY = mFullPlayerImageTop * (1 - slideOffset) * (-1);
                    fullPlayerImage.setTranslationY(translationY);

                    float translationX = mFullPlayerImageLeft * (1 - slideOffset) * -1;
                    fullPlayerImage.setTranslationX(translationX);
                }
            }
        }

        // side images slide away
        if (!isInteractiveModeExpanded) {
            // The side images move one image width up and outward. Previous goes up and left, next
            // goes up and right, and both return to their place at offset 1. They are hidden while
            // a video is visible.
            if (mSideImagesSlideOffset == 0) {
                mSideImagesSlideOffset = calculateSideImagesSlideOffset(fullPlayerImage);
            }
            if (fullPlayerImagePrevious != null) {
                fullPlayerImagePrevious.setVisibility(fullPlayerVideo != null && fullPlayerVideo.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                float newX = (mSideImagesSlideOffset - mSideImagesSlideOffset * slideOffset) * (-1);
                fullPlayerImagePrevious.setTranslationX(newX);

                float newY = (mSideImagesSlideOffset - mSideImagesSlideOffset * slideOffset) * (-1);
                fullPlayerImagePrevious.setTranslationY(newY);
            }
            if (fullPlayerImageNext != null) {
                fullPlayerImageNext.setVisibility(fullPlayerVideo != null && fullPlayerVideo.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                float newX = mSideImagesSlideOffset - mSideImagesSlideOffset * slideOffset;
                fullPlayerImageNext.setTranslationX(newX);

                float newY = (mSideImagesSlideOffset - mSideImagesSlideOffset * slideOffset) * (-1);
                fullPlayerImageNext.setTranslationY(newY);
            }
        }

        // bring controls fast when the playerview is almost at its full height
        if (isInteractiveModeExpanded && mMainAndBottomControlsVerticalOffset > 0) {
            // Controls rush in during the last part of the slide. Without a banner the window is
            // 0.2: offset 0.9 gives 1 - 0.1 / 0.2 = 0.5 of the offset, and offset 1 gives the full
            // offset. Below 0.8 the ratio becomes negative.
            boolean isAdBannerVisible = mFullscreenPlayer.getAdBannerHeight() > 0;
            float controlsMultiplier = isAdBannerVisible ? 0.265f : 0.200f;
            float motionTranslationRatio = 1f - Math.abs(slideOffset - 1f) / controlsMultiplier;
            mFullPlayerMainControls.setTranslationY(mMainAndBottomControlsVerticalOffset * motionTranslationRatio);
        }


        // fade in nicely
        if (fullPlayerVideo != null) {
            // Video alpha follows the offset directly.
            fullPlayerVideo.setAlpha(slideOffset);
        }

        // Opening branch, taken because the drag began collapsed.
        if (PlayerState.COLLAPSED == mPlayerState) {
            mMiniPlayer.setVisibility(View.VISIBLE);

            if (miniPlayerProgressBar != null) {
                // The progress bar fades five times faster than the slide. Example: at 0.1 its
                // alpha is 0.5, and from 0.2 onward the computed alpha is 0 or below.
                miniPlayerProgressBar.setAlpha(1f - 5f * slideOffset);
            }

            if (position > 0) {
                // Over the first 0.7 of the slide the mini player fades out while the background
                // and zen player fade in. Example: at 0.35 the ratio is 0.5, so the mini alpha is
                // 0.5. Past 0.7 the values are pinned once.
                float alpha = Math.abs(slideOffset - 0);
                if (alpha <= miniPlayerBackgroundAlphaUntilSlideOffset) {
                    alpha = alpha / miniPlayerBackgroundAlphaUntilSlideOffset;
                    mMiniPlayer.setAlpha(1f - alpha);
                    if (mFullscreenPlayer != null) {
                        mFullscreenPlayer.setBackgroundImageAlpha(alpha);
                    }
                    zenPlayer.setAlpha(alpha);
                } else if (mMiniPlayer.getAlpha() != 0) {
                    mMiniPlayer.setAlpha(0f);
                    if (mFullscreenPlayer != null) {
                        mFullscreenPlayer.setBackgroundImageAlpha(1f);
                    }
                    zenPlayer.setAlpha(1f);
                }
            }

            // fade in faster by keeping it invisible most of the time and animate only last few frames
            if (slideOffset > MAX_ALPHA_STARTS_AT) {
                // The top controls stay invisible until 0.95 and then fade over the last 0.05.
                // Example: at 0.975 the alpha is 0.025 / 0.05 = 0.5.
                if (mFullPlayerTopControls.getVisibility() != View.VISIBLE) {
                    mFullPlayerTopControls.setVisibility(View.VISIBLE);
                }
                float alpha = Math.abs(slideOffset - MAX_ALPHA_STARTS_AT);
                if (alpha <= MAX_ALPHA_LENGTH) {
                    mFullPlayerTopControls.setAlpha(alpha / MAX_ALPHA_LENGTH);
                } else if (mFullPlayerTopControls.getAlpha() != 1f) {
                    mFullPlayerTopControls.setAlpha(1f);
                }
            } else {
                mFullPlayerTopControls.setVisibility(View.INVISIBLE);
            }

            // fade in faster by keeping it invisible most of the time and animate only last few frames
            if (!isInteractiveModeExpanded && mFullPlayerTopAdBannerContainer != null && mFullPlayerTopAdBannerContainer.getVisibility() != View.GONE) {
                // The top banner follows the same late fade, but only outside interactive mode and
                // only when it is not GONE.
                if (slideOffset > MAX_ALPHA_STARTS_AT) {
                    if (mFullPlayerTopAdBannerContainer.getVisibility() != View.VISIBLE) {
                        mFullPlayerTopAdBannerContainer.setVisibility(View.VISIBLE);
                    }
                    float alpha = Math.abs(slideOffset - MAX_ALPHA_STARTS_AT);
                    if (alpha <= MAX_ALPHA_LENGTH) {
                        mFullPlayerTopAdBannerContainer.setAlpha(alpha / MAX_ALPHA_LENGTH);
                    } else if (mFullPlayerTopAdBannerContainer.getAlpha() != 1f) {
                        mFullPlayerTopAdBannerContainer.setAlpha(1f);
                    }
                } else {
                    mFullPlayerTopAdBannerContainer.setVisibility(View.INVISIBLE);
                }
            }

            if (!isInteractiveModeExpanded) {
                // Controls start one full offset higher and fade in with the slide. Example: an
                // offset of 400 at slide 0.75 gives -100 and alpha 0.75.
                mFullPlayerMainControls.setTranslationY(mMainAndBottomControlsVerticalOffset * (1 - slideOffset) * (-1));
                mFullPlayerMainControls.setAlpha(slideOffset);

                if (mFullPlayerAdBanner != null) {
                    mFullPlayerAdBanner.setTranslationY(mMainAndBottomControlsVerticalOffset * (1 - slideOffset) * (-1));
                    mFullPlayerAdBanner.setAlpha(slideOffset);
                }

                if (mFullPlayerNativeAdBannerContainer != null) {
                    mFullPlayerNativeAdBannerContainer.setTranslationY(mMainAndBottomControlsVerticalOffset * (1 - slideOffset) * (-1));
                    mFullPlayerNativeAdBannerContainer.setAlpha(slideOffset);
                }

                mFullPlayerBottomControls.setTranslationY(mMainAndBottomControlsVerticalOffset * (1 - slideOffset) * (-1));
                mFullPlayerBottomControls.setAlpha(slideOffset);
            }

            // Titles fade with the offset and, outside interactive mode, slide up into place. In
            // portrait they also come in from the right by 1.5 times that distance.
            if (titleViewLandscape != null) {
                titleViewLandscape.setAlpha(slideOffset);
                if (!isInteractiveModeExpanded) {
                    titleViewLandscape.setTranslationY((mFullPlayerTitleAnimationOffset - mFullPlayerTitleAnimationOffset * slideOffset) * (-1));
                    if (!mIsLandscape) {
                        titleViewLandscape.setTranslationX((mFullPlayerTitleAnimationOffset * 1.5f - mFullPlayerTitleAnimationOffset * 1.5f * slideOffset));
                    }
                }
            }

            if (seriesTitleViewLandscape != null) {
                seriesTitleViewLandscape.setAlpha(slideOffset);
                if (!isInteractiveModeExpanded) {
                    seriesTitleViewLandscape.setTranslationY((mFullPlayerTitleAnimationOffset - mFullPlayerTitleAnimationOffset * slideOffset) * (-1));
                    if (!mIsLandscape) {
                        seriesTitleViewLandscape.setTranslationX((mFullPlayerTitleAnimationOffset * 1.5f - mFullPlayerTitleAnimationOffset * 1.5f * slideOffset));
                    }
                }
            }

            if (expandCollapseButton != null) {
                expandCollapseButton.setAlpha(slideOffset);
                if (!isInteractiveModeExpanded) {
                    expandCollapseButton.setTranslationY((mFullPlayerTitleAnimationOffset - mFullPlayerTitleAnimationOffset * slideOffset) * (-1));
                    // The expand button enters from the left, because its X term is negated,
                    // unlike the titles.
                    expandCollapseButton.setTranslationX((mFullPlayerTitleAnimationOffset * 1.5f - mFullPlayerTitleAnimationOffset * 1.5f * slideOffset) * (-1));
                }
            }
        } else if (PlayerState.EXPANDED == mPlayerState) {
            // Closing branch, taken because the drag began expanded. The mini player reappears in
            // the last 0.3. Example: at 0.15 the alpha is |0.15 - 0.3| / 0.3 = 0.5, and at 0 it is
            // fully opaque.
            if (slideOffset <= MAX_BACKGROUND_COLLAPSE_TRANSPARENT_THRESHOLD) {
                if (mMiniPlayer.getVisibility() != View.VISIBLE) {
                    mMiniPlayer.setVisibility(View.VISIBLE);
                }
                float alpha = Math.abs(slideOffset - MAX_BACKGROUND_COLLAPSE_TRANSPARENT_THRESHOLD);
                if (alpha <= MAX_BACKGROUND_COLLAPSE_TRANSPARENT_THRESHOLD) {
                    mMiniPlayer.setAlpha(alpha / MAX_BACKGROUND_COLLAPSE_TRANSPARENT_THRESHOLD);
                    if (mFullscreenPlayer != null) {
                        mFullscreenPlayer.setBackgroundImageAlpha(1 - alpha / MAX_BACKGROUND_COLLAPSE_TRANSPARENT_THRESHOLD);
                    }
                    zenPlayer.setAlpha(1 - alpha / MAX_BACKGROUND_COLLAPSE_TRANSPARENT_THRESHOLD);
                } else if (mMiniPlayer.getAlpha() != 1) {
                    mMiniPlayer.setAlpha(1f);
                    if (mFullscreenPlayer != null) {
                        mFullscreenPlayer.setBackgroundImageAlpha(0f);
                    }
                    zenPlayer.setAlpha(0f);
                }

                if (miniPlayerProgressBar != null) {
                    // The mini progress bar comes back only in the last 0.03. Example: at 0.015
                    // its alpha is 0.5, and above 0.03 it is pinned to 0.
                    if (slideOffset <= MINI_PLAYER_THUMB_START_FADING_THRESHOLD) {
                        alpha = Math.abs(slideOffset - MINI_PLAYER_THUMB_START_FADING_THRESHOLD);
                        if (alpha <= MINI_PLAYER_THUMB_START_FADING_THRESHOLD) {
                            miniPlayerProgressBar.setAlpha(alpha / MINI_PLAYER_THUMB_START_FADING_THRESHOLD);
                        } else if (miniPlayerProgressBar.getAlpha() != 1) {
                            miniPlayerProgressBar.setAlpha(1f);
                        }
                    } else if (miniPlayerProgressBar.getAlpha() != 0) {
                        miniPlayerProgressBar.setAlpha(0f);
                    }
                }
            } else {
                mMiniPlayer.setVisibility(View.INVISIBLE);
            }

            // The top controls fade out while the offset falls from 0.7 to 0.2. Example: at 0.45
            // the alpha is 1 - 0.25 / 0.5 = 0.5, and below 0.2 it is pinned to 0.
            if (slideOffset < TOP_CONTROLS_HIDE_THRESHOLD) {
                float alpha = Math.abs(slideOffset - TOP_CONTROLS_HIDE_THRESHOLD);
                if (alpha <= TOP_CONTROLS_HIDE_THRESHOLD_LENGTH) {
                    mFullPlayerTopControls.setAlpha(1f - alpha / TOP_CONTROLS_HIDE_THRESHOLD_LENGTH);
                } else if (mFullPlayerTopControls.getAlpha() != 0) {
                    mFullPlayerTopControls.setAlpha(0f);
                }
            }


            // The top banner fades out over the same 0.7 to 0.2 range, outside interactive mode.
            if (!isInteractiveModeExpanded && mFullPlayerTopAdBannerContainer != null && slideOffset < ADS_BANNER_HIDE_MAX_BACKGROUND_THRESHOLD) {
                float alpha = Math.abs(slideOffset - ADS_BANNER_HIDE_MAX_BACKGROUND_THRESHOLD);
                if (alpha <= ADS_BANNER_HIDE_MAX_BACKGROUND_THRESHOLD_LENGTH) {
                    mFullPlayerTopAdBannerContainer.setAlpha(1f - alpha / ADS_BANNER_HIDE_MAX_BACKGROUND_THRESHOLD_LENGTH);
                } else if (mFullPlayerTopAdBannerContainer.getAlpha() != 0) {
                    mFullPlayerTopAdBannerContainer.setAlpha(0f);
                }
            }

            // When closing, the controls only translate. Their alpha is left as it was.
            if (!isInteractiveModeExpanded) {
                mFullPlayerMainControls.setTranslationY(mMainAndBottomControlsVerticalOffset * (1 - slideOffset) * (-1));

                if (mFullPlayerAdBanner != null) {
                    mFullPlayerAdBanner.setTranslationY(mMainAndBottomControlsVerticalOffset * (1 - slideOffset) * (-1));
                }

                if (mFullPlayerNativeAdBannerContainer != null) {
                    mFullPlayerNativeAdBannerContainer.setTranslationY(mMainAndBottomControlsVerticalOffset * (1 - slideOffset) * (-1));
                }

                mFullPlayerBottomControls.setTranslationY(mMainAndBottomControlsVerticalOffset * (1 - slideOffset) * (-1));
            }

            if (titleViewLandscape != null && !isInteractiveModeExpanded) {
                titleViewLandscape.setTranslationY((mFullPlayerTitleAnimationOffset - mFullPlayerTitleAnimationOffset * slideOffset) * (-1));
                if (!mIsLandscape) {
                    titleViewLandscape.setTranslationX((mFullPlayerTitleAnimationOffset * 1.5f - mFullPlayerTitleAnimationOffset * 1.5f * slideOffset));
                }
            }

            if (seriesTitleViewLandscape != null && !isInteractiveModeExpanded) {
                seriesTitleViewLandscape.setTranslationY((mFullPlayerTitleAnimationOffset - mFullPlayerTitleAnimationOffset * slideOffset) * (-1));
                if (!mIsLandscape) {
                    seriesTitleViewLandscape.setTranslationX((mFullPlayerTitleAnimationOffset * 1.5f - mFullPlayerTitleAnimationOffset * 1.5f * slideOffset));
                }
            }

            if (expandCollapseButton != null && !isInteractiveModeExpanded) {
                expandCollapseButton.setTranslationY((mFullPlayerTitleAnimationOffset - mFullPlayerTitleAnimationOffset * slideOffset) * (-1));
                expandCollapseButton.setTranslationX((mFullPlayerTitleAnimationOffset * 1.5f - mFullPlayerTitleAnimationOffset * 1.5f * slideOffset) * (-1));
            }
        }
    }

    /**
     * At progress 1 the clipping is removed. Below 1 the outline is a rounded rect extended past
     * the bottom by the radius, so only the top corners show rounding. Example: radius 16 at
     * progress 0.5 gives 8 px corners.
     */
    private void setFakeBackgroundRoundedCorners(float progress) {
        if (progress >= 1) {
            mFakeBackground.setClipToOutline(false);
            mFakeBackground.setOutlineProvider(null);
        } else {
            mFakeBackground.setClipToOutline(true);
            mFakeBackground.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    float height = view.getHeight();
                    outline.setRoundRect(0, 0, width, (int) (height + (1f - progress) * mFakeBackgroundRoundedCornersRadius), (1f - progress) * mFakeBackgroundRoundedCornersRadius);
                }
            });
        }
    }

    /**
     * Stored with apply, so the write happens asynchronously.
     */
    private void saveExpandCollapseState(boolean expanded) {
        SharedPreferences prefs = App.getSharedPreferences(getActivity());
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("PREF_PERMAPLAYER_EXPANDED", expanded);
        edit.apply();
    }

    /**
     * Distance from the mini-thumb left edge to the scaled image's left edge. Example: left 30,
     * width 300, scale 0.2 gives 30 + 120 = 150, before the shadow term and the margin are
     * subtracted.
     */
    private int calculateFullPlayerImageLeft(View fullPlayerImage, float newScale) {
        if (fullPlayerImage.getWidth() == 0) {
            return 0;
        }

        float left = fullPlayerImage.getLeft() + (fullPlayerImage.getWidth() - fullPlayerImage.getWidth() * newScale) / 2 +
                newScale * UiUtils.dpToPx(getContext(), FULL_PLAYER_IMAGE_SHADOW_SIZE_DP);

        int offset = getResources().getDimensionPixelSize(R.dimen.mini_player_image_margin_left);
        if (mIsLandscape) {
            offset -= getResources().getDimensionPixelSize(R.dimen.default_margin);
        }
        return (int) left - offset;
    }

    /**
     * Same centering as above, minus 4 dp, and another 0.5 dp on API level O and lower.
     */
    private int calculateFullPlayerImageLeftInteractiveMode(View fullPlayerImage, float newScale) {
        if (fullPlayerImage.getWidth() == 0) {
            return 0;
        }

        int left = (int) (fullPlayerImage.getLeft() + (fullPlayerImage.getWidth() - fullPlayerImage.getWidth() * newScale) / 2 +
                newScale * UiUtils.dpToPx(getContext(), FULL_PLAYER_IMAGE_SHADOW_SIZE_DP));
        left = left - UiUtils.dpToPx(getContext(), 4f);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            left = left - UiUtils.dpToPx(getContext(), .5f);
        }
        return left;
    }

    /**
     * Dividing by the scale makes the radius match the mini corner radius after scaling. Example:
     * 8 px at scale 0.2 gives 40 px.
     */
    private int calculateFullPlayerImageRoundedCorners(float newScale) {
        int cornersRadius = getResources().getDimensionPixelSize(R.dimen.mini_player_image_rounded_corners_radius);
        return (int) ((float) cornersRadius / newScale);
    }

    /**
     * Starts from the thumbs container top plus the scaling inset, subtracts the thumb's vertical
     * centering inside the mini content, and then corrects for the difference between the actual
     * and the resource status bar height.
     */
    private int calculateFullPlayerImageTop(View fullPlayerImage, float newScale) {
        if (fullPlayerImage.getWidth() == 0) {
            return 0;
        }

        float top = mFullscreenPlayer.getThumbsContainerTop() + (fullPlayerImage.getWidth() - fullPlayerImage.getWidth() * newScale) / 2;
        int imageTop = (int) ((int) (newScale * UiUtils.dpToPx(getContext(), FULL_PLAYER_IMAGE_SHADOW_SIZE_DP) + top) - newScale *
                ((getResources().getDimensionPixelSize(R.dimen.mini_player_main_content_height) -
                        getResources().getDimensionPixelSize(R.dimen.concise_player_thumb_size_new_ui)) / 2));

        // make it relative, not based on absolute coordinates
        imageTop = imageTop + (mFullscreenPlayer.getStatusBarHeight() - getResources().getDimensionPixelSize(R.dimen.statusbar_height));
        if (mIsLandscape) {
            imageTop = imageTop + UiUtils.dpToPx(getContext(), 4f);
        }

        return imageTop;
    }

    /**
     * The interactive top sits below the stretching gap, the top controls and the banner, plus the
     * scaling inset, minus 8 dp.
     */
    private int calculateFullPlayerImageTopInteractiveMode(View fullPlayerImage, float newScale) {
        if (fullPlayerImage.getWidth() == 0) {
            return 0;
        }

        int imageHeight = fullPlayerImage.getHeight();
        int paddingFix = mFullscreenPlayer.getStretchingGapSize() + mFullscreenPlayer.getTopControlsHeight();
        int adBannerTopHeight = mFullscreenPlayer.getAdBannerContainerTopHeight();
        float top = paddingFix + adBannerTopHeight;

        top = top + (imageHeight - imageHeight * newScale) / 2;
        return (int) top - UiUtils.dpToPx(getContext(), 8);
    }

    /**
     * Titles travel the main controls height plus 110 dp. Landscape and a missing full player give
     * 0.
     */
    private int calculateTitleVerticalOffset() {
        if (mIsLandscape) {
            return 0;
        }

        if (mFullscreenPlayer != null) {
            int mainControlsVerticalHeight = mFullscreenPlayer.getMainControlsHeight();
            int titlesOffset = UiUtils.dpToPx(getContext(), 110);
            return mainControlsVerticalHeight + titlesOffset;
        }

        return 0;
    }

    /**
     * Ratio of the interactive image size to the full image width. It is 0 until both are
     * positive.
     */
    private float calculateMinimalImageScaleInteractiveMode(View fullPlayerImage) {
        if (fullPlayerImage.getWidth() == 0) {
            return 0;
        }

        int miniPlayerImageWidth =
                getResources().getDimensionPixelSize(R.dimen.full_player_interactive_mode_image_size);
        int fullPlayerImageWidth = fullPlayerImage.getWidth();

        if (miniPlayerImageWidth > 0 && fullPlayerImageWidth > 0) {
            return miniPlayerImageWidth / (float) fullPlayerImageWidth;
        }
        return 0;
    }

    /**
     * Ratio of the mini thumb size to the full image width, with the shadow inset removed on both
     * sides. Example: 60 px / 300 px = 0.2.
     */
    private float calculateMinimalImageScale(View fullPlayerImage) {
        if (fullPlayerImage.getWidth() == 0) {
            return 0;
        }

        int miniPlayerImageWidth =
                getResources().getDimensionPixelSize(R.dimen.concise_player_thumb_size_new_ui);
        int fullPlayerImageWidth = fullPlayerImage.getWidth() - UiUtils.dpToPx(getContext(), 2 * FULL_PLAYER_IMAGE_SHADOW_SIZE_DP);

        if (miniPlayerImageWidth > 0 && fullPlayerImageWidth > 0) {
            return miniPlayerImageWidth / (float) fullPlayerImageWidth;
        }
        return 0;
    }

    /**
     * The side images move one image width. A null or unmeasured image gives 0, so the value is
     * computed again on the next frame.
     */
    private int calculateSideImagesSlideOffset(View fullPlayerImage) {
        if (fullPlayerImage == null || fullPlayerImage.getWidth() == 0) {
            return 0;
        }

        return fullPlayerImage.getWidth();
    }

    /**
     * The sum of the main controls, twice the stretching gap, and the bottom controls. Landscape
     * gives 0, and the 60 dp fallback applies only without a full player.
     */
    private int calculateMainAndBottomControlsVerticalOffset() {
        if (mIsLandscape) {
            return 0;
        }

        if (mFullscreenPlayer != null) {
            int mainControlsVerticalHeight = mFullscreenPlayer.getMainControlsHeight();
            int extraVerticalOffset = mFullscreenPlayer.getStretchingGapSize() * 2;
            int bottomControlsVerticalHeight = mFullscreenPlayer.getBottomControlsHeight();
            return mainControlsVerticalHeight + extraVerticalOffset + bottomControlsVerticalHeight;
        }

        return UiUtils.dpToPx(getContext(), 60);
    }

    /**
     * Builds the interactive offset from the gap and the extra play-control offset, then adds the
     * bottom controls with their extra offset and the banner height when these are positive.
     */
    private int calculateMainAndBottomControlsVerticalOffsetInteractiveMode() {
        if (mIsLandscape) {
            return 0;
        }

        if (mFullscreenPlayer != null) {
            int mainControlsVerticalHeight = mFullscreenPlayer.getStretchingGapSize();
            int extraVerticalOffset = mainControlsVerticalHeight + mFullscreenPlayer.getPlayControlsExtraVerticalOffset();
            if (mFullscreenPlayer.getBottomControlsHeight() > 0) {
                mainControlsVerticalHeight = mFullscreenPlayer.getBottomControlsHeight();
                extraVerticalOffset += mainControlsVerticalHeight + mFullscreenPlayer.getInteractiveModeBottomControlsExtraOffset();
            }
            if (mFullscreenPlayer.getAdBannerHeight() > 0) {
                extraVerticalOffset += mFullscreenPlayer.getAdBannerHeight();
            }
            return extraVerticalOffset;
        }

        return 0;
    }

    /**
     * Everything returns to 0, so each value is measured again on the next slide frame.
     */
    private void resetAnimationCalculatedValues() {
        mMinImageScale = 0;
        mFullPlayerImageTop = 0;
        mFullPlayerImageLeft = 0;
        mFullPlayerImageRoundedCorners = 0;
        mLastSlideOffset = 0;
        mSideImagesSlideOffset = 0;
        mFullPlayerTitleAnimationOffset = 0;
        mMainAndBottomControlsVerticalOffset = 0;
        mMinImageScaleInteractiveMode = 0;
        mFullPlayerImageTopInteractiveMode = 0;
    }

    /**
     * Undoes the slide transforms. When interactive mode is expanded it runs only with force set
     * to true, so expanding keeps the interactive layout's transforms.
     */
    private void resetAnimationProperties(boolean force) {
        if (mInteractiveModeState != FullscreenPlayerView.InteractiveModeState.EXPANDED || force) {
            if (mMiniPlayer != null) {
                mMiniPlayer.setAlpha(1);
                if (mMiniPlayer.getProgressBarView() != null) {
                    mMiniPlayer.getProgressBarView().setAlpha(1);
                }
                if (mMiniPlayer.getThumbView() != null) {
                    mMiniPlayer.getThumbView().setVisibility(View.VISIBLE);
                }
            }

            if (mFullscreenPlayer != null) {
                mFullscreenPlayer.resetFullscreenBackground();
                mFullscreenPlayer.getTopControlsContainer().setAlpha(1);
                if (mFullscreenPlayer.getAdBannerContainer() != null) {
                    mFullscreenPlayer.getAdBannerContainer().setAlpha(1);
                }
                mFullscreenPlayer.getMainControlsContainer().setAlpha(1);
                mFullscreenPlayer.getMainControlsContainer().setTranslationY(0);
                mFullscreenPlayer.getBottomControlsContainer().setAlpha(1);
                mFullscreenPlayer.getBottomControlsContainer().setTranslationY(0);
                mFullscreenPlayer.setBackgroundImageAlpha(1);

                FullscreenPlayerImageAdapter.ViewHolder currentVH = mFullscreenPlayer.current();
                mFullscreenPlayer.getZenDenPlayerView().setAlpha(1);

                View titleContainer = null;
                View titleContainerPrevious = null;
                View titleContainerNext = null;
                View titleViewLandscape = null;
                View seriesTitleViewLandscape = null;

                View expandCollapseButton = null;
                View expandCollapseButtonPrevious = null;
                View expandCollapseButtonNext = null;

                View fullPlayerImage = null;
                View fullPlayerImagePrevious = null;
                View fullPlayerImageNext = null;

                View fullPlayerVideo = null;
                View fullPlayerVideoPrevious = null;
                View fullPlayerVideoNext = null;
                View episodeTitle = null;
                View seriesTitle = null;
                View episodeTitlePrevious = null;
                View seriesTitlePrevious = null;
                View episodeTitleNext = null;
                View seriesTitleNext = null;

                View fullPlayerImageSrc = null;

                if (mIsLandscape) {
                    titleViewLandscape = mFullscreenPlayer.getEpisodeTitleViewLandscape();
                    seriesTitleViewLandscape = mFullscreenPlayer.getSeriesTitleViewLandscape();
                    fullPlayerImage = mFullscreenPlayer.getImageViewLandscape();
                    fullPlayerImageSrc = fullPlayerImage;

                } else {
                    titleContainer = currentVH != null ? currentVH.titleContainer : null;
                    expandCollapseButton = currentVH != null ? currentVH.expandCollapseButton : null;
                    episodeTitle = currentVH != null ? currentVH.episodeTitle : null;
                    seriesTitle = currentVH != null ? currentVH.seriesTitle : null;
                    fullPlayerImage = currentVH != null ? currentVH.image : null;
                    fullPlayerImageSrc = currentVH != null ? currentVH.imageSrc : null;
                    fullPlayerVideo = currentVH != null ? currentVH.videoPlayerView : null;

                    FullscreenPlayerImageAdapter.ViewHolder previousVH = mFullscreenPlayer.previous();
                    titleContainerPrevious = previousVH != null ? previousVH.titleContainer : null;
                    expandCollapseButtonPrevious = previousVH != null ? previousVH.expandCollapseButton : null;
                    episodeTitlePrevious = previousVH != null ? previousVH.episodeTitle : null;
                    seriesTitlePrevious = previousVH != null ? previousVH.seriesTitle : null;
                    fullPlayerImagePrevious = previousVH != null ? previousVH.image : null;
                    fullPlayerVideoPrevious = previousVH != null ? previousVH.videoPlayerView : null;

                    FullscreenPlayerImageAdapter.ViewHolder nextVH = mFullscreenPlayer.next();
                    titleContainerNext = nextVH != null ? nextVH.titleContainer : null;
                    expandCollapseButtonNext = nextVH != null ? nextVH.expandCollapseButton : null;
                    episodeTitleNext = nextVH != null ? nextVH.episodeTitle : null;
                    seriesTitleNext = nextVH != null ? nextVH.seriesTitle : null;
                    fullPlayerImageNext = nextVH != null ? nextVH.image : null;
                    fullPlayerVideoNext = nextVH != null ? nextVH.videoPlayerView : null;
                }

                if (mFullPlayerInteractiveModeView != null) {
                    mFullPlayerInteractiveModeView.setTranslationY(0);
                }

                if (titleContainer != null) {
                    titleContainer.setTranslationY(0);
                    titleContainer.setAlpha(1);
                }
                if (titleContainerPrevious != null) {
                    titleContainerPrevious.setTranslationY(0);
                    titleContainerPrevious.setAlpha(1);
                }
                if (titleContainerNext != null) {
                    titleContainerNext.setTranslationY(0);
                    titleContainerNext.setAlpha(1);
                }

                if (expandCollapseButton != null) {
                    expandCollapseButton.setTranslationY(0);
                    expandCollapseButton.setTranslationX(0);
                    expandCollapseButton.setAlpha(1);
                }
                if (expandCollapseButtonPrevious != null) {
                    expandCollapseButtonPrevious.setTranslationY(0);
                    expandCollapseButtonPrevious.setTranslationX(0);
                    expandCollapseButtonPrevious.setAlpha(1);
                }
                if (expandCollapseButtonNext != null) {
                    expandCollapseButtonNext.setTranslationY(0);
                    expandCollapseButtonNext.setTranslationX(0);
                    expandCollapseButtonNext.setAlpha(1);
                }

                if (titleViewLandscape != null) {
                    titleViewLandscape.setTranslationY(0);
                    titleViewLandscape.setTranslationX(0);
                    titleViewLandscape.setAlpha(1);
                }
                if (seriesTitleViewLandscape != null) {
                    seriesTitleViewLandscape.setTranslationY(0);
                    seriesTitleViewLandscape.setTranslationX(0);
                    seriesTitleViewLandscape.setAlpha(1);
                }
                if (episodeTitle != null) {
                    episodeTitle.setTranslationY(0);
                    episodeTitle.setTranslationX(0);
                    episodeTitle.setAlpha(1);
                }
                if (seriesTitle != null) {
                    seriesTitle.setTranslationY(0);
                    seriesTitle.setTranslationX(0);
                    seriesTitle.setAlpha(1);
                }
                if (episodeTitlePrevious != null) {
                    episodeTitlePrevious.setTranslationY(0);
                    episodeTitlePrevious.setTranslationX(0);
                    episodeTitlePrevious.setAlpha(1);
                }
                if (seriesTitlePrevious != null) {
                    seriesTitlePrevious.setTranslationY(0);
                    seriesTitlePrevious.setTranslationX(0);
                    seriesTitlePrevious.setAlpha(1);
                }
                if (episodeTitleNext != null) {
                    episodeTitleNext.setTranslationY(0);
                    episodeTitleNext.setTranslationX(0);
                    episodeTitleNext.setAlpha(1);
                }
                if (seriesTitleNext != null) {
                    seriesTitleNext.setTranslationY(0);
                    seriesTitleNext.setTranslationX(0);
                    seriesTitleNext.setAlpha(1);
                }

                if (fullPlayerImage != null) {
                    if (fullPlayerImageSrc instanceof ImageViewRoundedCorners) {
                        ((ImageViewRoundedCorners) fullPlayerImageSrc).setRoundedCornersRadius(mFullPlayerImageRoundedCornersDefault);
                    }
                    fullPlayerImage.setScaleX(1);
                    fullPlayerImage.setScaleY(1);
                    fullPlayerImage.setTranslationX(0);
                    fullPlayerImage.setTranslationY(0);
                }

                if (fullPlayerImagePrevious != null) {
                    // The side images are made visible again only when no current video is
                    // visible.
                    if (fullPlayerVideo == null || fullPlayerVideo.getVisibility() != View.VISIBLE) {
                        fullPlayerImagePrevious.setVisibility(View.VISIBLE);
                    }
                    fullPlayerImagePrevious.setTranslationX(0);
                    fullPlayerImagePrevious.setTranslationY(0);
                }
                if (fullPlayerImageNext != null) {
                    if (fullPlayerVideo == null || fullPlayerVideo.getVisibility() != View.VISIBLE) {
                        fullPlayerImageNext.setVisibility(View.VISIBLE);
                    }
                    fullPlayerImageNext.setTranslationX(0);
                    fullPlayerImageNext.setTranslationY(0);
                }

                if (fullPlayerVideo != null) {
                    fullPlayerVideo.setAlpha(1);
                }
                if (fullPlayerVideoPrevious != null) {
                    fullPlayerVideoPrevious.setAlpha(1);
                }
                if (fullPlayerVideoNext != null) {
                    fullPlayerVideoNext.setAlpha(1);
                }
            }

            // The navigation color is restored only when the settled state is collapsed.
            if (mPlayerState == PlayerState.COLLAPSED) {
                setNavigationBarColor(mNavigationBarColorSystem);
            }
        }
    }

    /**
     * Runs when the panel settles collapsed. The bus event is posted even when detached, and the
     * listener, pagers, cast call and controllers run only while the fragment is attached.
     */
    private void onPlayerCollapsed() {
        resetAnimationProperties(true);
        mShowFullscreenAnimationInProgress = false;

        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.resetInteractiveModeToDefaultState();
            mFullscreenPlayer.setVisibility(View.GONE);
        }

        setStatusBarColor(Color.BLACK);
        setNavigationBarColor(mNavigationBarColorSystem);

        EventBus.getDefault().post(new Events.FullscreenPlayerExpandedEvent(false));

        if (!isAdded()) {
            return;
        }
        mListener.onPlayerShowHide(false);

        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.setViewPagerToCurrentlyPlayingEpisode(false, true);
        }
        mMiniPlayer.setViewPagerToCurrentlyPlayingEpisode(false);
        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.onPlayerCollapsed();
            mFullscreenPlayer.setVisibility(View.GONE);
            mFullscreenPlayer.cancelPlayCountDown(true);
        }
        mMiniPlayer.setVisibility(View.VISIBLE);
        if (App.getCastManager(getActivity()) != null) {
            App.getCastManager(getActivity()).onFullscreenPlayerCollapsed();
        }
        mPresenter.hideSpeedController();
        mPresenter.hideSleepController();
    }

    /**
     * Runs when the panel settles expanded. It passes false to resetAnimationProperties so
     * interactive-mode transforms survive. The bus event is posted before the isAdded check.
     */
    private void onPlayerExpanded() {
        resetAnimationProperties(false);
        mShowFullscreenAnimationInProgress = false;

        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.setVisibility(View.VISIBLE);
            mFullscreenPlayer.invalidatePageTransformerIfAppropriate();
        }
        if (mMiniPlayer != null) {
            mMiniPlayer.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new Events.FullscreenPlayerExpandedEvent(true));

        if (!isAdded()) {
            return;
        }
        mListener.onPlayerShowHide(true);

        if (App.getCastManager(getActivity()) != null) {
            App.getCastManager(getActivity()).onFullscreenPlayerExpanded();
        }

        if (isFullscreen() && isAdded()) {
            setTransparentStatusAndNavigationBar(true, "onPlayerExpanded");
        }

        // remember the status bar color from before fullscreen, then switch to black
        mBeforeFullscreenStatusBarColor = getActivity().getWindow().getStatusBarColor();
        setStatusBarColor(Color.BLACK);

        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getContext());
        boolean playingVideo = episodeHelper != null && episodeHelper.isVideo(getContext());
        boolean isLandscape = getContext().getResources().getBoolean(R.bool.is_landscape);

        // Immersive mode opens only for video in landscape, and only when the video view is
        // visible.
        if (playingVideo && isLandscape) {
            if (mFullscreenPlayer != null && mFullscreenPlayer.isVideoVisible()) {
                mFullscreenPlayer.openImmersive();
            }
        }

        if (mFullscreenPlayer != null) {
            mFullscreenPlayer.onPlayerExpanded();
        }
    }

    private void setNavigationBarColor(int finalColor) {
    }

    private void setNavigationBarColor(int finalColor, int startColor, float progress) {
    }

    private void setTransparentStatusAndNavigationBar(boolean enabled, String src) {
    }

    public void setStatusBarColor(int color) {
    }

    /**
     * The two-argument form always animates.
     */
    @Override
    public void showFullscreen(boolean userInteraction, String src) {
        showFullscreen(userInteraction, true, src);
    }

    /**
     * Lets callers avoid starting another expand while a slide is still running.
     */
    public boolean isShowFullscreenAnimationInProgress() {
        return mShowFullscreenAnimationInProgress;
    }

    /**
     * Fullscreen means the full player view is visible. This is false whenever the view is
     * unbound.
     */
    @Override
    public boolean isFullscreen() {
        return mFullscreenPlayer != null && mFullscreenPlayer.getVisibility() == View.VISIBLE;
    }

    /**
     * Without a full player the back press is not consumed.
     */
    public boolean handleBackPress() {
        if (mFullscreenPlayer != null) {
            return mFullscreenPlayer.handleBackPress();
        } else {
            return false;
        }
    }

    /**
     * Visibility of the whole root, which is false while it is GONE and after the view has been
     * destroyed.
     */
    @Override
    public boolean isPlayerVisible() {
        return mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Calls the same two steps that hidePlayer uses, but leaves the player itself where it is.
     */
    public void exitTransparentStatusAndNavigationBarMode() {
        setTransparentStatusAndNavigationBar(false, "hidePlayer");
        setNavigationBarColor(mNavigationBarColorSystem);
    }
}
