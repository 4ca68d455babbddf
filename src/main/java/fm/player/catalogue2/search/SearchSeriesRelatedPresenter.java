/*
 * Builds the related-series list for a search query. The topic channels get a time-seeded weighted
 * shuffle and are cut to five, and each one gets a fetch on the network executor. Each fetch
 * removes its topic id from mUnsyncedRelated under mRelatedSyncLock and files its series into the
 * slot for that topic's rank. The last fetch to report interleaves the slots, removes duplicates,
 * rescores and reshuffles, inserts sponsored series, and posts the list to the view on the main
 * thread. loadTop5TopicsRelatedSeries reorders and trims the caller's mTopics list in place.
 */
package fm.player.catalogue2.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.campaigns.SearchCampaignsEngine;
import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.EpisodesSeriesTopicsListViewImpl;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.eventsbus.Events;
import fm.player.onboarding.helpers.SeriesSuggestionsHelper;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;


public class SearchSeriesRelatedPresenter {

	private static final String TAG = SearchSeriesRelatedPresenter.class.getSimpleName();

	private Context mContext;
	private ArrayList<CatalogueChannel> mTopics;
	private EpisodesSeriesTopicsListViewImpl mEpisodesSeriesTopicsListView;
	private String mSearchQuery;
	private String mMediaKind;
	private SearchCampaignsEngine mSearchCampaignsEngine;

	/**
	 * Ids of topics whose fetch has not yet reported; the list becoming empty after a removal is
	 * what triggers the merge.
	 */
	private ArrayList<String> mUnsyncedRelated;
	/**
	 * Slots 1 to 5 hold the series for the topics ranked first to fifth after the shuffle, so the
	 * merge can interleave them in rank order.
	 */
	private ArrayList<Series> mFetchedRelatedSeries1;
	private ArrayList<Series> mFetchedRelatedSeries2;
	private ArrayList<Series> mFetchedRelatedSeries3;
	private ArrayList<Series> mFetchedRelatedSeries4;
	private ArrayList<Series> mFetchedRelatedSeries5;
	private final Object mRelatedSyncLock;

	public SearchSeriesRelatedPresenter(Context context, ArrayList<CatalogueChannel> topics,
	                                    EpisodesSeriesTopicsListViewImpl episodesSeriesTopicsListView,
	                                    String searchQuery, boolean video) {
		mContext = context;
		mRelatedSyncLock = new Object();
		mTopics = topics;
		mEpisodesSeriesTopicsListView = episodesSeriesTopicsListView;
		mSearchQuery = searchQuery;
		mUnsyncedRelated = new ArrayList<>();

		mFetchedRelatedSeries1 = new ArrayList<>();
		mFetchedRelatedSeries2 = new ArrayList<>();
		mFetchedRelatedSeries3 = new ArrayList<>();
		mFetchedRelatedSeries4 = new ArrayList<>();
		mFetchedRelatedSeries5 = new ArrayList<>();

		// For non-video searches mMediaKind stays null and is passed that way to the
		// related-series request.
		if (video) {
			mMediaKind = "video";
		}

		mSearchCampaignsEngine = new SearchCampaignsEngine(context);
	}

