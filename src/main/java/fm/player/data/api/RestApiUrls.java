/*
 * Builds the server addresses the app requests, as plain strings. Most methods start from
 * getHostname(), which returns App's override host when one is set and the default API host
 * otherwise, then add a path and a fixed query string. Some methods take a URL the server returned
 * and only add parameters: they choose '?' or '&' by whether it already contains '.json?', while
 * others always begin with '?' and so expect a URL with no query yet. Time filters come from
 * getSeriesLatestAfterParam and DateTimeUtils, and a few addresses use fixed hosts that ignore the
 * override. Nothing is stored between calls; each call builds a new string.
 */
package fm.player.data.api;

import android.content.Context;
import android.text.TextUtils;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.App;
import fm.player.analytics.SubscriptionAnalytics;
import fm.player.catalogue2.search.SearchUtils;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.DateTimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds only static builders and constants with no instance state, so every result depends only on
 * the arguments, the current host override, the clock and, for the playlist builders, the premium
 * backup check.
 */
public class RestApiUrls {
    private static final String TAG = "RestApiUrls";
    /**
     * Separate host for event and activity reporting; getEventsUrl and getActivitiesUrl use it
     * directly, so the override from getHostname() never changes where events go.
     */
    private static final String API_EVENTS_URL  = "https://events.podcasts.example";
    private static final String API_URL  = "https://podcasts.example";
    public static final String API_URL_STAGING = "https://staging.podcasts.example";

    /**
     * Suffix that marks a JSON endpoint; several builders also test for it, so a change here
     * changes both the addresses built and the '?'/'&' choice made by the ".json?" checks.
     */
    public static final  String API_FILE_EXTENSION = ".json";
    private static final String API_SUBSCRIPTIONS = "subscriptions";
    private static final String API_CHANNELS = "channels";
    private static final String API_SERIES = "series";
    private static final String API_EPISODES = "episodes";
    private static final String API_EVENTS = "events";
    private static final String API_FAVORITES = "favorites";
    private static final String API_FEATURED_ID = "featured";
    private static final String API_SPOTLIGHT_ID = "spotlight";
    private static final String API_MEMBERSHIPS = "memberships";
    private static final String API_FEEDS = "feeds";
    private static final String API_IMPORTER = "importer";
    private static final String API_CLASSIC_LOGIN = "/users/sign_in";
    private static final String API_SIGN_OUT = "/users/sign_out";
    private static final String API_APP_BUNDLES_LOGIN = "/users/app_bundles/login";
    private static final String API_APP_BUNDLES_LOGOUT = "/users/app_bundles/logout";
    private static final String API_SIGNUP = "/users";
    private static final String API_NETWORKS = "networks";
    private static final String API_CAMPAIGNS = "campaigns";
    private static final String API_ZEN_DEN = "/sounds/relax-and-sleep";

    public static final String SERIES_MEDIA_KIND_VIDEO = "video";
    public static final String SERIES_MEDIA_KIND_AUDIO = "audio";

    /**
     * Day counts passed to getSeriesLatestAfterParam; a value of 15 turns into the literal
     * "15-days-ago" rather than a computed timestamp.
     */
    public static final int SERIES_LATEST_AFTER_ONBOARDING = 15;
    public static final int SERIES_LATEST_AFTER_RELATED_SERIES = 15;
    public static final int SERIES_LATEST_AFTER_SERIES_SUGGESTIONS = 15;
    public static final int SERIES_LATEST_AFTER_DISCOVER = 15;

    /**
     * Resolves the base host at call time, not once at class load. A URL built before the override
     * changes keeps the old host.
     */
    public static String getHostname() {
        // A null override means no experimental host is set, so the default API host is used.
        if (App.getExperimantalHostname() == null) {
            return API_URL;
        } else {
            return App.getExperimantalHostname();
        }
    }

    /**
     * The token is placed into the path as given, so it must already be safe to use as a URL path
     * segment.
     */
    public static String getAndroidSavvyApiUrl(String androidSavvyToken) {
        return getHostname() + "/" + androidSavvyToken + "/androidsavvy/topics.json?series_order=popular&series_detail=full&series_tagging_detail=full&series_active=any&episode_detail=full";
    }

    public static String getAndroidSavvyChannelSeriesUrl(String apiToken, String androidSavvyTopicId) {
        // Fixed path segment "682" sits between the token and the topic id;
        // getOnboardingTopicSeriesSuggestionsAndroidSavvyUrl uses the same path with a limit and
        // time filter added.
        return getHostname() + "/" + apiToken + "/682/" + androidSavvyTopicId + API_FILE_EXTENSION + "?series_detail=full&series_tagging_detail=full&series_active=any&series_order=popular";
    }

    public static String getAndroidSavvyUserApiUrl() {
        return getHostname() + "/androidsavvy.json?channel_detail=full&favorite_detail=full";
    }

    public static String getTopicsUrl(String apiToken) {
        return getHostname() + "/" + apiToken + "/featured/topics.json";
    }

    /**
     * With featured true the slug gets "/all" before the extension, e.g. user "u", slug "s" gives
     * host/u/s/all.json; otherwise host/u/s.json. getUpdateMiniPlayerUrl depends on the "/all"
     * form.
     */
    public static String getChannelUrl(String user, String slug, boolean featured) {
        String url = getHostname() + "/" + user + "/" + slug;

        if (featured) {
            url += "/all";
        }

        url += API_FILE_EXTENSION;

        return url;
    }

    public static boolean isNotFeaturedTopicsUrl(String url) {
        // A null URL yields false, so a null is never reported as a non-featured topics URL.
        return url != null && !url.contains("/featured/topics");
    }

    /**
     * The one-argument form puts "featured" right after the host, while the two-argument form puts
     * the token first, giving host/token/featured/id.json.
     */
    public static String getFeaturedChannelBaseUrl(String featuredId) {
        return getHostname() + "/" + API_FEATURED_ID + "/" + featuredId + API_FILE_EXTENSION;
    }

