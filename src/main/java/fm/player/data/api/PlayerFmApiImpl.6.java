/*
 * Keeps the local database in step with the remote API: it fetches channels, series, episodes and
 * network listings over HTTP and writes them to local storage. Almost every fetch follows the same
 * pattern: call the API once, retry once if the response is null, cast the parsed object, then
 * hand it to a handler whose parse is followed by applyBatch. Channel-level methods merge several
 * responses into one Channel before parsing. Others page through results or pick a fallback URL.
 * Account and subscription calls pass straight through to RestApi, sometimes adding the stored
 * user id or clearing fields first.
 */
package fm.player.data.api;
import android.content.ContextWrapper;

import fm.player.analytics.SubscriptionAnalytics;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.search.SearchUtils;
import fm.player.common.LocaleHelper;
import fm.player.data.api.responses.SyncSeriesEpisodesResponse;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.SubscribedNetworksHelper;
import fm.player.data.io.handlers.ChannelHandler;
import fm.player.data.io.handlers.LoadMoreEpisodesSeriesHandler;
import fm.player.data.io.handlers.UserHandler;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.NetworkUserRequest;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SignupResult;
import fm.player.data.io.models.User;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.login.EmailVerificationConfig;
import fm.player.onboarding.ChannelOnboard;
import fm.player.ui.screenshots.ScreenshotsHelper;
import fm.player.utils.Alog;
import fm.player.zenden.ZenDenApi;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import unnamed.LogUtils;
import unnamed.LabelledTextBuilder;

/**
 * Serves as both the PlayerFmApi and the ZenDenApi implementation, and uses its own ContextWrapper
 * base for settings, content resolver notifications and handlers.
 */
