/*
 * Shows a swipeable set of SeriesDetailFragment pages, one per series id, in a ViewPager whose
 * toolbar and status-bar colours follow each page's series colours. onCreate binds the views,
 * reads a preloaded Series and calls afterViews. afterViews reads the intent extras and builds a
 * one-page adapter at once when a preloaded series exists. It then runs lazyInitialization either
 * immediately or when the enter transition ends. lazyInitialization requests the series cursor,
 * and for unrecognised channels the channel cursor. onLoadFinished turns the series rows into the
 * full id list and colour map for SeriesDetailsAdapter and selects the requested series.
 */
package fm.player.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.DataUtils;
import fm.player.data.common.SeriesCursorLoaderHelper;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.adapters.CustomFragmentStatePagerAdapter;
import fm.player.ui.adapters.EpisodesMultiSelectionAdapter;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.animations.TransitionListener;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.SeriesDetailViewPager;
import fm.player.ui.fragments.SeriesDetailFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ScreenshotsUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Besides the pager callbacks (onPageScrolled, onPageSelected, onPageScrollStateChanged), it
 * supplies onCreateLoader, onLoadFinished and onLoaderReset for LOADER_SERIES and LOADER_CHANNEL.
 * It also hands one shared multi-selection adapter to fragments through
 * getEpisodesMultiSelectionAdapter.
 */