    public static String getFeaturedChannelBaseUrl(String apiToken, String id) {
        return getHostname() + "/" + apiToken + "/featured/" + id + API_FILE_EXTENSION;
    }

    public static String toSpotlightBaseUrl(String url) {
        // String.replace swaps every "/featured/" in the URL, including any in the query, e.g.
        // host/t/featured/x.json becomes host/t/spotlight/x.json; a URL without that segment comes
        // back unchanged.
        return url.replace("/featured/", "/spotlight/");
    }

    /**
     * Same address as the overload below, plus an episode_limit parameter; the limit is sent as
     * given with no range check.
     */
    public static String getSpotlightCatalogueEpisodesUrl(String apiToken, String spotlightId, int episodeLimit) {
        return getHostname() + "/" + apiToken + "/spotlight/" + spotlightId + API_FILE_EXTENSION + "?episode_detail=full&episode_series_detail=full&redirect=false&episode_limit=" + episodeLimit;
    }

    public static String getSpotlightCatalogueEpisodesUrl(String apiToken, String spotlightId) {
        return getHostname() + "/" + apiToken + "/spotlight/" + spotlightId + API_FILE_EXTENSION + "?episode_detail=full&episode_series_detail=full&redirect=false";
    }

    public static String getSpotlightTopicSeriesUrl(String apiToken, String spotlightId) {
        return getHostname() + "/" + apiToken + "/spotlight/" + spotlightId + API_FILE_EXTENSION + "?series_detail=full&series_tagging_detail=full&series_order=popular&series_active=true";
    }

    /**
     * The order string is placed into the query without encoding, so callers must pass a value
     * that is already URL-safe, such as "popular".
     */
    public static String getSpotlightCatalogueSeriesUrl(String apiToken, String spotlightId, String order) {
        return getHostname() + "/" + apiToken + "/spotlight/" + spotlightId + API_FILE_EXTENSION + "?series_detail=full&series_tagging_detail=full&series_active=true&series_order=" + order + "&redirect=false";
    }

    public static String getFeaturedChannelEpisodesSeriesApiUrl(String apiToken) {
        return getHostname() + "/featured/" + apiToken + API_FILE_EXTENSION + "?episode_detail=full&series_active=true&series_detail=full&series_tagging_detail=full";
    }

    public static String getCatalogueChannelUrl(String apiToken, String id) {
        return getHostname() + "/" + apiToken + "/featured/" + id + API_FILE_EXTENSION;
    }

    /**
     * The join check looks only for ".json?": host/x.json gives host/x.json?ancestor_detail=...,
     * while host/x.json?a=1 gives host/x.json?a=1&ancestor_detail=....
     */
    public static String getCatalogueAncestorsUrl(String url) {
        String slug = "&";
        if (!url.contains(".json?")) {
            slug = "?";
        }
        return url + slug + "ancestor_detail=full&redirect=false";
    }

    /**
     * The four lookup builders below differ only in their fixed language and catalogue path and
     * take no token.
     */
    public static String getCatalogueRouteLookupUrl() {
        return getHostname() + "/en/featured/topics.json";
    }

    public static String getCatalogueTechRouteLookupUrl() {
        return getHostname() + "/en/featured/tech.json";
    }

    public static String getCatalogueNewsRouteLookupUrl() {
        return getHostname() + "/en/featured/news.json";
    }

    public static String getCatalogueVideoRouteLookupUrl() {
        return getHostname() + "/en/video/topics.json";
    }

    /**
     * Always begins the query with '?', so the URL passed in must have no query. Example: order
     * "popular", offset 20, default 15 gives
     * url?series_detail=full&series_tagging_detail=full&series_active=true&series_latest_after=15-days-ago&series_order=popular&series_offset=20&redirect=false.
     */
    public static String getCatalogueSeriesUrl(String url, String order, int offset, int latestAfterParamDefaultValue) {
        StringBuilder sb = new StringBuilder();
        sb.append("?series_detail=full&series_tagging_detail=full&series_active=true&series_latest_after=");
        // A default of zero or less becomes 90 days inside getSeriesLatestAfterParam, and 15 or 30
        // become relative literals instead of timestamps.
        sb.append(getSeriesLatestAfterParam(latestAfterParamDefaultValue));
        sb.append("&series_order=").append(order);
        sb.append("&series_offset=").append(offset);
        sb.append("&redirect=false");
        return url + sb.toString();
    }

    /**
     * Uses the same ".json?" join rule as getCatalogueAncestorsUrl; order and offset are inserted
     * unencoded.
     */
    public static String getCatalogueEpisodesUrl(String url, String order, int offset) {
        String slug = "&";
        if (!url.contains(".json?")) {
            slug = "?";
        }
        return url + slug + "episode_detail=full&episode_series_detail=full&episodes_order=" + order + "&episode_offset=" + offset + "&redirect=false";
    }

    public static String getCatalogueSubchannelsUrl(String url) {
        String slug = "&";
        if (!url.contains(".json?")) {
            slug = "?";
        }
        return url + slug + "sub_channel_detail=minimal&sub_channel_required=true&redirect=false";
    }

    /**
     * The query is double encoded before it goes into the search path, because
     * getSearchChannelsUrl places it into the path as given.
     */
    public static String getOnboardingTopicSeriesSuggestionsSearchUrl(String apiToken, String query, int limit, long latestAfterParamDefaultValue, boolean suggest) {
        // When suggest is true the time filter is left out entirely; otherwise the default is sent
        // as a raw number, not passed through getSeriesLatestAfterParam.
        String latestAfterParam = suggest ? "" : "&series_latest_after=" + latestAfterParamDefaultValue;
        return getSearchChannelsUrl(apiToken, SearchUtils.doubleEncodeQuery(query)) + "?redirect=false&series_detail=full&series_tagging_detail=full&series_limit=" + limit + "&series_active=true" + latestAfterParam;
    }

