/*
 * Fullscreen player view that looks up its child views by id after inflation, wires their clicks
 * to a PlayerController for transport actions and to a PlayerPresenter for everything else, and
 * then shows whatever state the presenter pushes through the PlayerView methods. afterViews needs
 * inflation to have finished, and clicks that need the controller or presenter do nothing until
 * setController and setPresenter have been called. The episode pager's adapter holds the playlist,
 * and the pager's scroll state decides whether a page change counts as the user choosing an
 * episode. Each child view is null-checked before use, and static helpers take the menu dialog's
 * selections and dismissals.
 */
package fm.player.ui.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import fm.player.R;
import fm.player.data.io.models.Chapter;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.chapters.ChaptersHelper;
import fm.player.ui.chapters.ChaptersView;
import fm.player.ui.customviews.DragDetectFrameLayout;
import fm.player.ui.customviews.LikeButton;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.fragments.PlayerFragment;
import fm.player.ui.player.flow.ViewPagerOnItemClickListener;
import fm.player.ui.slidinguppanel.SlidingUpPanelLayoutCustom;
import fm.player.ui.utils.PictureInPictureUtils;
import fm.player.ui.utils.PlayerStringUtils;
import fm.player.utils.Alog;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.NumberUtils;

/**
 * The fullscreen player: the episode pager with artwork and titles, the play, skip and seek
 * controls, the action row (like, play later, bookmark, playlist, share, speed, sleep timer,
 * chapters, transcript, overflow menu) and the interactive mode with the description and chapters.
 * It is the root of player_fullscreen (and player_fullscreen_land_small); PlayerFragment moves it
 * between collapsed and expanded, and PlayerPresenter keeps it up to date as a PlayerView. Views a
 * layout lacks are skipped.
 */
public class FullscreenPlayerView extends FrameLayout implements PlayerView, ViewPagerOnItemClickListener {

    /**
     * Only EXPANDED makes the interactive mode container (description and chapters) visible; a tap
     * on the current page toggles between the two states.
     */
    public enum InteractiveModeState {
        COLLAPSED,
        EXPANDED
    }

    /**
     * Restored by resetInteractiveModeToDefaultState, which runs when the player collapses.
     */
    public static final InteractiveModeState DEFAULT_INTERACTIVE_MODE_STATE = InteractiveModeState.COLLAPSED;

    private static final String TAG = "FullscreenPlayerView";

    /**
     * Each FullscreenPlayerMenuListener is built with this view and one of these tokens: 0 for the
     * chapters-only menu, 1 for the overflow menu.
     */
    private static final int MENU_DISMISS_CHAPTERS = 0;
    private static final int MENU_DISMISS_MAIN = 1;

    /**
     * Both are set from outside after construction and may be null until then; each click that
     * needs one checks it first.
     */
    private PlayerPresenter mPresenter;
    private PlayerController mController;
    private SlidingUpPanelLayoutCustom mSlidingUpPanelLayout;
    private DragDetectFrameLayout mDragDetectLayout;
    /**
     * The menu currently shown, so that setProgressTime can push the playback position into it;
     * the two static dismiss callbacks set it back to null.
     */
    private FullscreenPlayerMenu mMenu;

    private ViewPager mViewPager;
    private FullscreenPlayerImageAdapter mAdapter;
    private PlayPauseProgressButton mPlayPause;
    private SeekBar mProgressBar;
    private TextView mCurrentTime;
    private TextView mRemainingTime;
    private TextView mNextTitle;
    private View mNextContainer;
    private TextView mPlaylistName;
    private TextView mSpeed;
    private TextView mSleepRemainingTime;
    private ImageView mBackgroundImage;
    private View mBackground;
    private LikeButton mLike;
    private View mMarkPlayed;
    private View mMarkUnplayed;
    private View mPlayLaterAdd;
    private View mPlayLaterRemove;
    private View mTopControls;
    private View mMainControls;
    private View mBottomControls;
    private View mInteractiveModeContainer;
    private ScrollView mInteractiveModeScrollView;
    private TextView mInteractiveModeTitle;
    private TextView mInteractiveModeDescription;
    private ChaptersView mChaptersView;
    private View mTranscriptScrollView;
    private TextView mTranscriptText;
    private View mZenDenPlayerView;
    private View mThumbsContainer;
    private View mStatusBarBackground;
    private View mAdBanner;
    private View mNativeAdBannerContainer;
    private TextView mEpisodeTitleLandscape;
    private TextView mSeriesTitleLandscape;
    private ImageView mImageLandscape;
    private VideoPlayerView mVideoPlayerView;

    private InteractiveModeState mInteractiveModeState = DEFAULT_INTERACTIVE_MODE_STATE;
    private PlayerFragment.PlayerState mPlayerState;
    private ArrayList<Chapter> mChapters;
    private String mPaymentUrl;
    private String mPlaylistTitle;
    private boolean mMarkedPlayed;
    private boolean mSpeedAvailable;
    private boolean mVideoVisible;
    private boolean mImmersive;
    /**
     * True from the moment the seek bar is touched until it is released. While it is set,
     * setProgress and updateProgressFromEpisodeHelper leave the bar alone, so playback updates do
     * not pull the thumb away from the finger.
     */
    private boolean mUserSeeking;
    /**
     * Last state the pager reported. A jump made with setCurrentItem and no smooth scroll leaves
     * it idle, while a drag or a smooth scroll (such as the one in onItemClicked) moves it off
     * idle before onPageSelected runs.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Latest playback position in seconds, taken from setProgressTime; the chapters menu opens
     * with it.
     */
    private int mCurrentTimeSeconds;
    /**
     * Series background colour. It stays black until setSeriesColor parses a value, and it paints
     * the background, the status bar strip and both menus.
     */
    private int mSavedBackgroundColor = Color.BLACK;
    private int mContentWidth;
    private int mRewindSeconds;
    private int mForwardSeconds;
    private float mSlideProgress;

