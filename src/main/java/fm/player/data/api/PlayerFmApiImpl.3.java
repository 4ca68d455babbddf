/*
 * Serves the app's server API by building each request URL with RestApiUrls, sending it through
 * one shared RestApi and turning the reply into app models. Most methods follow the same path:
 * they pass a model class to doApiHttpCall, check that both the response and its parsed object are
 * non-null, then cast the object. A few read the raw JSON instead and parse it with Gson. Callers
 * need to check the result: on failure a method returns null or an empty list, and the choice
 * differs per method. The class wraps a Context, and getSettings, getThemes and getNetworksList
 * use it, so a base context must be attached before those are called.
 */
package fm.player.data.api;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import fm.player.catalogue2.search.SearchUtils;
import fm.player.data.common.SubscribedNetworksHelper;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.ImportFeedResponse;
import fm.player.data.io.models.ImportFeedResult;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.NetworkInfo;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Setting;
import fm.player.data.io.models.Transcript;
import fm.player.data.io.models.User;
import fm.player.data.settings.Settings;
import fm.player.ui.themes.Theme;
import fm.player.utils.Alog;
import fm.player.zenden.ZenDenApi;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.models.ZenDenSoundCollection;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {

    private static final String TAG;

    /**
     * A single RestApi is created with this wrapper as its context and is used by every call. It
     * is never replaced, so all requests from one instance share it.
     */
    private RestApi mRestApi = new RestApi(this);

    /**
     * Fetches one episode by id. Returns null when the call fails or the reply could not be parsed
     * into an Episode.
     */
    @Override
    public Episode getEpisode(String episodeId) {
        String url = RestApiUrls.getEpisodeJsonUrl(episodeId);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Episode.class, 1);
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return (Episode) apiResponse.getResponseObject();
        } else {
            return null;
        }
    }

    /**
     * Asks the transcripts endpoint for an Episode and returns the URL of the first transcript
     * whose type is supported and whose url is not empty. Transcripts are checked in the order the
     * reply lists them. If none qualifies, or the call fails, the result is null.
     */
    @Override
    public String getEpisodeTranscriptUrl(String episodeId) {
        String url = RestApiUrls.getEpisodeTranscriptsUrl(episodeId);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Episode.class, 1);
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            Episode episode = (Episode) apiResponse.getResponseObject();
            if (episode != null
                    && episode.transcripts != null
                    && !episode.transcripts.isEmpty()) {

                for (Transcript transcript : episode.transcripts) {
                    if (transcript.isTypeSupported() &&
                            !TextUtils.isEmpty(transcript.url)) {
                        return transcript.url;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The tag is lower-cased with the default locale and then double-encoded before it goes into
     * the URL. Never returns null: a failed call, or a channel with no episodes list, gives a new
     * empty ArrayList.
     */
    @Override
    public List<Episode> getEpisodesForTag(String id, String tag) {
        String url = RestApiUrls.getEpisodesForTag(id, SearchUtils.doubleEncodeQuery(tag.toLowerCase()));
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);
        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null && channel.episodes != null) {
            return channel.episodes;
        }
        return new ArrayList<>();
    }

    /**
     * Fetches network details and retries once, only when doApiHttpCall returns no response at
     * all. A response whose parsed object is null is not retried and gives null.
     */
    @Override
    public NetworkDetails getNetwork(String id, boolean loadItemCache) {

        String url = RestApiUrls.getNetworkDetailsUrl(id, loadItemCache);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, NetworkDetails.class, 1, false);
        if (apiResponse == null) {
            // Retry once
            apiResponse = mRestApi.doApiHttpCall(url, NetworkDetails.class, 1, false);
        }
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return (NetworkDetails) apiResponse.getResponseObject();
        } else {
            return null;
        }
    }

    /**
     * Parses the string from RestApi.getNetworkInfo with a new Gson. A null or empty string
     * returns null without parsing.
     */
    @Override
    public NetworkInfo getNetworkInfo() {
        String json = mRestApi.getNetworkInfo();

        if (json != null && !TextUtils.isEmpty(json)) {

            try {
                Gson gson = new Gson();

                return gson.fromJson(json, NetworkInfo.class);
            } catch (JsonSyntaxException ex) {
                // On malformed JSON the error is logged together with a new JsonSyntaxException
                // that carries the full JSON and the original message. The method then returns
                // null instead of throwing.
                Alog.e(TAG, "JsonSyntaxException json: " + json + " original exception: " + ex.getMessage(), new JsonSyntaxException("Json: " + json + "\n original exception: " + ex.getMessage()));
                return null;
            }
        }
        return null;
    }

    /**
     * Requests the networks list with a null model class, so only the raw JSON is used. The
     * request is retried once when no response comes back at all.
     */
    @Override
    public ArrayList<NetworkDetails> getNetworksList(int maxEpisodes, int page) {
        String url = RestApiUrls.getNetworksListUrl(maxEpisodes, page);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, null, 1, false);
        if (apiResponse == null) {
            // Retry once
            apiResponse = mRestApi.doApiHttpCall(url, null, 1, false);
        }
        String json = null;
        if (apiResponse != null) {
            json = apiResponse.getJsonAsString();
        }

        // parseNetworksListResponse also receives null when both attempts failed. The null and
        // empty checks below accept a null or empty result and return it unchanged.
        ArrayList<NetworkDetails> networks = parseNetworksListResponse(json);

        // Mark the networks the user is subscribed to
        if (networks != null && !networks.isEmpty()) {
            // Each network's numeric id is turned into a string, for example 42 becomes "42", and
            // looked up in SubscribedNetworksHelper. This overwrites the subscribed flag on every
            // returned item.
            for (NetworkDetails network : networks) {
                network.setSubscribed(SubscribedNetworksHelper.isNetworkSubscribed(getApplicationContext(), Long.toString(network.getId())));
            }
        }

        return networks;
    }


    /**
     * Country and locale are joined with a hyphen into one parameter: "US" and "en" give "US-en".
     * Returns the channel's series list, which may itself be null, or null when the call fails.
     */
    @Override
    public ArrayList<Series> getOnboardingCountrySeriesSuggestions(String userId, String deviceCountry, String locale, int limit, long seed, boolean includeSubscribed) {
        String url = RestApiUrls.getOnboardingCountrySeriesSuggestionsUrl( userId, deviceCountry + "-" + locale, limit, seed, includeSubscribed);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null) {
            ArrayList<Series> seriesList = channel.series;
            return seriesList;
        }
        return null;
    }


    /**
     * Paged catalogue suggestions, driven by limit and offset. Returns channel.series as-is, so a
     * parsed channel without series still gives null.
     */
    @Override
    public ArrayList<Series> getOnboardingSeriesSuggestionsCatalogue(String userId, int limit, int offset, long seed) {
        String url = RestApiUrls.getOnboardingSeriesSuggestionsCatalogueUrl(userId, limit, offset, seed);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null) {
            ArrayList<Series> seriesList = channel.series;
            return seriesList;
        }
        return null;
    }
    /**
     * Same request shape as the other topic suggestion methods; only the URL builder differs. The
     * result is null when the call fails or when the channel carries no series.
     */
    @Override
    public ArrayList<Series> getOnboardingTopicSeriesSuggestionsAndroidSavvy(String userId, String name, int limit, long seed, boolean includeSubscribed) {
        String url = RestApiUrls.getOnboardingTopicSeriesSuggestionsAndroidSavvyUrl(userId, name, limit, seed, includeSubscribed);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null) {
            ArrayList<Series> seriesList = channel.series;
            return seriesList;
        }
        return null;
    }

    /**
     * Catalogue variant of the topic suggestions. It follows the same null rules as the method
     * above.
     */
    @Override
    public ArrayList<Series> getOnboardingTopicSeriesSuggestionsCatalogue(String userId, String name, int limit, long seed, boolean includeSubscribed) {
        String url = RestApiUrls.getOnboardingTopicSeriesSuggestionsCatalogueUrl(userId, name, limit, seed, includeSubscribed);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null) {
            ArrayList<Series> seriesList = channel.series;
            return seriesList;
        }
        return null;
    }


    /**
     * Search variant of the topic suggestions. It follows the same null rules.
     */
    @Override
    public ArrayList<Series> getOnboardingTopicSeriesSuggestionsSearch(String userId, String name, int limit, long seed, boolean includeSubscribed) {
        String url = RestApiUrls.getOnboardingTopicSeriesSuggestionsSearchUrl(userId, name, limit, seed, includeSubscribed);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null) {
            ArrayList<Series> seriesList = channel.series;
            return seriesList;
        }
        return null;
    }


    /**
     * Builds the trending videos URL and returns the whole parsed Channel, or null.
     */
    @Override
    public Channel getRecommendedVideoSeriesChannel() {
        String url = RestApiUrls.getTrendingVideosChannelUrl();
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        return channel;
    }

    /**
     * Builds the related-to URL with true as its second argument. getRelatedSeriesChannel differs
     * only by passing false. Both return the parsed Channel or null.
     */
    @Override
    public Channel getRelatedSeries(String id) {
        String url = RestApiUrls.getRelatedToApiUrl(id, true);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1);
        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        return channel;
    }

    @Override
    public Channel getRelatedSeriesChannel(String id) {
        String url = RestApiUrls.getRelatedToApiUrl(id, false);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1);
        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        return channel;
    }

    /**
     * Builds the URL from getRelatedToSeriesDetailIdApiUrl and returns the Channel it parses to,
     * or null.
     */
    @Override
    public Channel getRelatedSeriesIds(String id) {
        String url = RestApiUrls.getRelatedToSeriesDetailIdApiUrl(id);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1);
        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        return channel;
    }

    /**
     * Passes 3 as the last argument to doApiHttpCall, unlike most methods here, which use the
     * four-argument form.
     */
    @Override
    public Channel getSearchCatalogueEpisodes(String query, boolean explicit, int limit) {
        String url = RestApiUrls.getSearchCatalogueEpisodesUrl(query, explicit, limit);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false, 3);

        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return ((Channel) apiResponse.getResponseObject());
        } else {
            return null;
        }
    }

    @Override
    public Channel getSearchCatalogueSeries(String query, boolean explicit, int limit, int offset, String sortBy) {
        String url = RestApiUrls.getSearchCatalogueSeriesUrl(query, explicit, limit, offset, sortBy);
        // The last argument depends on explicit: 3 when it is true, 15 when it is false.
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false, explicit ? 3 : 15);

        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return ((Channel) apiResponse.getResponseObject());
        } else {
            return null;
        }
    }


    @Override
    public fm.player.data.io.models.Channel getSearchCatalogueSubchannels(String searchQuery, boolean trackEmptyKeywords) {
        String url = RestApiUrls.getSearchCatalogueSubchannelsUrl(searchQuery, trackEmptyKeywords);
        // The last argument is chosen from trackEmptyKeywords: 3 when it is set, 15 otherwise.
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false, trackEmptyKeywords ? 3 : 15);

        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return ((Channel) apiResponse.getResponseObject());
        } else {
            return null;
        }
    }

    @Override
    public Channel getSearchTopicRelatedSeries(String userId, String topic, String query) {
        // The limit is fixed at 50 for topic-related search. The call uses the same trailing 3 as
        // the episode search.
        String url = RestApiUrls.getSearchTopicRelatedSeriesUrl(userId, topic, 50, query);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false, 3);

        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return ((Channel) apiResponse.getResponseObject());
        } else {
            return null;
        }
    }

    /**
     * Fetches one series by id. The loadItemCache flag only changes the URL.
     */
    @Override
    public Series getSeries(String id, boolean loadItemCache) {

        String url = RestApiUrls.getSeriesJsonUrl(id, loadItemCache);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1);
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return (Series) apiResponse.getResponseObject();
        } else {
            return null;
        }
    }

    /**
     * Takes a full series URL and adds ".json" when it is missing. For example, ".../show" becomes
     * ".../show.json", while ".../show.json" is left as it is.
     */
    @Override
    public Series getSeriesByUrl(String url) {
        long time = System.currentTimeMillis();
        if (!url.endsWith(".json")) {
            url = url + ".json";
        }
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1);
        time = System.currentTimeMillis();
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return (Series) apiResponse.getResponseObject();
        } else {
            return null;
        }
    }
    /**
     * Loads a page of episodes as a Series. Each episode's series field is set to that parent
     * Series before it is copied out. Passes null as the second URL argument. The result is never
     * null: failure gives an empty list.
     */
    @Override
    public ArrayList<Episode> getSeriesEpisodes(String seriesId, int count, String cursor) {
        String url = RestApiUrls.getLoadMoreEpisodesUrl(seriesId, null, count, cursor);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1);
        ArrayList<Episode> episodes = new ArrayList<>();
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            Series series = (Series) apiResponse.getResponseObject();
            if (series != null && series.episodes != null) {
                for (Episode episode : series.episodes) {
                    episode.series = series;
                    episodes.add(episode);
                }
            }
        }
        return episodes;
    }


    /**
     * Hands the series id straight to RestApi and returns its string unchanged.
     */
    @Override
    public String getSeriesFeed(String seriesId) {
        return mRestApi.getSeriesFeed(seriesId);
    }

    /**
     * Uses the same lower-case and double-encode steps as getEpisodesForTag. Returns an empty list
     * instead of null when there is no channel or no series.
     */
    @Override
    public List<Series> getSeriesForTag(String id, String tag, int limit) {
        String url = RestApiUrls.getSeriesForTag(id, SearchUtils.doubleEncodeQuery(tag.toLowerCase()), limit);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null && channel.series != null) {
            return channel.series;
        }
        return new ArrayList<>();
    }


    /**
     * Fetches series data built from both id and slug. Returns null on failure.
     */
    @Override
    public Series getSeriesPodchaserData(String id, String slug) {
        String url = RestApiUrls.getSeriesPodchaserDataUrl(id, slug);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1);
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            return (Series) apiResponse.getResponseObject();
        } else {
            return null;
        }
    }

    /**
     * The user id comes from the Settings singleton at call time, and the reply is parsed as a
     * User. Returns that user's settings list, or null when the call fails.
     */
    @Override
    public ArrayList<Setting> getSettings() {
        String url = RestApiUrls.getUserSettingsUrl(Settings.getInstance(this).getUserId());
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, User.class, 1);
        User user = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            user = (User) apiResponse.getResponseObject();
        }
        if (user != null) {
            return user.settings;
        }
        return null;
    }

    /**
     * Unlike getEpisodesForTag, the tag is only lower-cased and not double-encoded. An empty
     * episode list is reported as null, the same as a failure.
     */
    @Override
    public ArrayList<Episode> getSpotlightCatalogueEpisodes(String id, String tag, int count) {
        String url = RestApiUrls.getSpotlightCatalogueEpisodesUrl(id, tag.toLowerCase(Locale.getDefault()), count);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null && channel.episodes != null && !channel.episodes.isEmpty()) {
            return channel.episodes;
        }
        return null;
    }


    /**
     * The exclude value goes into the URL as given. An empty series list returns null.
     */
    @Override
    public ArrayList<Series> getSpotlightCatalogueSeries(String id, String tag, String exclude) {
        String url = RestApiUrls.getSpotlightCatalogueSeriesUrl(id,tag.toLowerCase(Locale.getDefault()), exclude);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null && channel.series != null && !channel.series.isEmpty()) {
            return channel.series;
        }
        return null;
    }

    /**
     * The topic is lower-cased with the default locale. An empty result is turned into null.
     */
    @Override
    public ArrayList<Series> getSpotlightTopicSeries(String id, String topic) {
        String url = RestApiUrls.getSpotlightTopicSeriesUrl(id, topic.toLowerCase(Locale.getDefault()));
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, 1, false);

        Channel channel = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            channel = (Channel) apiResponse.getResponseObject();
        }
        if (channel != null && channel.series != null && !channel.series.isEmpty()) {
            return channel.series;
        }
        return null;
    }

    /**
     * Reads the current user's themes and converts each server theme to a local Theme through
     * toLocalTheme. Conversions that return null are dropped. The result is null when the user has
     * no themes. If every conversion fails, the result is an empty list.
     */
    @Override
    public ArrayList<Theme> getThemes() {
        String url = RestApiUrls.getUserThemesUrl(Settings.getInstance(this).getUserId());
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, User.class, 1);
        User user = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            user = (User) apiResponse.getResponseObject();
        }
        if (user != null && user.themes != null && !user.themes.isEmpty()) {
            ArrayList<Theme> themes = new ArrayList<>(user.themes.size());
            for (fm.player.data.io.models.Theme theme : user.themes) {
                Theme localTheme = theme.toLocalTheme(this);
                if (localTheme != null) {
                    themes.add(localTheme);
                }
            }
            return themes;
        }
        return null;
    }

    /**
     * Implements ZenDenApi: it parses the sounds endpoint into a ZenDenSoundCollection and returns
     * its sounds list, or null.
     */
    @Override
    public ArrayList<ZenDenSound> getZenDenSounds() {
        String url = RestApiUrls.getZenDenSoundsUrl();
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, ZenDenSoundCollection.class, 1);
        ZenDenSoundCollection zenDenSoundCollection = null;
        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            zenDenSoundCollection = (ZenDenSoundCollection) apiResponse.getResponseObject();
        }
        if (zenDenSoundCollection != null) {
            return zenDenSoundCollection.sounds;
        }
        return null;
    }

    /**
     * Passes straight through to RestApi.googleLogin, with no retry or checks here.
     */
    @Override
    public LoginResult googleLogin(String code, String verifier, boolean signup) {
        return mRestApi.googleLogin(code, verifier, signup);
    }

    /**
     * A non-empty body means apiResponse is non-null, so the later calls on it are reached only
     * with a response. The series is parsed only when the response reports success. Otherwise, or
     * when parsing fails, the result still carries the response code and raw body with a null
     * series.
     */
    @Override
    public fm.player.data.io.models.ImportFeedResult importFeed(String feedUrl, String userId) {

        ApiResponse apiResponse = mRestApi.importFeed(feedUrl, userId);
        String res = null;
        if (apiResponse != null) {
            res = apiResponse.getJsonAsString();
        }

        if (!TextUtils.isEmpty(res)) {
            Series series = null;
            // YEP, we have data!
            if (apiResponse.isSuccess()) {
                try {
                    series = Series.fromJson(apiResponse.getJsonAsString());
                } catch (JsonSyntaxException e) {
                    Alog.e(TAG, "importFeed() feedUrl: " + feedUrl, e, true);
                }
            }
            return new fm.player.data.io.models.ImportFeedResult(series, apiResponse.getResponseCode(), res);
        }
        return null;
    }

    /**
     * Parses the raw body into ImportFeedResponse. A missing or empty body, or malformed JSON,
     * gives null, and the parse error is logged with the feed URL.
     */
    @Override
    public ImportFeedResponse importFeedUrl(String url) {

        ApiResponse apiResponse = mRestApi.importFeedUrl(url);
        String res = null;
        if (apiResponse != null) {
            res = apiResponse.getJsonAsString();
        }

        if (!TextUtils.isEmpty(res)) {

            try {
                Gson gson = new Gson();
                return gson.fromJson(res, ImportFeedResponse.class);
            } catch (JsonSyntaxException e) {
                Alog.e(TAG, "importFeedUrl() feedUrl: " + url, e, true);
            }
            return null;
        }
        return null;
    }

    /**
     * Sends the OPML stream through RestApi.importOpmlFeed and parses the JSON reply into
     * ImportFeedResponse.
     */
    @Override
    public ImportFeedResponse importOpmlFeed(InputStream inputStream) {

        ApiResponse apiResponse = mRestApi.importOpmlFeed(inputStream);
        String res = null;
        if (apiResponse != null) {
            res = apiResponse.getJsonAsString();
        }
        if (!TextUtils.isEmpty(res)) {

            try {
                Gson gson = new Gson();

                return gson.fromJson(res, ImportFeedResponse.class);
            } catch (JsonSyntaxException ex) {
                // Malformed JSON is reported twice: once as an error with a wrapping exception,
                // and once as a plain log message. Both include the raw body, and the method
                // returns null.
                Alog.e(TAG, "JsonSyntaxException json: " + apiResponse.getJsonAsString() + " original exception: " + ex.getMessage(), new JsonSyntaxException("Json: " + apiResponse.getJsonAsString() + "\n original exception: " + ex.getMessage()));
                Alog.addLogMessage(TAG, "JsonSyntaxException json: " + apiResponse.getJsonAsString() + " original exception: " + ex.getMessage());
                return null;
            }
        }
        return null;
    }

}
