/*
 * Shows the Discover hero carousel: setData feeds DiscoverHeroItem lists into a HeroItemsAdapter
 * on a LoopingViewPager. A page-change listener set up in init pauses the previous episode video,
 * resumes the new one and reports sponsored impressions on each selection. Auto-scroll pauses on
 * user drags and on activity pause. A delayed runnable on a shared main-looper handler resumes it,
 * unless the activity is paused or screenshots are being taken. Views are bound and init runs in
 * onFinishInflate, so setData and the other public methods must only be called after inflation. A
 * zero-length fake drag re-applies the page transformer, and a flag keeps that drag from counting
 * as a user drag.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.databinding.DiscoverHeroViewBinding;
import fm.player.eventsbus.Events;
import fm.player.recommendationsengine.collections.HeroCollection;
import fm.player.ui.customviews.LoopingViewPager;
import fm.player.ui.discover.models.hero.DiscoverHeroEpisode;
import fm.player.ui.discover.models.hero.DiscoverHeroItem;
import fm.player.ui.discover.models.hero.DiscoverHeroSeries;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;

public class HeroSectionView extends FrameLayout {

    private static final String TAG = "HeroSectionView";

    LoopingViewPager mViewPager;

    View mUpdateProgress;
    ProgressBarTintAccentColor mUpdateProgressBar;

    private boolean mIsSmallScreen;
    /**
     * Pager-derived index of the episode page whose video was last resumed; -1 means none yet. It
     * moves only when the newly selected page is an episode item, so after landing on a series
     * page it still names the last episode page.
     */
    private int mCurrentPlayingPosition = -1;

    private boolean mEventBusRegistered;
    private ArrayList<DiscoverHeroItem> mItems;
    private HeroItemsAdapter mAdapter;
    private boolean mIsPaused;
    /**
     * Last scroll state seen by onPageScrollStateChanged; paired with the new state it tells a
     * user swipe (DRAGGING then SETTLING) from other transitions.
     */
    private int mPreviousState;
    /**
     * True from a DRAGGING-to-SETTLING transition until the pager returns to IDLE; while false,
     * onPageSelected treats the selection as programmatic and resets mPreviousState.
     */
    private boolean mUserScrollChange;
    /**
     * Id of the episode or series last seen by trackHeroItemImpression, so re-selecting the same
     * item without moving away reports nothing.
     */
    private String mLastSelectedItemId;
    /**
     * Null until the first onWindowVisibilityChanged; null counts as visible when deciding whether
     * to report an impression.
     */
    private Boolean mIsWindowVisible;
    /**
     * Static, so one main-looper handler serves every HeroSectionView;
     * removeCallbacksAndMessages(null) on it cancels any pending auto-scroll resume, whichever
     * instance queued it.
     */
    private static final Handler sDelayAutoScrollAfterUserSwipeHandler = new Handler(Looper.getMainLooper());
    /**
     * Set just before a fake drag so the DRAGGING state it produces does not pause auto-scroll;
     * the next DRAGGING callback consumes it.
     */
    private boolean mIgnoreAutoScrollPauseOnNextOnPageScrollStateChanged;

    public HeroSectionView(Context context) {
        super(context);
    }

    public HeroSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeroSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(DiscoverHeroViewBinding binding) {
        mViewPager = binding.viewPager;
        mUpdateProgress = binding.updateProgress;
        mUpdateProgressBar = binding.updateProgressBar;
    }

    private void init() {
        // Small screen means at most 5.4 inches and not the is_h740dp_config resource; on small
        // screens the update progress overlay is never shown, and the flag is handed to the
        // adapter.
        mIsSmallScreen = PrefUtils.getScreenSizeInches(getContext()) <= 5.4f && !getResources().getBoolean(R.bool.is_h740dp_config);

        mUpdateProgressBar.tint(Color.WHITE);

        // Set adjacent pages to prevent destroying views on fast scrolling
        mViewPager.setOffscreenPageLimit(6);

        mViewPager.setClipChildren(false); // No clipping the left and right items
        mViewPager.setClipToPadding(false); // show the viewpager in full width without clipping the padding
        int margin = getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);
        mViewPager.setPaddingRelative(margin, 0, margin, 0); // set padding to visible the previous and next pages
        mViewPager.setPageTransformer(true, new HeroViewPagerTransformer(0.2f, UiUtils.dpToPx(getContext(), -26f), 0f, 0f));

        // Does nothing at this point because mAdapter is still null before setData; later calls do
        // the real work.
        invalidatePageTransformer();

        // One-shot listener: it removes itself first, so the transformer is re-applied once, after
        // the first layout when the pages have sizes.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                invalidatePageTransformer();
            }
        });

        // Both indicator callbacks are empty, so indicator progress and indicator page changes
        // cause no work here.
        mViewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {

            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag started by invalidatePageTransformer consumes the flag and leaves
                // auto-scroll running; any other drag is treated as the user's and pauses it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // when we start dragging programmatically if mIgnoreAutoScrollPauseOnNextOnPageScrollStateChanged is because we don't want to pause autoScroll
                    if (mIgnoreAutoScrollPauseOnNextOnPageScrollStateChanged) {
                        mIgnoreAutoScrollPauseOnNextOnPageScrollStateChanged = false;
                    } else {
                        mViewPager.pauseAutoScroll();

                        // resume auto-scroll after 16 seconds of no interaction
                        sDelayAutoScrollAfterUserSwipeHandler.removeCallbacksAndMessages(null);
                        // Clearing first restarts the 16000 ms countdown on each new drag, so
                        // auto-scroll returns only after the last one; the runnable rechecks
                        // mIsPaused because the activity may have paused meanwhile.
                        sDelayAutoScrollAfterUserSwipeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mIsPaused && !TakeScreenshots.isScreenshotsTakingRunning()) // while taking screenshots, prevent resume
                                    mViewPager.resumeAutoScroll();
                            }
                        }, 16000);
                    }
                }

                // Example: DRAGGING then SETTLING marks a user swipe, and the following
                // SETTLING-to-IDLE clears it; a drag released in place goes DRAGGING to IDLE and
                // also clears it.
                if (mPreviousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                    mUserScrollChange = true;
                } else if ((mPreviousState == ViewPager.SCROLL_STATE_SETTLING || mPreviousState == ViewPager.SCROLL_STATE_DRAGGING) && state == ViewPager.SCROLL_STATE_IDLE) {
                    mUserScrollChange = false;
                }
                mPreviousState = state;
            }


            @Override
            public void onPageSelected(int position) {

                // When the selection did not come from a swipe, such as an auto-scroll step, the
                // stored state is forced to IDLE so a stale DRAGGING or SETTLING cannot pair with
                // the next state change.
                if (!mUserScrollChange) {
                    mPreviousState = ViewPager.SCROLL_STATE_IDLE;
                }

                // Pause and resume videos
                pauseResumeVideos(position - 1);

                // Impressions are read from the indicator position, not from the raw pager
                // position passed to this callback.
                trackHeroItemImpression();
            }

        });
    }

    /**
     * Re-applies the page transformer by posting a zero-length fake drag to the main thread. With
     * no adapter it returns at once, and with an empty adapter the posted runnable does nothing.
     * The item count is read at call time, not when the runnable runs.
     */
    private void invalidatePageTransformer() {
        if (mAdapter != null) {
            final int adapterCount = mAdapter.getCount();
            // a zero-length fake drag makes the pager re-apply the page transformer
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adapterCount > 0) {
                        try {
                            mIgnoreAutoScrollPauseOnNextOnPageScrollStateChanged = true; // because we don't want to pause autoScroll
                            // If no fake drag could be started, the flag is cleared again; left
                            // set, it would swallow the pause for the user's next real drag.
                            if (mViewPager.beginFakeDrag() || mViewPager.isFakeDragging()) {
                                mViewPager.fakeDragBy(0f);
                                mViewPager.endFakeDrag();
                            } else {
                                mIgnoreAutoScrollPauseOnNextOnPageScrollStateChanged = false;
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        }
    }


    /**
     * Page views are found by a string tag equal to the pager position minus one, as
     * onPageSelected passes it; e.g. pager position 3 looks up tag "2". The old video is paused
     * before the new one starts, and the position is recorded only when the new page is an episode
     * item.
     */
    private void pauseResumeVideos(int newPosition) {
        // pause previous playing video
        if (mCurrentPlayingPosition > -1) {
            View childView = mViewPager.findViewWithTag(Integer.toString(mCurrentPlayingPosition));
            if (childView instanceof HeroEpisodeItem) {
                ((HeroEpisodeItem) childView).pauseVideo();
            }
        }
        // start video from current position
        View childView = mViewPager.findViewWithTag(Integer.toString(newPosition));
        if (childView instanceof HeroEpisodeItem) {
            ((HeroEpisodeItem) childView).resumeVideo();
            mCurrentPlayingPosition = newPosition;
        }
    }

    /**
     * Reports a sponsored impression only when the item at the indicator position differs from the
     * last one, the window is visible or not yet known, and the last selected navigation index is
     * 0. The id is stored either way, so an item first selected while hidden is not reported until
     * a different item has been selected in between.
     */
    private void trackHeroItemImpression() {
        if (mAdapter != null && mViewPager != null) {
            DiscoverHeroItem discoverHeroItem = mAdapter.getItem(mViewPager.getIndicatorPosition());
            if (discoverHeroItem instanceof DiscoverHeroEpisode) {
                Episode episode = ((DiscoverHeroEpisode) discoverHeroItem).getEpisode();
                if (!episode.id.equals(mLastSelectedItemId)) {
                    if (episode.isSponsoredContent()) {
                        if ((mIsWindowVisible == null || mIsWindowVisible) && PrefUtils.getLastSelectedNavigationIndex(getContext()) == 0) {
                            CampaignsAnalytics.discoverHeroSponsoredContentImpression(episode);
                        }
                    }
                }
                mLastSelectedItemId = episode.id;
            } else if (discoverHeroItem instanceof DiscoverHeroSeries) {
                Series series = ((DiscoverHeroSeries) discoverHeroItem).getSeries();
                if (!series.id.equals(mLastSelectedItemId)) {
                    if (series.isSponsoredContent()) {
                        if ((mIsWindowVisible == null || mIsWindowVisible) && PrefUtils.getLastSelectedNavigationIndex(getContext()) == 0) {
                            CampaignsAnalytics.discoverHeroSponsoredContentImpression(series);
                        }
                    }
                }
                mLastSelectedItemId = series.id;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flag keeps the k and n calls paired, one per attach and one per detach.
        if (!mEventBusRegistered) {
            mEventBusRegistered = true;
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mEventBusRegistered) {
            mEventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    /**
     * Mirrors the activity's pause state: pausing drops any pending delayed resume so it cannot
     * restart auto-scroll while paused. Resuming restarts auto-scroll and re-applies the
     * transformer, except during screenshot runs.
     */
    public void onEventMainThread(Events.MainActivityPauseResume event) {
        if (mViewPager != null) {
            mIsPaused = event.isPaused;
            if (mIsPaused) {
                sDelayAutoScrollAfterUserSwipeHandler.removeCallbacksAndMessages(null);
                mViewPager.pauseAutoScroll();
            } else {
                if (!TakeScreenshots.isScreenshotsTakingRunning()) { // while taking screenshots, prevent resume
                    mViewPager.resumeAutoScroll();
                    invalidatePageTransformer();
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Views must be bound before init, which configures them.
        bindViews(DiscoverHeroViewBinding.bind(this));
        init();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Any state other than VISIBLE counts as hidden for impression reporting.
        mIsWindowVisible = visibility == View.VISIBLE;
    }

    /**
     * Pause and resume act only on the last recorded episode page, and only if its view can still
     * be found by tag.
     */
    public void pauseVideos() {
        if (mCurrentPlayingPosition > -1) {
            View childView = mViewPager.findViewWithTag(Integer.toString(mCurrentPlayingPosition));
            if (childView instanceof HeroEpisodeItem) {
                ((HeroEpisodeItem) childView).pauseVideo();
            }
        }
    }

    public void resumeVideos() {
        if (mCurrentPlayingPosition > -1) {
            View childView = mViewPager.findViewWithTag(Integer.toString(mCurrentPlayingPosition));
            if (childView instanceof HeroEpisodeItem) {
                ((HeroEpisodeItem) childView).resumeVideo();
            }
        }
    }

    public void onEventMainThread(Events.DiscoverShowUpdatingRecommendationsProgressBar event) {
        // Ignored before binding and while the pager is hidden, e.g. after setData received no
        // items.
        if (mUpdateProgress == null || mViewPager == null || mViewPager.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!mIsSmallScreen) {
            if (event.show) {
                mUpdateProgress.setVisibility(View.VISIBLE);
            } else {
                mUpdateProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null or empty input hides the pager but keeps the previous items and adapter untouched.
     */
    public void setData(HeroCollection heroCollection) {
        ArrayList<DiscoverHeroItem> newItems = heroCollection != null ? heroCollection.getItems() : null;
        if (newItems == null || newItems.isEmpty()) {
            mViewPager.setVisibility(View.GONE);
            return;
        }

        // An equal list returns before the pager is reset, so the current page and scroll position
        // are kept.
        if (mItems != null && mItems.equals(newItems)) {
            return;
        }

        mItems = newItems;

        mViewPager.setVisibility(View.VISIBLE);
        // Later lists reuse the adapter and reset the pager; the first list creates the adapter
        // and attaches it.
        if (mAdapter != null) {
            mAdapter.setItemList(newItems);
            mViewPager.reset();
        } else {
            mAdapter = new HeroItemsAdapter(getContext(), newItems, true, mIsSmallScreen, false);
            mViewPager.setAdapter(mAdapter);
        }

        if (TakeScreenshots.isScreenshotsTakingRunning()) { // while taking screenshots, prevent auto-scroll
            mViewPager.pauseAutoScroll();
        }
        // Re-applied after the adapter change so the new pages get their transformed layout.
        invalidatePageTransformer();
    }

    public void setIsVideoContent(boolean isVideoContent) {
        // Only ever raises the interval to 30000; a false argument leaves the current interval
        // unchanged.
        if (isVideoContent) { // when video extend the timeout
            mViewPager.setInterval(30000);
        }
    }

    /**
     * Unlike the activity pause handler, this does not change mIsPaused, and resume is skipped
     * while the activity is paused.
     */
    public void onEventMainThread(Events.DiscoverHeroPauseResumeAutoScroll event) {
        if (mViewPager == null) {
            return;
        }

        if (event.pause) {
            sDelayAutoScrollAfterUserSwipeHandler.removeCallbacksAndMessages(null);
            mViewPager.pauseAutoScroll();
        } else {
            if (!mIsPaused && !TakeScreenshots.isScreenshotsTakingRunning()) // while taking screenshots, prevent resume
                mViewPager.resumeAutoScroll();
        }
    }

    public void onEventMainThread(Events.BottomNavigationSelected event) {
        // Tab 0 is the same index trackHeroItemImpression requires for impressions; selecting it
        // re-applies the transformer.
        if (event.getTab() == 0) {
            invalidatePageTransformer();
        }
    }
}
