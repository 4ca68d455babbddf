/*
 * Runs series searches and turns their results into one ranked list for an RxJava subscriber. A
 * normal search fetches current-language and all-languages results on two network tasks, and the
 * one that finishes second, under the object lock, merges them by linguistic score and position.
 * It then pushes repeated titles down, places sponsored entries and emits the list, while an
 * autocomplete search makes only the in-language call. A separate English-results observable,
 * rebuilt per page offset in loadMore, feeds loadData, which stores each emission in
 * mSeriesAllLanguages and calls onSeriesLoaded on the main thread. seriesSearch must reset the
 * shared load flags and buffers before either network task reports back.
 */
package fm.player.catalogue2.search;

import android.content.Context;
import android.text.TextUtils;

import fm.player.campaigns.SearchCampaignsEngine;
import fm.player.catalogue2.SeriesPresenter;
import fm.player.catalogue2.search.score.SeriesLinguisticScore;
import fm.player.catalogue2.utils.ChannelUtils;
import fm.player.common.LocaleHelper;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.SearchSeriesTask;

public class SearchSeriesPresenter extends SeriesPresenter {

    private static final String TAG = "SearchSeriesPresenter";
    /**
     * Filled by loadData's subscriber on each emission, either replaced whole or appended to on
     * load-more.
     */
    private ArrayList<Series> mSeriesAllLanguages;
    /**
     * Cold observable bound to one offset; each subscription re-runs its network calls, and
     * loadMore swaps in a new one when the offset advances.
     */
    private Observable<ArrayList<Series>> mObservableFallbackLanguage;
    /**
     * Only the latest English-results subscription is kept, so a new load or onPause can cancel
     * the previous one.
     */
    private Subscription mSubscriptionFallbackLanguage;
    /**
     * Running totals from in-language and all-languages fetches; both grow across pages and are
     * cleared only in changeLanguage.
     */
    private int mSeriesCount;
    private int mSeriesCountAutocomplete;
    private boolean mAutoComplete;
    /**
     * Makes getSeries and getSeriesCount use mSeriesAllLanguages instead of the superclass list;
     * searchSeries clears it when a first page has current-language results.
     */
    private boolean mAllLanguages;
    private boolean mHybridView;
    private String mQuery;
    /**
     * Stays null unless videoOnly was set, in which case every API search in this class passes
     * "video" as the media kind.
     */
    private String mMediaKind;

    /**
     * Per-search buffers written by the two parallel network tasks; they and the two loaded flags
     * change only inside synchronized (this) or in seriesSearch before the tasks start.
     */
    private ArrayList<Series> mSearchSeriesList = new ArrayList<>();
    private ArrayList<Series> mSearchSeriesAllLanguagesList = new ArrayList<>();
    private boolean mSearchSeriesLoaded = false;
    private boolean mSearchSeriesAllLanguagesLoaded = false;
    private SearchCampaignsEngine mSearchCampaignsEngine;

    /**
     * The English observable is built here from the superclass offset, so it exists before the
     * first loadData; sponsored data is loaded later, in seriesSearch.
     */
    public SearchSeriesPresenter(Context context, String lookup, String sortOrder, boolean autoComplete, String query, boolean hybridView, boolean videoOnly) {
        super(context, lookup, sortOrder, false);
        this.mAutoComplete = autoComplete;
        this.mQuery = query;
        this.mHybridView = hybridView;

        if (videoOnly) {
            mMediaKind = "video";
        }

        mObservableFallbackLanguage = getObservableFallbackLanguage(mOffset);
        mSearchCampaignsEngine = new SearchCampaignsEngine(context);
    }

    /**
     * Returns null for English-language users, which makes the English observable signal onError
     * and sends searchSeries down its null branch with no results; otherwise queries with the
     * lookup rewritten to "en" and no language filter (-1).
     */
    private Channel getChannelForSeriesFallbackLanguage(Context context, String lookup, int offset, boolean autoComplete) {
        String lang = LocaleHelper.getLanguage();

        // Do not needlessly fetch English series when user's language is English.
        if ("en".equals(lang)) {
            return null;
        }

        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        return api.getSearchCatalogueSeries(ChannelUtils.updateLookupWithLanguage(lookup, "en"), autoComplete, offset, -1, mMediaKind);
    }