    public static String getOnboardingTopicSeriesSuggestionsCatalogueUrl(String apiToken, String apiTopicId, int limit, long latestAfterParamDefaultValue, boolean suggest) {
        // Same suggest rule as the search variant: no series_latest_after when suggest is true.
        String latestAfterParam = suggest ? "" : "&series_latest_after=" + latestAfterParamDefaultValue;
        return getHostname() + "/" + apiToken + "/featured/" + apiTopicId + API_FILE_EXTENSION + "?series_detail=full&series_tagging_detail=full&series_order=popular&series_limit=" + limit + latestAfterParam + "&series_active=true";
    }

    public static String getOnboardingTopicSeriesSuggestionsAndroidSavvyUrl(String apiToken, String androidSavvyTopicId, int limit, long latestAfterParamDefaultValue, boolean suggest) {
        String latestAfterParam = suggest ? "" : "&series_latest_after=" + latestAfterParamDefaultValue;
        return getHostname() + "/" + apiToken + "/682/" + androidSavvyTopicId + API_FILE_EXTENSION + "?series_detail=full&series_tagging_detail=full&series_order=popular&series_limit=" + limit + latestAfterParam + "&series_active=true";
    }

    public static String getOnboardingCountrySeriesSuggestionsUrl(String apiToken, String apiCountryId, int limit, long latestAfterParamDefaultValue, boolean suggest) {
        String latestAfterParam = suggest ? "" : "&series_latest_after=" + latestAfterParamDefaultValue;
        // Builds the same query as the topic variant but under the countries path keyed by the
        // country id.
        return getHostname() + "/" + apiToken + "/countries/" + apiCountryId + API_FILE_EXTENSION + "?series_detail=full&series_tagging_detail=full&series_order=popular&series_limit=" + limit + "&series_active=true" + latestAfterParam + "&series_active=true";
    }

    /**
     * Unlike the other onboarding builders, this one always sends series_latest_after and pages
     * with series_offset.
     */
    public static String getOnboardingSeriesSuggestionsCatalogueUrl(String apiToken, int limit, int offset, long latestAfterParamDefaultValue) {
        return getHostname() + "/" + apiToken + "/featured/topics.json?series_detail=full&series_tagging_detail=full&series_order=popular&series_offset=" + offset + "&redirect=false" + "&series_limit=" + limit + "&series_latest_after=" + latestAfterParamDefaultValue + "&series_active=true";
    }

    public static String getDiscoveryChannelUrl(String apiToken) {
        return getHostname() + "/" + apiToken + "/" + "discovery" + API_FILE_EXTENSION;
    }

    public static String getTrendingVideosChannelUrl() {
        // Needs no token and no host-specific user path; episodes are requested in trending order
        // from the first page.
        return getHostname() + "/en/video/topics.json?episode_detail=full&episodes_tagging_detail=full&episodes_order=trending&series_offset=0&redirect=false";
    }

    public static String getChannelSearchEpisodesUrl(String channelSearchAlgoliaUrl, String query) {
        // The query goes in unencoded after episode_query=, so the caller must encode it; the base
        // URL must have no query yet.
        return channelSearchAlgoliaUrl + "?episode_detail=full&episode_limit=1000&episode_query=" + query;
    }

    /**
     * Appends with '?', so the channel URL passed in must have no query; cache=false is part of
     * the fixed string.
     */
    public static String getUpdateSubscriptionsSeriesIdsChannelUrl(String url) {
        return url += "?series_detail=id&series_active=any&series_ids=true&series_limit=-1&cache=false";
    }

    /**
     * The page number is sent as the offset value as given, with no multiplication by the page
     * size.
     */
    public static String getNetworksListUrl(int page, int results) {
        return getHostname() + "/networks/list.json?offset=" + page + "&limit=" + results;
    }

    public static String getNetworkSearchUrl(String query, int page, int results, boolean aModeFlag) {
        // The search query goes in unencoded; aModeFlag true adds suggest=true and false adds
        // nothing.
        return getHostname() + "/networks/search.json?q=" + query + "&offset=" + page + "&limit=" + results + ((aModeFlag == true) ? "&suggest=true" : "");
    }

    /**
     * A lookup asks only for series detail; a full fetch also asks for new episodes, trending
     * series and always-on series detail.
     */
    public static String getNetworkDetailsUrl(String slug, boolean lookup) {
        String url = getHostname() + "/networks/" + slug + ".json";

        if (lookup) {
            url += "?series_detail=full";
        } else {
            url += "?new_episodes_detail=full&series_detail=full&trending_series_ids_detail=full&always_on_series_ids_detail=full";
        }

        return url;
    }

    public static String getNetworkSubscriptionsUrl() {
        return getHostname() + "/networks_users.json";
    }

    public static String getNetworkUnsubscribeUrl(long subscriptionId, String slug) {
        // The subscription id and network slug become path segments, so the slug must already be
        // URL-safe.
        return getHostname() + "/networks_users/" + subscriptionId + "/" + slug + ".json";
    }

    /**
     * Starts the query with '?', so the channel URL must have none; updateSince and page go in as
     * plain numbers.
     */
    public static String getSyncChannelUrl(String url, long updateSince, int page) {
        return url += "?series_detail=full&series_tagging_detail=full&series_active=any&series_ids=true&cache=false&updated_since=" + updateSince + "&series_offset=" + page;
    }

    public static String getSyncChannelWithEpisodesUrl(String url, long updateSince, int page) {
        // Builds the same query as getSyncChannelUrl, then adds episode_detail=full so the
        // response also carries episodes.
        url = url += "?series_detail=full&series_tagging_detail=full&series_active=any&series_ids=true&cache=false&updated_since=" + updateSince + "&series_offset=" + page;
        url += "&episode_detail=full";

        return url;
    }

