/*
 * Fetches a network's details on the network IO executor, turns them into an ordered list of
 * display sections, and delivers the results through OnNetworkDetailsLoadedListener on the main
 * thread. loadNetworkDetailSections is the entry point: it hops to the background, where
 * loadDetails calls the API, marks whether the network is locally subscribed and runs parseData.
 * Every listener callback is posted back to the main thread, so listeners can touch views
 * directly. subscribeNetwork is separate and starts a SubscribeUnsubscribeNetworkTask with the
 * given options and a fresh SubscriptionAnalytics instance.
 */
package fm.player.ui.network;

import android.content.Context;

import fm.player.R;
import fm.player.analytics.SubscriptionAnalytics;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.SubscribedNetworksHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.ui.asynctask.SubscribeUnsubscribeNetworkTask;
import fm.player.ui.network.model.EpisodesGridNetworkSection;
import fm.player.ui.network.model.HeroFooterNetworkSection;
import fm.player.ui.network.model.HeroHeaderNetworkSection;
import fm.player.ui.network.model.NetworkSection;
import fm.player.ui.network.model.ShowsCarouselNetworkSection;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for fetching and preparing network details on background threads.
 */
public class NetworkDetailHelper {

    private static final String TAG = "NetworkDetailHelper";

    /**
     * Callbacks always arrive on the main thread; after a successful load, onNetworkDetailsLoaded
     * is called before onNetworkDetailsSectionsLoaded.
     */
    public interface OnNetworkDetailsLoadedListener {
        void onNetworkDetailsLoaded(NetworkDetails networkDetails);
        void onNetworkDetailsSectionsLoaded(List<NetworkSection> orderedSections);
        void onError(Throwable throwable);
    }

    /**
     * Runs on the network IO thread; it does the blocking API call and the section parsing there
     * so only the final notifications run on the main thread.
     */
    private static void loadDetails(Context context, String networkId, OnNetworkDetailsLoadedListener listener) {
        NetworkDetails networkDetails = null;

        try {
            PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(context);
            networkDetails = playerFmApi.getNetwork(networkId);

            if (networkDetails != null) {
                networkDetails.toString();
            }
        } catch (Throwable throwable) {
            Alog.e(TAG, "loadNetworkDetails", throwable);

            AppExecutors.getINSTANCE().getMainThread().execute(() -> notifyError(listener, throwable));
            return;
        }

        // A null result from the API is reported to the listener as a NullPointerException through
        // onError.
        if (networkDetails == null) {
            AppExecutors.getINSTANCE().getMainThread().execute(() -> notifyMissingDetails(listener));
            return;
        }

        // The subscribed flag comes from local subscription data keyed by the id as a string, not
        // from the API response.
        networkDetails.setSubscribed(SubscribedNetworksHelper.isNetworkSubscribed(context, Long.toString(networkDetails.getId())));
        List<NetworkSection> parsedData = parseData(networkDetails);

        // The final copy is needed so the lambda posted to the main thread can capture the loaded
        // details.
        final NetworkDetails loadedDetails = networkDetails;
        AppExecutors.getINSTANCE().getMainThread().execute(() -> notifyDetailsLoaded(listener, loadedDetails, parsedData));
    }

    public static void loadNetworkDetailSections(Context context, String networkId, OnNetworkDetailsLoadedListener listener) {
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> loadDetails(context, networkId, listener));
    }

    private static void notifyError(OnNetworkDetailsLoadedListener listener, Throwable throwable) {
        listener.onError(throwable);
    }

    private static void notifyMissingDetails(OnNetworkDetailsLoadedListener listener) {
        listener.onError(new NullPointerException("networkDetails is null"));
    }

    /**
     * Delivers the details object first, then the sections built from it.
     */
    private static void notifyDetailsLoaded(OnNetworkDetailsLoadedListener listener, NetworkDetails networkDetails, List<NetworkSection> parsedData) {
        listener.onNetworkDetailsLoaded(networkDetails);
        listener.onNetworkDetailsSectionsLoaded(parsedData);
    }

    /**
     * Builds sections in a fixed order: hero header, trending shows, new episodes, always-on
     * shows, all shows, hero footer. The four middle sections are added only when their lists are
     * non-empty, so the result always holds at least the header and footer. A series can appear in
     * several carousels; for example series 1, 2 and 3 with trending ids {2} and no always-on ids
     * give header, trending [2], new episodes if any, all shows [1, 2, 3], footer.
     */
    private static List<NetworkSection> parseData(NetworkDetails networkDetails) {
        List<Episode> episodes = networkDetails.getNewEpisodes();
        List<Series> allSeries = networkDetails.getSeries();
        List<Series> trendingSeries = new ArrayList<>();
        List<Series> alwaysOnSeries = new ArrayList<>();

        for (Series series : networkDetails.getSeries()) {
            // Series ids are strings, so each is parsed to a long to match the long ids in the
            // trending and always-on lists.
            long seriesId = Long.parseLong(series.id);

            if (networkDetails.getTrendingSeriesIds().contains(seriesId))
                trendingSeries.add(series);

            if (networkDetails.getAlwaysOnSeriesIds().contains(seriesId))
                alwaysOnSeries.add(series);
        }

        List<NetworkSection> sections = new ArrayList<>();
        sections.add(new HeroHeaderNetworkSection(networkDetails));

        if (!trendingSeries.isEmpty())
            sections.add(new ShowsCarouselNetworkSection(R.string.network_details_trending_shows, trendingSeries));

        if (!episodes.isEmpty())
            sections.add(new EpisodesGridNetworkSection(R.string.network_details_new_episodes, episodes));

        if (!alwaysOnSeries.isEmpty())
            sections.add(new ShowsCarouselNetworkSection(R.string.network_details_always_on_shows, alwaysOnSeries));

        if (!allSeries.isEmpty())
            sections.add(new ShowsCarouselNetworkSection(R.string.network_details_all_shows, allSeries));

        sections.add(new HeroFooterNetworkSection(networkDetails));
        return sections;
    }

    public static void subscribeNetwork(Context context, NetworkDetails networkDetails, boolean subscribe, SeriesUtils.SubscribeSeriesListener subscribeSeriesListener, boolean loadSubscriptions, String title, String view, boolean showNetwork) {
        SubscribeUnsubscribeNetworkTask task = new SubscribeUnsubscribeNetworkTask(
                context,
                subscribeSeriesListener,
                subscribe,
                title,
                networkDetails,
                loadSubscriptions,
                view,
                showNetwork,
                SubscriptionAnalytics.create(context)
        );
        task.execute();
    }

}