    /**
     * Largest subscriber count in the list, 0 for an empty list; markDuplicates passes it to
     * calculateSearchScore so scores are scaled within one title group.
     */
    private static int getMaxSubscriptions(ArrayList<Series> list) {
        int max = 0;
        for (Series series : list) {
            max = Math.max(max, series.numberOfSubscriptions());
        }

        return max;
    }

    /**
     * Same request with language -1, the value the English fetch also uses.
     */
    private Channel getSearchChannelForSeries(Context context, String lookup, String sortOrder, int offset, boolean autoComplete) {
        return getSearchChannelForSeries(context, lookup, sortOrder, offset, autoComplete, -1);
    }

    /**
     * A new API client is built per call and the Channel is returned directly, so the request runs
     * on whatever thread the caller is on.
     */
    private Channel getSearchChannelForSeries(Context context, String lookup, String sortOrder, int offset, boolean autoComplete, int language) {
        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        return api.getSearchCatalogueSeries(lookup, autoComplete, offset, language, mMediaKind);
    }

    /**
     * Each subscription fetches English results for the captured offset: autocomplete searches get
     * one emission, normal searches up to two (the plain results, then a merged list), and a null
     * channel signals onError.
     */
    private Observable<ArrayList<Series>> getObservableFallbackLanguage(final int offset) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Series>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Series>> subscriber) {
                Channel channel = getChannelForSeriesFallbackLanguage(mContext, mLookup, offset, mAutoComplete);
                if (channel != null) {
                    ArrayList<String> channelsIds = QueryHelper.getSubscribedSeriesIds(mContext);
                    HashMap<String, Integer> channelsWithMultipleSubscriptionsCount = QueryHelper.getSubscribedSeriesWithMultipleSubscriptionsCount(mContext);

                    // Rows the user already subscribes to are flagged by id before anything is
                    // emitted.
                    for (Series series : channel.series) {
                        if (channelsIds.contains(series.id)) {
                            series.isSubscribed = true;
                        }
                    }

                    // The first, unmerged emission lets results show before the second fetch
                    // finishes. It is skipped when the channel is empty or the search is autocomplete.
                    if (channel.seriesCount() > 0 && !mAutoComplete) {
                        markDuplicates(channel.series);
                        subscriber.onNext(channel.series);
                    }

                    // Normal searches also fetch English autocomplete-style results, merge them
                    // into the same list and emit it again; loadData's subscriber replaces the
                    // first emission with this one.
                    if (!mAutoComplete) {
                        Channel autocompleteChannel = getChannelForSeriesFallbackLanguage(mContext, mLookup, offset, true);
                        if (autocompleteChannel != null) {
                            autocompleteChannel.seriesCount();
                            for (Series series : autocompleteChannel.series) {
                                if (channelsIds.contains(series.id)) {
                                    series.isSubscribed = true;
                                }

                                // Only this merge pass copies the multiple-subscription count; the
                                // plain results just get isSubscribed.
                                if (channelsWithMultipleSubscriptionsCount.containsKey(series.id)) {
                                    series.subscribedChannelsCount = channelsWithMultipleSubscriptionsCount.get(series.id);
                                }
                            }

                            // Inject results from "autocomplete" results in the left places not to
                            // make top5 search hits all be non-autocomplete (fresh language search).
                            int pos = 5;
                            // Hits not already listed go in at index 5, 7, 9 and so on while the
                            // slot is inside the list, then are appended; with ten results and
                            // three new hits they land at indexes 5, 7 and 9.
                            for (int i = 0; i < autocompleteChannel.seriesCount(); i++) {
                                Series series = autocompleteChannel.series.get(i);
                                if (!channel.series.contains(series)) {
                                    if (pos < channel.seriesCount()) {
                                        channel.series.add(pos, series);
                                        pos += 2; // Leave ~2 items spacing
                                    } else {
                                        channel.series.add(series);
                                    }
                                }
                            }

                            // Checked again because the merge can add series whose titles are
                            // already present.
                            markDuplicates(channel.series);
                            subscriber.onNext(channel.series);
                            subscriber.onCompleted();
                        }
                        // Returning here keeps the autocomplete-only emission below from also
                        // running.
                        return;
                    }

                    // Reached only for autocomplete searches: one emission of the English results.
                    markDuplicates(channel.series);
                    subscriber.onNext(channel.series);
                    subscriber.onCompleted();

                } else {
                    // loadData's subscriber has an empty onError, so this ends the load without
                    // touching the list.
                    subscriber.onError(new Exception());
                }
            }
        });
    }

    /**
     * Reorders the list in place: series sharing an exact title (null titles form one group too)
     * are flagged hasDuplicate and scored against the group's top subscriber count. Every series
     * but the top-scoring one in each group moves five places down, clamped to the end. A null
     * list is ignored.
     */
    private static void markDuplicates(List<Series> list) {
        if (list == null) {
            return;
        }

        long now = System.currentTimeMillis();

        HashMap<String, ArrayList<Series>> groups = new HashMap<>();
        for (Series series : list) {
            String title = series.title;
            ArrayList<Series> group = groups.get(title);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(title, group);
            }
            group.add(series);
        }

        ArrayList<Series> demotedList = new ArrayList<>();
        for (ArrayList<Series> group : groups.values()) {
            if (group.size() > 1) {
                int maxSubs = getMaxSubscriptions(group);
                for (Series series : group) {
                    series.calculateSearchScore(maxSubs);
                    series.hasDuplicate = true;
                }
                // Descending by searchScore; Collections.sort is stable, so on a tie the series
                // earliest in the list stays in front.
                Collections.sort(group, new Comparator<Series>() {
                    @Override
                    public int compare(Series lhs, Series rhs) {
                        return Integer.valueOf(rhs.searchScore).compareTo(lhs.searchScore);
                    }
                });
                List<Series> sublist = group.subList(1, group.size());
                demotedList.addAll(sublist);
            }
        }

        // Example: in an eight-item list a demoted series at index 1 moves to index 6, and one at
        // index 4 goes to the last index, 7. Groups are visited in HashMap order, and each move
        // shifts the items between its old and new index up by one.
        int itemIndex = 5;
        for (Series demoted : demotedList) {
            int i = list.indexOf(demoted);
            int idx = Math.min(i + itemIndex, list.size() - 1);
            Series s = list.remove(i);
            list.add(idx, s);
        }

        now = System.currentTimeMillis() - now;
        int len = demotedList.size();
    }

    /**
     * Penalises results with the exact same name (e.g. due to repeating episodes) by moving
     * the repeated entries further down the list, while otherwise preserving the original order.
     */
    private ArrayList<Series> reorderPenaliseRepeatingSeries(ArrayList<Series> list) {
        ArrayList<Series> orderedList = new ArrayList<>(list);

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Series> duplicates = new ArrayList();
        HashMap<String, Integer> penalisationsCount = new HashMap<>();

        // STEP 1: Identify repeating series
        for (Series series : list) {
            if (series == null || TextUtils.isEmpty(series.title)) {
                continue;
            }

            String key = series.title;
            penalisationsCount.put(key, (penalisationsCount.containsKey(key) ? penalisationsCount.get(key) : 0) + 1);

            if (titles.contains(series.title)) {
                duplicates.add(series);

            } else {
                titles.add(series.title);
            }
        }

        // Each repeat of a title moves 8 places further per move already made for that title: the
        // first repeat goes 8 down, the second 16, the third 24, each clamped to the last index.
        // Null or empty titles never count. Example: series titled X at indexes 0 and 3 in a
        // 30-item list leave the second X at 11. The input list is copied, not changed.
        final int PENALISATION_FACTOR_PER_DUPLICATE = 8;

        HashMap<String,Integer> movedCount = new HashMap<>();
        for (Series dupe : duplicates) {
            int i = orderedList.indexOf(dupe);
            if (i > -1) {
                int movedTimes = movedCount.containsKey(dupe.title) ? movedCount.get(dupe.title) : 0;
                ++movedTimes;

                int to = i + (PENALISATION_FACTOR_PER_DUPLICATE * movedTimes);

                int idx = Math.min(to, orderedList.size() - 1);
                Series s = orderedList.remove(i);
                orderedList.add(idx, s);

                movedCount.put(dupe.title, movedTimes);
            }
        }

        return orderedList;
    }

    /**
     * Thin wrappers that give the static entry points below a target; the in-language one always
     * starts with fallbackLanguage false.
     */
    private void searchSeriesInLanguage(Subscriber<? super ArrayList<Series>> subscriber,
                                       ArrayList<String> subscribedSeriesIds,
                                       HashMap<String, Integer> subscribedSeriesWithMultipleSubscriptionsCount,
                                       int offset) {
        searchSeries(subscriber, subscribedSeriesIds, subscribedSeriesWithMultipleSubscriptionsCount, offset, false);
    }

    private void searchSeriesAcrossLanguages(Subscriber<? super ArrayList<Series>> subscriber,
                                            ArrayList<String> subscribedSeriesIds,
                                            HashMap<String, Integer> subscribedSeriesWithMultipleSubscriptionsCount,
                                            int offset) {
        searchSeriesAllLanguages(subscriber, subscribedSeriesIds, subscribedSeriesWithMultipleSubscriptionsCount, offset);
    }

    /**
     * Searches series in the current language, or in English when {@code fallbackLanguage} is set.
     * Falls back to English on an initial fetch with no results.
     */
    private void searchSeries(Subscriber<? super ArrayList<Series>> subscriber,
                              ArrayList<String> subscribedSeriesIds,
                              HashMap<String, Integer> subscribedSeriesWithMultipleSubscriptionsCount,
                              int offset, boolean fallbackLanguage) {

        Channel channel = null;
        Context context = mContext;

        // The retry path asks for English results, using the lookup rewritten to "en".
        if (fallbackLanguage) {
            channel = getChannelForSeriesFallbackLanguage(context, mLookup, offset, mAutoComplete);
        } else {
            channel = getSearchChannelForSeries(context, mLookup, mSortOrder, offset, mAutoComplete);
        }

        if (channel != null) {
            for (Series series : channel.series) {
                if (subscribedSeriesIds.contains(series.id)) {
                    series.isSubscribed = true;
                }
                // Not interested with multiple count in fallback fetch case
                if (!fallbackLanguage && subscribedSeriesWithMultipleSubscriptionsCount.containsKey(series.id))
                    series.subscribedChannelsCount = subscribedSeriesWithMultipleSubscriptionsCount.get(series.id);
            }

            // Only in-language results add to mSeriesCount; English retry results are not counted.
            if (!fallbackLanguage) {
                channel.seriesCount();
                mSeriesCount = mSeriesCount + channel.seriesCount();
            }

            // Tests the presenter's stored mOffset, not the offset argument.
            boolean initialFetch = (mOffset == 0);

            if (!fallbackLanguage && channel.seriesCount() > 0 && initialFetch) {
                mAllLanguages = false;
            }
            // An empty first page triggers one recursive call with fallbackLanguage true; that
            // call cannot recurse again because this condition needs fallbackLanguage false. For
            // English users the retry gets a null channel and ends in the null branch with an
            // empty list.
            if (!fallbackLanguage && channel.seriesCount() <= 0 && initialFetch) {
                searchSeries(subscriber, subscribedSeriesIds, subscribedSeriesWithMultipleSubscriptionsCount, offset, true);

            } else {
                // The lock makes setting the flag, storing the list and checking both flags one
                // step, so only the second of the two parallel searches to finish sees both flags
                // set and merges. In autocomplete mode the all-languages flag is already set, so
                // this single call emits.
                synchronized (this) {
                    mSearchSeriesLoaded = true;
                    mSearchSeriesList = new ArrayList(channel.series);
                    searchSeriesPartialResultLoaded(subscriber, offset);
                }
            }

        } else {
            // A failed fetch still marks this half loaded, so the merge goes ahead with this half
            // empty.
            synchronized (this) {
                mSearchSeriesLoaded = true;
                searchSeriesPartialResultLoaded(subscriber, offset);
            }
        }
    }

    /**
     * Searches series across all languages.
     */
    private void searchSeriesAllLanguages(Subscriber<? super ArrayList<Series>> subscriber,
                              ArrayList<String> subscribedSeriesIds,
                              HashMap<String, Integer> subscribedSeriesWithMultipleSubscriptionsCount, int offset) {
        Channel channel = null;
        Context context = mContext;

        // The lookup language becomes "mu" and the request uses autocomplete true with language 2,
        // unlike the in-language call.
        String lookup = ChannelUtils.updateLookupWithLanguage(mLookup, "mu");

        channel = getSearchChannelForSeries(context, lookup, mSortOrder, offset, true, 2);

        if (channel != null) {
            // getSeriesCount reports the larger of this total and mSeriesCount.
            mSeriesCountAutocomplete += channel.seriesCount();

            for (Series series : channel.series) {
                if (subscribedSeriesIds.contains(series.id)) {
                    series.isSubscribed = true;
                }
                if (subscribedSeriesWithMultipleSubscriptionsCount.containsKey(series.id)) {
                    series.subscribedChannelsCount = subscribedSeriesWithMultipleSubscriptionsCount.get(series.id);
                }
            }

            synchronized (this) {
                mSearchSeriesAllLanguagesLoaded = true;
                mSearchSeriesAllLanguagesList = new ArrayList(channel.series);
                searchSeriesPartialResultLoaded(subscriber, offset);
            }

        } else {
            synchronized (this) {
                mSearchSeriesAllLanguagesLoaded = true;
                searchSeriesPartialResultLoaded(subscriber, offset);
            }
        }
    }

    private void searchSeriesPartialResultLoaded(Subscriber<? super ArrayList<Series>> subscriber, int offset) {
        // Merges only once both halves are marked loaded; the first caller returns without
        // emitting.
        if (this.mSearchSeriesLoaded && this.mSearchSeriesAllLanguagesLoaded) {
            HashMap<String, Integer> scores = new HashMap<>();
            final int BASE_SCORE = 40;
            
            // Words are counted by splitting on single spaces, so a two-word query gives 2 and
            // counts as a sentence, while a one-word query gives 1.
            int numberOfWords = mQuery.toLowerCase().trim().split(" ").length;
            boolean isSentence = numberOfWords > 1;
            
            // Duplicate detection logic on single language results
            try {
                // Mutates mSearchSeriesList in place, so its demotions carry into the copy below
                // and into the position checks of the merge.
                markDuplicates(mSearchSeriesList);
            } catch (Exception e) {
                Alog.e(TAG, "markDuplicates: ERROR: " + e.getMessage());
            }

            ArrayList<Series> orderedList = new ArrayList<>(mSearchSeriesList);

            // Merge in AllLanguages series for multi-word queries or when there are few current-language results
            if ((isSentence || mSearchSeriesList.size() <= 5) && !this.mSearchSeriesAllLanguagesList.isEmpty()) {

                // Score pass over all-languages hits: one already in the current list gains only
                // 40, any other gets its linguistic score against the query.
                for (Series series : this.mSearchSeriesAllLanguagesList) {
                    if (series == null || TextUtils.isEmpty(series.id))
                        continue;
                    
                    if (orderedList.contains(series)) {
                        int lastScore = scores.containsKey(series.id) ? scores.get(series.id) : 0;
                        // Boost results that are present in both lists
                        scores.put(series.id, lastScore + BASE_SCORE);
                        continue;
                    }

                    int linguisticScore = SeriesLinguisticScore.score(series, mQuery);
                    int lastScore = scores.containsKey(series.id) ? scores.get(series.id) : 0;
                    scores.put(series.id, lastScore + linguisticScore);
                }

                // Current-language hits get their linguistic score plus a position boost of 90,
                // 85, 80 and so on, reaching 0 at index 18 and staying 0 after; a hit also in the
                // all-languages list keeps its earlier 40.
                int boost = 90;
                for (Series series : orderedList) {
                    if (series == null) {
                        continue;
                    }

                    int linguisticScore = SeriesLinguisticScore.score(series, mQuery);
                    int lastScore = scores.containsKey(series.id) ? scores.get(series.id) : 0;

                    scores.put(series.id, lastScore + linguisticScore + Math.max(boost, 0));

                    boost -= 5;
                }

                // Each all-languages hit after the first has its score halved (integer division),
                // then goes in before the first current-language hit it outscores, at that hit's
                // index plus its own all-languages position, capped at the list end. Example: the
                // hit at position 2 scoring 101 becomes 50; against current scores 120, 80 and 40
                // it beats index 2 and goes in at index 4.
                int pos = 0;
                for (Series series : mSearchSeriesAllLanguagesList) {
                    int score = scores.containsKey(series.id) ? scores.get(series.id) : 0;

                    // Penalise presence in "All Languages"
                    score = pos > 0 ? score / 2 : score;
                    int j = 0;
                    for (Series series2 : mSearchSeriesList) {
                        // Find all Languages beat current Language in score
                        if (score > (scores.containsKey(series2.id) ? scores.get(series2.id) : 0)) {
                            if (!orderedList.contains(series)) {
                                orderedList.add(Math.min(j + pos, orderedList.size()), series);
                            }
                            break;
                        }
                        j++;
                    }

                    // Hits already present stay where they are; this appends only those that beat
                    // no current-language hit.
                    if (!orderedList.contains(series)) {
                        orderedList.add(series);
                    }
                    pos++;
                }
            }

            // Runs on the merged list, so repeated titles from both sources are pushed down.
            orderedList = reorderPenaliseRepeatingSeries(orderedList);

            // If this lookup was not autocomplete search but a normal one (manual search on Enter key press), inject sponsored series entries
            if (!mAutoComplete && !orderedList.isEmpty() && mQuery != null && offset == 0) {
                // Sponsored series come in map order, each removed if already listed and placed at
                // its key position or appended; a later entry can shift an earlier one down by
                // one.
                LinkedHashMap<Integer, Series> sponsored = mSearchCampaignsEngine.getSponsoredSeries(mQuery);
                if (sponsored != null && !sponsored.isEmpty()) {
                    for (Map.Entry<Integer, Series> entry : sponsored.entrySet()) {
                        int pos = entry.getKey();
                        Series series = entry.getValue();

                        if (series != null) {
                            // Remove the series from the list if it's there already so that we can place it at the desired position.
                            orderedList.remove(series);
                            if (pos < orderedList.size()) {
                                orderedList.add(pos, series);
                            } else {
                                orderedList.add(series);
                            }
                        }
                    }
                }
            }

            // Emits once and completes; with two parallel tasks this runs on whichever network
            // thread finished second.
            subscriber.onNext(orderedList);
            subscriber.onCompleted();
        }
    }

    /**
     * Resets the shared flags and buffers, then reads subscription state once and passes the same
     * id list and count map to both searches.
     */
    private void seriesSearch(Subscriber<? super ArrayList<Series>> subscriber, int offset) {
        this.mSearchSeriesLoaded = false;
        this.mSearchSeriesAllLanguagesLoaded = false;
        this.mSearchSeriesList = new ArrayList<>();
        this.mSearchSeriesAllLanguagesList = new ArrayList<>();

        ArrayList<String> subscribedSeriesIds = QueryHelper.getSubscribedSeriesIds(mContext);
        HashMap<String, Integer> subscribedSeriesWithMultipleSubscriptionsCount = QueryHelper.getSubscribedSeriesWithMultipleSubscriptionsCount(mContext);

        if (this.mAutoComplete) {
            // Force only one search call as it's real time fast search when user is typing
            this.mSearchSeriesAllLanguagesLoaded = true;
            // In autocomplete mode the search runs on the subscribing thread.
            searchSeries(subscriber, subscribedSeriesIds, subscribedSeriesWithMultipleSubscriptionsCount, offset, false);
        } else {
            // Search series in user's language and in all languages in parallel
            mSearchCampaignsEngine.load();

            // The two tasks differ only by their last argument and run concurrently, so either may
            // finish first; the campaigns engine is loaded beforehand for the sponsored step of
            // the merge.
            AppExecutors.getINSTANCE().getNetworkIO().execute(new SearchSeriesTask(this, subscriber, subscribedSeriesIds, subscribedSeriesWithMultipleSubscriptionsCount, offset, 0));
            AppExecutors.getINSTANCE().getNetworkIO().execute(new SearchSeriesTask(this, subscriber, subscribedSeriesIds, subscribedSeriesWithMultipleSubscriptionsCount, offset, 1));
        }
    }

    /**
     * Static entry points that let code outside this class start the private searches; the raw
     * types are passed straight through, so the subscriber must accept ArrayList<Series>.
     */
    public static void runSeriesSearch(SearchSeriesPresenter searchSeriesPresenter, Subscriber subscriber, ArrayList subscribedSeriesIds, HashMap subscribedSeriesWithMultipleSubscriptionsCount, int offset) {
        searchSeriesPresenter.searchSeriesInLanguage(subscriber, subscribedSeriesIds, subscribedSeriesWithMultipleSubscriptionsCount, offset);
    }

    public static void runSeriesSearchAllLanguages(SearchSeriesPresenter searchSeriesPresenter, Subscriber subscriber, ArrayList subscribedSeriesIds, HashMap subscribedSeriesWithMultipleSubscriptionsCount, int offset) {
        searchSeriesPresenter.searchSeriesAcrossLanguages(subscriber, subscribedSeriesIds, subscribedSeriesWithMultipleSubscriptionsCount, offset);
    }

    /**
     * Cleared before the superclass reloads because both counts otherwise accumulate across
     * searches.
     */
    @Override
    public void changeLanguage(String lookup, String sortOrder) {
        mAllLanguages = false;
        mSeriesCount = 0;
        mSeriesCountAutocomplete = 0;
        super.changeLanguage(lookup, sortOrder);
    }

    /**
     * Nothing is fetched until subscription, and each subscription runs a fresh seriesSearch with
     * the captured offset.
     */
    @Override
    public Observable<ArrayList<Series>> getObservable(final int offset) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Series>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Series>> subscriber) {
                seriesSearch(subscriber, offset);
            }
        });
    }

    @Override
    public ArrayList<Series> getSeries() {
        if (mAllLanguages) {
            return mSeriesAllLanguages;
        } else {
            return super.getSeries();
        }
    }

    /**
     * Example: 20 in-language and 12 all-languages results give 20.
     */
    @Override
    public int getSeriesCount() {
        if (mAllLanguages) {
            return mSeriesAllLanguages != null ? mSeriesAllLanguages.size() : 0;
        }
        return Math.max(mSeriesCount, mSeriesCountAutocomplete);
    }

    public boolean isAutoComplete() {
        return mAutoComplete;
    }

    public boolean isHybridView() {
        return mHybridView;
    }

    @Override
    public void loadData(final boolean refresh, final boolean loadMore) {
        super.loadData(refresh, loadMore);

        final Subscriber<ArrayList<Series>> subscriber = new Subscriber<ArrayList<Series>>() {
            // Where this load-more's results begin in mSeriesAllLanguages. On a list of 30, a
            // first emission of 10 sets it to 30; a merged second emission of 13 clears indexes 30
            // to 39 and appends, giving 43 instead of 53.
            private int mAppendStart = -1;

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArrayList<Series> channels) {
                if (loadMore) {
                    if (mAppendStart < 0) {
                        mAppendStart = mSeriesAllLanguages.size();
                    } else {
                        mSeriesAllLanguages.subList(mAppendStart, mSeriesAllLanguages.size()).clear();
                    }
                    mSeriesAllLanguages.addAll(channels);
                } else {
                    // A fresh load replaces the list, so a search's second emission overwrites its
                    // first.
                    mSeriesAllLanguages = channels;
                }
                onSeriesLoaded();
            }
        };

        // Reuse the loaded series unless there are none or a refresh or next page is requested
        if (this.mSeries == null || this.mSeries.isEmpty() || refresh || loadMore) {
            // Cancels any running English search so an older load stops delivering into
            // mSeriesAllLanguages.
            if (mSubscriptionFallbackLanguage != null) {
                mSubscriptionFallbackLanguage.unsubscribe();
            }
            // Network calls run on the IO scheduler; emissions, and so the list changes, happen on
            // the main thread.
            mSubscriptionFallbackLanguage = mObservableFallbackLanguage.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            onSeriesLoaded();
        }
    }

    /**
     * Acts only in all-languages mode and only when the offset moves forward, so repeating an
     * offset starts no request; the English observable is rebuilt for the new offset before
     * loadData appends its results.
     */
    @Override
    public void loadMore(final int offset) {
        super.loadMore(offset);

        if (mAllLanguages) {
            if (offset > mOffset) {
                mOffset = offset;
                if (mSubscriptionFallbackLanguage != null) {
                    mSubscriptionFallbackLanguage.unsubscribe();
                }
                mObservableFallbackLanguage = getObservableFallbackLanguage(offset);
                loadData(true, true);
            }
        }
    }

    /**
     * Cancels the English-results subscription so its emissions stop reaching mSeriesAllLanguages
     * and onSeriesLoaded.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mSubscriptionFallbackLanguage != null) {
            mSubscriptionFallbackLanguage.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