    /**
     * Uses the series' own episodes URL when one is known and falls back to the series JSON
     * address when it is null or empty. The parameters are added in a fixed order: offset and
     * order, chapters, optional tagging, bookmarks, then the optional at value.
     */
    public static String getSyncSeriesEpisodesUrl(String seriesId, String seriesEpisodesUrl, int page, String order, String episodesAt, boolean includeSeriesTaggingDetail) {
        String url;

        // TextUtils.isEmpty treats null and "" alike, so both fall back to
        // getSeriesJsonUrl(seriesId).
        if (TextUtils.isEmpty(seriesEpisodesUrl)) {
            url = getSeriesJsonUrl(seriesId);
        } else {
            url = seriesEpisodesUrl;
        }

        // Starts with '?', so a seriesEpisodesUrl that already has a query would get a second '?';
        // callers pass a URL with no query.
        url += "?episode_detail=full&episode_offset=" + page + "&episode_order=" + order;
        url += "&episode_chapter_detail=full";


        if (includeSeriesTaggingDetail) {
            url += "&tagging_detail=full";
        }

        url += "&episode_bookmark_detail=full";

        // The at parameter is left out when episodesAt is null or empty, and is inserted unencoded
        // otherwise.
        if (!TextUtils.isEmpty(episodesAt)) {
            url += "&at=" + episodesAt;
        }

        return url;
    }

    /**
     * Same fallback as getSyncSeriesEpisodesUrl, but tagging detail is always requested and there
     * is no at parameter.
     */
    public static String getLoadMoreEpisodesUrl(String seriesId, String seriesEpisodesUrl, int page, String order) {
        String url;

        if (TextUtils.isEmpty(seriesEpisodesUrl)) {
            url = getSeriesJsonUrl(seriesId);
        } else {
            url = seriesEpisodesUrl;
        }

        url += "?episode_detail=full&episode_offset=" + page + "&episode_order=" + order;
        url += "&episode_chapter_detail=full";
        url += "&tagging_detail=full";
        url += "&episode_bookmark_detail=full";

        return url;
    }

    public static String getSyncSearchSeriesEpisodesUrl(String seriesId) {
        String url = getSeriesJsonUrl(seriesId);
        // Always fetches only the first page of up to 50 episodes, newest first.
        url = url += "?episode_detail=full&episode_offset=0&episode_order=newest&episode_limit=50";

        return url;
    }

    public static String getDiscoveryTopicsSubschannelsUrl(String apiToken) {
        // Builds on getTopicsUrl, which has no query yet, so starting with '?' is correct here.
        return getTopicsUrl(apiToken) + "?sub_channel_detail=full&sub_channel_limit=5";
    }

    public static String getCountryChannelForOnboardingUrl(String apiToken, String countryId) {
        // series_limit is fixed at 5 and the time filter is "15-days-ago", because
        // SERIES_LATEST_AFTER_ONBOARDING is 15.
        return getHostname() + "/" + apiToken + "/countries/" + countryId + API_FILE_EXTENSION +  "?series_detail=full&series_tagging_detail=full&series_limit=5&series_latest_after=" + getSeriesLatestAfterParam(SERIES_LATEST_AFTER_ONBOARDING) + "&series_active=true";
    }

    public static String getPodcastOfTheDayUrl(String apiToken) {
        return getHostname() + "/" + apiToken + "/featured/topics.json?episode_detail=full&episode_series_detail=full&episode_series_tagging_detail=full&episode_limit=20&redirect=false";
    }

    public static String getDeleteChannelUrl(String user, String slug, boolean propagate) {
        // The boolean becomes the text "true" or "false" in the query string.
        String url = getHostname() + "/" + user + "/" + slug + "?propagate=" + propagate;

        return url;
    }

    public static String getCreateChannelUrl(String user) {
        // Channels are created under the user's path with the fixed "channels" segment, e.g.
        // host/u/channels.
        String url = getHostname() + "/" + user + "/" + API_CHANNELS;

        return url;
    }

    public static String getUpdateChannelUrl(String user, String slug) {
        // Same address shape as getChannelUrl without the extension or "/all"; the HTTP method
        // used elsewhere decides whether this updates.
        String url = getHostname() + "/" + user + "/" + slug;

        return url;
    }

    public static String getUpdateMiniPlayerUrl(Context context, String user, String slug, long updateSince, int page) {
        // Builds on the "/all" form of the channel URL and pages with selection_offset, 50
        // selections per page.
        String url = getChannelUrl(user, slug, true) + "?selection_active=any&selection_detail=full&selection_episode_detail=full&selection_limit=50&cache=false&updated_since=" + updateSince + "&selection_offset=" + page;

        // Backup detail is requested only when PremiumFeatures.backup(context) returns true, so
        // the same arguments can give different URLs for different users.
        if (PremiumFeatures.backup(context)) {
            url += "&backup_detail=full";
        }

        return url;
    }

    public static String getUpdatePlaylistUrl(Context context, String playlistUrl, long updateSince, int page, boolean all) {
        String url = playlistUrl;

        // Switch to the "all" variant of the playlist when requested
        if (all && !url.contains("/all.json")) {
            // replace changes every ".json" in the string, e.g. host/u/list.json becomes
            // host/u/list/all.json; the contains check keeps an address already ending that way
            // from growing a second "/all".
            url = url.replace(".json", "/all.json");
        }

        // Starts with '?', so the playlist URL must have no query before this point.
        url += "?selection_active=any&selection_detail=full&selection_episode_detail=full&selection_limit=50&cache=false&updated_since=" + updateSince + "&selection_offset=" + page;

        if (PremiumFeatures.backup(context)) {
            url += "&backup_detail=full";
        }

        return url;
    }