	public void loadTop5TopicsRelatedSeries() {
		// With no topics or no query, the view gets an empty list and a loaded event with count 0,
		// and no fetch is made.
		if (mTopics == null || mTopics.isEmpty() || TextUtils.isEmpty(mSearchQuery)) {
			mEpisodesSeriesTopicsListView.setRelatedSeries(new ArrayList<Series>(), 0);
			EventBus.getDefault().post(new Events.SearchRelatedSeriesLoaded(0, true));
			return;
		}

		mEpisodesSeriesTopicsListView.restartRelatedSeriesLoading();

		// When offline, the method stops after restarting the loading state, leaves the view in
		// its error state and queues no fetches.
		if (!DeviceAndNetworkUtils.isOnline(mContext)) {
			mEpisodesSeriesTopicsListView.setError();
			return;
		}

		mSearchCampaignsEngine.load();

		// create list of top 5 topics
		weightedTopicsShuffle(mTopics);
		int topicsCount = mTopics.size();
		if (topicsCount > 5) {
			mTopics.subList(5, topicsCount).clear();
		}
		// end creating

		final int[] counter = {0};
		String language = PrefUtils.getSearchLanguageSelected(mContext);
		PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(mContext.getApplicationContext());

		// fetch
		synchronized (mRelatedSyncLock) {
		for (CatalogueChannel channel : mTopics) {
			// Skipped topics take no number, so the valid topics are numbered 1, 2, 3 with no gaps
			// and fill slots 1 to 5 in shuffled order.
			if (channel.channel == null || TextUtils.isEmpty(channel.channel.id) || TextUtils.isEmpty(channel.channel.slug)) {
				continue;
			}
			counter[0] ++;

			final int finalCounter = counter[0];
			final float topicScoreTmp = channel.getScoreTmp();
			final String topicTitle = channel.channel.title;
			final CatalogueChannel finalChannel = channel;
			mUnsyncedRelated.add(channel.channel.id);
			AppExecutors.getINSTANCE().getNetworkIO().execute(new Runnable() {
				@Override
				public void run() {
					fetchRelatedSeriesForTopic(finalCounter, finalChannel, playerFmApi, language);
				}
			});
		}
		}
		if (counter[0] == 0) {
			mEpisodesSeriesTopicsListView.setRelatedSeries(new ArrayList<Series>(), 0);
			EventBus.getDefault().post(new Events.SearchRelatedSeriesLoaded(0, true));
		}
	}

	public String getSearchQuery() {
		return mSearchQuery;
	}

	/**
	 * Runs on a network thread and passes the result, possibly null, on with the topic's number
	 * and id, so the callback can pick the slot and clear the pending entry.
	 */
	private void fetchRelatedSeriesForTopic(int topicNumber, CatalogueChannel channel, PlayerFmApiImpl playerFmApi, String language) {
		Channel restApiChannel = playerFmApi.getSearchTopicRelatedSeries(language, channel.channel.slug, mMediaKind);
		onRelatedSeriesSyncFinished(topicNumber, channel.channel.id, restApiChannel);
	}

	// sync essentials
	private void onRelatedSeriesSyncFinished(int topicNumber, String syncId, Channel channel) {
		// keep in sync according to topics order with counter
		synchronized (mRelatedSyncLock) {
			// The id is removed even when the fetch returned nothing, so an empty or failed topic
			// does not stop the merge.
			mUnsyncedRelated.remove(syncId);

			// fetched data check
			ArrayList<Series> fetchedRelatedSeries = null;
			if (channel != null && channel.series != null && !channel.series.isEmpty()) {
				fetchedRelatedSeries = channel.series;

				switch (topicNumber) {
					case 1:
						mFetchedRelatedSeries1.addAll(fetchedRelatedSeries);
						break;
					case 2:
						mFetchedRelatedSeries2.addAll(fetchedRelatedSeries);
						break;
					case 3:
						mFetchedRelatedSeries3.addAll(fetchedRelatedSeries);
						break;
					case 4:
						mFetchedRelatedSeries4.addAll(fetchedRelatedSeries);
						break;
					case 5:
						mFetchedRelatedSeries5.addAll(fetchedRelatedSeries);
						break;
				}
			}

			// Only the callback that leaves the list empty runs the merge, while still holding the
			// lock and on its own network thread.
			if (mUnsyncedRelated.isEmpty()) {
				relatedSeriesLoaded();
			}
		}
	}

