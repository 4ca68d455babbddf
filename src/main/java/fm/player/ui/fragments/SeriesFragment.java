/*
 * Shows a channel's series as a grid of tiles by wrapping a SeriesAdapter in a
 * MultiColumnListAdapter whose column count comes from the tile-style setting. For the custom
 * subscription channel it also adds a header row that toggles episode mode. It adds a
 * recommendations footer filled by a RecommendationsPresenter through setSuggestedSeries. It moves
 * the empty-state content into the header so the footer stays visible. Loaders are created by id
 * in onCreateLoader, and channelSeriesLoaded then syncs the sort order, updates the series count
 * and scrolls by one row after a subscribe click. Whether suggestions are collapsed is saved
 * through PrefUtils, so hide and show persist across screens.
 */
package fm.player.ui.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.catalogue2.CarouselTouchListener;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.SeriesCarouselViewImpl;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.common.SeriesCursorLoaderHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.recommendations.CategoryRecommendationsView;
import fm.player.recommendations.RecommendationsPresenter;
import fm.player.ui.MainActivity;
import fm.player.ui.adapters.MultiColumnListAdapter;
import fm.player.ui.adapters.SeriesAdapter;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.Objects;

import java.util.ArrayList;

import unnamed.MiscUtils;

/**
 * Grid of series tiles that also listens for list scrolling and receives suggestion results from
 * RecommendationsPresenter; most list, loader and empty-view state lives in the
 * EpisodesSeriesFragment base.
 */
public class SeriesFragment extends EpisodesSeriesFragment<BaseAdapter> implements AbsListView.OnScrollListener, RecommendationsPresenter.SuggestionsListener {

    public static final String TAG = "SeriesFragment";

    /**
     * Root of the inflated suggestions footer; it stays null until setSuggestedSeries first runs,
     * and bindViews needs it to be set.
     */
    private View mSuggestions;
    /**
     * These views are bound only in bindViews, so they stay null until suggestions arrive;
     * invalidateSuggestionViewForEmptyState checks for that, but showSuggestions and
     * hideSuggestions do not.
     */
    CategoryRecommendationsView mCategorySuggestions;
    SeriesCarouselViewImpl mSuggestionsPopular;
    SeriesCarouselViewImpl mSuggestionsTrending;
    SeriesCarouselViewImpl mSuggestionsRandomChannel;
    View mSuggestionsHide;
    View mSuggestionsShow;
    View mSuggestionsExploreTopics;
    View mSuggestionsTitle;
    View mSuggestionsContentContainer;

    /**
     * Empty-state content taken out of mEmptyView and re-parented into the header; it is cached so
     * later setEmptyView calls move the same view.
     */
    private View mEmptyContent;
    /**
     * Created only in addHeaderViews for the custom subscription channel, so channelSeriesLoaded
     * checks for null before writing the count.
     */
    private TextView mSeriesToggleSubscriptionsModeSeriesCountView;
    private View mSeriesToggleSubscriptionsModeView;

    private RecommendationsPresenter mSuggestionsPresenter;
    /**
     * Last title and series passed to mCategorySuggestions, kept so an identical result does not
     * rebind the view.
     */
    private String mCategorySuggestionsParentCategoryTitle;
    private ArrayList<Series> mCategorySuggestionsSeries;

    /**
     * Column count the grid was built with; it is the divisor for row-height and row-boundary
     * math, and onResume compares it with the current setting.
     */
    private int mColumns;

    /**
     * Set by the SubscribeToSeriesClickEvent handler and read once by channelSeriesLoaded, which
     * clears it after the one-row scroll.
     */
    private boolean mSubscribeToSuggested;
    /**
     * Adapter item count taken at click time, before the data changes; the row-boundary test uses
     * it.
     */
    private int mOnEventAdapterCount;
    private boolean mOnEventSubscribe;
    /**
     * Estimated tile row height in pixels; it is made negative for an unsubscribe scroll.
     */
    private int mItemHeight;