    public static String getSubscriptionsUrl(String channelId, String seriesId, SubscriptionAnalytics analytics) {
        // Channel and series ids go into the query unencoded.
        String url = getHostname() + "/" + API_SUBSCRIPTIONS + API_FILE_EXTENSION + "?channelID=" + channelId + "&seriesID=" + seriesId;
        if (analytics!=null) {
            // The analytics parameters are added straight after the seriesID value with no
            // separator added here, so toUrlParams must supply its own leading '&'.
            url += analytics.toUrlParams();
        }

        return url;
    }

    public static String getFavoritesUrl(String apiToken, String feedUrl, String language) {
        // The feed URL is placed into the query as channelID without encoding; language is added
        // only when it is non-empty.
        String url = getHostname() + "/" + API_FAVORITES + API_FILE_EXTENSION+"?userID=" + apiToken + "&channelID=" + feedUrl;

        if (!TextUtils.isEmpty(language)) {
            url += "&language=" + language;
        }

        return url;
    }

    public static String getEpisodeJsonUrl(String episodeId) {
        String url = getHostname() + "/" + API_EPISODES + "/" + episodeId + API_FILE_EXTENSION;

        return url;
    }

    //Pass cache = false if no cache should be used, otherwise it will be used
    public static String getSeriesJsonUrl(String seriesId, boolean cache) {
        String url = getSeriesJsonUrl(seriesId);
        if (!cache) {
            url += "?cache=false";
        }
        return url;
    }

    public static String getSeriesJsonUrl(String seriesId) {
        // Base series address with no query; most series builders start from this and add '?'.
        String url = getHostname() + "/" + API_SERIES + "/" + seriesId + API_FILE_EXTENSION;
        return url;
    }

    public static String getSearchFeedUrl(String seriesId) {
        // Gives exactly the same address as getSeriesJsonUrl(seriesId).
        String url = getHostname() + "/" + API_SERIES + "/" + seriesId + API_FILE_EXTENSION;

        return url;
    }

    /**
     * Normalises a channel address into its JSON API form: drops any query, adds ".json" if
     * missing, then adds full-detail parameters. Example: host/u/slug?x=1 gives
     * host/u/slug.json?episode_detail=full&series_active=any&series_detail=full&series_tagging_detail=full.
     */
    public static String getChannelApiUrlFromChannelUrl(String url) {
        // Cutting at the first '?' keeps the old query from being carried over and from being
        // mistaken for the path end in the extension check below.
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        // An address already ending in ".json" is left as is, so the extension is never doubled.
        if (!url.endsWith(API_FILE_EXTENSION)) {
            url += API_FILE_EXTENSION;
        }

        url += "?episode_detail=full&series_active=any&series_detail=full&series_tagging_detail=full";

        return url;
    }

    public static String getEpisodeBackupJsonUrl(String seriesId, String episodeId, String propertyToUpdate) {
        // The property name becomes a path segment between the episode id and "media.json".
        String url = getHostname() + "/series/" + seriesId + "/" + episodeId + "/" + propertyToUpdate + "/media.json";

        return url;
    }

    public static String getEventsUrl() {
        String url = API_EVENTS_URL + "/" + API_EVENTS;

        return url;
    }

    public static String getActivitiesUrl() {
        String url = API_EVENTS_URL + "/activities.json";

        return url;
    }

    public static String getAllSubscriptionsChannelUrl(String apiToken) {
        // Lists every subscription of the token's user as JSON; getOpmlAllSubscriptionsUrl serves
        // the same list path as OPML.
        String url  = getHostname() + "/" + apiToken + "/subs.json";

        return url;
    }

    public static String getPrivateUserSubscriptionsApiUrl(String apiToken, int updateSince) {
        // subscribed_series_limit is fixed at 10000 and the update time is sent as an int.
        String url = getHostname() + "/" + apiToken + "/private.json?detail=minimal&subscribed_series_detail=tiny&subscribed_series_limit=10000&subscribed_series_updated_since=" + updateSince;

        return url;
    }

    /**
     * Get user api path.
     * @param login
     * @return  User api path string.
     */
    public static String getUserApiPath(String login) {
        // Returns only the path, with no host, so it can be joined to whichever host the caller
        // uses.
        return "/" + login+ API_FILE_EXTENSION;
    }

    public static String getUserApiUrl(String user) {
        String url = getHostname() + "/" + user + API_FILE_EXTENSION;

        return url;
    }

    public static String getUpdateUserApiUrl(String user) {
        String url = getHostname() + "/" + user;

        return url;
    }

    public static String getUserExistenceUrl(String user) {
        // The user name goes into the path as given, with no extension.
        String url = getHostname() + "/users/" + user;

        return url;
    }

    /**
     * A null token drops the user segment, giving host/podcasts/query.json; the query is placed
     * into the path unencoded.
     */
    public static String getSearchChannelsUrl(String apiToken, String query) {
        String url;
        if (apiToken != null) {
            url = getHostname() + "/" + apiToken + "/podcasts/" + query + API_FILE_EXTENSION;
        } else {
            url = getHostname() + "/podcasts/" + query + API_FILE_EXTENSION;
        }

        return url;
    }

    /**
     * Starts with '?', so the URL must come without a query, such as one from
     * getSearchChannelsUrl. A limit of zero or less leaves series_limit out, and an empty media
     * kind leaves series_media_kind out; the SERIES_MEDIA_KIND constants are the values used.
     */
    public static String getSearchCatalogueSeriesUrl(String url, boolean isFinalResult, int offset, int limit, String mediaKind) {
        url += "?series_detail=full&series_tagging_detail=full&series_active=true&series_offset=" + offset + "&redirect=false" + "&series_profile_detail=full";

        if (isFinalResult) {
            url += "&suggest=true";
        }
        if (limit > 0) {
            url += "&series_limit=" + limit;
        }

        if (!TextUtils.isEmpty(mediaKind)) {
            url += "&series_media_kind="+mediaKind;
        }

        return url;
    }