	private void relatedSeriesLoaded() {
		ArrayList<ArrayList<Series>> sortedUniqueSeries = new ArrayList<>();
		sortedUniqueSeries.add(mFetchedRelatedSeries1);
		sortedUniqueSeries.add(mFetchedRelatedSeries2);
		sortedUniqueSeries.add(mFetchedRelatedSeries3);
		sortedUniqueSeries.add(mFetchedRelatedSeries4);
		sortedUniqueSeries.add(mFetchedRelatedSeries5);

		// zip (interleave) first series from each topic then second...
		ArrayList<Series> zippedSeries = DataUtils.zipArrayLists(sortedUniqueSeries);

		// uniquise
		final ArrayList<Series> uniqueSeries = new ArrayList<>();
		ArrayList<String> rSeriesIds = new ArrayList<>();
		ArrayList<String> rSeriesTitles = new ArrayList<>();

		// The first occurrence wins, and a later series is dropped if either its id or its title
		// has been seen, so the copy from the earlier round or higher-ranked topic is kept.
		for (Series series : zippedSeries) {
			if (rSeriesIds.contains(series.id) || rSeriesTitles.contains(series.title)) {
				continue;
			}

			rSeriesIds.add(series.id);
			rSeriesTitles.add(series.title);
			uniqueSeries.add(series);
		}

		// score the final list according to order
		int orderNumber = 0;
		// Scores decay by position: index 0 gets 1.0, index 1 gets 0.95 and index 10 about 0.599,
		// which biases the shuffle toward the interleaved order.
		for (Series series : uniqueSeries) {
			float scoreTmp = (float) Math.pow(0.95, orderNumber);
			series.setScore(scoreTmp);
			orderNumber ++;
		}

		// do the real shuffle
		SeriesSuggestionsHelper.seriesWeightedShuffle(uniqueSeries);

		// add promoted campaigns
		if (mSearchQuery != null) {
			// Keys are target positions; any equal entry is removed first so the series appears
			// once, then it is inserted at the key or appended, e.g. key 3 in a two-item list
			// makes it the third item.
			LinkedHashMap<Integer, Series> sponsoredSeriesMap = mSearchCampaignsEngine.getSponsoredSeries(mSearchQuery);
			if (sponsoredSeriesMap != null && !sponsoredSeriesMap.isEmpty()) {
				for (Map.Entry<Integer, Series> entry : sponsoredSeriesMap.entrySet()) {
					int position = entry.getKey();
					Series promotedSeries = entry.getValue();

					if (promotedSeries != null) {

						// set subscribe flag
						promotedSeries.isSubscribed = MemCache.isSubscribedSeries(promotedSeries.id, mContext);

						// add promoted to related series to correct position
						uniqueSeries.remove(promotedSeries);
						if (position < uniqueSeries.size()) {
							uniqueSeries.add(position, promotedSeries);
						} else {
							uniqueSeries.add(promotedSeries);
						}
					}
				}
			}
		}

		int count = uniqueSeries.size();

		// The merge runs off the main thread, so the view update and the loaded event are posted
		// to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mEpisodesSeriesTopicsListView.setRelatedSeries(uniqueSeries, 0);
				EventBus.getDefault().post(new Events.SearchRelatedSeriesLoaded(uniqueSeries.size(), true));
			}
		});
	}

	// score topics according to order
	private void weightedTopicsShuffle(ArrayList<CatalogueChannel> list) {
		// The seed is the whole number of hours since the epoch divided by 4, so calls in the same
		// four-hour block draw the same numbers and give the same order for the same input.
		long time = new Date().getTime();
		long tsTmp = (int) (time / (1000 * 60 * 60)); // hours
		long doubledSeed = tsTmp / 4; // seed changes every 4 hours
		Random rnd = new Random(doubledSeed);

		// score topics and add tmp score + random
		int orderNumber2 = 0;
		// The third topic, for example, gets 0.9025 as its score, and with a draw of 0.5 its
		// temporary score is about 0.45.
		for (CatalogueChannel c : list) {
			float scoreTmp = (float) Math.pow(0.95, orderNumber2);
			c.setScore(scoreTmp);
			c.setScoreTmp(scoreTmp * rnd.nextFloat()); // rnd.nextFloat() between 0 - 1 (uniform distribution)
			orderNumber2++;
		}

		// sort with tmp randomly created score
		Collections.sort(list, new Comparator<CatalogueChannel>() {
			@Override
			public int compare(CatalogueChannel lhs, CatalogueChannel rhs) {
				// Sorting ascending and then reversing gives descending order, so the highest
				// temporary score comes first.
				return Float.compare(lhs.getScoreTmp(), rhs.getScoreTmp());
			}
		});
		// desc
		Collections.reverse(list);
	}

}
