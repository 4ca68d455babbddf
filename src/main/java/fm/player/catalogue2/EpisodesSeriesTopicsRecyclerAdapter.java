/*
 * Feeds a RecyclerView with one of several lists: episodes, series, topics, subscribed, trending
 * or related series, or search suggestions, chosen by a list style kept in preferences. Callers
 * set the source lists, the optional header and footer views, the search flags and the
 * RecyclerView, then call showList or updateData to rebuild mData as a flat list of Data wrappers.
 * getItemViewType and getItemId derive each row's view type and stable id from the wrapper's
 * class, and onCreateViewHolder and onBindViewHolder build and fill the matching holder. Episode
 * rows can be swiped: the callbacks record in-progress swipes and the latest toggled values in
 * shared maps, then persist the change, refresh the row and offer an undo snackbar. The setters
 * only store values, so nothing on screen changes until updateData or showList runs.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.catalogue2.search.SearchChannelItem;
import fm.player.catalogue2.search.SearchTrumpetCarouselView;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.trumpet.TrumpetHelper;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.network.NetworkDetailActivity;
import fm.player.ui.swipeitem.OnSwipeTouchListener;
import fm.player.ui.swipeitem.SwipeUtils;
import fm.player.ui.swipeitem.SwipeViewBackground;
import fm.player.ui.swipeitem.SwipeViewGroup;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.SnackBarUtils;
import fm.player.ui.views.NetworkButtonView;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows come only from mData, which is rebuilt wholesale by updateData(int). Holders are chosen per
 * row class, so the checks in getItemId, getItemViewType and onBindViewHolder must stay consistent
 * with the Data subclasses below.
 */
class EpisodesSeriesTopicsRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = EpisodesSeriesTopicsRecyclerAdapter.class.getSimpleName();

    /**
     * View type codes are returned by getItemViewType and tested in onCreateViewHolder, so each
     * code needs its own value. The two trumpet carousel row kinds share one code and therefore
     * one holder class.
     */
    private static final int VIEW_TYPE_EPISODE = 1;

    private static final int VIEW_TYPE_SERIES = 2;

    private static final int VIEW_TYPE_CHANNEL = 3;

    private static final int VIEW_TYPE_HEADER = 0;

    private static final int VIEW_TYPE_FOOTER = 6;

    private static final int VIEW_TYPE_SUBSCRIBED_SERIES = 4;

    private static final int VIEW_TYPE_TRENDING_SERIES = 5;

    private static final int VIEW_TYPE_SEARCH_SERIES_SUGGESTION = 7;

    private static final int VIEW_TYPE_SEARCH_RELATED = 8;
    private static final int VIEW_TYPE_SEARCH_TRUMPET_CAROUSEL = 9;
    private static final int VIEW_TYPE_NETWORK_SUGGESTION = 10;

    /**
     * List style codes are passed to showList, stored in preferences and switched on in
     * updateData. They are a separate numbering from the view types, even where the values happen
     * to match.
     */
    static final int LIST_EPISODES = 1;
    static final int LIST_SERIES = 2;
    static final int LIST_TOPICS = 3;
    static final int LIST_SUBSCRIBED_SERIES = 4;
    static final int LIST_TRENDING_SERIES = 5;
    static final int LIST_SEARCH_SERIES_SUGGESTIONS = 6;
    static final int LIST_SEARCH_RELATED = 7;

    /**
     * Source lists are held by reference as given to the setters and may be null. updateData skips
     * a null or empty list.
     */
    private ArrayList<CatalogueChannel> mTopics;
    private ArrayList<Episode> mEpisodes;
    private ArrayList<Series> mSeries;
    private ArrayList<Series> mSubscribedSeries;
    private ArrayList<Series> mTrendingSeries;
    private ArrayList<Series> mRelatedSeries;
    private ArrayList<NetworkDetails> mNetworkSuggestions;

    private Context mContext;
    /**
     * Whether these are non-null decides if updateData adds a header or footer row. The header
     * also shifts by one the carousel index and the row that gets the bigger top gap.
     */
    private View mHeaderView;
    private View mFooterView;
    /**
     * Stays null until setRecyclerView is called. It is used to stop scrolling, as the snackbar
     * anchor and by each swipe listener.
     */
    private RecyclerView mRecyclerView;

    private boolean mIsSearchAutoComplete;

    /**
     * Keys are episode ids whose swipe has started but not ended; the value is always true.
     * isSwipingInProgress reports whether the map is non-empty.
     */
    private HashMap<String, Boolean> mEpisodesInSwipingState;

    /**
     * Per-episode values written when a swipe action starts or an undo is tapped. They keep the
     * newest toggled state even after the holder that showed it has been recycled.
     */
    private HashMap<String, Boolean> mPlayLaterLatestStates;
    private HashMap<String, Boolean> mMarkPlayedLatestStates;

    /**
     * Starts empty and is replaced, never edited in place, by updateData(int).
     */
    private ArrayList<Data> mData = new ArrayList<>();
    private boolean mIsSearch;
    private boolean mIsCatalogue;
    private String mSearchQuery;
    private boolean mShowTrumpetCarouselOnSearchResultsScreen = false;
    /**
     * Index among content rows where the carousel goes. updateData adds one to it when a header
     * row occupies index 0.
     */
    private static final int TRUMPET_CAROUSEL_TARGET_POSITION = 3;

    public EpisodesSeriesTopicsRecyclerAdapter(Context context) {
        mContext = context;
        mEpisodesInSwipingState = new HashMap<String, Boolean>(1);
        mPlayLaterLatestStates = new HashMap<String, Boolean>(10);
        mMarkPlayedLatestStates = new HashMap<String, Boolean>(10);
        // Read once here, so a later change in what TrumpetHelper returns has no effect on this
        // adapter.
        mShowTrumpetCarouselOnSearchResultsScreen = TrumpetHelper.showTrumpetCarouselOnSearchResultsScreen(context);

        // Stable ids require getItemId to return the same id for the same row across rebuilds and
        // distinct ids for different rows.
        setHasStableIds(true);
    }

    /**
     * Normalises the requested list to a known style: any value not matched, for example 99,
     * becomes LIST_SERIES. The style is then saved and the rows are rebuilt.
     */
    public void showList(int list) {

        int listStyle;
        switch (list) {
            case LIST_EPISODES:
                listStyle = LIST_EPISODES;
                break;
            case LIST_TOPICS:
                listStyle = LIST_TOPICS;
                break;
            case LIST_SUBSCRIBED_SERIES:
                listStyle = LIST_SUBSCRIBED_SERIES;
                break;
            case LIST_TRENDING_SERIES:
                listStyle = LIST_TRENDING_SERIES;
                break;
            case LIST_SEARCH_RELATED:
                listStyle = LIST_SEARCH_RELATED;
                break;
            case LIST_SEARCH_SERIES_SUGGESTIONS:
                listStyle = LIST_SEARCH_SERIES_SUGGESTIONS;
                break;

            case LIST_SERIES:
            default:
                listStyle = LIST_SERIES;
                break;
        }

        // store the style
        PrefUtils.setPrefCatalogueChannelListStyle(mContext, listStyle);

        // The style is persisted before the rebuild, so a later updateData() with no argument
        // reproduces the same list.
        updateData(listStyle);
    }

    /**
     * Rebuilds rows with the last stored style. Call it after changing source lists, header,
     * footer or search flags.
     */
    public void updateData() {
        int listStyle = PrefUtils.getPrefCatalogueChannelListStyle(mContext);
        updateData(listStyle);
    }

    /**
     * Builds a fresh row list in the order header, content, footer, swaps it in and notifies the
     * RecyclerView. A style that matches no case produces only the header and footer rows.
     */
    private void updateData(int listStyle) {
        ArrayList<Data> data = new ArrayList<>();

        if (mHeaderView != null) {
            data.add(new HeaderData());
        }

        switch (listStyle) {
            // In this style and in LIST_EPISODES and LIST_SEARCH_RELATED, network suggestion rows
            // come before the content rows, and the same NetworkSuggestionData row kind is used in
            // all three.
            case LIST_SEARCH_SERIES_SUGGESTIONS:
                if (mNetworkSuggestions != null && !mNetworkSuggestions.isEmpty()) {
                    for (NetworkDetails network : mNetworkSuggestions) {
                        data.add(new NetworkSuggestionData(network));
                    }
                }
                if (mSeries != null && !mSeries.isEmpty()) {
                    for (Series series : mSeries) {
                        data.add(new SearchSeriesSuggestionsData(series));
                    }
                }
                break;
            case LIST_SERIES:
                if (mSeries != null && !mSeries.isEmpty()) {
                    for (Series series : mSeries) {
                        data.add(new SeriesData(series));
                    }
                }
                break;
            case LIST_EPISODES:
                if (mNetworkSuggestions != null && !mNetworkSuggestions.isEmpty()) {
                    for (NetworkDetails network : mNetworkSuggestions) {
                        data.add(new NetworkSuggestionData(network));
                    }
                }
                if (mEpisodes != null && !mEpisodes.isEmpty()) {
                    for (Episode episode : mEpisodes) {
                        data.add(new EpisodeData(episode));
                    }
                    // The episode carousel is added only when the episode list is non-empty.
                    // Network suggestion rows count toward the size, because they are already in
                    // data.
                    if (mShowTrumpetCarouselOnSearchResultsScreen && mIsSearch) {
                        // Worked example: with a header and 5 episodes, data size is 6 and the
                        // target is 4, so the carousel is inserted at index 4, after three
                        // episodes. If the size equals the target, the carousel is appended. If
                        // the size is smaller, for example 2 episodes with no header, no carousel
                        // is added.
                        int carouselTargetPosition = mHeaderView != null ? TRUMPET_CAROUSEL_TARGET_POSITION + 1 : TRUMPET_CAROUSEL_TARGET_POSITION;
                        int dataSize = data.size();
                        if (dataSize > carouselTargetPosition) {
                            data.add(carouselTargetPosition, new SearchEpisodesTrumpetCarouselData());
                        } else if (dataSize == carouselTargetPosition) {
                            data.add(new SearchEpisodesTrumpetCarouselData());
                        }
                    }
                }
                break;
            case LIST_TOPICS:
                if (mTopics != null && !mTopics.isEmpty()) {
                    for (CatalogueChannel topic : mTopics) {
                        data.add(new TopicsData(topic));
                    }
                }
                break;
            case LIST_SUBSCRIBED_SERIES:
                if (mSubscribedSeries != null && !mSubscribedSeries.isEmpty()) {
                    for (Series series : mSubscribedSeries) {
                        data.add(new SubscribedSeriesData(series));
                    }
                }
                break;
            case LIST_TRENDING_SERIES:
                if (mTrendingSeries != null && !mTrendingSeries.isEmpty()) {
                    for (Series series : mTrendingSeries) {
                        data.add(new TrendingSeriesData(series));
                    }
                }
                break;
            case LIST_SEARCH_RELATED:
                if (mNetworkSuggestions != null && !mNetworkSuggestions.isEmpty()) {
                    for (NetworkDetails network : mNetworkSuggestions) {
                        data.add(new NetworkSuggestionData(network));
                    }
                }
                if (mRelatedSeries != null && !mRelatedSeries.isEmpty()) {
                    for (Series series : mRelatedSeries) {
                        data.add(new RelatedSeriesData(series));
                    }
                }
                // Unlike the episode case, this check runs even when the related list is empty.
                // For example, a header plus 3 network suggestions gives a size of 4, which equals
                // the target of 4, so the carousel is appended after the networks.
                if (mShowTrumpetCarouselOnSearchResultsScreen && mIsSearch) {
                    int carouselTargetPosition = mHeaderView != null ? TRUMPET_CAROUSEL_TARGET_POSITION + 1 : TRUMPET_CAROUSEL_TARGET_POSITION;
                    int dataSize = data.size();
                    if (dataSize > carouselTargetPosition) {
                        data.add(carouselTargetPosition, new SearchRelatedTrumpetCarouselData());
                    } else if (dataSize == carouselTargetPosition) {
                        data.add(new SearchRelatedTrumpetCarouselData());
                    }
                }
                break;
        }

        // The footer is added after the carousel step, so the carousel can never come after the
        // footer.
        if (mFooterView != null) {
            data.add(new FooterData());
        }

        // set the data
        mData = data;

        // stop any ongoing scroll
        if (mRecyclerView != null) {
            // Halts any fling or smooth scroll so it does not carry on over rows that were just
            // replaced.
            mRecyclerView.stopScroll();
        }

        // RecyclerView throws IllegalStateException when notified during layout or a scroll
        // computation. Any exception here is swallowed, which leaves mData replaced but the view
        // not told about it.
        try {
            notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        // mData is initialised and only ever replaced with a new list, so this returns its size;
        // the 0 branch covers a null list.
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {

        // this method is only called if we use setHasStableIds(...)
        // IDs must stay stable for the same item, else the whole list reloads on changes

        int id;
        // The order of the instanceof checks matters. The four SeriesData subclasses must be
        // tested before SeriesData, or every series row would get the plain "s" prefix.
        Data item = mData.get(position);

        if (item instanceof HeaderData) {
            // use some constant ID, all have same
            id = -1221270899;
        } else if (item instanceof FooterData) {
            // use some constant ID, all have same
            id = -1268861541;
        } else if (item instanceof RelatedSeriesData) {
            // Each row kind gets its own prefix, so the same series shown in different lists gets
            // different ids; for series id 42 these are "rs42" and "s42". The String hashCode is
            // widened to long, and two different strings can share a hash.
            id = ("rs" + ((SeriesData) item).series.id).hashCode();
        } else if (item instanceof TrendingSeriesData) {
            id = ("ts" + ((SeriesData) item).series.id).hashCode();
        } else if (item instanceof SearchSeriesSuggestionsData) {
            id = ("sss" + ((SeriesData) item).series.id).hashCode();
        } else if (item instanceof SubscribedSeriesData) {
            id = ("ss" + ((SeriesData) item).series.id).hashCode();
        } else if (item instanceof SeriesData) {
            id = ("s" + ((SeriesData) item).series.id).hashCode();
        } else if (item instanceof EpisodeData) {
            id = ("e" + ((EpisodeData) item).episode.id).hashCode();
        } else if (item instanceof TopicsData) {
            CatalogueChannel catalogueChannel = ((TopicsData) item).topic;
            // Topic ids combine the channel id and title, so a change of title gives the row a new
            // id.
            id = ("ch" + catalogueChannel.channel.id + catalogueChannel.channel.title).hashCode();
        } else if (item instanceof SearchRelatedTrumpetCarouselData) {
            // The id comes from the position rather than from content. Because the carousel always
            // lands at index 3, or at 4 with a header, the id stays the same across rebuilds as
            // long as header presence does not change.
            id = ("tcr-" + position).hashCode();
        } else if (item instanceof SearchEpisodesTrumpetCarouselData) {
            id = ("tce-" + position).hashCode();
        } else if (item instanceof NetworkSuggestionData) {
            id = ("net-" + ((NetworkSuggestionData) item).network.getId()).hashCode();
        } else {
            id = position;
        }

        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same check order as getItemId, so subclass rows map to their own view type
        // before the SeriesData check. Any unmatched row falls back to the episode type.
        Data item = mData.get(position);
        if (item instanceof HeaderData) {
            return VIEW_TYPE_HEADER;
        } else if (item instanceof FooterData) {
            return VIEW_TYPE_FOOTER;
        } else if (item instanceof RelatedSeriesData) {
            return VIEW_TYPE_SEARCH_RELATED;
        } else if (item instanceof TrendingSeriesData) {
            return VIEW_TYPE_TRENDING_SERIES;
        } else if (item instanceof SearchSeriesSuggestionsData) {
            return VIEW_TYPE_SEARCH_SERIES_SUGGESTION;
        } else if (item instanceof SubscribedSeriesData) {
            return VIEW_TYPE_SUBSCRIBED_SERIES;
        } else if (item instanceof SeriesData) {
            return VIEW_TYPE_SERIES;
        } else if (item instanceof EpisodeData) {
            return VIEW_TYPE_EPISODE;
        } else if (item instanceof TopicsData) {
            return VIEW_TYPE_CHANNEL;
        } else if (item instanceof SearchRelatedTrumpetCarouselData) {
            return VIEW_TYPE_SEARCH_TRUMPET_CAROUSEL;
        } else if (item instanceof SearchEpisodesTrumpetCarouselData) {
            return VIEW_TYPE_SEARCH_TRUMPET_CAROUSEL;
        } else if (item instanceof NetworkSuggestionData) {
            return VIEW_TYPE_NETWORK_SUGGESTION;
        }
        return VIEW_TYPE_EPISODE;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller affect the adapter's own
     * state.
     */
    public HashMap<String, Boolean> getMarkPlayedLatestStates() {
        return mMarkPlayedLatestStates;
    }

    public HashMap<String, Boolean> getPlayLaterLatestStates() {
        return mPlayLaterLatestStates;
    }

    /**
     * Entries are added when a swipe or its action starts and removed when the action runs or the
     * swipe is cancelled.
     */
    public boolean isSwipingInProgress() {
        return !mEpisodesInSwipingState.isEmpty();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder class that onCreateViewHolder built for this row's view type,
        // so each cast matches the row. Header, footer and carousel holders get no binding here.
        final Data item = mData.get(position);
        if (holder instanceof SeriesViewHolder) {
            SearchSeriesItem view = ((SeriesViewHolder) holder).seriesItem;
            SeriesData seriesData = (SeriesData) item;
            Settings settings = Settings.getInstance(view.getContext());
            // Every series row kind binds the same way: a new empty list, the row position, the
            // current search query and the auto-complete flag.
            view.bind(seriesData.series, settings, new ArrayList<String>(), position, mSearchQuery, mIsSearchAutoComplete);
        } else if (holder instanceof ChannelViewHolder) {
            SearchChannelItem viewListItem = ((ChannelViewHolder) holder).mSearchChannelListItemView;
            TopicsData topicsData = (TopicsData) item;
            CatalogueChannel channel = topicsData.topic;
            viewListItem.bindChannel(channel);
        } else if (holder instanceof SubscribedSeriesViewHolder) {
            SearchSeriesItem view = ((SubscribedSeriesViewHolder) holder).seriesItem;
            SeriesData seriesData = (SeriesData) item;
            Settings settings = Settings.getInstance(view.getContext());
            view.bind(seriesData.series, settings, new ArrayList<String>(), position, mSearchQuery, mIsSearchAutoComplete);
        } else if (holder instanceof SearchSeriesSuggestionViewHolder) {
            SearchSeriesItem view = ((SearchSeriesSuggestionViewHolder) holder).seriesItem;
            SeriesData seriesData = (SeriesData) item;
            Settings settings = Settings.getInstance(view.getContext());
            view.bind(seriesData.series, settings, new ArrayList<String>(), position, mSearchQuery, mIsSearchAutoComplete);
        } else if (holder instanceof TrendingSeriesViewHolder) {
            SearchSeriesItem view = ((TrendingSeriesViewHolder) holder).seriesItem;
            SeriesData seriesData = (SeriesData) item;
            Settings settings = Settings.getInstance(view.getContext());
            view.bind(seriesData.series, settings, new ArrayList<String>(), position, mSearchQuery, mIsSearchAutoComplete);
        } else if (holder instanceof SearchRelatedSeriesViewHolder) {
            SearchSeriesItem view = ((SearchRelatedSeriesViewHolder) holder).seriesItem;
            SeriesData seriesData = (SeriesData) item;
            Settings settings = Settings.getInstance(view.getContext());
            view.bind(seriesData.series, settings, new ArrayList<String>(), position, mSearchQuery, mIsSearchAutoComplete);
        } else if (holder instanceof NetworkSuggestionViewHolder) {
            final NetworkSuggestionViewHolder networkSuggestionViewHolder = (NetworkSuggestionViewHolder) holder;
            networkSuggestionViewHolder.networkButtonView.bind(((NetworkSuggestionData)item).network);
            // The listener is set again on each bind so a recycled button opens this row's network
            // and not the previous one.
            networkSuggestionViewHolder.networkButtonView.setOnClickListener(v -> onNetworkSuggestionClick(item, v));
        } else if (holder instanceof EpisodeViewHolder) {
            Settings settings = Settings.getInstance(mContext);
            EpisodeData episodeData = (EpisodeData) item;
            final Episode episode = episodeData.episode;
            EpisodeItemView episodeItemView = ((EpisodeViewHolder) holder).episodeItemView;

            // A played episode is hidden unless either the show-played setting or the temporary
            // preference is on. The row stays in mData with GONE visibility, so positions and ids
            // do not shift.
            if (episode.played && !settings.getShowPlayedEpisodes() && !PrefUtils.getShowPlayedEpisodesTemp(mContext)) {
                episodeItemView.setVisibility(View.GONE);
            } else {
                episodeItemView.setVisibility(View.VISIBLE);
            }

            // show bigger top gap
            boolean showBiggerTopGap = mHeaderView != null ? position == 1 : position == 0;
            // The first content row is index 1 with a header and 0 without. Only an episode in
            // that slot gets the bigger gap, so none does when network suggestions come first.
            episodeItemView.showBiggerTopGap(showBiggerTopGap);

            episodeItemView.bindEpisode(episode);
            // The background is reset from the active theme on every bind, because holders are
            // reused.
            episodeItemView.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext));

            SwipeViewGroup viewGroup = ((EpisodeViewHolder) holder).swipeViewGroup;
            // swipeViewGroup exists only if swiping was enabled when this holder was created. The
            // check below uses the current setting, so a wrapped holder can still be bound with
            // its listener removed.
            if (viewGroup != null) {

                // Repeats the hide rule for the wrapper's children, so the swipe backgrounds stay
                // hidden together with a hidden episode.
                if (episode.played && !settings.getShowPlayedEpisodes() && !PrefUtils.getShowPlayedEpisodesTemp(mContext)) {
                    viewGroup.hideChildrenViews();
                } else {
                    viewGroup.showChildrenViews();
                }

                // A listener is only attached when swiping is enabled. A recycled holder bound
                // while swiping is off loses any listener it got earlier.
                if (settings.getSwipeEpisodeEnabled()) {
                    // The swipe background reflects the episode's current playLater and played
                    // values before a new swipe starts.
                    SwipeUtils.changeSwipeItemBackground(mContext, viewGroup, episode.playLater, episode.played);
                    // A new listener is built on every bind and captures this episode and holder.
                    // The action callbacks read holder.getAdapterPosition() when they fire, rather
                    // than the bound position, because rows may have moved since binding.
                    OnSwipeTouchListener onSwipeTouchListener = new OnSwipeTouchListener(mContext, mRecyclerView, viewGroup, new OnSwipeTouchListener.ActionCallbacks() {

                        @Override
                        public boolean hasActions() {
                            return true;
                        }

                        @Override
                        public boolean onPreAction(int swipeActionDirection) {
                            // Whether the row is dismissed after an action in a given direction is
                            // decided by SwipeUtils.shouldDismiss.
                            return SwipeUtils.shouldDismiss(mContext, swipeActionDirection);
                        }

                        @Override
                        public void onSwipingStarted(int swipeDirection, SwipeViewGroup v) {
                            // Marks the episode as mid-swipe, so isSwipingInProgress returns true
                            // until the action runs or the swipe is cancelled.
                            mEpisodesInSwipingState.put(episode.id, true);
                        }

                        @Override
                        public void onAction(int swipeSwipeActionDirection, SwipeViewGroup v) {

                            // The swipe is logged to analytics and cleared from the swiping map
                            // before the configured action runs. Directions other than ±1 and ±2,
                            // and actions other than play-later or mark-played, change nothing.
                            FA.episodeItemSwipe(mContext);

                            mEpisodesInSwipingState.remove(episode.id);

                            // negative directions are swipes to the left, positive ones to the right
                            if (swipeSwipeActionDirection == -2 || swipeSwipeActionDirection == -1) {

                                int swipeActionLeft = settings.getSwipeActionLeft();

                                // 2 = play later, 1 = mark played
                                if (swipeActionLeft == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                                    // onActionStarted has already shown the toggled state. This
                                    // call persists it from the still-unchanged Episode fields, so
                                    // the toggle direction matches what the user saw.
                                    swipeActionPlayLaterAddRemove(episode, holder.getAdapterPosition());
                                } else if (swipeActionLeft == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                                    swipeActionMarkPlayedUnplayed(episode, holder.getAdapterPosition());
                                }

                            } else if (swipeSwipeActionDirection == 1 || swipeSwipeActionDirection == 2) {

                                int swipeActionRight = settings.getSwipeActionRight();
                                if (swipeActionRight == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                                    swipeActionPlayLaterAddRemove(episode, holder.getAdapterPosition());
                                } else if (swipeActionRight == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                                    swipeActionMarkPlayedUnplayed(episode, holder.getAdapterPosition());
                                }
                            }
                        }

                        @Override
                        public void onSwipingCanceled(int swipeDirection, SwipeViewGroup v) {
                            // A cancelled swipe only clears the swiping flag. Any preview written
                            // by onActionStarted is left in the latest-state maps.
                            mEpisodesInSwipingState.remove(episode.id);
                        }

                        @Override
                        public void onActionStarted(int direction, SwipeViewGroup v) {

                            // keep track of state, so if we lose holder ("view recycled"), we can restore latest state
                            mEpisodesInSwipingState.put(episode.id, true);

                            // negative directions are swipes to the left, positive ones to the right
                            if (direction == -2 || direction == -1) {

                                int swipeActionLeft = settings.getSwipeActionLeft();

                                // 2 = play later, 1 = mark played
                                if (swipeActionLeft == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                                    episodeItemView.setInPlayLater(!episode.playLater);
                                    mPlayLaterLatestStates.put(episode.id, !episode.playLater);
                                } else if (swipeActionLeft == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                                    episodeItemView.updateState(episode.id, !episode.played, episode.stateId, episode.errorReason);
                                    mMarkPlayedLatestStates.put(episode.id, !episode.played);
                                }

                            } else if (direction == 1 || direction == 2) {

                                int swipeActionRight = settings.getSwipeActionRight();
                                if (swipeActionRight == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                                    episodeItemView.setInPlayLater(!episode.playLater);
                                    mPlayLaterLatestStates.put(episode.id, !episode.playLater);
                                } else if (swipeActionRight == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                                    episodeItemView.updateState(episode.id, !episode.played, episode.stateId, episode.errorReason);
                                    mMarkPlayedLatestStates.put(episode.id, !episode.played);
                                }
                            }
                        }

                    }, position);
                    ((EpisodeViewHolder) holder).view.setOnTouchListener(onSwipeTouchListener);
                    // The same listener goes on both the holder's root view and the group, and the
                    // else branch clears both, so a recycled holder never keeps a stale listener.
                    viewGroup.setSwipeTouchListener(onSwipeTouchListener);
                } else {
                    ((EpisodeViewHolder) holder).view.setOnTouchListener(null);
                    viewGroup.setSwipeTouchListener(null);
                }


            }
        }
    }

    /**
     * Opens the network's detail screen and passes along the current search query; the clicked
     * view itself is not used.
     */
    void onNetworkSuggestionClick(Data item, View v) {
        NetworkSuggestionData networkSuggestionData = (NetworkSuggestionData)item;
        NetworkDetailActivity.showNetwork(mContext, networkSuggestionData.network.getId(), mSearchQuery);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Header and footer holders wrap the single shared view. mData holds at most one header
        // row and one footer row, so that one view serves its row alone.
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(mFooterView);
        } else if (viewType == VIEW_TYPE_SERIES) {
            // Series rows are built in code rather than inflated. The label string depends on
            // mIsSearch, and the item's background is cleared.
            SearchSeriesItem searchItemView = new SearchSeriesItem(mContext, "", mIsSearch ? "Search series view" : "Catalogue series view", null, mIsSearch);
            searchItemView.getView().setBackground(null);
            return new SeriesViewHolder(searchItemView);
        } else if (viewType == VIEW_TYPE_CHANNEL) {
            // Inflating with a null root means layout_ attributes on the layout's root element are
            // not applied.
            SearchChannelItem listItem = (SearchChannelItem) LayoutInflater.from(mContext).inflate(R.layout.search_channel_item, null, false);
            return new ChannelViewHolder(listItem);
        } else if (viewType == VIEW_TYPE_SUBSCRIBED_SERIES) {
            SearchSeriesItem searchItemView = new SearchSeriesItem(mContext, "", mIsSearch ? "Search series view" : "Catalogue series view", null, mIsSearch);
            searchItemView.getView().setBackground(null);
            return new SubscribedSeriesViewHolder(searchItemView);
        } else if (viewType == VIEW_TYPE_SEARCH_SERIES_SUGGESTION) {
            // Search suggestion rows use the longer SearchSeriesItem constructor with extra flags,
            // which the other series kinds do not pass.
            SearchSeriesItem searchItemView = new SearchSeriesItem(mContext, "", mIsSearch ? "Search series view" : "Catalogue series view", null, false, mIsSearch, true, false);
            searchItemView.getView().setBackground(null);
            return new SearchSeriesSuggestionViewHolder(searchItemView);
        } else if (viewType == VIEW_TYPE_TRENDING_SERIES) {
            SearchSeriesItem searchItemView = new SearchSeriesItem(mContext, "", mIsSearch ? "Search series view" : "Catalogue series view", null, mIsSearch);
            searchItemView.getView().setBackground(null);
            // Only trending rows receive the catalogue flag.
            searchItemView.setIsCatalogue(mIsCatalogue);
            return new TrendingSeriesViewHolder(searchItemView);
        } else if (viewType == VIEW_TYPE_SEARCH_RELATED) {
            SearchSeriesItem searchItemView = new SearchSeriesItem(mContext, "", mIsSearch ? "Search series view" : "Catalogue series view", null, mIsSearch);
            searchItemView.getView().setBackground(null);
            return new SearchRelatedSeriesViewHolder(searchItemView);
        } else if (viewType == VIEW_TYPE_SEARCH_TRUMPET_CAROUSEL) {
            // Inflated against the parent without attaching, so the layout's own layout params are
            // applied.
            View searchCarouselItemView = LayoutInflater.from(mContext).inflate(R.layout.search_trumpet_carousel, parent, false);
            return new SearchTrumpetCarouselViewHolder(searchCarouselItemView);
        } else if (viewType == VIEW_TYPE_NETWORK_SUGGESTION) {
            NetworkButtonView networkButtonView = (NetworkButtonView) LayoutInflater.from(mContext).inflate(R.layout.suggestion_network_button_view, parent, false);
            return new NetworkSuggestionViewHolder(networkButtonView);
        }

        // Reached for VIEW_TYPE_EPISODE and for any type not handled above.
        View view = LayoutInflater.from(mContext).inflate(R.layout.episode_item, null, false);

        // Read once per holder. Whether a holder is wrapped for swiping is fixed when it is
        // created, even if the setting changes later.
        boolean swipingEnabled = Settings.getInstance(mContext).getSwipeEpisodeEnabled();

        EpisodeItemView episodeItemView = (EpisodeItemView) view.findViewById(R.id.episode);
        episodeItemView.setIsSearch(mIsSearch);
        episodeItemView.setIsCatalogue(mIsCatalogue);

        if (swipingEnabled) {

            // Wraps the episode view in a SwipeViewGroup with a left and a right background, both
            // starting out GONE.
            SwipeViewGroup swipeViewGroup = new SwipeViewGroup(mContext);
            swipeViewGroup.setTag("swipeViewGroup");

            // left swipe background
            SwipeViewBackground background = SwipeUtils.getSwipeViewBackgrounds(mContext, true);
            background.setVisibility(View.GONE);
            swipeViewGroup.addBackground(background, -1, 0);

            // right swipe background
            background = SwipeUtils.getSwipeViewBackgrounds(mContext, false);
            background.setVisibility(View.GONE);
            swipeViewGroup.addBackground(background, 1, 0);

            swipeViewGroup.setContentView(episodeItemView);
            // The group becomes the holder's root, which is how EpisodeViewHolder detects it with
            // instanceof.
            view = swipeViewGroup;
        }

        return new EpisodeViewHolder(view);
    }

    /**
     * Only stores the reference; the rows change on the next updateData or showList.
     */
    public void setEpisodes(ArrayList<Episode> episodes) {
        mEpisodes = episodes;
    }

    public void setNetworkSuggestions(final ArrayList<NetworkDetails> networkSuggestions) {
        mNetworkSuggestions = networkSuggestions;
    }

    public void setTopics(ArrayList<CatalogueChannel> topics) {
        mTopics = topics;
    }

    public void setSeries(ArrayList<Series> series) {
        mSeries = series;
    }

    public void setSubscribedSeries(ArrayList<Series> series) {
        mSubscribedSeries = series;
    }

    public void setTrendingSeries(ArrayList<Series> series) {
        mTrendingSeries = series;
    }

    public void setRelatedSeries(ArrayList<Series> series) {
        mRelatedSeries = series;
    }

    /**
     * Toggles the played state: it persists the change with EpisodeUtils.markPlayed, updates the
     * Episode, refreshes the row and shows an undo snackbar for 6000 ms. Undo reverses all of this
     * and also records the restored value in mMarkPlayedLatestStates.
     */
    private void swipeActionMarkPlayedUnplayed(final Episode episode, final int position) {
        Resources resources = mContext.getResources();
        if (episode.played) {
            // Reads episode.series.id, so the episode must have a series.
            EpisodeUtils.markPlayed(mContext, episode.id, false, episode.series.id);
            episode.played = false;
            // mMarkPlayedLatestStates already holds the new value from onActionStarted, so only
            // the undo path writes to it here.
            notifyItemChanged(position);
            Snackbar snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), resources.getString(R.string.snackbar_marked_as_unplayed), 6000).setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EpisodeUtils.markPlayed(mContext, episode.id, true, episode.series.id);
                    episode.played = true;
                    mMarkPlayedLatestStates.put(episode.id, true);
                    // The undo refreshes the position captured when the swipe fired. If rows have
                    // shifted since then, a different row is redrawn.
                    notifyItemChanged(position);
                }
            });

            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

            // The snackbar cannot be swiped away, so the undo stays on offer for its full
            // duration.
            SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);
            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);
            snackbar.show();
        } else {
            EpisodeUtils.markPlayed(mContext, episode.id, true, episode.series.id);
            episode.played = true;
            notifyItemChanged(position);
            Snackbar snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), resources.getString(R.string.snackbar_marked_as_played), 6000).setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EpisodeUtils.markPlayed(mContext, episode.id, false, episode.series.id);
                    episode.played = false;
                    mMarkPlayedLatestStates.put(episode.id, false);
                    notifyItemChanged(position);
                }
            });
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

            SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);
            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);
            snackbar.show();
        }
    }

    /**
     * Same pattern as the mark-played toggle, applied to play-later. The persistence calls are
     * tagged "Swipe" or "Swipe undo", and the undo records the restored value in
     * mPlayLaterLatestStates.
     */
    private void swipeActionPlayLaterAddRemove(final Episode episode, final int position) {

        Resources resources = mContext.getResources();

        if (episode.playLater) {
            EpisodeUtils.removePlayLater(mContext, episode.id, "Swipe", episode.series.id);
            episode.playLater = false;
            notifyItemChanged(position);
            Snackbar snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), resources.getString(R.string.snackbar_removed_from_play_later), 6000).setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EpisodeUtils.addPlayLater(mContext, episode.id, "Swipe undo", episode.series.id);
                    episode.playLater = true;
                    mPlayLaterLatestStates.put(episode.id, true);
                    notifyItemChanged(position);
                }
            });
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

            SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);
            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);
            snackbar.show();
        } else {
            // Adding passes the whole Episode object, while removing and the undo-add pass only
            // the episode id.
            EpisodeUtils.addPlayLater(mContext, episode, "Swipe", episode.series.id);
            episode.playLater = true;
            notifyItemChanged(position);
            Snackbar snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), resources.getString(R.string.snackbar_added_to_play_later), 6000).setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EpisodeUtils.removePlayLater(mContext, episode.id, "Swipe undo", episode.series.id);
                    episode.playLater = false;
                    mPlayLaterLatestStates.put(episode.id, false);
                    notifyItemChanged(position);
                }
            });
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

            SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);
            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);
            snackbar.show();
        }
    }

    /**
     * Takes effect at the next updateData. onCreateViewHolder also uses this view directly for the
     * header holder.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    /**
     * Base row for every series list. The subclasses add no fields; their class alone selects the
     * view type and the id prefix.
     */
    public static class SeriesData extends Data {

        Series series;

        public SeriesData(Series series) {
            this.series = series;
        }
    }

    public static class TopicsData extends Data {

        CatalogueChannel topic;

        public TopicsData(CatalogueChannel topic) {
            this.topic = topic;
        }
    }

    public static class EpisodeData extends Data {

        Episode episode;

        public EpisodeData(Episode episode) {
            this.episode = episode;
        }
    }

    /**
     * Marker rows carry no data. The private constructors mean only this adapter can create them.
     */
    public static class HeaderData extends Data {
        private HeaderData() {
        }
    }

    public static class FooterData extends Data {
        private FooterData() {
        }
    }

    public static class SubscribedSeriesData extends SeriesData {

        public SubscribedSeriesData(Series series) {
            super(series);
        }
    }

    public static class TrendingSeriesData extends SeriesData {
        public TrendingSeriesData(Series series) {
            super(series);
        }
    }

    public void setSearchAutoComplete(boolean searchAutoComplete) {
        mIsSearchAutoComplete = searchAutoComplete;
    }

    public static class RelatedSeriesData extends SeriesData {
        public RelatedSeriesData(Series series) {
            super(series);
        }
    }

    public static class SearchSeriesSuggestionsData extends SeriesData {
        public SearchSeriesSuggestionsData(Series series) {
            super(series);
        }
    }

    /**
     * The two carousel markers differ only by class, which picks the id prefix; both map to the
     * same view type.
     */
    public static class SearchRelatedTrumpetCarouselData extends Data {
        private SearchRelatedTrumpetCarouselData() {
        }
    }

    public static class SearchEpisodesTrumpetCarouselData extends Data {
        private SearchEpisodesTrumpetCarouselData() {
        }
    }

    public static class NetworkSuggestionData extends Data {
        NetworkDetails network;

        public NetworkSuggestionData(NetworkDetails network) {
            this.network = network;
        }
    }

    /**
     * The private constructor means only classes nested in this adapter can extend Data, so the
     * set of row kinds is fixed to those declared here.
     */
    public static abstract class Data {
        private Data() {
        }
    }

    /**
     * Returns this so calls can be chained. The argument must be non-null, because it is
     * dereferenced at once.
     */
    public EpisodesSeriesTopicsRecyclerAdapter setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;

        // children may draw outside their bounds
        mRecyclerView.setClipChildren(false);
        return this;
    }

    /**
     * Used by updateData when placing the carousel and by onCreateViewHolder for new holders;
     * existing holders keep the value they were built with.
     */
    public void setIsSearch(boolean isSearch) {
        mIsSearch = isSearch;
    }

    public void setIsCatalogue(boolean isCatalogue) {
        mIsCatalogue = isCatalogue;
    }

    /**
     * The value is stored as mSearchQuery and passed to every series bind and to the network
     * detail screen.
     */
    public void setSearchQuery(final String highlightString) {
        mSearchQuery = highlightString;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Not recyclable, so the shared header view is never put in the pool and handed to another
         * row.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    public static class SeriesViewHolder extends RecyclerView.ViewHolder {

        public SearchSeriesItem seriesItem;

        public SeriesViewHolder(SearchSeriesItem view) {
            super(view);
            seriesItem = view;
        }
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public SearchChannelItem mSearchChannelListItemView;

        public ChannelViewHolder(SearchChannelItem view) {
            super(view);
            mSearchChannelListItemView = view;
        }
    }

    public static class SubscribedSeriesViewHolder extends RecyclerView.ViewHolder {

        public SearchSeriesItem seriesItem;

        public SubscribedSeriesViewHolder(SearchSeriesItem view) {
            super(view);
            seriesItem = view;
        }
    }

    public static class TrendingSeriesViewHolder extends RecyclerView.ViewHolder {

        public SearchSeriesItem seriesItem;

        public TrendingSeriesViewHolder(SearchSeriesItem view) {
            super(view);
            seriesItem = view;
        }
    }

    public static class SearchRelatedSeriesViewHolder extends RecyclerView.ViewHolder {

        public SearchSeriesItem seriesItem;

        public SearchRelatedSeriesViewHolder(SearchSeriesItem view) {
            super(view);
            seriesItem = view;
        }
    }

    public static class SearchSeriesSuggestionViewHolder extends RecyclerView.ViewHolder {

        public SearchSeriesItem seriesItem;

        public SearchSeriesSuggestionViewHolder(SearchSeriesItem view) {
            super(view);
            seriesItem = view;
        }
    }

    public static class SearchTrumpetCarouselViewHolder extends RecyclerView.ViewHolder {
        public SearchTrumpetCarouselView carouselView;

        /**
         * Accepts a root that is the carousel itself or one that contains it under
         * R.id.search_trumpet_carousel.
         */
        public SearchTrumpetCarouselViewHolder(View searchTrumpetCarouselView) {
            super(searchTrumpetCarouselView);
            if (searchTrumpetCarouselView instanceof SearchTrumpetCarouselView) {
                carouselView = (SearchTrumpetCarouselView) searchTrumpetCarouselView;
            } else {
                carouselView = (SearchTrumpetCarouselView) searchTrumpetCarouselView.findViewById(R.id.search_trumpet_carousel);
            }
        }
    }

    public static class NetworkSuggestionViewHolder extends RecyclerView.ViewHolder {
        public NetworkButtonView networkButtonView;

        public NetworkSuggestionViewHolder(NetworkButtonView view) {
            super(view);
            networkButtonView = view;
        }
    }

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public EpisodeItemView episodeItemView;
        public SwipeViewGroup swipeViewGroup;

        /**
         * The root is either the inflated episode layout or the SwipeViewGroup wrapping it.
         * swipeViewGroup stays null when there is no wrapper, which onBindViewHolder checks.
         */
        public EpisodeViewHolder(View view) {
            super(view);

            this.view = view;

            // When the root is not an EpisodeItemView, the episode view is looked up by
            // R.id.episode inside it.
            if (view instanceof EpisodeItemView) {
                episodeItemView = (EpisodeItemView) view;
            } else {
                episodeItemView = (EpisodeItemView) view.findViewById(R.id.episode);
            }

            if (view instanceof SwipeViewGroup) {
                swipeViewGroup = (SwipeViewGroup) view;
            }
        }

    }

}