    public static String getSearchTopicRelatedSeriesUrl(String user, String query, int limit, String mediaKind) {
        // Always a non-final search from offset 0, so suggest=true is never added here.
        return RestApiUrls.getSearchCatalogueSeriesUrl(RestApiUrls.getSearchChannelsUrl(user, query), false, 0, limit, mediaKind);
    }

    /**
     * Picks '?' or '&' by the ".json?" check, then on a final result caps the subchannels at 5 and
     * adds suggest=true.
     */
    public static String getSearchCatalogueSubchannelsUrl(String url, boolean isFinalResult) {
        String slug = "&";
        if (!url.contains(".json?")) {
            slug = "?";
        }
        url += slug + "sub_channel_detail=minimal&sub_channel_required=true&redirect=false";
        if (isFinalResult) {
            url += "&sub_channel_limit=5&suggest=true";
        }
        return url;
    }

    /**
     * An empty user drops that segment, e.g. language "en", topic "t" gives host/en/t.json;
     * language and topic are used as given.
     */
    public static String getChannelLookupUrl(String user, String language, String apiTopicId) {
        String url = getHostname() + "/";
        if (!TextUtils.isEmpty(user)) {
            url += user + "/";
        }

        url += language + "/" + apiTopicId + API_FILE_EXTENSION;

        return url;
    }

    public static String getVerifyEmailUrl(String email, String token) {
        // Both values go through encodeParam, so characters such as '@' and '+' in the email
        // arrive as encoded text.
        String url = getHostname() + "/users/verify_email.json?email=" + encodeParam(email) + "&code=" + encodeParam(token);

        return url;
    }

    public static String getSendVerificationEmailUrl(String email, String token) {
        String url = getHostname() + "/users/send_verification_email.json?email=" + encodeParam(email) + "&token=" + encodeParam(token);

        return url;
    }

    public static String getSignupUrl() {
        String url = getHostname() + API_SIGNUP + API_FILE_EXTENSION;

        return url;
    }

    public static String getUserSettingsUrl(String user) {
        // Reads settings through the private user endpoint with only setting detail requested.
        String url = getHostname() + "/" + user + "/private.json" + "?setting_detail=full";

        return url;
    }

    public static String getUploadSettingUrl(String user, String setting) {
        String url = getHostname() + "/" + user + "/settings/" + setting + API_FILE_EXTENSION;

        return url;
    }

    /**
     * Path-only form of getUploadSettingUrl; the same pattern holds for the other ...Path methods
     * paired with ...Url methods below.
     */
    public static String getUploadSettingPath(String user, String setting) {
        String url = "/" + user + "/settings/" + setting + API_FILE_EXTENSION;

        return url;
    }

    public static String getUploadSeriesSettingUrl(String user, String seriesId) {
        String url = getHostname() + "/" + user + "/series_settings/" + seriesId + API_FILE_EXTENSION;

        return url;
    }

    public static String getUploadSeriesSettingPath(String user, String seriesId) {
        String url = "/" + user + "/series_settings/" + seriesId + API_FILE_EXTENSION;

        return url;
    }

    public static String getUploadThemeUrl(String user) {
        String url = getHostname() + "/" + user + "/themes" + API_FILE_EXTENSION;

        return url;
    }

    public static String getUploadThemePath(String user) {
        String url = "/" + user + "/themes" + API_FILE_EXTENSION;

        return url;
    }

    public static String getUpdateThemeUrl(String user, String theme) {
        // Update and delete use the same address; the HTTP method chosen by the caller tells them
        // apart.
        String url = getHostname() + "/" + user + "/themes/" + theme + API_FILE_EXTENSION;

        return url;
    }

    public static String getUserThemesUrl(String user) {
        String url = getHostname() + "/" + user + "/private.json" + "?theme_detail=full";

        return url;
    }

    public static String getDeleteThemeUrl(String user, String theme) {
        String url = getHostname() + "/" + user + "/themes/" + theme + API_FILE_EXTENSION;

        return url;
    }

    public static String getDeleteThemePath(String user, String theme) {
        String url = "/" + user + "/themes/" + theme + API_FILE_EXTENSION;

        return url;
    }

    public static String getUpdateThemePath(String user, String theme) {
        String url = "/" + user + "/themes/" + theme + API_FILE_EXTENSION;

        return url;
    }

    public static String getPrivateUserApiUrl(String user, int updateSince, int unusedUpdateSince, int updateSinceSettings, int updateSinceThemes) {
        // The fixed channels play-later, bookmarks and likes are always requested; each part of
        // the data has its own updated-since value, with updateSince used for series settings.
        String url = getHostname() + "/" + user + "/private.json?channel_detail=full&favorite_detail=full&fixed_channels=play-later,bookmarks,likes&membership_detail=full&series_setting_detail=full&series_setting_active=any&series_setting_updated_since=" + updateSince;
        // Settings and themes are filtered by their own timestamps, so each can be synced at a
        // different time.
        url += "&setting_detail=full&setting_updated_since=" + updateSinceSettings;
        url += "&theme_active=any&theme_detail=full&theme_updated_since=" + updateSinceThemes;

        return url;
    }

    public static String getAppVersionInfoUrl() {
        String url = getHostname() + "/androidsavvy/apps/playerfm.json";

        return url;
    }

    public static String getSelectionsUrl() {
        String url = getHostname() + "/selections.json";

        return url;
    }

    public static String getWebUpgradeUrl() {
        return getHostname() + "/upgrade";
    }

    public static String getClassicLoginUrl() {
        String url = getHostname() + API_CLASSIC_LOGIN + API_FILE_EXTENSION;

        return url;
    }

    public static String getSignOutUrl() {
        // Sign-out uses the bare path with no extension, unlike sign-in.
        String url = getHostname() + API_SIGN_OUT;

        return url;
    }