    /**
     * Stores the channel, title and flags in the arguments Bundle so the fragment can be recreated
     * by the framework without a custom constructor.
     */
    public static SeriesFragment newInstance(Uri channel, String channelTitle, boolean isCustomSubscriptionChannel, boolean hasTabsPadding) {

        SeriesFragment f = new SeriesFragment();
        Bundle args = new Bundle();
        args.putParcelable("fm.player.extra.CHANNEL", channel);
        args.putString("fm.player.extra.CHANNEL_TITLE", channelTitle);
        args.putBoolean("fm.player.extra.ARG_IS_CUSTOM_SUBSCRIPTION_CHANNEL", isCustomSubscriptionChannel);
        args.putBoolean("ARG_TABS_PADDING", hasTabsPadding);
        f.setArguments(args);
        return f;
    }

    /**
     * Requires mSuggestions to already point at the inflated footer; every click is wrapped by
     * DebouncingOnClickListener.wrap and routed to the handle* methods.
     */
    private void bindViews() {
        mCategorySuggestions = mSuggestions.findViewById(R.id.category_suggestions);
        mSuggestionsPopular = mSuggestions.findViewById(R.id.popular);
        mSuggestionsTrending = mSuggestions.findViewById(R.id.trending);
        mSuggestionsRandomChannel = mSuggestions.findViewById(R.id.random);
        mSuggestionsHide = mSuggestions.findViewById(R.id.hide_suggestions);
        mSuggestionsShow = mSuggestions.findViewById(R.id.show_suggestions);
        mSuggestionsExploreTopics = mSuggestions.findViewById(R.id.explore_topics);
        mSuggestionsTitle = mSuggestions.findViewById(R.id.suggestions_title);
        mSuggestionsContentContainer = mSuggestions.findViewById(R.id.suggestions_content_container);

        mSuggestionsHide.setOnClickListener(DebouncingOnClickListener.wrap(v -> handleHideSuggestionsClick(v)));
        mSuggestionsShow.setOnClickListener(DebouncingOnClickListener.wrap(v -> handleShowSuggestionsClick(v)));
        mSuggestionsExploreTopics.setOnClickListener(DebouncingOnClickListener.wrap(v -> handleExploreTopicsClick(v)));
    }

    /**
     * Maps tile style 0, 1 or 2 to an integer resource; any other style keeps the regular default,
     * and the final count comes from resources, so it can differ by screen configuration.
     */
    private int getColumnsCount() {

        int columns = R.integer.series_columns_regular;

        int seriesTilesStyle = Settings.getInstance(getContext()).display().getSeriesTilesStyle();
        switch (seriesTilesStyle) {
            case DisplaySettings.SERIES_TILES_REGULAR:
                columns = R.integer.series_columns_regular;
                break;
            case DisplaySettings.SERIES_TILES_SMALL:
                columns = R.integer.series_columns_small;
                break;
            case DisplaySettings.SERIES_TILES_TINY:
                columns = R.integer.series_columns_tiny;
                break;
        }

        return getResources().getInteger(columns);
    }

    /**
     * Only changes visibility and never writes the preference; callers such as hideSuggestions
     * save it themselves.
     */
    private void hideSuggestionsInternal() {
        mSuggestionsContentContainer.setVisibility(View.GONE);
        mSuggestionsHide.setVisibility(View.GONE);
        mSuggestionsExploreTopics.setVisibility(View.GONE);
        mSuggestionsShow.setVisibility(View.VISIBLE);
    }