    public FullscreenPlayerView(Context context) {
        super(context);
    }

    public FullscreenPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any lookup returns null when the inflated layout has no view with that id; the rest of the
     * class checks each field before it uses it.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mViewPager = findViewById(R.id.view_pager);
        mPlayPause = findViewById(R.id.fullscreen_play_pause);
        mProgressBar = findViewById(R.id.fullscreen_progressbar);
        mCurrentTime = findViewById(R.id.current_time);
        mRemainingTime = findViewById(R.id.remaining_time);
        mNextTitle = findViewById(R.id.fullscreen_next_title);
        mNextContainer = findViewById(R.id.fullscreen_next_container);
        mPlaylistName = findViewById(R.id.fullscreen_playlist_name);
        mSpeed = findViewById(R.id.fullscreen_action_speed);
        mSleepRemainingTime = findViewById(R.id.textViewSleepRemainingTime);
        mBackgroundImage = findViewById(R.id.fullscreen_image_background);
        mBackground = findViewById(R.id.fullscreen_background);
        mLike = findViewById(R.id.fullscreen_action_like);
        mMarkPlayed = findViewById(R.id.fullscreen_action_mark_played);
        mMarkUnplayed = findViewById(R.id.fullscreen_action_mark_unplayed);
        mPlayLaterAdd = findViewById(R.id.action_row_play_later_add);
        mPlayLaterRemove = findViewById(R.id.action_row_play_later_remove);
        mTopControls = findViewById(R.id.fullscreen_player_actionbar);
        mMainControls = findViewById(R.id.main_controls);
        mBottomControls = findViewById(R.id.bottom_controls);
        mInteractiveModeContainer = findViewById(R.id.interactive_mode_container);
        mInteractiveModeScrollView = findViewById(R.id.interactive_mode_scrollview);
        mInteractiveModeTitle = findViewById(R.id.interactive_mode_title);
        mInteractiveModeDescription = findViewById(R.id.interactive_mode_description);
        mChaptersView = findViewById(R.id.interactive_mode_chapters_view);
        mTranscriptScrollView = findViewById(R.id.transcript_scroll_view);
        mTranscriptText = findViewById(R.id.transcript_text);
        mZenDenPlayerView = findViewById(R.id.zen_den_player_view);
        mThumbsContainer = findViewById(R.id.thumbs_container);
        mStatusBarBackground = findViewById(R.id.status_bar_background);
        mAdBanner = findViewById(R.id.ad_banner);
        mNativeAdBannerContainer = findViewById(R.id.native_ad_banner_container);
        mEpisodeTitleLandscape = findViewById(R.id.episode_title);
        mSeriesTitleLandscape = findViewById(R.id.series_title);
        mImageLandscape = findViewById(R.id.series_image);
        mVideoPlayerView = findViewById(R.id.video_player);
    }

    /**
     * Call this once after inflation. A second call builds a new adapter and adds a second page
     * listener to the pager.
     */
    public void afterViews() {
        if (mViewPager != null) {
            // The adapter starts empty and is filled later by setPlaylistEpisodes.
            mAdapter = new FullscreenPlayerImageAdapter(getContext(), new ArrayList<EpisodeHelper>());
            mAdapter.setOnClickListener(this);
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    mScrollState = state;
                }

                @Override
                public void onPageSelected(int position) {
                    // A swipe by the user pauses playback and selects the episode shown. The
                    // pager also moves on its own, to the selected episode or, when its playlist
                    // shrinks (a played episode leaves it), to whichever page is left there: that
                    // page is no one's choice, so only a swipe selects.
                    if (mPresenter == null || mAdapter == null || position >= mAdapter.getCount()) return;
                    if (mScrollState == ViewPager.SCROLL_STATE_IDLE) return;
                    // Playback is paused before the selection changes, so the episode that was
                    // playing stops before another becomes selected.
                    mPresenter.pause();
                    mPresenter.setSelectedEpisodeHelper(mAdapter.getEpisode(position));
                }
            });
        }
        // The tap follows the button's own displayed state rather than the player's: if the button
        // shows playing, the tap pauses; otherwise it plays.
        click(R.id.fullscreen_play_pause, v -> {
            if (mController == null) return;
            if (mPlayPause != null && mPlayPause.isPlaying()) mController.pause();
            else mController.play();
        });
        // Skip, seek-step and play buttons go to the controller; the other actions below go to the
        // presenter.
        click(R.id.fullscreen_previous, v -> { if (mController != null) mController.previous(); });
        click(R.id.fullscreen_next, v -> { if (mController != null) mController.next(); });
        click(R.id.fullscreen_rewind, v -> { if (mController != null) mController.rewind(); });
        click(R.id.fullscreen_forward, v -> { if (mController != null) mController.forward(); });
        // The string tells the presenter where the collapse came from; handleBackPress passes
        // "back" the same way.
        click(R.id.close, v -> { if (mPresenter != null) mPresenter.collapsePlayer("close"); });
        click(R.id.fullscreen_action_share, v -> { if (mPresenter != null) mPresenter.share(); });
        click(R.id.fullscreen_action_bookmark, v -> { if (mPresenter != null) mPresenter.bookmark(); });
        // The toolbar action and the action-row button open playlists in the same way; click
        // ignores whichever id the layout lacks, and speed and sleep timer follow the same
        // pattern.
        click(R.id.fullscreen_action_playlist, v -> { if (mPresenter != null) mPresenter.playlists(); });
        click(R.id.action_row_add_to_playlist, v -> { if (mPresenter != null) mPresenter.playlists(); });
        click(R.id.fullscreen_action_speed, v -> speedClick());
        click(R.id.action_row_speed, v -> speedClick());
        click(R.id.fullscreen_action_sleep_timer, v -> sleepTimer());
        click(R.id.action_row_sleep_timer, v -> sleepTimer());
        click(R.id.fullscreen_action_chapters, v -> showChapters());
        click(R.id.fullscreen_action_overflow, v -> showMenu());
        click(R.id.fullscreen_action_mark_played, v -> { if (mPresenter != null) mPresenter.markPlayed(true); });
        click(R.id.fullscreen_action_mark_unplayed, v -> { if (mPresenter != null) mPresenter.markPlayed(false); });
        click(R.id.action_row_play_later_add, v -> { if (mPresenter != null) mPresenter.playLater(true); });
        click(R.id.action_row_play_later_remove, v -> { if (mPresenter != null) mPresenter.playLater(false); });
        click(R.id.fullscreen_action_transcript, v -> showTranscript(true));
        // When picture-in-picture ends, the presenter is handed the static onPipExited, which only
        // writes a log line.
        click(R.id.fullscreen_action_pip, v -> { if (mPresenter != null) mPresenter.enterPictureInPicture(FullscreenPlayerView::onPipExited); });
        click(R.id.close_transcript_mode, v -> showTranscript(false));
        click(R.id.actionbar_close_interactive_mode_button, v -> setInteractiveModeState(InteractiveModeState.COLLAPSED));
        if (mLike != null) {
            // The presenter gets the wanted state, the opposite of what is shown. The button flips
            // only when likesAddRemove returns true, so a refused change leaves it as it was.
            mLike.setOnClickListener(v -> {
                if (mPresenter != null && mPresenter.likesAddRemove(!mLike.isLiked())) {
                    mLike.setLiked(!mLike.isLiked(), true);
                }
            });
        }
        if (mProgressBar != null) {
            // The bar works in percent, 0 to 100, the same scale that
            // updateProgressFromEpisodeHelper computes.
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // While the thumb is dragged, each new value goes to setSeekToTime; the single
                    // seekTo call is made only when the touch ends.
                    if (fromUser && mController != null) mController.setSeekToTime(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // From here until the touch stops, playback updates leave the bar alone.
                    mUserSeeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mUserSeeking = false;
                    if (mController != null) mController.seekTo(seekBar.getProgress());
                }
            });
        }
        if (mChaptersView != null) {
            mChaptersView.setListener(new ChaptersView.ChapterListener() {
                @Override
                public void onPlay(int position) {
                    playChapter(position);
                }

                @Override
                public void onShare(int position) {
                    // Positions past the end of the current chapter list are ignored. A chapter's
                    // start, in seconds, is cut to whole seconds before it is shared.
                    if (mPresenter != null && mChapters != null && position < mChapters.size()) {
                        mPresenter.shareAtSpecificTime((int) mChapters.get(position).start, true);
                    }
                }

                @Override
                public void onChapterSelected(int position) {
                    // Selecting a chapter does the same as its play action: a seek to the
                    // chapter's start.
                    playChapter(position);
                }
            });
        }
    }

    /**
     * Ids that the inflated layout lacks are skipped without error, so one wiring list serves
     * every layout variant.
     */
    private void click(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) view.setOnClickListener(listener);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden view takes no space and height() counts
     * it as 0.
     */
    private static void show(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? VISIBLE : GONE);
    }

    private static void text(TextView view, CharSequence text) {
        if (view != null) view.setText(text);
    }

    /**
     * Chapter starts are in seconds and this seek takes milliseconds, so a chapter at 90 seconds
     * seeks to 90000. The seek goes straight to PlaybackHelper, not through the controller.
     */
    private void playChapter(int position) {
        if (mChapters != null && position < mChapters.size()) {
            PlaybackHelper.getInstance(getContext()).seekTo((int) (mChapters.get(position).start * 1000), true);
        }
    }

    public void setController(PlayerController controller) {
        mController = controller;
    }

    @Override
    public void setPresenter(PlayerPresenter presenter) {
        mPresenter = presenter;
    }

    public void setSlidingUpPanelLayout(SlidingUpPanelLayoutCustom slidingUpPanelLayout) {
        mSlidingUpPanelLayout = slidingUpPanelLayout;
    }

    public void setDragDetectLayout(DragDetectFrameLayout dragDetectLayout) {
        mDragDetectLayout = dragDetectLayout;
    }

    /**
     * The view is registered with the presenter while resumed and removed again in onPause, so
     * that presenter updates reach it only in between.
     */
    public void onResume() {
        if (mPresenter != null) mPresenter.addView(this);
    }

    public void onPause() {
        if (mPresenter != null) mPresenter.removeView(this);
    }

    /**
     * The play countdown is cancelled first, and then the adapter is asked to destroy all its
     * pages.
     */
    public void onDestroy() {
        cancelPlayCountDown(true);
        if (mAdapter != null) mAdapter.destroyAll();
    }

    // ---- actions ----

    public void sleepTimer() {
        if (mPresenter != null) mPresenter.showSleepTimerControlsFullPlayer();
    }

    public void speedClick() {
        if (mPresenter != null) mPresenter.actionSpeed();
    }

    /**
     * Does the same as a tap on the speed button.
     */
    public void actionSpeedForScreenshots() {
        speedClick();
    }

    /**
     * Null when there is no presenter; the menus are then not shown.
     */
    private FragmentActivity activity() {
        return mPresenter != null ? mPresenter.getActivity() : null;
    }

    /**
     * Each tap builds a new menu, configured with the colour, playlist title and flags that the
     * PlayerView setters stored last. The pay-the-publisher option is offered only when a payment
     * URL is set.
     */
    private void showMenu() {
        FragmentActivity activity = activity();
        if (activity == null) return;
        FullscreenPlayerMenuListener listener = new FullscreenPlayerMenuListener(this, MENU_DISMISS_MAIN);
        mMenu = FullscreenPlayerMenu.newInstance();
        mMenu.configure(mSavedBackgroundColor, mPlaylistTitle, mMarkedPlayed, mSpeedAvailable,
                !TextUtils.isEmpty(mPaymentUrl), listener, listener);
        mMenu.show(activity.getSupportFragmentManager(), "FullscreenPlayerMenu");
    }

    /**
     * Nothing opens without an activity or when the episode has no chapters. The menu starts at
     * the current position so that it can mark the chapter being played.
     */
    private void showChapters() {
        FragmentActivity activity = activity();
        if (activity == null || mChapters == null || mChapters.isEmpty()) return;
        mMenu = FullscreenPlayerMenu.newInstanceChaptersOnly();
        mMenu.configureForChapters(mSavedBackgroundColor, mCurrentTimeSeconds, mChapters,
                new FullscreenPlayerMenu.ChapterActionListener() {
                    @Override
                    public void share(Chapter chapter) {
                        if (mPresenter != null) mPresenter.shareAtSpecificTime((int) chapter.start, true);
                    }

                    @Override
                    public void play(Chapter chapter) {
                        // Seconds become milliseconds, as in playChapter.
                        PlaybackHelper.getInstance(getContext()).seekTo((int) (chapter.start * 1000), true);
                    }
                },
                new FullscreenPlayerMenuListener(this, MENU_DISMISS_CHAPTERS));
        mMenu.show(activity.getSupportFragmentManager(), "FullscreenPlayerMenu");
    }

    /** The chapters menu was dismissed. */
    public static void invokeChaptersMenuAction(FullscreenPlayerView view) {
        // With the reference cleared, setProgressTime stops pushing positions into a menu that has
        // closed.
        view.mMenu = null;
    }

    /** The overflow menu was dismissed. */
    public static void forwardShowMenuDialog5(FullscreenPlayerView view) {
        view.mMenu = null;
    }

    /**
     * Runs when an overflow menu item is chosen. Ids not listed here do nothing, and so does every
     * id when the view has no presenter. Pay the publisher opens the stored payment URL in a
     * Chrome custom tab.
     */
    public static void invokeMenuSelection(FullscreenPlayerView view, int menuItemId) {
        PlayerPresenter presenter = view.mPresenter;
        if (presenter == null) return;
        if (menuItemId == R.id.fullscreen_player_menu_stop) {
            presenter.stopEpisode();
        } else if (menuItemId == R.id.fullscreen_player_menu_speed_player) {
            presenter.actionSpeed();
        } else if (menuItemId == R.id.fullscreen_player_menu_playlist) {
            presenter.playlists();
        } else if (menuItemId == R.id.fullscreen_player_menu_playback_settings) {
            presenter.openPlaybackSettings();
        } else if (menuItemId == R.id.fullscreen_player_menu_display_settings) {
            presenter.openDisplaySettings();
        } else if (menuItemId == R.id.fullscreen_player_menu_mark_played) {
            presenter.markPlayed(true);
        } else if (menuItemId == R.id.fullscreen_player_menu_mark_unplayed) {
            presenter.markPlayed(false);
        } else if (menuItemId == R.id.fullscreen_player_menu_pay_the_publisher) {
            presenter.startChromeCustomTab(view.mPaymentUrl, 0);
        }
    }

    /**
     * A tap on a neighbouring page scrolls there smoothly, which moves the scroll state off idle,
     * so onPageSelected treats it as a swipe and selects that episode. A tap on the current page
     * toggles the interactive mode.
     */
    @Override
    public void onItemClicked(View view, int position) {
        if (mPresenter != null && mAdapter != null && position != mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(position, true);
        } else {
            setInteractiveModeState(isInteractiveModeExpanded() ? InteractiveModeState.COLLAPSED : InteractiveModeState.EXPANDED);
        }
    }

    @Override
    public void onTitleClicked(View view, int position) {
        if (mPresenter != null) mPresenter.openPlayingEpisode();
    }

    @Override
    public void onSeriesClicked(View view, int position) {
        if (mPresenter != null) mPresenter.openPlayingSeries();
    }

    /**
     * The transcript and its close button are shown and hidden together; handleBackPress checks
     * the transcript's visibility first.
     */
    private void showTranscript(boolean show) {
        show(mTranscriptScrollView, show);
        show(findViewById(R.id.close_transcript_mode), show);
    }

    // ---- pager ----

    public int getScrollState() {
        return mScrollState;
    }

    /**
     * Pages are found by the tag that createTag gives each position, and the holder is stored on
     * the page under fullscreen_page_id. The result is null for negative positions and for pages
     * the pager has not created, such as those beyond its offscreen limit.
     */
    private FullscreenPlayerImageAdapter.ViewHolder holderAt(int position) {
        if (mViewPager == null || position < 0) return null;
        View page = mViewPager.findViewWithTag(FullscreenPlayerImageAdapter.createTag(position));
        return page != null ? (FullscreenPlayerImageAdapter.ViewHolder) page.getTag(R.id.fullscreen_page_id) : null;
    }

    public FullscreenPlayerImageAdapter.ViewHolder current() {
        return mViewPager != null ? holderAt(mViewPager.getCurrentItem()) : null;
    }

    /**
     * Null on the first page; next returns null on the last page in the same way.
     */
    public FullscreenPlayerImageAdapter.ViewHolder previous() {
        return mViewPager != null ? holderAt(mViewPager.getCurrentItem() - 1) : null;
    }

    public FullscreenPlayerImageAdapter.ViewHolder next() {
        return mViewPager != null ? holderAt(mViewPager.getCurrentItem() + 1) : null;
    }

    public void videoShown(boolean shown) {
        mVideoVisible = shown;
    }

    /**
     * Skipped while the pager is moving, so no layout pass runs in the middle of a scroll.
     */
    public void invalidatePageTransformerIfAppropriate() {
        if (mViewPager != null && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mViewPager.requestLayout();
        }
    }

    public void invalidateDescriptionLoadImages() {
        if (mInteractiveModeDescription != null) mInteractiveModeDescription.invalidate();
    }

    /**
     * A null list is replaced by an empty one, and the pager then moves to the selected episode.
     */
    @Override
    public void setPlaylistEpisodes(ArrayList<EpisodeHelper> episodeHelpers, EpisodeHelper selectedEpisodeHelper) {
        if (mAdapter == null) return;
        mAdapter.updateEpisodes(episodeHelpers != null ? episodeHelpers : new ArrayList<EpisodeHelper>());
        updatePlaylistItemPosition(selectedEpisodeHelper);
    }

    /**
     * The jump has no animation, which leaves the scroll state idle, so onPageSelected does not
     * take it as the user's choice. An episode the adapter doesn't hold (index -1) leaves the
     * pager where it is.
     */
    @Override
    public void updatePlaylistItemPosition(EpisodeHelper currentPlayingEpisodeHelper) {
        if (mAdapter == null || currentPlayingEpisodeHelper == null) return;
        int index = mAdapter.indexOfEpisode(currentPlayingEpisodeHelper);
        if (index >= 0 && index != mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Both flags are ignored here; the pager moves to whichever episode the presenter has
     * selected.
     */
    @Override
    public void setViewPagerToCurrentlyPlayingEpisode(boolean fromTrackVideo, boolean updatePlayerScreen) {
        if (mPresenter != null) updatePlaylistItemPosition(mPresenter.getSelectedEpisodeHelper());
    }

    /**
     * Percent is position times 100 divided by duration, computed in long so that large positions
     * cannot overflow int; position 1800 of 3600 gives 50. A duration of 0 skips the update and
     * avoids dividing by zero.
     */
    public void updateProgressFromEpisodeHelper(EpisodeHelper episodeHelper) {
        if (episodeHelper == null) return;
        int duration = episodeHelper.duration;
        int position = episodeHelper.currentPosition;
        if (duration > 0 && mProgressBar != null && !mUserSeeking) {
            mProgressBar.setProgress((int) (position * 100L / duration));
        }
        updatePlaylistItemPosition(episodeHelper);
    }

    // ---- PlayerView ----

    @Override
    public VideoPlayerView getVideoView() {
        // The video view of the current page when that page exists, otherwise the standalone video
        // view from the layout, which may also be null.
        FullscreenPlayerImageAdapter.ViewHolder holder = current();
        return holder != null ? holder.videoPlayerView : mVideoPlayerView;
    }

    @Override
    public void showVideo(boolean show, String videoUrl) {
        // The flag is recorded even when there is no video view to show or hide.
        mVideoVisible = show;
        VideoPlayerView video = getVideoView();
        show(video, show);
    }

    @Override
    public void videoSizeChanged(int videoWidth, int videoHeight) {
        VideoPlayerView video = getVideoView();
        if (video != null) video.requestLayout();
    }

    /**
     * A null episode id applies to whatever page is current; otherwise the video changes only if
     * the current page belongs to that episode.
     */
    public void onShowVideoEvent(String episodeId, boolean show) {
        FullscreenPlayerImageAdapter.ViewHolder holder = current();
        if (holder != null && (episodeId == null || episodeId.equals(holder.episodeId))) {
            showVideo(show, null);
        }
    }

    public boolean isVideoVisible() {
        return mVideoVisible;
    }

    public VideoPlayerView getVideoPlayerView() {
        return getVideoView();
    }

    /**
     * Each playback state maps onto the button's three flags. Only setStateFinished sets the
     * second flag, and preparing looks the same as playing.
     */
    @Override
    public void setStateNotPrepared() {
        if (mPlayPause != null) mPlayPause.setPlayingAndPlayed(false, false, false);
    }

    @Override
    public void setStatePreparing(boolean audioSuitableForPlaying, boolean downloaded) {
        if (mPlayPause != null) mPlayPause.setPlayingAndPlayed(true, false, false);
    }

    @Override
    public void setStatePlaying() {
        if (mPlayPause != null) mPlayPause.setPlayingAndPlayed(true, false, false);
    }

    @Override
    public void setStatePaused() {
        if (mPlayPause != null) mPlayPause.setPlayingAndPlayed(false, false, false);
    }

    @Override
    public void setStateFinished() {
        if (mPlayPause != null) mPlayPause.setPlayingAndPlayed(false, true, false);
    }

    @Override
    public void showPlaying(boolean playing) {
        if (playing) setStatePlaying();
        else setStatePaused();
    }

    @Override
    public void showPlayingDownloaded(boolean isDownloaded) {
    }

    /**
     * The cast button's container is visible only while a cast device is connected.
     */
    @Override
    public void showChromecasting(boolean ccConnected, String customData) {
        show(findViewById(R.id.media_route_button_container), ccConnected);
    }

    @Override
    public void setProgress(int progress) {
        if (mProgressBar != null && !mUserSeeking) mProgressBar.setProgress(progress);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        if (mProgressBar != null) mProgressBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void setCurrentTime(String time) {
        text(mCurrentTime, time);
    }

    /**
     * The remaining time uses the speed-adjusted string whenever the speed is not exactly 1 and
     * gets a leading minus sign. The seconds value is kept for the chapters menu and passed to any
     * open menu.
     */
    @Override
    public void setProgressTime(int progress, @NonNull String currentTime, @NonNull String remainingTime, @NonNull String remainingTimeSpeedAdjusted, float speed, int totalTimeMillis, int currentTimeSeconds) {
        mCurrentTimeSeconds = currentTimeSeconds;
        text(mCurrentTime, currentTime);
        text(mRemainingTime, PlayerStringUtils.getRemainingTimeWithNegativeSign(speed != 1f ? remainingTimeSpeedAdjusted : remainingTime));
        setProgress(progress);
        if (mMenu != null) mMenu.updateProgress(currentTimeSeconds);
    }

    @Override
    public void setEpisodeTitle(String title) {
        text(mEpisodeTitleLandscape, title);
        text(mInteractiveModeTitle, title);
    }

    @Override
    public void setEpisodeDescription(String description) {
        // The description is parsed as HTML; null clears the text.
        text(mInteractiveModeDescription, description != null ? android.text.Html.fromHtml(description) : null);
    }

    @Override
    public void setEpisodePublishedTime(String publishedTime) {
        // Unix seconds, shown as the episode's screen shows them: the date and its age.
        boolean known = !TextUtils.isEmpty(publishedTime);
        text((TextView) findViewById(R.id.published_date), known ? DateFormat.getDateInstance().format(new Date(NumberUtils.parseLong(publishedTime) * 1000)) : null);
        // The age is shown in parentheses. An empty or null time clears both fields.
        text((TextView) findViewById(R.id.time_ago), known ? "(" + DateTimeUtils.getTimeAgoShort(getContext(), publishedTime) + ")" : null);
    }

    @Override
    public void setEpisodeType(String episodeType) {
    }

    /**
     * The list is kept for the chapter actions and menus. The chapters button and view show only
     * for a non-empty list, and an empty list hides the view without clearing what it held.
     */
    @Override
    public void setEpisodeChapters(ArrayList<Chapter> chapters) {
        mChapters = chapters;
        boolean hasChapters = chapters != null && !chapters.isEmpty();
        show(findViewById(R.id.fullscreen_action_chapters), hasChapters);
        if (mChaptersView != null) {
            show(mChaptersView, hasChapters);
            if (hasChapters) mChaptersView.setChapters(chapters, new ChaptersHelper());
        }
    }

    @Override
    public void setEpisodeTranscript(String content, String language) {
        text(mTranscriptText, content);
    }

    @Override
    public void setEpisodeTranscriptUrl(String transcriptUrl, String transcriptMimeType) {
        // The transcript button appears only when there is a transcript URL.
        show(findViewById(R.id.fullscreen_action_transcript), !TextUtils.isEmpty(transcriptUrl));
    }

    @Override
    public void setSeriesTitle(String title) {
        text(mSeriesTitleLandscape, title);
        text((TextView) findViewById(R.id.bottom_bar_series_title), title);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it can't read; the previous
     * colour then stays and the background is not repainted.
     */
    @Override
    public void setSeriesColor(@NonNull String colorBackground, @NonNull String colorPrimary, @NonNull String colorAccent) {
        try {
            mSavedBackgroundColor = Color.parseColor(colorBackground);
        } catch (IllegalArgumentException e) {
            return;
        }
        resetFullscreenBackground();
    }

    @Override
    public void setSeriesNumberOfEpisodes(int numberOfEpisodes) {
        text((TextView) findViewById(R.id.bottom_bar_series_number_of_episodes), String.valueOf(numberOfEpisodes));
    }

    @Override
    public void setSeriesPaymentUrl(String paymentUrl) {
        mPaymentUrl = paymentUrl;
    }

    @Override
    public void setIsSubscribed(boolean subscribed) {
    }

    @Override
    public void setLiked(boolean status) {
        if (mLike != null) mLike.setLiked(status);
    }

    @Override
    public void setMarkedPlayed(boolean status) {
        // The flag is stored for the overflow menu, and exactly one of the two mark buttons stays
        // visible.
        mMarkedPlayed = status;
        show(mMarkPlayed, !status);
        show(mMarkUnplayed, status);
    }

    @Override
    public void setPlayLater(boolean playLater) {
        show(mPlayLaterAdd, !playLater);
        show(mPlayLaterRemove, playLater);
    }

    @Override
    public void setIsGenericPlayer(boolean isGenericPlayer) {
        show(findViewById(R.id.fullscreen_player_actionbar_custom_controls_container), !isGenericPlayer);
    }

    @Override
    public void setPlaylistTitle(String playlistTitle) {
        mPlaylistTitle = playlistTitle;
        text(mPlaylistName, playlistTitle);
        // The title is kept for the overflow menu; its row is hidden when the title is null or
        // empty.
        show(findViewById(R.id.fullscreen_playlist_container), !TextUtils.isEmpty(playlistTitle));
    }

    @Override
    public void setNextContainerVisibility(boolean visibility) {
        // The next title is refreshed only when the container is shown and a next episode exists;
        // otherwise the old text stays.
        show(mNextContainer, visibility);
        if (visibility && mPresenter != null && mPresenter.getPlaylistNextEpisode() != null) {
            text(mNextTitle, mPresenter.getPlaylistNextEpisode().getEpisodeTitle());
        }
    }

    @Override
    public void loadImage(String radiusTopLeftPx, String radiusTopRightPx, String radiusBottomLeftPx, String radiusBottomRightPx, String imageUrl) {
    }

    @Override
    public void resetMiniImage() {
    }

    @Override
    public void setMiniImageText(String subtitle) {
    }

    @Override
    public void setRewindDuration(int seconds) {
        mRewindSeconds = seconds;
        View rewind = findViewById(R.id.fullscreen_rewind);
        // The content description is the rewind string, a space and the seconds, so 30 gives that
        // string followed by " 30"; setForwardDuration works the same way.
        if (rewind != null) rewind.setContentDescription(getResources().getString(R.string.content_description_rewind) + " " + seconds);
    }

    @Override
    public void setForwardDuration(int seconds) {
        mForwardSeconds = seconds;
        View forward = findViewById(R.id.fullscreen_forward);
        if (forward != null) forward.setContentDescription(getResources().getString(R.string.content_description_forward) + " " + seconds);
    }

    @Override
    public void setSpeedAvailable(boolean speedAvailable, boolean sleepAvailable, boolean isPlaying, boolean isVideo) {
        // Only the first two flags are used here: the speed flag is kept for the overflow menu,
        // and the sleep flag shows or hides the sleep timer button.
        mSpeedAvailable = speedAvailable;
        show(findViewById(R.id.fullscreen_action_sleep_timer_container), sleepAvailable);
    }

    @Override
    public void setSpeedProgress(float speed) {
        text(mSpeed, PlayerStringUtils.speedToString(speed));
        // The toolbar label and the action-row label get the same text.
        text((TextView) findViewById(R.id.action_row_speed), PlayerStringUtils.speedToString(speed));
    }

    @Override
    public void toggleSpeed() {
        if (mPresenter != null) mPresenter.toggleSpeed();
    }

    @Override
    public void hideSpeedController() {
    }

    @Override
    public void setAudioEffects(boolean isPaid, boolean advancedEffectsPurchased, boolean undoPurchaseAvailable) {
    }

    @Override
    public void setUseSeriesAudioSettings(boolean useSeriesAudioSettings) {
    }

    @Override
    public void setSleepTimerActive(boolean isActive) {
        // The activated state marks a running timer, and the remaining-time label is shown only
        // while it runs.
        View sleep = findViewById(R.id.fullscreen_action_sleep_timer);
        if (sleep != null) sleep.setActivated(isActive);
        show(mSleepRemainingTime, isActive);
    }

    @Override
    public void setSleepTimerText(int textResource) {
        text(mSleepRemainingTime, getResources().getString(textResource));
    }

    @Override
    public void setSleepTimerProgress(int percent) {
    }

    @Override
    public void setSleepTextAndTime(int time, int remainingTime) {
        // Only the remaining time is shown; the total time is not used.
        updateSleepRemainingTime(remainingTime);
    }

    @Override
    public void updateSleepRemainingTime(int sleepTimerRemainingTime) {
        text(mSleepRemainingTime, PlayerStringUtils.sleepRemainingTimeToString(getContext(), sleepTimerRemainingTime));
    }

    @Override
    public void showHideRemainingSleepTime(boolean show) {
        show(mSleepRemainingTime, show);
    }

    @Override
    public void resetSleepAction() {
        // This deactivates the button and hides the remaining time.
        setSleepTimerActive(false);
    }

    @Override
    public void hideSleepController() {
    }

    // ---- player fragment: state, interactive mode, immersive ----

    public void setPlayerState(PlayerFragment.PlayerState playerState) {
        mPlayerState = playerState;
    }

    public void setPlayerSlideProgress(float slideProgress) {
        mSlideProgress = slideProgress;
    }

    public void onPlayerExpanded() {
        // The view registers with the presenter again and the pager jumps, without animation, to
        // the selected episode.
        if (mPresenter != null) mPresenter.addView(this);
        setViewPagerToCurrentlyPlayingEpisode(false, true);
    }

    public void onPlayerCollapsed() {
        // Collapsing closes the interactive mode and scrolls its content back to the top.
        resetInteractiveModeToDefaultState();
    }

    public void setFullScreenTopControls() {
        show(mTopControls, true);
    }

    public void setInteractiveModeState(InteractiveModeState state) {
        mInteractiveModeState = state;
        show(mInteractiveModeContainer, state == InteractiveModeState.EXPANDED);
    }

    public boolean isInteractiveModeExpanded() {
        return mInteractiveModeState == InteractiveModeState.EXPANDED;
    }

    public void openInteractiveMode(long delayMillis) {
        // The change is posted to run on this view's message queue after delayMillis.
        postDelayed(() -> setInteractiveModeState(InteractiveModeState.EXPANDED), delayMillis);
    }

    public void resetInteractiveModeToDefaultState() {
        setInteractiveModeState(DEFAULT_INTERACTIVE_MODE_STATE);
        if (mInteractiveModeScrollView != null) mInteractiveModeScrollView.scrollTo(0, 0);
    }

    /**
     * Back closes the transcript, then the interactive mode, then collapses the player.
     */
    public boolean handleBackPress() {
        // The order is transcript, then interactive mode, then collapse. The method returns false,
        // leaving back to the caller, only when none applies or there is no presenter, or when
        // this view is not visible.
        if (mTranscriptScrollView != null && mTranscriptScrollView.getVisibility() == VISIBLE) {
            showTranscript(false);
            return true;
        }
        if (isInteractiveModeExpanded()) {
            setInteractiveModeState(InteractiveModeState.COLLAPSED);
            return true;
        }
        if (mPresenter != null && getVisibility() == VISIBLE) {
            mPresenter.collapsePlayer("back");
            return true;
        }
        return false;
    }

    public void openImmersive() {
        mImmersive = true;
        // The flag lets exitImmersive call the presenter only after an openImmersive.
        if (mPresenter != null) mPresenter.enterImmersive();
    }

    public void exitImmersive() {
        if (mImmersive && mPresenter != null) mPresenter.exitImmersive();
        // The flag is cleared whether or not the presenter was called.
        mImmersive = false;
    }

    public void resetOrientation() {
        if (mPresenter != null) mPresenter.resetOrientation();
    }

    public void adjustVisuals() {
        resetFullscreenBackground();
    }

    /**
     * In picture-in-picture only the artwork or video shows; out of it the controls come back.
     */
    public void adjustUiForPip() {
        boolean pip = PictureInPictureUtils.isInPictureInPictureMode();
        show(mTopControls, !pip);
        show(mBottomControls, !pip);
        // When picture-in-picture ends, the interactive mode returns only if it was expanded
        // before.
        show(mInteractiveModeContainer, !pip && isInteractiveModeExpanded());
    }

    public static void onPipExited() {
        Alog.addLogMessage(TAG, "picture-in-picture exited");
    }

    /**
     * The next episode starts from the playback service, not from a countdown in this view, so
     * there is nothing to cancel here.
     */
    public void cancelPlayCountDown(boolean cancel) {
    }

    public void setContentWidth(int contentWidth) {
        mContentWidth = contentWidth;
    }

    // ---- background ----

    public int getSavedBackgroundColor() {
        return mSavedBackgroundColor;
    }

    public void setBackgroundImageAlpha(float alpha) {
        if (mBackgroundImage != null) mBackgroundImage.setAlpha(alpha);
    }

    public void setTransparentFullscreenBackground() {
        // The background becomes transparent; resetFullscreenBackground brings back the saved
        // series colour.
        if (mBackground != null) mBackground.setBackgroundColor(Color.TRANSPARENT);
    }

    public void resetFullscreenBackground() {
        if (mBackground != null) mBackground.setBackgroundColor(mSavedBackgroundColor);
        // The status bar strip gets a new ColorDrawable in the same colour as the background.
        Drawable statusBar = new ColorDrawable(mSavedBackgroundColor);
        if (mStatusBarBackground != null) mStatusBarBackground.setBackground(statusBar);
    }

    // ---- ads ----

    public void invalidateAdBanner(String source) {
        if (mAdBanner != null) mAdBanner.requestLayout();
    }

    public boolean isAdBannerVisible() {
        return mAdBanner != null && mAdBanner.getVisibility() == VISIBLE;
    }

    public View getAdBanner() {
        return mAdBanner;
    }

    public View getAdBannerContainer() {
        return mAdBanner;
    }

    public View getNativeAdBannerContainer() {
        return mNativeAdBannerContainer;
    }

    public int getAdBannerHeight() {
        // The height is 0 when the banner is missing or not VISIBLE, including INVISIBLE.
        return isAdBannerVisible() ? mAdBanner.getHeight() : 0;
    }

    public int getAdBannerContainerTopHeight() {
        // Same value as getAdBannerHeight.
        return getAdBannerHeight();
    }

    // ---- geometry for PlayerFragment's animations ----

    public View getZenDenPlayerView() {
        return mZenDenPlayerView;
    }

    public View getEpisodeTitleViewLandscape() {
        return mEpisodeTitleLandscape;
    }

    public View getSeriesTitleViewLandscape() {
        return mSeriesTitleLandscape;
    }

    public View getImageViewLandscape() {
        return mImageLandscape;
    }

    public View getTopControlsContainer() {
        return mTopControls;
    }

    public View getMainControlsContainer() {
        return mMainControls;
    }

    public View getBottomControlsContainer() {
        return mBottomControls;
    }

    public ViewPager getThumbsViewPager() {
        return mViewPager;
    }

    public View getInteractiveModeContainer() {
        return mInteractiveModeContainer;
    }

    public ScrollView getInteractiveModeScrollView() {
        return mInteractiveModeScrollView;
    }

    /**
     * A view that is missing or GONE counts as 0, but an INVISIBLE view keeps its height. The
     * getters below use this for layout offsets.
     */
    private static int height(View view) {
        return view != null && view.getVisibility() != GONE ? view.getHeight() : 0;
    }

    public int getTopControlsHeight() {
        return height(mTopControls);
    }

    public int getMainControlsHeight() {
        return height(mMainControls);
    }

    public int getBottomControlsHeight() {
        return height(mBottomControls);
    }

    public int getThumbsContainerTop() {
        // 0 when the layout has no thumbs container.
        return mThumbsContainer != null ? mThumbsContainer.getTop() : 0;
    }

    public int getStatusBarHeight() {
        return height(mStatusBarBackground);
    }

    /** The free space between the pager and the controls. */
    public int getStretchingGapSize() {
        // A missing or hidden gap view gives 0.
        return height(findViewById(R.id.thumbs_main_controls_gap));
    }

    public int getTitleVerticalOffset() {
        FullscreenPlayerImageAdapter.ViewHolder holder = current();
        // The top of the title container within the current page; 0 when the page or its title
        // container is missing.
        return holder != null && holder.titleContainer != null ? holder.titleContainer.getTop() : 0;
    }

    public int getPlayControlsExtraVerticalOffset() {
        // The gap between the main and bottom controls, 0 when missing or GONE.
        return height(findViewById(R.id.main_controls_bottom_controls_gap));
    }

    public int getInteractiveModeBottomControlsExtraOffset() {
        // The height of the interactive mode's bottom shadow, 0 when missing or GONE.
        return height(findViewById(R.id.interactive_mode_bottom_shadow));
    }
}