    public static String getAppBundlesLoginUrl() {
        String url = getHostname() + API_APP_BUNDLES_LOGIN +  API_FILE_EXTENSION;

        return url;
    }

    public static String getAppBundlesLogoutUrl() {
        String url = getHostname() + API_APP_BUNDLES_LOGOUT + API_FILE_EXTENSION;

        return url;
    }

    /**
     * Encodes the whole resource URL as one query value, so its own '?', '&' and '/' characters
     * cannot break the outer query.
     */
    public static String getResouceUrl(String resourceUrl) {
        String encodedResourceUrl;

        try {
            // UTF-8 is a charset every Java platform must support, so this exception is not thrown
            // in practice.
            encodedResourceUrl = URLEncoder.encode(resourceUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedResourceUrl = "";
        }

        String url = getHostname() + "/" + "resources" + API_FILE_EXTENSION + "?url=" + encodedResourceUrl;

        return url;
    }

    public static String getMeUrl() {
        return getHostname() + "/me" + API_FILE_EXTENSION;
    }

    public static String getMePrivateUrl() {
        return getHostname() + "/me/private" + API_FILE_EXTENSION;
    }

    public static String getEpisodeTranscriptsUrl(String episodeId) {
        // Adds transcript detail to the plain episode address, which has no query yet, so '?' is
        // correct.
        String url = getEpisodeJsonUrl(episodeId);
        url += "?transcripts_details=full";
        return url;
    }

    public static String getUpdateDiscoveryUrl(String discoveryUrl) {
        // Starts with '?', so the discovery URL passed in must have no query.
        String url = discoveryUrl + "?episode_detail=full&episode_series_detail=full&episode_series_tagging_detail=full";

        return url;
    }

    public static String getDownloadCatalogueSubChannelsJsonUrl(String netSubChannelsUrl) {
        // Same subchannel parameters as getCatalogueSubchannelsUrl, but always joined with '?' and
        // without redirect=false.
        String url = netSubChannelsUrl + "?sub_channel_detail=minimal&sub_channel_required=true";
        return url;
    }

    public static String getMembershipsUrl() {
        String url = getHostname() + "/" + API_MEMBERSHIPS + API_FILE_EXTENSION;

        return url;
    }

    public static String getMembershipDeactivatePlayPassUrl() {
        String url = getHostname() + "/memberships/deactivate_play_pass";

        return url;
    }

    public static String getFeedsUrl() {
        String url = getHostname() + "/" + API_FEEDS;

        return url;
    }

    public static String getTicketsPath() {
        return "/tickets";
    }

    public static String getTicketsUrl() {
        // Joins the host with the same path that getTicketsPath returns, so the two always match.
        String url = getHostname() + getTicketsPath();

        return url;
    }

    public static String getZenDenSoundsUrl() {
        // Joins the host with the fixed relax-and-sleep sounds path plus ".json".
        String url = getHostname() + API_ZEN_DEN + API_FILE_EXTENSION;

        return url;
    }

    /**
     * Only the feed URL is encoded; caller and user are added as given, so they must already be
     * URL-safe.
     */
    public static String getFeedImportUrl(String feedSourceUrl, String caller, String user) {
        String feedS = "";

        try {
            feedS = URLEncoder.encode(feedSourceUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String importFeedUrl = getHostname() + "/" + API_IMPORTER + "/feed?url=" + feedS + "&access=" + caller;

        importFeedUrl += "&user=" + user;

        return importFeedUrl;
    }

    public static String getStatusUrl() {
        // Fixed status host, not built from getHostname(), so the override does not affect it.
        String url = "https://status.podcasts.example/status.txt";

        return url;
    }

    public static String getTermsUrl() {
        return "https://publisher.example/terms-of-service/";
    }

    public static String getPrivacyUrl() {
        // The address comes from the consent helper at call time rather than from a constant here.
        return Ivory_Java.ConsentHelper.GetPrivacyPolicyURL();
    }

    public static String getEpisodesForTag(String user, String tag) {
        // The time filter is the literal "30-days-ago" here rather than one built by
        // getSeriesLatestAfterParam.
        String url = getHostname() + "/" + user + "/podcasts/" + tag + ".json?episode_detail=full&episode_offset=0&redirect=false&episode_series_detail=full&episode_series_tagging_detail=full&series_latest_after=30-days-ago";

        return url;
    }

    public static String getSeriesForTag(String user, String tag, int page) {
        // Pages by series_offset and asks for distinct URLs, with the same fixed 30-day filter as
        // getEpisodesForTag.
        String url = getHostname() + "/" + user + "/podcasts/" + tag + ".json?series_detail=full&series_tagging_detail=full&series_active=true&series_offset=" + page + "&redirect=false&series_profile_detail=full&distinct_url=true&series_latest_after=30-days-ago";

        return url;
    }

    public static String getCountriesApiUrl(String apiToken) {
        // Asks for full subchannel detail with filtering off, giving one subchannel per country.
        String url = getHostname() + "/" + apiToken + "/countries/podcasts-by-country.json?sub_channel_detail=full&filtering=false&redirect=false";

        return url;
    }

    public static String getCategoriesSuggestionsUrl(String language) {
        // Uses no token and no user segment; the language goes into the query unencoded.
        String url = getHostname() + "/featured/topics.json?descendent_channel_detail=full&language=" + language;

        return url;
    }

    public static String getPodchaserSeriesUrl(String podchaserSlug) {
        // Builds an address on an external podcast site from the slug alone, without
        // getHostname().
        String url = "https://www.podchaser.com/podcasts/" + podchaserSlug;

        return url;
    }

    public static String getSeriesFetchUrl(String seriesId) {
        String url = getHostname() + "/series/" + seriesId + "/fetch.json";

        return url;
    }

    public static String getSeriesUrl() {
        String url = getHostname() + "/" + API_SERIES;

        return url;
    }

    public static String getCloudUtilNetworkInfoUrl() {
        String url = "https://cloudutil.podcasts.example/network.json";

        return url;
    }

    public static String getOpmlSubscriptionExportUrl(String user, String subchannel) {
        // Same user and subchannel path as the channel URLs, but with the ".opml" extension to get
        // an OPML export.
        String url = getHostname() + "/" + user + "/" + subchannel + ".opml";

        return url;
    }

    public static String getOpmlAllSubscriptionsUrl(String user) {
        String url = getHostname() + "/" + user + "/subs.opml";

        return url;
    }

    public static String updateUrlForPlatform(String before) {
        // Returns its argument unchanged.
        return before;
    }

    public static String getSearchCatalogueEpisodesUrl(String url, boolean isFinalResult, int offset) {
        // Starts with '?', so the URL must have no query; isFinalResult adds suggest=true.
        url += "?episode_detail=full&episode_offset=" + offset + "&episode_series_detail=full&redirect" +
                "=false";

        if (isFinalResult) {
            url += "&suggest=true";
        }

        return url;
    }

    public static String getResetPasswordUrl() {
        return getHostname() + "/users/password.json";
    }
    public static String getResetPasswordLegacyUrl() {
        return getHostname() + "/users/password/new";
    }

    /**
     * Uses the feed URL when given and the series address otherwise, then asks for no detail
     * except Podchaser data.
     */
    public static String getSeriesPodchaserDataUrl(String seriesId, String feedUrl)
    {
        String url = "";
        if (TextUtils.isEmpty(feedUrl)) {
            url = getSeriesJsonUrl(seriesId);
        } else {
            url = feedUrl;
        }
        url += "?detail=none&podchaser_detail=full&at=";

        // The at value comes from DateTimeUtils.timestampSecondsRecentMidnight, so the same series
        // gives the same URL for as long as that value does not change.
        url += getSeriesPodchaserDataAtParamDefaultValue();

        return url;
    }

    public static String getSeriesSearchEpisodesUrl(String seriesId, String feedUrl, String inputQuery)
    {
        String url = "";
        if (TextUtils.isEmpty(feedUrl)) {
            url = getSeriesJsonUrl(seriesId);
        } else {
            url = feedUrl;
        }

        String episodeQueryParam = "episode_query";
        // The query goes in unencoded after episode_query=, and the base must have no query yet.
        url += "?episode_detail=full&"+episodeQueryParam+"="+inputQuery;

        return url;
    }

    private static String getSeriesPodchaserDataAtParamDefaultValue() {
        return String.valueOf(DateTimeUtils.timestampSecondsRecentMidnight());
    }

    public static String getRelatedToApiUrl(String seriesId, boolean includeAtParam) {
        // The time filter is "15-days-ago", because SERIES_LATEST_AFTER_RELATED_SERIES is 15.
        String url = getHostname() + "/related-to/" + seriesId + API_FILE_EXTENSION +
                "?series_detail=full&series_tagging_detail=full&series_active=true&series_latest_after=" + getSeriesLatestAfterParam(SERIES_LATEST_AFTER_RELATED_SERIES);

        // The at value is added only on request and uses the same recent-midnight timestamp as the
        // Podchaser request.
        if (includeAtParam) {
            url += "&at="+getRelatedSeriesAtParamDefaultValue();
        }

        return url;
    }

    public static String getRelatedToSeriesDetailIdApiUrl(String seriesId) {
        // Same related-series address, but asks only for ids, with no tagging and no at parameter.
        String url = getHostname() + "/related-to/" + seriesId + API_FILE_EXTENSION + "?series_detail=id&series_active=true&series_latest_after=" + getSeriesLatestAfterParam(SERIES_LATEST_AFTER_RELATED_SERIES);

        return url;
    }

    private static String getRelatedSeriesAtParamDefaultValue() {
        return String.valueOf(DateTimeUtils.timestampSecondsRecentMidnight());
    }

    /**
     * Turns a day count into the series_latest_after value. Zero or negative becomes 90, 15 and 30
     * become "15-days-ago" and "30-days-ago", and any other count becomes a seconds timestamp from
     * DateTimeUtils. Example: 0 becomes 90, which reaches the default branch and gives a numeric
     * string.
     */
    private static String getSeriesLatestAfterParam(int days) {
        final int defaultVal = 90;
        if (days <= 0) {
            days = defaultVal;
        }

        String param = "";

        // Only 15 and 30 have relative literals; any other count, such as 7 or 90, reaches the
        // default branch.
        switch (days) {
            case 15:
                param = "15-days-ago";
                break;
            case 30:
                param = "30-days-ago";
                break;
            default:
                param = String.valueOf(DateTimeUtils.timestampSecondsDaysAgoRoundedNearest(days));
                break;
        }
        return param;
    }

    public static String getActiveCampaignsUrl(boolean includeTestCampaigns) {
        String url = getHostname() + "/" + API_CAMPAIGNS + "/active" + API_FILE_EXTENSION;
        // This address has no query yet, so the test flag starts one with '?'.
        if(includeTestCampaigns) {
            url += "?environment=test";
        }
        return url;
    }

    public static String getActiveOnboardingPlayCampaignsUrl(boolean includeTestCampaigns) {
        String url = getHostname() + "/" + API_CAMPAIGNS + "/active" + API_FILE_EXTENSION + "?placements=onboarding_play";
        // The placements parameter already opened the query, so the test flag joins with '&'.
        if(includeTestCampaigns) {
            url += "&environment=test";
        }
        return url;
    }

    /**
     * Encodes one query value as UTF-8 form data, e.g. "a b@c" becomes "a+b%40c"; null becomes an
     * empty string, so the parameter name is still sent.
     */
    private static String encodeParam(String param) {
        if (param == null) return "";
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return param;
        }
    }
}
