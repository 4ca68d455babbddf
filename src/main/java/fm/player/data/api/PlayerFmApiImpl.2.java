/*
 * Implements the app's server API and ZenDenApi on top of a context, turning each call into a
 * RestApi request built from the stored user id and RestApiUrls paths. Results are either returned
 * as parsed models (Channel, Membership, ApiResponse), written into content provider tables, or
 * cached as files in the app's files directory. Writes that fail or happen offline, such as
 * history clearing and theme deletion, are recorded as rows in the Batch table holding method,
 * path and a seconds timestamp, so they can be sent later. Premium checks and online checks gate
 * several calls before any network work starts.
 */
package fm.player.data.api;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.MediaBackup;
import fm.player.data.io.models.Membership;
import fm.player.data.io.models.Owner;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.PremiumFeaturesHelper;
import fm.player.ui.themes.Theme;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.DocsHelper;
import fm.player.utils.PrefUtils;
import fm.player.zenden.ZenDenApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.tv1;

/**
 * Being a ContextWrapper lets the class hand itself to Settings, RestApi and the content resolver
 * as the context; the wrapped base context must be set before any method runs.
 */
public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {
    private static final String TAG;
    /**
     * Created at construction with this wrapper as its context, so it shares the same base context
     * for settings and storage.
     */
    private RestApi mRestApi = new RestApi(this);

    @Override
    public void clearHistory() {
        // The plays channel id is read once and reused both to query local selections and to build
        // every removal path.
        String historyChannelId = Settings.getInstance(this).getUserPlaysChannelId();

        // Exits without doing anything when the plays feature is off, no plays channel id is
        // stored, or the id equals the string "-8".
        if (!PremiumFeatures.plays(getApplicationContext()) || TextUtils.isEmpty(historyChannelId) || "-8".equals(historyChannelId)) {
            return;
        }

        ArrayList<Batch> callsToPerformLater = new ArrayList<>();

        // Create calls to remove all episodes
        // select all episodes and series from selections
        Cursor cursor = getContentResolver().query(
                ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{
                        "selections_episode_id",
                },
                "selections_channel_id=?  ",
                new String[]{historyChannelId},
                null
        );

        Alog.addLogMessage(TAG, "clearHistory: count: " + cursor.getCount());
        // Seconds since the epoch, truncated to int; one value is stamped on every removal so the
        // whole clear shares one edit time.
        int performedAt = (int) (System.currentTimeMillis() / 1000);

        // Each selection row becomes one POST that nulls rank and finish; for channel "42" and
        // episode "7" the path starts
        // "/selections?selection[channelID]=42&selection[episodeID]=7". An empty cursor leaves the
        // list empty.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String removeSelectionPartUrl = "/selections?selection[channelID]=" + historyChannelId + "&selection[episodeID]=" + cursor.getString(0) + "&selection[rank]=null&selection[finish]=null&selection[editedAt]=" + performedAt;

                removeSelectionPartUrl = RestApiUrls.updateUrlForPlatform(removeSelectionPartUrl);

                Batch batch = new Batch("post", removeSelectionPartUrl, performedAt);
                callsToPerformLater.add(batch);

                cursor.moveToNext();
            }
        }

        // Closed before the network step so the cursor is not held open during uploads.
        cursor.close();

        // Filter failed batch calls
        callsToPerformLater = filterFailedBatchCalls(callsToPerformLater, false, "clearHistory");
        // Post deferred calls
        boolean success = uploadBatchAsDeferredCalls(callsToPerformLater, "clearHistory");
        // Add items using content provider operations, and these will be synced later
        Alog.addLogMessage(TAG, "clearHistory success: " + success);
        // Only when the deferred upload reports failure are the filtered calls written to the
        // Batch table, so a successful upload does not leave duplicate rows for later.
        if (!success) {
            // Prepare content provider operations
            ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
            ContentProviderOperation.Builder builder;
            for (Batch batch : callsToPerformLater) {
                String path = batch.path;
                builder = ContentProviderOperation.newInsert(ApiContract.Batch.getBatchUri());
                builder.withValue("batch_method", batch.method);
                builder.withValue("batch_path", batch.path);
                builder.withValue("batch_performed_at", batch.performedAt);
                operationList.add(builder.build());
            }
            // Add items via content provider operations
            try {
                // All inserts go through a single applyBatch on the "fm.player" authority; an
                // exception is only logged, so those removals are then lost rather than retried.
                getContentResolver().applyBatch("fm.player", operationList);
            } catch (Exception e) {
                Alog.addLogMessage(TAG, "clearHistory add to batch Error: " + e.getMessage());
            }
        }

    }

    @Override
    public ApiResponse confirmUserEmail(String newEmail, String token) {
        // The email and confirmed state are written locally only when the server reports success;
        // on a null or failed response settings stay unchanged and the response is returned as is.
        ApiResponse response = mRestApi.confirmUserEmail(Settings.getInstance(this).getUserId(), newEmail, token);
        if (response != null && response.isSuccess()) {
            // Store the confirmed email in settings
            Settings settings = Settings.getInstance(this);
            settings.setUserEmail(newEmail);
            settings.setUserEmailConfirmedState(1);
            settings.save();
        }
        return response;
    }

    @Override
    public ApiResponse createChannel(String title, String summary, boolean isPublic, String customSlug) {
        // Thin pass-through that adds the current user id; createLikesChannel relies on it with a
        // null title and summary.
        return mRestApi.createChannel(Settings.getInstance(getApplicationContext()).getUserId(), title, summary, isPublic, customSlug);
    }

    @Override
    public Channel createLikesChannel() {
        Channel channel = null;
        // Offline, no request is made, an Events.ShowCreateLikesChannelOfflineDialog is passed to
        // tv1.b().f, and null is returned.
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            ApiResponse response = createChannel(null, null, true, "likes");
            // Needs both a parsed channel object and a success status code; otherwise nothing is
            // stored and null is returned.
            if (response != null && (response.getResponseObject() != null && RestApi.isResponseStatusSuccess(response.getResponseCode()))) {
                channel = ((Channel) response.getResponseObject());
                // The new id is saved in settings before the local row is inserted, so settings
                // point at the likes channel even if the insert below fails.
                Settings.getInstance(getApplicationContext()).setUserLikesChannelId(channel.id);
                Settings.getInstance(getApplicationContext()).save();
                // prepare local representation
                if (channel.owner == null) {
                    channel.owner = new Owner();
                    channel.owner.id = Settings.getInstance(getApplicationContext()).getUserId();
                }
                ContentValues cv = new ContentValues();
                cv.put("channel_id", channel.id);
                cv.put("channel_access", channel.access);
                cv.put("channel_title", channel.title);
                cv.put("channel_short_title", channel.shortTitle);
                cv.put("channel_summary", channel.summary);
                cv.put("channel_slug", channel.slug);
                cv.put("channel_created_at", channel.createdAt);
                cv.put("channel_updated_at", channel.updatedAt);
                cv.put("channel_is_custom_subscription", channel.isSubscriptionsChannel());
                cv.put("channel_lookup", channel.lookup);
                cv.put("channel_type", channel.channelType);
                cv.put("channel_latest_lookup", channel.latestLookup);
                cv.put("channel_share_url", channel.share);
                cv.put("channel_owner_id", channel.owner.id);
                getApplicationContext().getContentResolver().insert(ApiContract.Channels.getChannelsUri(), cv);
                // Observers of the channels URI are notified explicitly after the insert.
                getApplicationContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
            }
        } else {
            tv1.b().f(new Events.ShowCreateLikesChannelOfflineDialog());
        }
        return channel;
    }

    @Override
    public Membership createMembership(String planId, String providersToken, String providersOrderId) {
        // If building the JSON throws, this stays null and createMembership(String) is still
        // called with null.
        String membershipJson = null;
        try {
            JSONObject membershipJsonObject = new JSONObject();
            membershipJsonObject.put("userID", Settings.getInstance(this).getUserId());
            membershipJsonObject.put("planID", planId);
            // Marks the purchase as a Google membership; the token and order id are sent as given.
            membershipJsonObject.put("membershipType", "google");
            membershipJsonObject.put("providersToken", providersToken);
            membershipJsonObject.put("providersOrderID", providersOrderId);

            JSONObject mainObject = new JSONObject();
            mainObject.put("membership", membershipJsonObject);

            membershipJson = mainObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createMembership(membershipJson);
    }

    @Override
    public Membership createPlayPassManualMembership(String planId, String queryId, String subscriptionId, long subscriptionStart, long subscriptionExp) {
        String membershipJson = null;
        try {
            JSONObject membershipJsonObject = new JSONObject();
            membershipJsonObject.put("userID", Settings.getInstance(this).getUserId());
            membershipJsonObject.put("planID", planId);
            // Play Pass memberships are sent as "manual", reusing providersToken for the query id
            // and providersOrderID for the subscription id.
            membershipJsonObject.put("membershipType", "manual");
            membershipJsonObject.put("providersToken", queryId);
            membershipJsonObject.put("providersOrderID", subscriptionId);
            // create date is format eg. “2020-02-10T15:17:09”
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Start and end millis are formatted in UTC with no zone suffix and whole seconds
            // only, so any millisecond part is dropped.
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            String startAt = df.format(new Date(subscriptionStart));
            String endAt = df.format(new Date(subscriptionExp));
            membershipJsonObject.put("startAt", startAt);
            membershipJsonObject.put("endAt", endAt);

            JSONObject mainObject = new JSONObject();
            mainObject.put("membership", membershipJsonObject);

            membershipJson = mainObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createMembership(membershipJson);
    }

    @Override
    public Membership createAppBundlesMembership() {
        String membershipJson = null;
        try {
            JSONObject membershipJsonObject = new JSONObject();
            membershipJsonObject.put("userID", Settings.getInstance(this).getUserId());
            // Always sends plan "7" with type "AppBundles" and no provider token or order id.
            membershipJsonObject.put("planID", "7");
            membershipJsonObject.put("membershipType", "AppBundles");

            JSONObject mainObject = new JSONObject();
            mainObject.put("membership", membershipJsonObject);

            membershipJson = mainObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createMembership(membershipJson);
    }

    @Override
    public boolean deactivatePlayPassMembership() {
        String url = RestApiUrls.getMembershipDeactivatePlayPassUrl();
        // Posted with no body; true is returned only for a non-null successful response, so a
        // network failure and a server refusal both give false.
        ApiResponse response = mRestApi.postUnconditionally(url, null, true, null);
        if (response != null && response.isSuccess()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ApiResponse deleteChannel(String channelId, boolean force) {
        return mRestApi.deleteChannel(Settings.getInstance(getApplicationContext()).getUserId(), channelId, force);
    }

    @Override
    public String downloadCatalogueSubChannelsJson(Context context, String channelId, String catalogueLanguage) {
        // The requested language is used as given with no check that the catalogue supports it.
        String language = catalogueLanguage;
        String transferredPath = null;
        String oldPath = RestApiUrls.getDownloadCatalogueSubChannelsJsonUrl(channelId);
        // English uses the default url, other languages get their own path segment
        String url = "en".equals(language) ? oldPath : RestApiUrls.getDownloadCatalogueSubChannelsJsonUrl(channelId).replaceFirst("/en/", "/" + language + "/");

        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, 1);
        if (response != null && response.getResponseObject() != null) {
            Channel channel = (Channel) response.getResponseObject();
            // Fall back to the default url when no sub channels came back
            if (channel.subChannels == null || channel.subChannels.isEmpty()) {
                ApiResponse response2 = mRestApi.doApiHttpCall(oldPath, Channel.class, 1);
                if (response2 != null && response2.getResponseObject() != null) {
                    channel = (Channel) response2.getResponseObject();
                }
            }
            if (channel != null) {
                // The file is overwritten on every successful fetch, and its absolute path is
                // returned only when the write completes.
                File f = new File(context.getFilesDir(), "catalogue_sub_channels.json");
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(f);
                    outputStream.write(Channel.toJson(channel).getBytes());
                    transferredPath = f.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Sits in the finally block, so the DiscoverSubchannelsDownloaded event is
                    // passed to tv1.b().f whether or not the write succeeded; it is skipped only
                    // when no channel came back.
                    tv1.b().f(new Events.DiscoverSubchannelsDownloaded());
                }
            }
        }

        return transferredPath;
    }

    @Override
    public void downloadCategoriesSuggestions(Context context) {
        // Falls back to "en" when the current language is not supported, so the request always
        // names a language.
        String language = LanguagesHelper.isCurrentLanguageSupported() ? LocaleHelper.getLanguage() : "en";
        ApiResponse response = this.mRestApi.doApiHttpCall(RestApiUrls.getCategoriesSuggestionsUrl(language), null, 1);

        // Only a successful response with a JSON body is cached; otherwise any earlier cached file
        // is left untouched.
        if (response != null && response.isSuccess() && response.getJsonAsString() != null) {
            String fileName = "categories_suggestions_file_name.json";
            File f = new File(getBaseContext().getFilesDir(), fileName);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(f);
                // The raw response text is written unparsed, replacing the previous file contents.
                outputStream.write(response.getJsonAsString().getBytes());
            } catch (Exception e) {
                Alog.e(TAG, "Failed to cache suggestions json", e, true);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Alog.addLogMessage(TAG, "download categories suggestions from url: " + RestApiUrls.getCategoriesSuggestionsUrl(language));
        }
    }

    @Override
    public Channel getChannel(String url) {
        Channel channel = null;
        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, 1);
        if (response != null && response.getResponseObject() != null) {
            channel = (Channel) response.getResponseObject();
        }
        return channel;
    }

    @Override
    public Channel getCatalogueChannel(String language, String url) {
        Channel channel = null;
        // The url argument is rewritten by RestApiUrls with the language before the request; these
        // catalogue calls pass an extra false flag that the plain getChannel call does not.
        url = RestApiUrls.getCatalogueChannelUrl(url, language);
        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, 1, false);
        if (response != null && response.getResponseObject() != null) {
            channel = (Channel) response.getResponseObject();
        }
        return channel;
    }

    @Override
    public Channel getCatalogueEpisodes(String country, String language, int page) {
        Channel channel = null;
        String url = RestApiUrls.getCatalogueEpisodesUrl(country, language, page);
        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, 1, false);
        if (response != null && response.getResponseObject() != null) {
            channel = (Channel) response.getResponseObject();
        }
        return channel;
    }

    @Override
    public Channel getCatalogueSubchannels(final String country) {
        Channel channel = null;
        String url = RestApiUrls.getCatalogueSubchannelsUrl(country);
        // Unlike the episode and series catalogue calls, this one passes an extra true flag to
        // doApiHttpCall; getCatalogueAncestors uses the same form.
        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, true, 1, false);
        if (response != null && response.getResponseObject() != null) {
            channel = (Channel) response.getResponseObject();
        }
        return channel;
    }

    @Override
    public Channel getCatalogueSeries(String country, String language, int page, int size) {
        Channel channel = null;
        String url = RestApiUrls.getCatalogueSeriesUrl(country, language, page, size);
        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, 1, false);
        if (response != null && response.getResponseObject() != null) {
            channel = (Channel) response.getResponseObject();
        }
        return channel;
    }

    @Override
    public Channel getCatalogueAncestors(String channelSlug) {
        Channel channel = null;
        String url = RestApiUrls.getCatalogueAncestorsUrl(channelSlug);
        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, true, 1, false);
        if (response != null && response.getResponseObject() != null) {
            channel = (Channel) response.getResponseObject();
        }
        return channel;
    }

    @Override
    public String createTheme(Theme theme) {
        String status = null;
        // Without the themes premium feature, or when offline, no request is made and null is
        // returned.
        if (PremiumFeatures.themes(getApplicationContext())) {
            Alog.addLogMessage(TAG, "uploadTheme: ");

            // The upload url is built before the online check, so it is computed even when no
            // request follows.
            String url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getUploadThemeUrl(Settings.getInstance(getApplicationContext()).getUserId()));

            if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
                String body = theme.toShareableJson(false, true);
                status = mRestApi.createTheme(url, body);
                DeviceAndNetworkUtils.isOnline(getApplicationContext());
            }
        }
        return status;
    }

    @Override
    public void deleteTheme(String themeId) {
        if (PremiumFeatures.themes(getApplicationContext())) {
            String url = null;
            boolean success = false;
            // Taken before any request so a queued delete records when the user asked for it, not
            // when it is replayed.
            int performedAt = (int) (System.currentTimeMillis() / 1000);

            url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getDeleteThemeUrl(Settings.getInstance(getApplicationContext()).getUserId(), themeId));
            if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
                Alog.addLogMessage(TAG, "deleteTheme: theme id: " + themeId + " theme: " + url);
                // Immediate deletion is tried only when online; offline leaves success false and
                // falls through to queuing.
                success = mRestApi.delete(url);
                Alog.addLogMessage(TAG, "deleteTheme: success: " + success);
            }

            if (!success) {
                // Prepare endpoint for later calls
                String urlPath = RestApiUrls.getDeleteThemePath(Settings.getInstance(getApplicationContext()).getUserId(), themeId);
                // Add specific path to be called later
                urlPath = RestApiUrls.updateUrlForPlatform(urlPath);
                ContentValues cv = new ContentValues();
                cv.put("batch_method", "delete");
                cv.put("batch_path", urlPath);
                cv.put("batch_performed_at", performedAt);
                // One "delete" row is inserted in the Batch table per failed or offline delete;
                // repeated calls for the same theme add repeated rows.
                getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
            }
        }
    }

    @Override
    public ArrayList<Channel> getCountries(String url) {
        url = RestApiUrls.getCountriesApiUrl(url);

        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, 1);
        if (response != null && response.getResponseObject() != null) {
            Channel countriesChannel = (Channel) response.getResponseObject();
            // The countries are the sub-channels of the returned channel, so this may be null even
            // when the request succeeded.
            return countriesChannel.subChannels;
        }
        return null;
    }

    @Override
    public Channel getCountryChannelForOnboarding(String countryChannelId, String language) {
        Channel channel = null;
        String url = RestApiUrls.getCountryChannelForOnboardingUrl(countryChannelId, language);
        ApiResponse response = mRestApi.doApiHttpCall(url, Channel.class, 1);
        if (response != null && response.getResponseObject() != null) {
            channel = (Channel) response.getResponseObject();
        }
        return channel;
    }

    @Override
    public void downloadSalesPages(boolean forceDownload) {
        // Download layouts for sales page
        String language = LocaleHelper.getLanguage();
        // A device locale reporting "in" is mapped to "id" before the support check, so that
        // locale can still get localized pages.
        if ("in".equals(language)) {
            language = "id";
        }
        // Any language the docs do not support falls back to "en".
        if (!DocsHelper.isLanguageSupported(language)) {
            language = "en";
        }
        // Check if resources are older than one week
        boolean updateLayout = forceDownload || System.currentTimeMillis() - PrefUtils.getSalesPagesUpdateTime(getBaseContext()) > (7 * 24 * 60 * 60 * 1000L);
        // Load layouts
        File filesDir = getBaseContext().getFilesDir();
        for (String feature : PremiumFeaturesHelper.getExistingsToursIds()) {
            // Dashes become underscores in both parts, so language "pt-BR" with feature
            // "dark-mode" gives "pt_BR_feature_dark_mode_index.html".
            String fileName = language.replaceAll("-", "_") + "_feature_" + feature.replaceAll("-", "_") + "_index.html";
            File f = new File(filesDir, fileName);

            // A missing page is always fetched, even inside the week; existing pages are refetched
            // only when the week has passed or a download is forced.
            if (!f.exists() || updateLayout) {
                // dont care if the download is success
                downloadSalesWebPage("https://docs.service.example/" + language + "/features/" + feature + "/index.html", f);
            }
        }

        // Also reload styles and scripts
        if (updateLayout) {
            // Styles and scripts are refreshed only on the weekly or forced update, not when a
            // single missing page is fetched.
            copyStylesAndScriptsToCache(filesDir);
        }
    }

    @Override
    public String getBackupUrl(String episodeId, String userID) {
        String backupJson = mRestApi.getBackupUrlJson(episodeId, userID);

        // The platform rewrite is applied to the whole JSON text before parsing, so any url inside
        // it is adjusted too.
        backupJson = RestApiUrls.updateUrlForPlatform(backupJson);

        MediaBackup media = null;
        // A null or empty body skips parsing and the method returns null.
        if (backupJson != null && !TextUtils.isEmpty(backupJson)) {
            try {
                media = new Gson().fromJson(backupJson, MediaBackup.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged along with its text and the parser message, and the
                // method then returns null instead of throwing.
                Alog.e(TAG, "JsonSyntaxException json: " + backupJson + " original exception: " + e.getMessage(), new JsonSyntaxException("Json: " + backupJson + "\n original exception: " + e.getMessage()));
            }
        }

        if (media != null) {
            return media.url;
        } else {
            return null;
        }
    }

}