    /**
     * The null check covers calls made before the footer is inflated. In empty state the title and
     * every toggle are hidden and the content is forced visible. Otherwise the saved hide
     * preference decides between the expanded layout and a lone show button.
     */
    private void invalidateSuggestionViewForEmptyState(boolean isEmptyState) {

        if (mSuggestionsContentContainer != null) {
            if (isEmptyState) {
                mSuggestionsTitle.setVisibility(View.GONE);
                mSuggestionsContentContainer.setVisibility(View.VISIBLE);
                mSuggestionsHide.setVisibility(View.GONE);
                mSuggestionsExploreTopics.setVisibility(View.GONE);
                mSuggestionsShow.setVisibility(View.GONE);
            } else {
                mSuggestionsTitle.setVisibility(View.VISIBLE);

                if (PrefUtils.isHideSubscriptionsSuggestions(getContext())) {
                    mSuggestionsContentContainer.setVisibility(View.GONE);
                    mSuggestionsExploreTopics.setVisibility(View.GONE);
                    mSuggestionsHide.setVisibility(View.GONE);
                    mSuggestionsShow.setVisibility(View.VISIBLE);
                } else {
                    mSuggestionsContentContainer.setVisibility(View.VISIBLE);
                    mSuggestionsExploreTopics.setVisibility(View.VISIBLE);
                    mSuggestionsHide.setVisibility(View.VISIBLE);
                    mSuggestionsShow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Click handlers ignore the view and forward to the public methods, which can also be called
     * directly.
     */
    private void handleHideSuggestionsClick(View view) {
        hideSuggestions();
    }

    private void handleShowSuggestionsClick(View view) {
        showSuggestions();
    }

    private void handleExploreTopicsClick(View v) {
        exploreTopics();
    }

    /**
     * Assumes bindViews has run, because there is no null check; it also clears the saved hide
     * flag so later loads keep the footer expanded.
     */
    public void showSuggestions() {
        mSuggestionsContentContainer.setVisibility(View.VISIBLE);
        mSuggestionsHide.setVisibility(View.VISIBLE);
        mSuggestionsExploreTopics.setVisibility(View.VISIBLE);
        mSuggestionsShow.setVisibility(View.GONE);

        PrefUtils.setHideSubscriptionsSuggestions(getContext(), false);
    }

    /**
     * When podcast-of-day notifications are on and the question has never been asked, a yes/no
     * dialog is shown before hiding. The hide always goes ahead without waiting for the answer.
     */
    public void hideSuggestions() {
        if (Settings.getInstance(getContext()).notifications().isPodcastOfDayNotifications() &&
                !PrefUtils.isHidePodcastOfDayNotificationsDialogDisplayed(getContext())) {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
            builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
            builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
            builder.content(R.string.hide_suggestions_notification_content);
            builder.positiveText(R.string.yes);
            builder.negativeText(R.string.no);
            // This callback is the only path that turns podcast-of-day notifications off, and it
            // saves settings straight away so the change persists.
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    Settings.getInstance(getContext()).notifications().setPodcastOfDayNotifications(false);
                    Settings.getInstance(getContext()).save();
                }
            });
            builder.show();

            // Marked as displayed right after the dialog is shown, whatever the answer, so the
            // question appears at most once.
            PrefUtils.setHidePodcastOfDayNotificationsDialogDisplayed(getContext());
        }

        hideSuggestionsInternal();
        PrefUtils.setHideSubscriptionsSuggestions(getContext(), true);
    }

    public void exploreTopics() {
        startActivity(CatalogueNewActivity.createIntentOpenCatalogue(getContext()));
    }

    @Override
    public void setEmptyView() {
        // The downloads variant swaps the plain empty content for the image layout. The subtitle
        // and the discover button only make sense online, so both are hidden offline.
        if (mIsDownloads) {
            View layout = mEmptyView;

            TextView emptyTitle = layout.findViewById(R.id.empty_screen_title);
            TextView emptySubTitle = layout.findViewById(R.id.empty_screen_subtitle);
            ImageView emptyImage = layout.findViewById(R.id.empty_screen_image);
            ImageView button = layout.findViewById(R.id.empty_screen_button);

            boolean isOnline = DeviceAndNetworkUtils.isOnline(getContext());

            layout.findViewById(R.id.empty_content).setVisibility(View.GONE);
            layout.findViewById(R.id.empty_content_with_image).setVisibility(View.VISIBLE);

            emptyTitle.setText(R.string.downloads_empty_downloaded_title);
            emptySubTitle.setText(R.string.downloads_empty_downloaded_sub_title);
            emptySubTitle.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.old_radio_sad));
            button.setImageDrawable(getResources().getDrawable(R.drawable.discover_red));
            button.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            // The cast assumes the host activity is MainActivity.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).navigationDiscover();
                }
            });

        } else {
            super.setEmptyView();
        }

        // For the custom subscription channel with a header, the empty message goes into the list
        // header instead of covering the list, so the suggestions footer below it stays reachable.
        if (mIsCustomSubscriptionChannel && mDisplayHeader) {
            // This call runs before the message is made visible because setListShown(true, false)
            // hides mEmptyContent; reversing the order would leave the message hidden.
            setListShown(true, false);

            if (mEmptyContent == null) {
                mEmptyContent = mEmptyView.findViewById(R.id.empty_content);
            }

            // The view is detached from both possible parents before being added, because
            // Android's addView throws when a child already has a parent; repeated calls therefore
            // just move the same view.
            FrameLayout wrapper = mEmptyView.findViewById(R.id.empty_content_container);
            wrapper.removeView(mEmptyContent);
            getHeaderContainer().removeView(mEmptyContent);
            getHeaderContainer().addView(mEmptyContent);
            mEmptyContent.setVisibility(View.VISIBLE);

            // Puts the suggestions into their empty-state layout so they sit under the message
            // with no hide or show toggles.
            invalidateSuggestionViewForEmptyState(true);

            // The standard empty view is hidden since its content now lives in the header.
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListShown(boolean shown, boolean animate) {
        super.setListShown(shown, animate);

        // Only a non-animated show hides the header empty message; an animated show leaves it as
        // it is.
        if (shown && !animate) {
            if (mEmptyContent != null) {
                mEmptyContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * mAdapter must already exist, because the multi-column wrapper is built around it; it is
     * rebuilt whenever the column count changes.
     */
    private void setupColumnsAdapter() {
        mColumns = getColumnsCount();
        setListAdapter(new MultiColumnListAdapter(getActivity(), mAdapter, mColumns, 0, false));
    }

    @Override
    public void addHeaderViews(LinearLayout headerContainer) {
        super.addHeaderViews(headerContainer);

        // The episode-mode toggle exists only for the custom subscription channel and starts
        // hidden until channelSeriesLoaded finds at least one series.
        if (mIsCustomSubscriptionChannel) {

            mSeriesToggleSubscriptionsModeView = LayoutInflater.from(getContext()).inflate(R.layout.subscriptions_series_switch_to_episode_mode, headerContainer, false);
            mSeriesToggleSubscriptionsModeSeriesCountView = mSeriesToggleSubscriptionsModeView.findViewById(R.id.series_count);
            mSeriesToggleSubscriptionsModeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click hands a new Events.ToggleGroupEpisodesBySeries to EventBus.getDefault().post.
                    EventBus.getDefault().post(new Events.ToggleGroupEpisodesBySeries());
                }
            });

            headerContainer.addView(mSeriesToggleSubscriptionsModeView);
            mSeriesToggleSubscriptionsModeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is shown exactly when this is the custom subscription channel, and
        // SeriesAdapter is built with that flag.
        mDisplayHeader = mIsCustomSubscriptionChannel;

        mAdapter = new SeriesAdapter(getActivity(), mDisplayHeader, mChannelUri);

        // Must come after mAdapter is created, since the column wrapper takes it.
        setupColumnsAdapter();

        // The presenter exists only for the custom subscription channel; every later use checks it
        // for null.
        if (mIsCustomSubscriptionChannel) {
            mSuggestionsPresenter = new RecommendationsPresenter(getContext(), this);
            mSuggestionsPresenter.setChannelSlug(getChannelSlug(), getChannelId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Loader ids 1 and 10 both load this channel's series list, 2 loads managed channel
        // titles, 4 loads the queued episode count and 5 loads the error episode count; any other
        // id below 900 yields null.
        if (id == 1) {
            Objects.toString(mChannelUri);
            return SeriesCursorLoaderHelper.getSeriesListCursorLoader(getActivity(), mChannelUri);
        } else if (id == 2) {
            return ChannelCursorLoaderHelper.getMannagedChannelTitleCursorLoader(getActivity());
        } else if (id == 4) {
            return EpisodesCursorLoaderHelper.getQueuedEpisodesCount(getActivity());
        } else if (id == 5) {
            return EpisodesCursorLoaderHelper.getErrorEpisodesCount(getActivity());
        } else if (id == 10) {
            return SeriesCursorLoaderHelper.getSeriesListCursorLoader(getActivity(), mChannelUri);
        } else if (id >= 900) {
            // category
            String channelIdFromLoader = mLoaderHelper.parseChannelIdFromLoader(id);

            Uri channelUri = ApiContract.Channels.getChannelUri(channelIdFromLoader);

            boolean isSubscriptionsChannel = false;
            if (id == mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId()) {
                isSubscriptionsChannel = true;
            }

            return SeriesCursorLoaderHelper.getSeriesListCursorLoader(getActivity(), channelUri, isSubscriptionsChannel);
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        super.onLoadFinished(loader, data);

        loader.getId();
    }

    @SuppressWarnings("unused")
    public void onEvent(Events.ShowEpisodesCountEvent event) {
        if (mAdapter != null) {
            ((SeriesAdapter) mAdapter).updateStyle();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(Events.SubscribeToSeriesClickEvent event) {

        // The count is captured now, before the subscription changes the data, so
        // channelSeriesLoaded can tell whether a row boundary was crossed.
        if (mAdapter != null) {
            mOnEventAdapterCount = mAdapter.getCount();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Tiles are taken to be as tall as they are wide. For example, a 1080 px wide screen with
        // 3 columns gives 360 px. This assumes mColumns was set in onViewCreated and that the
        // context is an Activity.
        mItemHeight = displayMetrics.widthPixels / mColumns;

        mSubscribeToSuggested = true;
        mOnEventSubscribe = event.subscribe;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Events.SortOrderSeriesChanged event) {
        // Ignored while the fragment is not visible. The list is hidden and mScrollToTop is set,
        // which also blocks the one-row subscribe scroll, and then the matching loader is handed
        // to loaderRestarted and the loader manager.
        if (isVisible()) {
            setListShown(false, false);
            mScrollToTop = true;
            if (mIsCustomSubscriptionChannel) {
                loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
                getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, this);
                // In subscriptions mode the category loaders are restarted as well, so every
                // category picks up the new order.
                mLoaderHelper.restartCategoriesLoaders();
            } else {
                loaderRestarted(1);
                getLoaderManager().restartLoader(1, null, this);
            }
        }
    }

    @Override
    public void channelSeriesLoaded(int id) {
        super.channelSeriesLoaded(id);

        // Handles both the plain channel loader and the subscriptions category loader, since the
        // grid can be fed by either.
        if (id == 1 || id == mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId()) {

            Objects.toString(mChannelUri);

            if (mAdapter != null) {

                // If the saved sort order for this channel changed, the adapter is updated and
                // redrawn before any scroll is measured.
                int sortOrder = ((SeriesAdapter) mAdapter).getSortOrder();
                int newSortOrder = DataUtils.getSeriesSortOrderForChannel(getContext(), mChannelUri);

                if (sortOrder != newSortOrder) {
                    ((SeriesAdapter) mAdapter).setSortOrder(newSortOrder);
                    mAdapter.notifyDataSetChanged();
                }

                // scroll by one row when subscribing added a row or unsubscribing removed one
                if (!mScrollToTop && mSubscribeToSuggested
                        && ((mOnEventAdapterCount % mColumns == 0 && mOnEventSubscribe)
                        || ((mOnEventAdapterCount - 1) % mColumns == 0 && !mOnEventSubscribe))) {

                    // An unsubscribe scrolls up by one row. For example, with 3 columns and 7
                    // items, (7 - 1) % 3 == 0 means the removed item was alone on the last row. On
                    // subscribe with 6 items, the 7th item opens a new row, so the scroll goes
                    // down 360 px.
                    if (!mOnEventSubscribe) {
                        mItemHeight = mItemHeight * (-1);
                        // When only one row is visible there is nothing to scroll back over, so
                        // the distance becomes zero.
                        if (getListView().getFirstVisiblePosition() == getListView().getLastVisiblePosition()) {
                            mItemHeight = 0; // 1 row only
                        }
                    }

                    // Called right before the programmatic scroll, and the flag is then cleared so
                    // each click event scrolls at most once.
                    disableToolbarHidingOnScrollOneTime();
                    getListView().smoothScrollBy(mItemHeight, 0);
                    mSubscribeToSuggested = false;
                }

                // The header shows a pluralized series count only when there is at least one
                // series, and stays hidden otherwise.
                if (mSeriesToggleSubscriptionsModeSeriesCountView != null) {

                    int seriesCount = mAdapter.getCount();
                    if (seriesCount > 0) {
                        mSeriesToggleSubscriptionsModeSeriesCountView.setText(MiscUtils.formatQuantityPhrase(R.plurals.search_tab_series, 0, seriesCount, getResources(), "count"));
                        mSeriesToggleSubscriptionsModeView.setVisibility(View.VISIBLE);
                    } else {
                        mSeriesToggleSubscriptionsModeView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (id == 10) {

            if (mAdapter != null) {

                int sortOrder = ((SeriesAdapter) mAdapter).getSortOrder();
                int newSortOrder = DataUtils.getSeriesSortOrderForChannel(getContext(), mChannelUri);

                if (sortOrder != newSortOrder) {
                    ((SeriesAdapter) mAdapter).setSortOrder(newSortOrder);
                    mAdapter.notifyDataSetChanged();
                }

                if (!mScrollToTop && mSubscribeToSuggested
                        && ((mOnEventAdapterCount % mColumns == 0 && mOnEventSubscribe)
                        || ((mOnEventAdapterCount - 1) % mColumns == 0 && !mOnEventSubscribe))) {

                    if (!mOnEventSubscribe) {
                        mItemHeight = mItemHeight * (-1);
                        if (getListView().getFirstVisiblePosition() == getListView().getLastVisiblePosition()) {
                            mItemHeight = 0; // 1 row only
                        }
                    }

                    disableToolbarHidingOnScrollOneTime();
                    getListView().smoothScrollBy(mItemHeight, 0);
                    mSubscribeToSuggested = false;
                }
            }
        }
    }

    @Override
    public void setSuggestedSeries(ArrayList<Channel> channels) {

        // Presenter results can arrive after the fragment has detached; without a context nothing
        // can be inflated, so the result is dropped.
        if (getContext() == null) {
            return;
        }

        // The footer is inflated once, on the first result. Inflating with a root attaches the
        // layout and returns that root, so the suggestions view is then found inside it.
        if (mSuggestions == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            mSuggestions = inflater.inflate(R.layout.subscriptions_suggestions_carousels, getFooterContainer());
            mSuggestions = mSuggestions.findViewById(R.id.suggestions);

            bindViews();

            // One-time styling: accent-coloured more buttons, no show-all container and the
            // recommendation flag on all three carousels.
            mSuggestionsPopular.setMoreButtonTextColor(ActiveTheme.getAccentColor(getContext()));
            mSuggestionsTrending.setMoreButtonTextColor(ActiveTheme.getAccentColor(getContext()));
            mSuggestionsRandomChannel.setMoreButtonTextColor(ActiveTheme.getAccentColor(getContext()));

            mSuggestionsPopular.displayShowAllContainer(false);
            mSuggestionsTrending.displayShowAllContainer(false);
            mSuggestionsRandomChannel.displayShowAllContainer(false);

            //Parent is listView
            mSuggestionsPopular.setOnTouchListener(new CarouselTouchListener(mList));
            mSuggestionsTrending.setOnTouchListener(new CarouselTouchListener(mList));
            mSuggestionsRandomChannel.setOnTouchListener(new CarouselTouchListener(mList));

            mSuggestionsPopular.setIsRecommendation(true);
            mSuggestionsTrending.setIsRecommendation(true);
            mSuggestionsRandomChannel.setIsRecommendation(true);

            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mSuggestionsExploreTopics);
            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mSuggestionsHide);
        }

        if (channels != null && !channels.isEmpty()) {

            // Every carousel is hidden first and only the category suggestions can become visible
            // again. Only index 0 is used; later channels are skipped.
            mSuggestions.setVisibility(View.VISIBLE);
            mSuggestionsContentContainer.setVisibility(View.VISIBLE);

            mSuggestionsPopular.setVisibility(View.GONE);
            mSuggestionsTrending.setVisibility(View.GONE);
            mSuggestionsRandomChannel.setVisibility(View.GONE);
            mCategorySuggestions.setVisibility(View.GONE);
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                if (channel != null) {
                    if (i == 0) {
                        mCategorySuggestions.setVisibility(View.VISIBLE);

                        String categorySuggestionTitle = getChannelTitle();

                        // The category view is rebound only when the series list or the parent
                        // title differs from the last binding, which avoids redrawing on repeated
                        // identical results.
                        boolean seriesSame = mCategorySuggestionsSeries != null && mCategorySuggestionsSeries.equals(channel.series);
                        boolean titleSame = mCategorySuggestionsParentCategoryTitle != null && mCategorySuggestionsParentCategoryTitle.equals(categorySuggestionTitle);

                        if (!seriesSame || !titleSame) {
                            mCategorySuggestionsSeries = channel.series;
                            mCategorySuggestionsParentCategoryTitle = categorySuggestionTitle;

                            mCategorySuggestions.setSeries(categorySuggestionTitle, mCategorySuggestionsSeries);
                        }
                    }
                }
            }

            // If the empty message is showing in the header, the footer keeps its empty-state
            // layout; otherwise the saved hide preference chooses between collapsed and expanded.
            if (mEmptyContent != null && mEmptyContent.getVisibility() == View.VISIBLE) {
                invalidateSuggestionViewForEmptyState(true);
            } else {
                if (PrefUtils.isHideSubscriptionsSuggestions(getContext())) {

                    hideSuggestionsInternal();

                } else {
                    invalidateSuggestionViewForEmptyState(false);
                }
            }
        } else {
            // An empty or null list hides the whole footer but keeps it inflated for later
            // results.
            mSuggestions.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The presenter's pause and resume follow the fragment lifecycle when the presenter
        // exists.
        super.onPause();

        if (mSuggestionsPresenter != null) {
            mSuggestionsPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the grid if the tile style changed while the fragment was paused, then restyles
        // the tiles.
        if (mColumns != getColumnsCount()) {
            setupColumnsAdapter();
        }

        if (mAdapter != null) {
            ((SeriesAdapter) mAdapter).updateStyle();
        }

        if (mSuggestionsPresenter != null) {
            mSuggestionsPresenter.onResume();
        }
    }

    @Override
    public void onCategoryChanged() {
        super.onCategoryChanged();

        if (mSuggestionsPresenter != null) {

            // currentSLug holds the presenter's stored channel id, and channelSlug holds its
            // stored slug.
            String currentSLug = mSuggestionsPresenter.getChannelId();

            String channelSlug = mSuggestionsPresenter.getChannelSlug();

            String newCurrentSlug = getChannelSlug();

            // With no stored id, the channel counts as reloaded; otherwise it counts as reloaded
            // only when the id changed.
            boolean channelReloaded = true;

            if (!TextUtils.isEmpty(currentSLug)) {
                channelReloaded = !currentSLug.equals(getChannelId());
            }

            // Suggestions are reloaded when the channel id changed or when a non-null new slug
            // differs from the stored one, so an unchanged category does not trigger a network
            // reload.
            if (channelReloaded || (newCurrentSlug != null && !newCurrentSlug.equals(channelSlug))) {
                mSuggestionsPresenter.setChannelSlug(getChannelSlug(), getChannelId());
                mSuggestionsPresenter.loadData();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Events.SeriesUnplayedEpisodesCountUpdated event) {
        // The instanceof check guards the cast; the unplayed count for one series is updated in
        // place without reloading.
        if (mAdapter != null && mAdapter instanceof SeriesAdapter) {
            ((SeriesAdapter) mAdapter)
                    .updateSeriesUnplayedEpisodesCount(event.seriesId, event.count);
        }
    }

}