public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {

    private static final String TAG;

    /**
     * A single RestApi, built with this wrapper as its context, is shared by every method, so all
     * HTTP calls go through the same instance.
     */
    private RestApi mRestApi = new RestApi(this);

    /**
     * Builds one Channel from the response at url plus the popular series from the localized
     * catalogue and from the English catalogue, then stores it through ChannelHandler. It returns
     * false only when all three sources yield nothing.
     */
    @Override
    public boolean updateAndroidsavvy(String url, int timeout) {

        Channel channel = null;
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, timeout);

        LogUtils.logCall("api call to: ", url, TAG);

        // A null response gets exactly one retry. A non-null response with a null object is not
        // retried.
        if (apiResponse == null) {
            LogUtils.logCall("retry: ", url, TAG);
            apiResponse = mRestApi.doApiHttpCall(url, Channel.class, timeout);
        }

        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
            Alog.addLogMessage(TAG, "api response parse data");
        } else {
            Alog.addLogMessageError(TAG, "api response is null");
        }

        String language = LocaleHelper.getLanguage();
        // Swaps the first "/en/" segment for the current language, so with language "de" the route
        // ".../en/..." becomes ".../de/...". With language "en" the route is unchanged and the
        // English fetch below repeats it.
        String route = CatalogueNewActivity.CATALOGUE_ROUTE_LOOKUP.replaceFirst("/en/", "/" + language + "/");

        Channel channel1 = getCatalogueSeries(route, "popular", 0);

        if (channel != null) {
            Iterator iterator = channel.series.iterator();

            while (iterator.hasNext()) {
                Series series = (Series) iterator.next();
                // Keeps a series only if it has a non-empty image URL that does not contain the
                // fixed image name and its id is not the fixed excluded id. Everything else is
                // removed through the iterator, so the list is not modified while a for-each loop
                // runs over it.
                if (series.imageURL() != null && !series.imageURL().isEmpty() && !series.imageURL().contains("/atrousmike.png") && !series.id.equals("28006")) {
                    continue;
                }
                iterator.remove();
            }
        }
        // If the primary call failed, the catalogue channel is used as-is, without the image and
        // id filter applied above.
        if (channel == null) {
            channel = channel1;
        } else if (channel1 != null) {

            for (Series series : channel1.series) {

                // Duplicates are detected with List.contains, so they depend on how Series and
                // Episode define equality.
                if (!channel.series.contains(series)) {

                    // Adding is checked against the size before each add, so a list that starts at
                    // MIN_REQUIRED_SERIES_COUNT can still take one more series and end at
                    // MIN_REQUIRED_SERIES_COUNT + 1.
                    if (series.imageURL() != null && !series.imageURL().isEmpty() && !series.imageURL().contains("/atrousmike.png") && !series.id.equals("28006") && channel.series.size() <= ScreenshotsHelper.MIN_REQUIRED_SERIES_COUNT) {
                        channel.series.add(series);
                    }
                }
            }
            // Episodes from the catalogue are merged without any filter or size limit.
            if (channel1.episodes != null) {
                for (Episode episode : channel1.episodes) {

                    if (!channel.episodes.contains(episode)) {
                        channel.episodes.add(episode);
                    }
                }
            }
        }

        // also add popular series from the English catalogue
        route = route.replaceFirst("/" + language + "/", "/en/");
        // Repeats the same merge with the English catalogue, so series from it only fill whatever
        // room the localized pass left.
        channel1 = getCatalogueSeries(route, "popular", 0);

        if (channel == null) {
            channel = channel1;
        } else if (channel1 != null) {

            for (Series series : channel1.series) {

                if (!channel.series.contains(series)) {

                    if (series.imageURL() != null && !series.imageURL().isEmpty() && !series.imageURL().contains("/atrousmike.png") && !series.id.equals("28006") && channel.series.size() <= ScreenshotsHelper.MIN_REQUIRED_SERIES_COUNT) {
                        channel.series.add(series);
                    }
                }
            }
            if (channel1.episodes != null) {
                for (Episode episode : channel1.episodes) {

                    if (!channel.episodes.contains(episode)) {
                        channel.episodes.add(episode);
                    }
                }
            }
        }
        // Parses the merged channel once at the end, and the result of applyBatch becomes the
        // return value.
        if (channel != null) {
            Alog.addLogMessage(TAG, "api response parse data");
            ChannelHandler channelHandler = new ChannelHandler(getBaseContext());
            channelHandler.parse(channel);
            return channelHandler.applyBatch();
        } else {
            Alog.addLogMessageError(TAG, "api response is null");
            return false;
        }

    }

    /**
     * Refreshes the discovery channel for the given topics and falls back to the locale's default
     * topics when the first result is empty. Returns whether the parsed channel was applied.
     */
    @Override
    public boolean updateDiscovery(String topicsIds, int timeout) {

        // A stored user id of "-1" is treated as anonymous: the passed topicsIds is discarded and
        // replaced by the locale topics URL, and ensureFiveFavoriteTopicsForDiscovery is skipped.
        if ("-1".equals(Settings.getInstance(this).getUserId())) {
            //update topics url for anonymous user
            topicsIds = RestApiUrls.getTopicsUrl(LocaleHelper.getLanguage());
        } else {
            ensureFiveFavoriteTopicsForDiscovery(timeout);
        }

        String url = RestApiUrls.getUpdateDiscoveryUrl(topicsIds);

        Channel channel = null;
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, timeout);

        LogUtils.logCall("updateDiscovery api call to: ", url, TAG);

        if (apiResponse == null) {
            LogUtils.logCall("updateDiscovery retry: ", url, TAG);
            apiResponse = mRestApi.doApiHttpCall(url, Channel.class, timeout);
        }

        // Falls back when there is no response, no object, or a channel with zero or fewer
        // episodes. A successful but empty result counts the same as a failure.
        boolean useFallback = apiResponse == null || apiResponse.getResponseObject() == null || ((Channel) apiResponse.getResponseObject()) == null || ((Channel) apiResponse.getResponseObject()).episodesCount() <= 0;
        if (useFallback) {
            String fallbackUrl = RestApiUrls.getTopicsUrl(LocaleHelper.getLanguage());
            fallbackUrl = RestApiUrls.getUpdateDiscoveryUrl(fallbackUrl);
            LogUtils.logCall("updateDiscovery retry fallback: ", fallbackUrl, TAG);
            // The fallback request is made only once, with no retry. If it returns null the method
            // returns false even though the first response may have had a channel.
            apiResponse = mRestApi.doApiHttpCall(fallbackUrl, Channel.class, timeout);
        }

        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            ChannelHandler channelHandler = new ChannelHandler(getApplicationContext());
            channel = (Channel) apiResponse.getResponseObject();
            Alog.addLogMessage(TAG, "updateDiscovery api response parse data");
            // For anonymous users and for fallback results, the channel id and type are
            // overwritten before parsing, so the data is stored under the fixed discovery channel
            // rather than the id the server sent.
            if ("-1".equals(Settings.getInstance(this).getUserId()) || useFallback) {
                channel.id = "-6";
                channel.channelType = "discovery";
            }
            channelHandler.parse(channel);
            return channelHandler.applyBatch();
        } else {
            Alog.addLogMessageError(TAG, "updateDiscovery api response is null");
            return false;
        }

    }

    @Override
    public SignupResult signup(String uuid, String password, boolean sendToEmail) {
        return mRestApi.signup(uuid, password, sendToEmail);
    }

    @Override
    public SignupResult signupTourist(ArrayList<ChannelOnboard> channels, String trackingId) {
        return mRestApi.signupTourist(channels,  trackingId);
    }

    @Override
    public ApiResponse sendVerificationEmail(String userId) {
        // Adds the bypass token from EmailVerificationConfig to every verification email request.
        return mRestApi.sendVerificationEmail(userId, EmailVerificationConfig.getBypassToken());
    }

    @Override
    public int setSubscribeSeries(String channelId, String seriesId, boolean isSubscribed, SubscriptionAnalytics analytics) {
        return mRestApi.setSubscribeSeries(channelId, seriesId, isSubscribed, analytics);
    }

    @Override
    public void setStarredChannel(String channelId, boolean isStarred, String userId) {
        mRestApi.setStarredChannel(channelId, isStarred, userId);
    }

    /**
     * Downloads a channel page by page, PAGE_SIZE series at a time, starting at offset 0. Only the
     * first request uses the with-episodes URL. Later pages only append series to the same Channel
     * object.
     */
    @Override
    public boolean syncChannel(String channelId, long channelTimestamp, int flag) {
        // A negative timestamp is clamped to 0 before it is put into the URLs.
        if (channelTimestamp < 0) {
            channelTimestamp = 0;
        }

        final int PAGE_SIZE = 50;

        Channel channel = null;

        int offset = 0;
        boolean allSyncDone = false;
        boolean success = true;
        while (success && !allSyncDone) {
            ApiResponse apiResponse = null;
            String url = null;

            if (channel == null) {
                url = RestApiUrls.getSyncChannelWithEpisodesUrl(channelId, channelTimestamp, offset);
                apiResponse = mRestApi.doApiHttpCall(url, Channel.class, flag);
            } else {
                url = RestApiUrls.getSyncChannelUrl(channelId, channelTimestamp, offset);
                apiResponse = mRestApi.doApiHttpCall(url, Channel.class, flag);
            }

            LogUtils.logCall("api call to: ", url, TAG);

            if (apiResponse == null) {
                LogUtils.logCall("retry: ", url, TAG);
                apiResponse = mRestApi.doApiHttpCall(url, Channel.class, flag);
            }

            if (apiResponse != null && apiResponse.getResponseObject() != null) {
                // The first page is parsed and applied immediately, and observers of episodes and
                // series are notified, so content shows up before the remaining pages arrive.
                if (channel == null) {
                    channel = (Channel) apiResponse.getResponseObject();

                    if (channel != null) {
                        ChannelHandler channelHandler = new ChannelHandler(this);
                        Alog.addLogMessage(TAG, "parse first " + PAGE_SIZE + " series");
                        channelHandler.parse(channel);
                        channelHandler.applyBatch();
                        getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                        getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);

                        MemCache.updateSubscribedSeries(getApplicationContext());
                    }
                } else {
                    // The channel has already been initialized by previous responses,
                    // append the series from the next page
                    channel.series.addAll(((Channel) apiResponse.getResponseObject()).series);
                }

                // If the number of returned series is < PAGE_SIZE we will stop sync calls
                if (((Channel) apiResponse.getResponseObject()).series.size() < PAGE_SIZE) {
                    // A short page ends the loop. For example, 50 then 12 series means two
                    // requests at offsets 0 and 50. A page of exactly 50 always triggers one more
                    // request.
                    allSyncDone = true;
                }
            } else {
                // A failed page after a retry stops the loop, but any series already collected are
                // still parsed and applied below.
                success = false;
            }

            offset = offset + PAGE_SIZE;
        }


        // The final pass parses the whole accumulated channel again, first page included, and
        // returns false only if the very first page failed.
        if (channel != null) {
            ChannelHandler channelHandler = new ChannelHandler(this);
            Alog.addLogMessage(TAG, "api response parse data");
            channelHandler.parse(channel);
            return channelHandler.applyBatch();
        } else {
            Alog.addLogMessageError(TAG, "api response is null");
            return false;
        }
    }


    /**
     * Never returns null. If the fetch fails after one retry, it returns a Series holding only the
     * given id.
     */
    @Override
    public Series syncSearchSeriesEpisodes(String seriesId) {

        Series series = null;

        String url = RestApiUrls.getSyncSearchSeriesEpisodesUrl(seriesId);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1, false, 3);

        if (apiResponse == null) {
            apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1, false, 3);
        }

        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            series = (Series) apiResponse.getResponseObject();
        }

        if (series == null) {
            // If we can't retrieve series we should return it only with seriesId,
            // to show series page with just subscribe button
            series = new Series();
            series.id = seriesId;
        }

        return series;
    }

    /**
     * Loads one page of a series' episodes into storage through LoadMoreEpisodesSeriesHandler.
     * Each step is timed and logged.
     */
    @Override
    public SyncSeriesEpisodesResponse syncSeriesEpisodes(String id, String params, int page, String afterDate, String beforeDate, boolean isSubscribed) {

        boolean success = false;
        Series series = null;

        LoadMoreEpisodesSeriesHandler seriesHandler = new LoadMoreEpisodesSeriesHandler(this, false);
        // The handler is told that the series already exists, and it is used even when the request
        // fails so that its counts and ids can still be read.
        seriesHandler.setSeriesExists(true);

        long t = System.currentTimeMillis();

        String url = RestApiUrls.getSyncSeriesEpisodesUrl(id, params, page, afterDate, beforeDate, isSubscribed);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1);

        Alog.addLogMessage(TAG, LabelledTextBuilder.of("executeUpdate: api call to: ", url, " time: ")
                .append(System.currentTimeMillis() - t).append(" ms").toString());

        if (apiResponse == null) {
            t = System.currentTimeMillis();
            apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1);
            Alog.addLogMessage(TAG, LabelledTextBuilder.of("executeUpdate: retry api call to: ", url, " time: ")
                    .append(System.currentTimeMillis() - t).append(" ms").toString());
        }

        // Success reflects only applyBatch. It stays false when the response or its object is
        // null.
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            t = System.currentTimeMillis();
            series = (Series) apiResponse.getResponseObject();
            seriesHandler.parse(series);
            Alog.addLogMessage(TAG, "syncSeriesEpisodes: api response parse data: " + url + " time: "
                    + (System.currentTimeMillis() - t) + " ms");

            t = System.currentTimeMillis();
            success = seriesHandler.applyBatch();
            Alog.addLogMessage(TAG, LabelledTextBuilder.of("syncSeriesEpisodes: api response apply data: ", url, " time: ")
                    .append(System.currentTimeMillis() - t).append(" ms").toString());
        } else {
            Alog.addLogMessageError(TAG, "syncSeriesEpisodes: api response is null");
        }
        // Notifications depend on the handler's episode count, not on success, so they are sent
        // whenever episodes were parsed, even if applyBatch returned false.
        if (seriesHandler.getEpisodesCount() > 0) {
            getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
            getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
            getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
        }
        // The response carries a null series when the fetch failed, together with whatever episode
        // ids the handler collected.
        return new SyncSeriesEpisodesResponse(success, series, seriesHandler.getEpisodesIds());
    }

    /**
     * Before sending, clears the fields that ChannelUtils reports as not changeable for this
     * channel, then sends the update under the stored user id.
     */
    @Override
    public ApiResponse updateChannel(String channelId, String title, String description, String image, Boolean systemEnabled, String type, Boolean leaveInbox) {

        if (systemEnabled != null && !ChannelUtils.isAccessChangeable(channelId, getApplicationContext())) {
            systemEnabled = null;
        }
        // A title that may not be changed also clears the description, so both are passed as null
        // together.
        if (title != null && !ChannelUtils.isTitleChangeable(channelId, getApplicationContext())) {
            title = null;
            description = null;
        }

        String userId = Settings.getInstance(getApplicationContext()).getUserId();

        return mRestApi.updateChannel(userId, channelId, title, description, image, systemEnabled, type, leaveInbox);
    }

    /**
     * Returns false without touching settings when url is null. Otherwise the prime channel id is
     * set to a fixed value and saved whatever executeUpdate returns.
     */
    public boolean updateAndroidSavvyUserApi(String url) {
        boolean success = false;

        if (url != null) {
            success = executeUpdate(url, new UserHandler(this), User.class, 1);

            Settings.getInstance(getApplicationContext()).setUserPrimeChannelId("2224152");
            Settings.getInstance(getApplicationContext()).save();
        }
        return success;
    }

    @Override
    public void subscribeToNetwork(long channelId, List<String> topics) {
        // The user id comes from Settings at call time, not from the caller.
        NetworkUserRequest r = new NetworkUserRequest(channelId, Settings.getInstance(getApplicationContext()).getUserId(), topics);
        mRestApi.subscribeToNetwork(r);
    }

    @Override
    public void unsubscribeFromNetwork(long channelId) {
        mRestApi.unsubscribeFromNetwork(channelId, Settings.getInstance(getApplicationContext()).getUserId());
    }

    /**
     * Fetches network search results as raw JSON and marks each result with its local subscription
     * state.
     */
    @Override
    public ArrayList<NetworkDetails> searchNetworks(String searchTerm, int offset, int limit, boolean suggestFailedQuery) {

        String url = RestApiUrls.getNetworkSearchUrl(searchTerm, offset, limit, suggestFailedQuery);

        // Passing null as the response class makes the call read the raw JSON string here instead
        // of a mapped object.
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, null, 1, false);

        if (apiResponse == null) {
            apiResponse = mRestApi.doApiHttpCall(url, null, 1, false);
        }

        String response = null;
        if (apiResponse != null) {
            response = apiResponse.getJsonAsString();
        }

        ArrayList<NetworkDetails> networks = parseNetworksListResponse(response);

        // Subscription flags are looked up locally per network id. A null or empty list is
        // returned unchanged.
        if (networks != null && !networks.isEmpty()) {
            for (NetworkDetails network : networks) {
                network.setSubscribed(SubscribedNetworksHelper.isNetworkSubscribed(getApplicationContext(), Long.toString(network.getId())));
            }
        }

        return networks;
    }

    @Override
    public Series searchFeed(String query) {

        // The query is double-encoded before it is built into the feed search URL.
        query = SearchUtils.doubleEncodeQuery(query);

        String url = RestApiUrls.getSearchFeedUrl(query);

        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1, false);

        if (apiResponse == null) {
            apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1, false);
        }

        Series series = null;
        // Returns null when both attempts fail or the response has no object, unlike
        // syncSearchSeriesEpisodes, which always returns a Series.
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            series = (Series) apiResponse.getResponseObject();
        }

        return series;
    }

}