public class SeriesDetailActivity extends CastActivity implements LoaderManager.LoaderCallbacks,
        ViewPager.OnPageChangeListener, EpisodesMultiSelectionAdapter.EpisodesMultiSelectionInterface {

    /**
     * Set only by createIntentTakeScreenshots; when true, onLoadFinished starts the timed
     * screenshot walk through all pages once.
     */
    private static final String ARG_TAKE_SCREENSHOTS   = "ARG_TAKE_SCREENSHOTS";
    public static final String ARG_RELATED_SCREENSHOT  = "ARG_RELATED_SCREENSHOT";

    /**
     * Loader ids dispatched by onCreateLoader and onLoadFinished: LOADER_SERIES delivers the
     * series list, LOADER_CHANNEL the parent channel's title row.
     */
    private static final int LOADER_SERIES = 0;
    private static final int LOADER_CHANNEL = 1;

    public static final String ARG_ANALYTICS_SOURCE = "ARG_ANALYTICS_SOURCE";
    /**
     * Read in afterViews; only together with a preloaded series does it make the enter transition
     * postponed and listened to.
     */
    public static final String ARG_IS_SHARED_ELEMENT_TRANSITION = "ARG_IS_SHARED_ELEMENT_TRANSITION";
    public static final String ARG_OPEN_ABOUT = "ARG_OPEN_ABOUT";
    public static final String ARG_IS_SHARED_ELEMENT_TRANSITION_ANIMATE_ROUNDED_IMAGE_TO_SQUARE
            = "ARG_IS_SHARED_ELEMENT_TRANSITION_ANIMATE_ROUNDED_IMAGE_TO_SQUARE";
    /**
     * Set by startActivityTransition and copied into mAnimateTransition in onCreate, where it
     * installs slide enter and return window transitions.
     */
    public static final String ARG_IS_ANIMATE_TRANSITION = "ARG_IS_ANIMATE_TRANSITION";

    private static final String TAG = "SeriesDetailActivity";

    /**
     * Series id from the intent; used to pick the initial page, to build the series loader and for
     * auto-subscribe.
     */
    private String mSeriesId;
    ViewPager mViewPager;
    private SeriesDetailsAdapter mAdapter;

    /**
     * Page index of the requested series once it is found in a list; stays -1 when the id is
     * absent, which also keeps logSwipe from ever marking it.
     */
    private int mInitialPosition = -1;
    private boolean mInitialPositionSelected;

    private Uri mChannelUri;
    /**
     * Becomes true on the first non-empty series cursor; onLoadFinished ignores every later series
     * result after that, so the full page list is built only once.
     */
    private boolean mSeriesLoaded;

    private EpisodesMultiSelectionAdapter mEpisodesMultiSelectionAdapter;

    View mProgressBarLoading;

    /**
     * Filled in onCreate through p71; when present, its single page is shown before any loader
     * runs, and getPreloadedSeries hands it to the fragment with the matching id.
     */
    private Series mPreloadedSeries;

    private boolean mAnimateRoundedImageToSquareImage = false;
    private boolean mAnimateTransition = false;

    /**
     * Last page passed to onPageSelected; starting at -1 makes the first call always count as a
     * change of page.
     */
    private int mPageSelectedPosition = -1;

    private String mAnalyticsSource;
    /**
     * Set when the return window transition starts, so finish() does not also apply its own
     * slide-out animation.
     */
    private boolean mReturnTransitionStarted = false;

    private String mParentChannelTitle;

    private boolean mTakeScreenshots;
    private boolean mTakeScreenshotsRunning;

    FakeStatusbar mFakeStatusBar;

    /**
     * True once finishAfterTransition runs; the transition listeners use it to tell the closing
     * path from the opening path.
     */
    private boolean mIsReturning;

    private long start1 = 0L;

    /**
     * Runs once from onCreate after the layout is bound and mPreloadedSeries is read, so
     * mViewPager, mProgressBarLoading and mFakeStatusBar must already be set. Apart from the
     * banner setup, nothing happens when the intent carries no extras.
     */
    public void afterViews() {

        if (mBannerAdContainer != null) {
            mBannerAdContainer.setRemoveAdsButtonColor(Color.WHITE);

            SeriesDetailActivity activity = this;
            // On layouts where the info view has a fixed width, the banner is given that same
            // width.
            if (activity.getResources().getBoolean(R.bool.series_detail_info_view_fixed_width)) {
                mBannerAdContainer.getLayoutParams().width = activity.getResources().getDimensionPixelSize(R.dimen
                        .series_detail_info_width);
            }
        }

        // getting intents data
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mTakeScreenshots = bundle.getBoolean(ARG_TAKE_SCREENSHOTS);
            mChannelUri = bundle.getParcelable("fm.player.EXTRAS_ARG_CHANNEL_URI");
            mSeriesId = bundle.getString("fm.player.EXTRAS_ARG_SERIES_ID");
            // A URI equal to the all-channels list URI skips the id test; only other channel URIs
            // are checked.
            if (mChannelUri != null &&
                    !(mChannelUri.equals(ApiContract.Channels.getChannelsUri()))
                    && ApiContract.Channels.getChannelId(mChannelUri).equals("-6")) {
                // channel "-6" is not used as parent channel
                mChannelUri = null;
            }

            // The up-button title is cleared first. An explicit channel-title extra then wins;
            // otherwise a title is picked by channel type, and an unmatched channel leaves it null
            // here.
            setUpButtonText(null);

            if (bundle.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE") != null) {
                mParentChannelTitle = bundle.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE");
                setUpButtonText(mParentChannelTitle);
            } else {
                if (mChannelUri != null) {
                    if (DataUtils.isGeneralChannel(mChannelUri, this)) {
                        setUpButtonText(getResources().getString(R.string.subscribe_category_prime_channel_name));
                    } else if (DataUtils.isAllSubscriptionsChannel(mChannelUri)) {
                        setUpButtonText(getResources().getString(R.string.subscribe_category_all));
                    } else if (mChannelUri.equals(ApiContract.Channels.getChannelsUri())) {
                        setUpButtonText(getResources().getString(R.string.navigation_all_channels));
                    } else if (DataUtils.isDownloadsChannel(mChannelUri) || DataUtils.isDownloadsPlaylistChannel(mChannelUri)) {
                        setUpButtonText(getResources().getString(R.string.navigation_downloads));
                    } else if (DataUtils.isPlayLaterChannel(mChannelUri, this)) {
                        setUpButtonText(getResources().getString(R.string.navigation_play_later));
                    } else if (DataUtils.isHistoryChannel(mChannelUri, this)) {
                        setUpButtonText(getResources().getString(R.string.navigation_history));
                    } else if (DataUtils.isDiscoverChannel(mChannelUri)) {
                        setUpButtonText(getResources().getString(R.string.main_tab_discover));
                    }
                }
            }

            // Created before any fragment exists, so fragments built below can already obtain it
            // through getEpisodesMultiSelectionAdapter.
            mEpisodesMultiSelectionAdapter = new EpisodesMultiSelectionAdapter(this);

            // The height arrives through a callback and is applied by updateStatusBarHeight.
            UiUtils.getStatusBarHeight(this, statusBarHeight -> updateStatusBarHeight(statusBarHeight));
            mViewPager.setOnPageChangeListener(this);

            if (mPreloadedSeries != null) {

                // Create adapter with only one series prepared
                ArrayList<String> seriesIdList = new ArrayList<>();
                seriesIdList.add(mPreloadedSeries.id);

                HashMap<String, String[]> seriesColorsMap;
                seriesColorsMap = new HashMap<>();
                seriesColorsMap.put(mPreloadedSeries.id, new String[]{mPreloadedSeries.color1(), mPreloadedSeries.color2()});
                mAdapter = new SeriesDetailsAdapter(this, getSupportFragmentManager(), seriesIdList, mChannelUri, seriesColorsMap, mPreloadedSeries.id);
                mViewPager.setAdapter(mAdapter);

                // preselect open series
                int position = seriesIdList.indexOf(mSeriesId);
                // The list holds only the preloaded id, so position is 0 when mSeriesId equals it
                // and -1 otherwise. With -1, no page is preselected and mInitialPosition stays -1.
                if (position != -1) {
                    mViewPager.setCurrentItem(position);
                    if (position == 0) {
                        // onPageSelected() is not called for the initial item
                        onPageSelected(0);
                    }
                    mInitialPosition = position;
                }

            } else {
                // Without a preloaded series the pager stays empty behind the progress view until
                // onLoadFinished creates the adapter.
                mProgressBarLoading.setVisibility(View.VISIBLE);
                lazyInitialization(bundle);
            }

            boolean sharedElementTransition = getIntent().getBooleanExtra(ARG_IS_SHARED_ELEMENT_TRANSITION, false);
            mAnimateRoundedImageToSquareImage = getIntent().getBooleanExtra(ARG_IS_SHARED_ELEMENT_TRANSITION_ANIMATE_ROUNDED_IMAGE_TO_SQUARE, false);

            // The hooks are attached only when a preloaded page exists, because the listeners look
            // up the current fragment through mAdapter, which is null otherwise.
            if ((sharedElementTransition || mAnimateTransition) && mPreloadedSeries != null) {

                // Holds back the window enter transition until startPostponedEnterTransition is
                // called.
                postponeEnterTransition();
                getWindow().getEnterTransition().addListener(new TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                        SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());

                        currentFragment.setTransitionRunning(true, mIsReturning);

                        // On the return path the window background turns transparent, so the
                        // screen underneath stays visible while the animation runs.
                        if (!mIsReturning) {
                            currentFragment.getView();
                        } else {
                            showWindowBackground(false);
                        }
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {

                        // After the transition the opaque theme background is restored only when
                        // opening. lazyInitialization then requests the full series list, so
                        // loading waits until the animation has finished.
                        mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem()).setTransitionRunning(false, mIsReturning);

                        // set activity bg color after transition
                        if (!mIsReturning) {
                            showWindowBackground(true);
                        }

                        lazyInitialization(bundle);

                        if (!mIsReturning) {
                            EventBus.getDefault().post(new Events.DetailTransitionFinished());
                        }
                    }
                });

                // This listener exists only for the slide transitions installed in onCreate. It
                // records that the return animation started, so finish() skips its own slide, and
                // it clears the background while the animation runs.
                if (mAnimateTransition && getWindow().getReturnTransition() != null) {
                    getWindow().getReturnTransition().addListener(new TransitionListener() {
                        @Override
                        public void onTransitionStart(Transition transition) {
                            mReturnTransitionStarted = true;

                            SeriesDetailFragment detailFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());

                            detailFragment.setTransitionRunning(true, mIsReturning);
                            showWindowBackground(false);
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem()).setTransitionRunning(false, mIsReturning);

                        }
                    });
                }

            } else {

                // Without a postponed transition, any current fragment is told that no transition
                // is running, the background is shown at once and loading starts immediately.
                if (mAdapter != null) {
                    SeriesDetailFragment detailFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
                    if (detailFragment != null) {
                        detailFragment.setTransitionRunning(false, mIsReturning);
                    }
                }
                showWindowBackground(true);
                lazyInitialization(bundle);

            }

        }
    }

    /**
     * Optionally subscribes to the series, stores the analytics source, re-derives the up-button
     * title and requests cursors with this activity as loader callback. Channel types it does not
     * recognise request LOADER_CHANNEL, whose title column onLoadFinished puts on the up button.
     * The series loader is always requested last; thanks to mSeriesLoaded, repeated calls never
     * rebuild an already filled pager.
     */
    private void lazyInitialization(Bundle bundle) {
        // subscribe immediately
        if (bundle.getBoolean("fm.player.EXTRAS_ARG_AUTO_SUBSCRIBE")) {
            SeriesUtils.subscribeSeries(this, mSeriesId, null, null,
                    null, null, true, null, null, false, true);
        }

        mAnalyticsSource = getIntent().getStringExtra(ARG_ANALYTICS_SOURCE);

        // Because the channel-type branch runs after this one, a recognised channel replaces an
        // explicit title. For example, the title "Jazz" with a downloads channel ends up showing
        // the navigation_downloads string.
        if (bundle.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE") != null) {
            mParentChannelTitle = bundle.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE");
            setUpButtonText(mParentChannelTitle);
        }

        if (mChannelUri != null) {
            if (DataUtils.isGeneralChannel(mChannelUri, this)) {
                setUpButtonText(getResources().getString(R.string.subscribe_category_prime_channel_name));
            } else if (DataUtils.isAllSubscriptionsChannel(mChannelUri)) {
                setUpButtonText(getResources().getString(R.string.subscribe_category_all));
            } else if (mChannelUri.equals(ApiContract.Channels.getChannelsUri())) {
                setUpButtonText(getResources().getString(R.string.navigation_all_channels));
            } else if (DataUtils.isDownloadsChannel(mChannelUri)) {
                setUpButtonText(getResources().getString(R.string.navigation_downloads));
            } else if (DataUtils.isPlayLaterChannel(mChannelUri, this)) {
                setUpButtonText(getResources().getString(R.string.navigation_play_later));
            } else if (DataUtils.isHistoryChannel(mChannelUri, this)) {
                setUpButtonText(getResources().getString(R.string.navigation_history));
            } else {
                // try to get channel and set title in background
                getSupportLoaderManager().initLoader(LOADER_CHANNEL, null, this);
            }

        }

        getSupportLoaderManager().initLoader(LOADER_SERIES, null, this);

    }

    /**
     * The base action bar is always made transparent. The requested colour reaches only the fake
     * status bar, and only while the warning status is shown.
     */
    @Override
    public void setActionBarColor(int color) {
        super.setActionBarColor(Color.TRANSPARENT);
        if (isShowWarningStatus()) {
            if (mFakeStatusBar != null) {
                mFakeStatusBar.setBackgroundColor(color);
            }
        }
    }

    /**
     * Supplies the fake status bar and the pager to the base class for the downloaded-only status
     * animation.
     */
    @Override
    public List<View> getViewsToAnimateForDownloadedOnlyStatus() {
        List<View> views = new ArrayList<>();
        views.add(mFakeStatusBar);
        views.add(mViewPager);

        return views;
    }

    @Override
    public void onDownloadedOnlyStatusOpen() {
        super.onDownloadedOnlyStatusOpen();

        // While the status is open, the fake bar takes the current page's colour; closing it sets
        // the bar back to transparent.
        if (mFakeStatusBar != null && mAdapter != null) {
            mFakeStatusBar.setBackgroundColor(mAdapter.getColor(mViewPager.getCurrentItem()));
        }
    }

    @Override
    public void onDownloadedOnlyStatusClosed() {
        super.onDownloadedOnlyStatusClosed();

        if (mFakeStatusBar != null) {
            mFakeStatusBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setStatusBarColor(int blendedColor) {
        // Passes the same colour on to the multi-selection adapter so that its bar matches the
        // status bar.
        super.setStatusBarColor(blendedColor);

        if (mEpisodesMultiSelectionAdapter != null) {
            mEpisodesMultiSelectionAdapter.setBackgroundColor(blendedColor);
        }
    }

    /**
     * Closes the episode search on whichever page is current when this is called.
     */
    private void clearEpisodesSearch() {
        if (mAdapter != null && mViewPager != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.closeSearch();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Blends the bar colours while a swipe sits between two pages. It runs only for a non-zero
     * offset when a next page exists: with 3 pages, position 2 is skipped because 2 < 2 fails, so
     * position + 1 never goes out of range. White page colours become the theme toolbar colour for
     * the action bar, and equal colours skip blending. The status colour is computed from the raw
     * page colours.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter != null && positionOffset > 0 && position < mAdapter.getCount() - 1) {
            int startColor = mAdapter.getColor(position);
            if (startColor == Color.WHITE) {
                startColor = ActiveTheme.getToolbarColor(this);
            }
            int endColor = mAdapter.getColor(position + 1);
            if (endColor == Color.WHITE) {
                endColor = ActiveTheme.getToolbarColor(this);
            }
            int blendedColor = startColor;
            if (startColor != endColor) {
                blendedColor = ColorUtils.blendColors(endColor, startColor, positionOffset);
            }
            setActionBarColor(blendedColor);
            int statusBlendedColor = getStatusbarColor(positionOffset, mAdapter.getColor(position), mAdapter.getColor(position + 1));
            setStatusBarColor(statusBlendedColor);
        }
    }

    public void ignoreLeftTouch() {}

    public void ignoreRightTouch() {}

    /**
     * Called by the pager, and by hand for index 0. A change of page closes the search; the first
     * call always counts as a change because mPageSelectedPosition starts at -1. Description
     * selections are cleared on the page and both neighbours, skipping null fragments. The bars
     * take the page colour, with white replaced by the toolbar colour and the status bar a darker
     * shade, and the view is reported to FA.
     */
    @Override
    public void onPageSelected(int position) {
        boolean firstSelection = mPageSelectedPosition != position;
        mPageSelectedPosition = position;

        if (firstSelection) {
            clearEpisodesSearch();
        }

        callCurrentFragmentOnPageSelected();
        supportInvalidateOptionsMenu();

        if (mAdapter != null) {
            // clear any selection on nearby items
            SeriesDetailFragment left = mAdapter.getSeriesDetailFragment(position - 1);
            if (left != null) {
                left.clearDescriptionSelection();
            }

            SeriesDetailFragment current = mAdapter.getSeriesDetailFragment(position);
            if (current != null) {
                current.clearDescriptionSelection();
            }

            SeriesDetailFragment right = mAdapter.getSeriesDetailFragment(position + 1);
            if (right != null) {
                right.clearDescriptionSelection();
            }

            int color = mAdapter.getColor(position);
            if (color == Color.WHITE) {
                color = ActiveTheme.getToolbarColor(this);
            }
            setActionBarColor(color);
            setStatusBarColor(ColorUtils.darker(color));

            FA.viewSeriesDetail(getApplicationContext(), mAdapter.getSeriesId(position));
        }

        logSwipe(position);
    }

    /**
     * Uses the pager's current item rather than the position passed to onPageSelected.
     */
    private void callCurrentFragmentOnPageSelected() {
        if (mAdapter != null && mViewPager != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.onPageSelected();
            }
        }
    }

    @Override
    public int useKeyboardUtil() {
        return 2;
    }

    /**
     * Marks the initial position as selected once it is reached
     * @param position position of page
     */
    private void logSwipe(int position) {

        // The flag only ever goes from false to true. For example, with mInitialPosition 2,
        // selecting page 0 leaves it false and the first selection of page 2 sets it for good.
        if (mInitialPositionSelected == false) {
            if (mInitialPosition == position) {
                mInitialPositionSelected = true;
            }
        }

    }

    /**
     * closeInfo, closeRelated and closeSearch, along with their visibility checks, all act on the
     * fragment at the pager's current item. The checks return false when there is no adapter or no
     * fragment for that page.
     */
    public void closeInfo() {
        if (mAdapter != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.hideAboutSeries();
            }
        }
    }

    public boolean isInfoViewVisible() {
        if (mAdapter != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                return currentFragment.isInfoViewVisible();
            }
        }

        return false;
    }

    public void closeRelated() {
        if (mAdapter != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.hideRelatedSeries();
            }
        }
    }

    public boolean isRelatedViewVisible() {
        if (mAdapter != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                return currentFragment.isRelatedViewVisible();
            }
        }

        return false;
    }

    public void closeSearch() {
        if (mAdapter != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.closeSearch();
            }
        }
    }

    public boolean isSearchViewVisible() {
        if (mAdapter != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                return currentFragment.isSearchViewVisible();
            }
        }

        return false;
    }

    /**
     * True only for launches that came through the animated slide path of startActivityTransition.
     */
    public boolean isFinishAfterTransition(){
        return mAnimateTransition;
    }

    /**
     * Every 2000 ms it saves a screenshot of the window under the current series id, then moves to
     * the next page and schedules itself again. With 3 pages it captures pages 0, 1 and 2, and it
     * stops once position + 1 equals the count. The Handler posts to the looper of the thread that
     * creates it.
     */
    private void takeScreenshot() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = mViewPager.getCurrentItem();

                ScreenshotsUtils.takeScreenshot(getWindow(), mAdapter.getSeriesId(position));

                if (mAdapter.getCount() > position + 1) {
                    mViewPager.setCurrentItem(position + 1);

                    takeScreenshot();
                }
            }
        }, 2000);
    }

    /**
     * autoSubscribe is stored as the auto-subscribe extra, which lazyInitialization acts on by
     * subscribing to the series.
     */
    public static Intent createIntent(Context context, boolean autoSubscribe, String seriesId, Uri channelUri, String channelTitle){
        return createIntentInternal(context, autoSubscribe, seriesId, channelUri, channelTitle);
    }

    /**
     * Starts in a new task and marks the up button to finish back to the caller instead of opening
     * MainActivity.
     */
    public static Intent createIntent(Context context, String seriesId, Uri channelUri, String channelTitle){
        boolean animate = false;
        Intent intent = createIntentInternal(context, animate, seriesId, channelUri, channelTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", true);

        return intent;
    }

    /**
     * Builds on the previous overload, then overwrites the return-to-creator flag and adds
     * ARG_OPEN_ABOUT. The changed bundle is written back with putExtras.
     */
    public static Intent createIntent(Context context, String seriesId, Uri channelUri, String channelTitle,
                                      boolean upActionReturnToCreator, boolean openAbout){
        Intent intent = createIntent(context, seriesId, channelUri, channelTitle);

        Bundle bundle = intent.getExtras();
        bundle.putBoolean("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", upActionReturnToCreator);
        bundle.putBoolean(ARG_OPEN_ABOUT, openAbout);

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * setFlags replaces every flag with FLAG_ACTIVITY_NO_ANIMATION, so unlike createIntent no
     * new-task flag is set.
     */
    public static Intent createIntentNoAnimation(Context context, String seriesId, Uri channelUri, String channelTitle){
        boolean animate = false;
        Intent intent = createIntentInternal(context, animate, seriesId, channelUri, channelTitle);

        intent.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return intent;
    }

    /**
     * Opens the user's prime channel, titled with the subscriptions string, with a null series id.
     * indexOf(null) therefore finds no page to preselect, and the screenshot walk starts from the
     * pager's current item.
     */
    public static Intent createIntentTakeScreenshots(Context context){
        String seriesId = null;
        Uri channelUri = ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserPrimeChannelId());
        String channelTitle = context.getResources().getString(R.string.main_tab_subscriptions);
        boolean animate = false;

        Intent intent = createIntentInternal(context, animate, seriesId, channelUri, channelTitle);

        Bundle bundle = intent.getExtras();
        bundle.putBoolean(ARG_TAKE_SCREENSHOTS, true);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Shared by all factories. It also records the current playback's player state and episode id,
     * but only when the service and its playback state both exist; otherwise those extras are left
     * out.
     */
    private static Intent createIntentInternal(Context context, boolean autoSubscribe, String seriesId, Uri channelUri, String channelTitle){
        Intent intent = new Intent(context, SeriesDetailActivity.class);

        Bundle args = new Bundle();
        args.putString("fm.player.EXTRAS_ARG_SERIES_ID", seriesId);
        args.putParcelable("fm.player.EXTRAS_ARG_CHANNEL_URI", channelUri);
        args.putString("fm.player.EXTRAS_ARG_CHANNEL_TITLE", channelTitle);
        args.putBoolean("fm.player.EXTRAS_ARG_AUTO_SUBSCRIBE", autoSubscribe);

        if (PlaybackService.getInstance() != null && PlaybackService.getInstance().getPlaybackState() != null) {
            args.putInt("EXTRA_LAST_PLAYBACK_PLAYER_STATE", PlaybackService.getInstance().getPlaybackState().playerState);
            args.putString("EXTRA_LAST_PLAYBACK_PLAYER_EPISODE_ID", PlaybackService.getInstance().getPlaybackState().episodeId());
        }

        intent.putExtras(args);

        return intent;
    }

    /**
     * Also stores the title as mParentChannelTitle, which getParentChannelTitle returns, so a null
     * title is kept as null there too.
     */
    private void setUpButtonText(String title) {
        mParentChannelTitle = title;

        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    /**
     * The animate flag is read before super.onCreate, and the slide transitions are set on the
     * window before setContentView. The window starts transparent; afterViews or the end of the
     * enter transition makes it opaque. mPreloadedSeries must be read before afterViews, because
     * afterViews branches on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        start1 = System.currentTimeMillis();

        long start = System.currentTimeMillis();
        mAnimateTransition = getIntent().getBooleanExtra(ARG_IS_ANIMATE_TRANSITION, false);

        super.onCreate(savedInstanceState);

        if (mAnimateTransition) {
            getWindow().setEnterTransition(AnimationsUtils.episodeSeriesDetailEnterTransitionSlideInFromRight(getContext()));
            getWindow().setReturnTransition(AnimationsUtils.episodeSeriesDetailExitTransitionSlideInFromRight(getContext()));
        }
        long end = System.currentTimeMillis();

        start = System.currentTimeMillis();
        showWindowBackground(false);
        end = System.currentTimeMillis();

        start = System.currentTimeMillis();

        setContentView(R.layout.activity_series_detail);
        ButterKnife.bind(this);

        end = System.currentTimeMillis();

        start = end;
        mProgressBarLoading.setBackgroundColor(ActiveTheme.getBackgroundColor(this));
        mPreloadedSeries = EventBus.getDefault().getStickyEvent(Series.class);
        end = System.currentTimeMillis();

        start = end;
        afterViews();
        end = System.currentTimeMillis();

        start = end;
    }

    /**
     * true paints the theme background colour, false a transparent one; nothing happens when there
     * is no window.
     */
    private void showWindowBackground(boolean show) {
        if (getWindow() != null) {
            if (show) {
                getWindow().setBackgroundDrawable(new ColorDrawable(ActiveTheme.getBackgroundColor(this)));
            } else {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Re-reads the swipe setting on every resume, so a change made elsewhere applies on return.
     * The layout's pager must be a SeriesDetailViewPager for the cast to succeed.
     */
    @Override
    public void onResume() {
        long start = System.currentTimeMillis();
        super.onResume();
        long end = System.currentTimeMillis();

        start = System.currentTimeMillis();
        boolean swipeEpisodeEnable = Settings.getInstance(this).getSwipeEpisodeEnabled();
        SeriesDetailViewPager pager = (SeriesDetailViewPager) mViewPager;
        pager.setSwipingEnabled(swipeEpisodeEnable);
        end = System.currentTimeMillis();

        start = end;
    }

    @Override
    public void onStart() {
        super.onStart();

        long start = System.currentTimeMillis();
        bindCustomTabsService();

        long end = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Resets the temporary show-played value to the saved setting and the temporary sort order to
     * -1, then makes the background transparent again before stopping.
     */
    @Override
    public void onStop() {
        PrefUtils.setShowPlayedEpisodesTemp(this, Settings.getInstance(this).getShowPlayedEpisodes());
        PrefUtils.setPrefNotSubscribedSeriesSortOrderTemp(this, -1);

        showWindowBackground(false);

        super.onStop();
    }

    /**
     * Any throwable from the reflective cleanup is caught and printed, so destruction continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBannerAdContainer != null) {
            mBannerAdContainer.onDestroy();
        }

        try {
            removeActivityFromTransitionManager(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reads TransitionManager's private static sRunningTransitions field by reflection: a
     * ThreadLocal holding a weak reference to a map from scene roots to running transitions. If
     * this thread has a live map, the activity's decor view entry is removed, so the map no longer
     * references this view tree. A missing field or an access failure is printed and ignored.
     */
    private static void removeActivityFromTransitionManager(Activity activity) {
        try {
            Class transitionManagerClass = TransitionManager.class;
            Field runningTransitionsField = transitionManagerClass.getDeclaredField("sRunningTransitions");
            runningTransitionsField.setAccessible(true);
            ThreadLocal<WeakReference<ArrayMap<ViewGroup,
                    ArrayList<Transition>>>> runningTransitions = (ThreadLocal<WeakReference<ArrayMap<ViewGroup,
                    ArrayList<Transition>>>>) runningTransitionsField.get(transitionManagerClass);
            if (runningTransitions.get() == null
                    || runningTransitions.get().get() == null) {
                return;
            }
            ArrayMap map = runningTransitions.get().get();
            View decorView = activity.getWindow().getDecorView();
            if (map.containsKey(decorView)) {
                map.remove(decorView);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the experimental setting disables shared transitions, the intent is started plainly.
     * Otherwise it is flagged to animate and started with a scene-transition bundle, which needs
     * context to be an Activity because of the cast. Both paths add FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivityTransition(Context context, Intent intent, final View closeIcon, String transitionName, boolean swipeToDismissEnabled) {
        boolean disableSharedTransitions = Settings.getInstance(context).isExperimentalDisableSharedTransitions();

        if (disableSharedTransitions) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ARG_IS_ANIMATE_TRANSITION, true);

            Bundle bundle = ActivityOptions.makeSceneTransitionAnimation((Activity)context).toBundle();
            context.startActivity(intent, bundle);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.series_detail, menu);

        return true;
    }

    /**
     * Back closes one overlay per press, in the order search, info, related, and consumes the key.
     * It reaches the base class only when none of them is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSearchViewVisible()) {
                closeSearch();
                return true;
            } else if (isInfoViewVisible()) {
                closeInfo();
                return true;
            } else if (isRelatedViewVisible()) {
                closeRelated();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * With return-to-creator the activity just finishes; otherwise it opens MainActivity with this
     * channel URI and then finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            // return to the activity that started this one
            if  (getIntent().getBooleanExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", false)) {
                finish();
            } else {
                // return to main screen
                Intent intent = new Intent(this, MainActivity.class);

                intent.putExtra("EXTRAS_EPISODE_DETAIL_CHANNEL_URI", mChannelUri);
                startActivity(intent);

                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The local named episodeId holds the series id of the playing episode. The result is true
     * when it equals the preloaded series id or the intent series id, and false when nothing is
     * playing.
     */
    @Override
    public boolean screenIsSameAsPlayingEpisode() {
        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(this);
        String episodeId = null;
        if (episodeHelper != null) {
            episodeId = episodeHelper.getSeriesId();
        }
        if (episodeId != null) {
            if ((mPreloadedSeries != null && episodeId.equals(mPreloadedSeries.id)) || episodeId.equals(mSeriesId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * LOADER_SERIES queries by channel and series id; its last argument is true when swiping
     * between detail screens is not allowed. LOADER_CHANNEL queries the channel row, and any other
     * id gets null. Both read mChannelUri at creation time.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        if (id == LOADER_SERIES) {
            return SeriesCursorLoaderHelper.getSeriesDetailCursorLoader(this, mChannelUri,
                    mSeriesId, !PrefUtils.isDetailScreensAllowSwiping(this));
        } else if (id == LOADER_CHANNEL) {
            return ChannelCursorLoaderHelper.getChannelCursorLoader(this, mChannelUri);
        }

        return null;
    }

    /**
     * For channel results, column 1 of the first row becomes the up-button title; an empty or null
     * cursor changes nothing.
     */
    public void onLoadFinished(Loader loader, Cursor data) {

        if (loader.getId() == LOADER_CHANNEL) {
            // we got channel data
            if (data != null && data.moveToFirst()) {
                mParentChannelTitle = data.getString(1);
                setUpButtonText(mParentChannelTitle);
            }
        } else if (loader.getId() == LOADER_SERIES) {
            // we have data in loader
            if (!mSeriesLoaded) {

                // Each row gives the id in column 0 and two colour strings in columns 1 and 2. For
                // example, rows (a, c1, c2) and (b, c3, c4) give ids [a, b] and the map a→[c1,
                // c2], b→[c3, c4]. A duplicate id keeps both list entries but only one map entry,
                // holding the last row's colours.
                if (data != null && data.moveToFirst()) {
                    mSeriesLoaded = true;

                    // collect all series ids with their colors
                    ArrayList<String> seriesIds = new ArrayList<>();
                    HashMap<String, String[]> seriesColorsMap = new HashMap<>();
                    while (!data.isAfterLast()) {
                        seriesIds.add(data.getString(0));
                        seriesColorsMap.put(data.getString(0), new String[]{data.getString(1), data.getString(2)});
                        data.moveToNext();
                    }

                    // No adapter means nothing was preloaded, so a fresh adapter is created.
                    // Otherwise the one-page adapter from afterViews receives the full list in
                    // place, and its preloaded fragment is kept.
                    if(mAdapter == null) {

                        mAdapter = new SeriesDetailsAdapter(this, getSupportFragmentManager(), seriesIds, mChannelUri, seriesColorsMap, null);
                        mViewPager.setAdapter(mAdapter);

                    } else {

                        mAdapter.setData(seriesIds, seriesColorsMap);

                        // put series that is preloaded - right to the correct position
                        int preloadedSeriesPosition = seriesIds.indexOf(mPreloadedSeries.id);
                        mAdapter.changeFragmentPosition(0, preloadedSeriesPosition);

                        mAdapter.notifyDataSetChanged();
                    }

                    // preselect open series
                    int position = seriesIds.indexOf(mSeriesId);
                    // With ids [a, b, c] and mSeriesId b, page 1 is selected and mInitialPosition
                    // becomes 1. An id missing from the list leaves the pager where it is.
                    if (position != -1) {

                        mViewPager.setCurrentItem(position);

                        if (position == 0) {
                            // onPageSelected() is not called for the initial item
                            onPageSelected(0);
                        }
                        mInitialPosition = position;
                    }

                    // The screenshot walk is started at most once per activity.
                    if (mTakeScreenshots && !mTakeScreenshotsRunning) {
                        mTakeScreenshotsRunning = true;

                        takeScreenshot();
                    }

                    takeScreenshotForPlayStore(this);
                } else {
                    // For an empty result with a channel, clearing mChannelUri makes the next
                    // series query built by onCreateLoader run without a channel filter.
                    // mSeriesLoaded stays false, so that later result is still accepted.
                    if (mChannelUri != null) {
                        mChannelUri = null;
                        getSupportLoaderManager().restartLoader(LOADER_SERIES, null, this);
                    }
                }

                // The loading view is hidden after every series result handled here, empty or not.
                mProgressBarLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bridges the untyped callback to the Cursor overload above.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * false when there is no adapter yet or no fragment for the current page.
     */
    public boolean isSubscribed() {
        if (mAdapter != null) {
            SeriesDetailFragment currentFragment = mAdapter.getSeriesDetailFragment(mViewPager.getCurrentItem());
            if (currentFragment != null) {
                return currentFragment.isSubscribed();
            }
        }

        return false;
    }

    /**
     * Returns null until an adapter exists.
     */
    public String getCurrentSeriesId() {
        if (mAdapter != null) {
            int position = mViewPager.getCurrentItem();

            return mAdapter.getSeriesId(position);
        } else {
            return null;
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public String getParentChannelTitle() {
        return mParentChannelTitle;
    }


    /**
     * Builds pages on demand from mSeriesIdsQueue; each fragment receives the channel URI, its
     * series id and that id's two colour strings. mPreloadedSeriesId is set only for the one-page
     * adapter made in afterViews. It lets the preloaded fragment keep its place when setData swaps
     * in the full list.
     */
    public static class SeriesDetailsAdapter extends CustomFragmentStatePagerAdapter {
        private Context mContext;
        private Uri mChannelUri;
        private ArrayList<String> mSeriesIdsQueue;
        private HashMap<String, String[]> mSeriesColors;
        private String mPreloadedSeriesId;

        public SeriesDetailsAdapter(Context context, FragmentManager fm, ArrayList<String> seriesIdsQueue, Uri channelUri, HashMap<String, String[]> seriesColorsMap, String preloadedSeriesId) {
            super(fm);

            // Keeps the application context, so the adapter does not hold on to the activity.
            mContext = context.getApplicationContext();
            mChannelUri = channelUri;
            mSeriesIdsQueue = seriesIdsQueue;
            mSeriesColors = seriesColorsMap;
            mPreloadedSeriesId = preloadedSeriesId;
        }

        @Override
        public Fragment getItem(int position) {
            // colors is null when the id has no entry in the map, and it is passed on as null.
            String[] colors = mSeriesColors.get(mSeriesIdsQueue.get(position));
            return SeriesDetailFragment.newInstance(mChannelUri, mSeriesIdsQueue.get(position), colors);
        }

        /**
         * Missing colours pass two nulls to ActiveTheme.getDetailScreenColor; the first element of
         * its result is the page colour.
         */
        public int getColor(int position) {
            String[] colors = mSeriesColors.get(mSeriesIdsQueue.get(position));
            int[] detailscreenColor = ActiveTheme.getDetailScreenColor(mContext, colors != null ? colors[0] : null, colors != null ? colors[1] : null);
            return detailscreenColor[0];
        }

        /**
         * Only swaps the references. The caller must then call notifyDataSetChanged, as
         * onLoadFinished does after moving the preloaded fragment.
         */
        public void setData(ArrayList<String> seriesIdsQueue, HashMap<String, String[]> seriesColorsMap) {
            mSeriesIdsQueue = seriesIdsQueue;
            mSeriesColors = seriesColorsMap;
        }

        @Override
        public int getCount() {
            // Returns 0 when no list has been set.
            return mSeriesIdsQueue != null ? mSeriesIdsQueue.size(): 0;
        }


        @Override
        public int getItemPosition(Object object) {
            // Every page object is cast to SeriesDetailFragment. For the preloaded fragment this
            // returns its index in the current list: with preloaded id b and new list [a, b, c] it
            // returns 1, so the pager keeps that fragment at page 1. All other fragments use the
            // base adapter's answer.
            String objectSeriesId = ((SeriesDetailFragment) object).getSeriesId();

            if(mPreloadedSeriesId != null && mPreloadedSeriesId.equals(objectSeriesId)) {
                return mSeriesIdsQueue.indexOf(objectSeriesId);
            } else {
                return super.getItemPosition(object);
            }

        }

        /**
         * Returns null when getFragment has nothing for that position; most callers here check for
         * that.
         */
        public SeriesDetailFragment getSeriesDetailFragment(int position) {
            Fragment fragment = getFragment(position);
            if(fragment != null) {
                return (SeriesDetailFragment) fragment;
            } else {
                return null;
            }
        }

        /**
         * ArrayList.get throws for positions outside 0 to getCount() - 1.
         */
        public String getSeriesId(int pos){
            return mSeriesIdsQueue.get(pos);
        }
    }

    public boolean isAnimateRoundedImageToSquareImage() {
        return mAnimateRoundedImageToSquareImage;
    }

    /**
     * Returns the preloaded series only for its exact, non-empty id; any other id gets null.
     */
    public Series getPreloadedSeries(String seriesId) {
        if (mPreloadedSeries != null && !TextUtils.isEmpty(mPreloadedSeries.id) && mPreloadedSeries.id.equals(seriesId)) {
            return mPreloadedSeries;
        } else {
            return null;
        }
    }

    @Override
    public void finishAfterTransition() {

        // Must be set before super starts the return transition, because the listeners read it
        // when that transition begins.
        mIsReturning = true;

        super.finishAfterTransition();
    }

    @Override
    public void finish() {
        super.finish();

        // The slide-out animation is applied only to animated launches whose return transition
        // never started, such as finishing from the up button.
        if (mAnimateTransition && !mReturnTransitionStarted) {
            overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
        }
    }

    public String getAnalyticsSource() {
        return mAnalyticsSource;
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    public String getSeriesId() {
        return mSeriesId;
    }

    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }

    /**
     * For example, a 63 px status bar gives the fake bar a height of 63 and the pager a top margin
     * of -63. The pager then starts under the status bar while the fake bar covers that strip.
     */
    private void updateStatusBarHeight(int statusBarHeight) {
        // set height to our fake status BAR
        mFakeStatusBar.getLayoutParams().height = statusBarHeight;

        // do a negative margin to ViewPager, so it goes beyond status bar
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.topMargin = -statusBarHeight;
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * The same instance created in afterViews is returned to every caller.
     */
    @Override
    public EpisodesMultiSelectionAdapter getEpisodesMultiSelectionAdapter() {
        return mEpisodesMultiSelectionAdapter;
    }
}
