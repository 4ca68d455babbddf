/*
 * Sends podcast data changes to the Player FM server through a shared RestApi instance and writes
 * the results into local content-provider tables. Selection changes that fail to reach the server
 * are saved as rows in the Batch table. filterFailedBatchCalls later decides which of those saved
 * calls to send again, with a wait that grows with each failure. executeUpdate fetches a response,
 * retries once if nothing came back, then has a handler parse the data and apply it. A second path
 * downloads a sales web page, rewrites its HTML and saves it to a cache file, and copies bundled
 * stylesheets and scripts next to it so a WebView can load the page locally.
 */
package fm.player.data.api;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import de.greenrobot.event.EventBus;

import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.io.handlers.AbstractJSONHandler;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.NetworksListResponse;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.premium.PremiumFeatures;
import fm.player.services.MarkPlayedUnplayedIntentService;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;
import fm.player.zenden.ZenDenApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import android.content.ContentProviderOperation;
import com.google.gson.JsonSyntaxException;
import fm.player.analytics.SubscriptionAnalytics;
import fm.player.analytics.models.Activity;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.search.SearchUtils;
import fm.player.channels.playlists.PlaylistReorderOperation;
import fm.player.common.LanguagesHelper;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.responses.SyncSeriesEpisodesResponse;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SubscribedNetworksHelper;
import fm.player.data.io.handlers.ChannelHandler;
import fm.player.data.io.handlers.LoadMoreEpisodesSeriesHandler;
import fm.player.data.io.handlers.UserHandler;
import fm.player.data.io.models.BatchUploadResult;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.ImportFeedResponse;
import fm.player.data.io.models.ImportFeedResult;
import fm.player.data.io.models.LoginAppBundlesResult;
import fm.player.data.io.models.MediaBackup;
import fm.player.data.io.models.Membership;
import fm.player.data.io.models.NetworkInfo;
import fm.player.data.io.models.NetworkUserRequest;
import fm.player.data.io.models.Owner;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.io.models.Setting;
import fm.player.data.io.models.SignupResult;
import fm.player.data.io.models.Ticket;
import fm.player.data.io.models.TicketPost;
import fm.player.data.io.models.Transcript;
import fm.player.data.io.models.TypeableResource;
import fm.player.data.io.models.User;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.DownloadSettings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.data.settings.SyncedSettingsMap;
import fm.player.eventsbus.Events;
import fm.player.login.EmailVerificationConfig;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.helpers.OnboardingUtils;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeaturesHelper;
import fm.player.ui.screenshots.ScreenshotsHelper;
import fm.player.ui.themes.Theme;
import fm.player.utils.AlogTimingLogger;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.DocsHelper;
import fm.player.utils.FileUtils;
import fm.player.utils.NumberUtils;
import fm.player.widget.WidgetManager;
import fm.player.widget.WidgetProvider;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.models.ZenDenSoundCollection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.LogUtils;
import unnamed.MiscUtils2;

/**
 * Acts as a Context wrapper so content-provider, asset and preference calls can be made directly
 * on this, and serves both the PlayerFmApi and ZenDenApi interfaces from one instance.
 */
public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {

    private static final String TAG = PlayerFmApiImpl.class.getSimpleName();

    /**
     * Field initializers run after super(), so the application context is already attached when
     * RestApi receives this.
     * Created at construction with this wrapper as its context, so it shares the same base context
     * for settings and storage.
     * A single RestApi is created with this wrapper as its context and is used by every call. It
     * is never replaced, so all requests from one instance share it.
     * Created once per instance with this object as its context, and shared by all three upload
     * methods.
     * One RestApi per instance, built with this wrapper as its context and shared by every method
     * below.
     * A single RestApi, built with this wrapper as its context, is shared by every method, so all
     * HTTP calls go through the same instance.
     * Created with this wrapper as its context; every HTTP call in this class goes through it.
     * One RestApi per instance, and every network call in this class goes through it.
     */
    private RestApi mRestApi = new RestApi(this);

    public PlayerFmApiImpl(Context base) {
        // Wraps the application context rather than the given one, so a long-lived instance never
        // holds an Activity.
        super(base.getApplicationContext());
    }

    /**
     * Makes sure at least five favorite topics exist by adding discovery topics from the server
     * for the current language, saving each as a favorite and starring its channel; now is only
     * passed through to the HTTP call.
     */
    private void ensureFiveFavoriteTopicsForDiscovery(int now) {
        // get current favorites
        // if not 5, load discovery channels
        // set those channels as favorites

        Uri uri = ApiContract.Favorites.getFavoritesUri()
                .buildUpon().appendQueryParameter("limit", "5")
                .build();
        // Reads at most five favorites because the limit query parameter caps the result; five
        // rows is enough to decide that nothing needs to be added.
        Cursor cursor = this.getContentResolver().query(
                uri,
                new String[] { "_id", "favorites_channel_id", "favorites_channel_title"},
                null,
                null,
                null);
        ArrayList<Channel> favoriteChannels = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            // The cache looks up each column index once and reuses it for every row, then is
            // cleared after the loop.
            ColumnIndexCache columnIndexCache = new ColumnIndexCache();
            while (!cursor.isAfterLast()) {
                Channel channel = new Channel();
                channel.id = cursor.getString(
                        columnIndexCache.getColumnIndex(cursor, "favorites_channel_id"));
                channel.title = cursor.getString(
                        columnIndexCache.getColumnIndex(cursor, "favorites_channel_title"));

                favoriteChannels.add(channel);
                cursor.moveToNext();
            }
            columnIndexCache.clear();
        }
        // Closing the cursor
        if (cursor != null) {
            cursor.close();
        }

        // Example: with three favorites stored, the server list is read and up to its first five
        // topics are considered.
        if (favoriteChannels.size() < 5) {
            // we do not have 5 topics in favorites, load the channels from server
            String url = RestApiUrls.getDiscoveryTopicsSubschannelsUrl(
                    LocaleHelper.getLanguage());

            int topicsCounter = 0;
            ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, now);
            if (apiResponse != null && apiResponse.getResponseObject() != null) {
                Channel topics = (Channel)apiResponse.getResponseObject();
                if (topics != null && topics.subChannels != null) {
                    for (Channel topic : topics.subChannels) {

                        // we need only five
                        topicsCounter++;
                        // topicsCounter counts every server topic, including ones that are already
                        // favorites, so only the first five topics are looked at and the method
                        // returns without reading the rest.
                        if (topicsCounter > 5) {
                            return;
                        }

                        // Whether a topic counts as already present depends on Channel equality
                        // against the id and title rows read above.
                        if (!favoriteChannels.contains(topic)) {

                            ContentValues cv = new ContentValues();
                            cv.put("favorites_channel_id", topic.id);
                            cv.put("favorites_language_code", topic.language());
                            cv.put("favorites_channel_title", topic.title());
                            cv.put("favorites_lookup", topic.lookup());
                            // The owner id is stored as null when the topic has no owner, so a
                            // missing owner does not throw.
                            cv.put("favorites_channel_owner_id", topic.owner != null ? topic.owner.id : null);
                            this.getContentResolver().insert(ApiContract.Favorites.getFavoritesUri(), cv);

                            // The favorites row and the starred state are written separately; the
                            // row is inserted first, then setStarredChannel is called with the
                            // same id and language.
                            setStarredChannel(topic.id, true, topic.language());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a response object arrived and the handler's applyBatch reported
     * success; a missing response returns false, and no handler method is called in that case.
     */
    private boolean executeUpdate(String url, AbstractJSONHandler handler, Class responseClass, int now) {
        long callStart = System.currentTimeMillis();
        // The URL is adjusted for the platform once, so the first call and the retry go to the
        // same address.
        String platformUrl = RestApiUrls.updateUrlForPlatform(url);
        ApiResponse apiResponse = mRestApi.doApiHttpCall(platformUrl, responseClass, now);
        Alog.addLogMessage(TAG, "executeUpdate: api call to: " + platformUrl + " time: "
                + (System.currentTimeMillis() - callStart) + " ms");

        // retry the call once
        if (apiResponse == null) {
            // Only a null response is retried, and only once; a response with a null object is not
            // retried and falls through to the failure path.
            long retryStart = System.currentTimeMillis();
            apiResponse = mRestApi.doApiHttpCall(platformUrl, responseClass, now);
            Alog.addLogMessage(TAG, "executeUpdate: retry api call to: " + platformUrl + " time: "
                    + (System.currentTimeMillis() - retryStart) + " ms");
        }

        if (apiResponse != null && apiResponse.getResponseObject() != null) {
            long parseStart = System.currentTimeMillis();
            // parse has to run before applyBatch, because applyBatch writes whatever parse
            // collected from the response object.
            handler.parse(apiResponse.getResponseObject());
            Alog.addLogMessage(TAG, "executeUpdate: api response parse data: " + platformUrl + " time: "
                    + (System.currentTimeMillis() - parseStart) + " ms");

            long applyStart = System.currentTimeMillis();
            boolean applied = handler.applyBatch();
            Alog.addLogMessage(TAG, "executeUpdate: api response apply data: " + platformUrl + " time: "
                    + (System.currentTimeMillis() - applyStart) + " ms");
            return applied;
        }

        Alog.addLogMessageError(TAG, "api response is null");
        return false;
    }

    /**
     * Returns the calls from batchCalls that should run now: calls with no recorded failure always
     * pass, and calls that failed before pass only when retryFailed is set and their backoff time
     * has run out. An empty input returns an empty list without querying the database.
     */
    private ArrayList<Batch> filterFailedBatchCalls(ArrayList<Batch> batchCalls, boolean retryFailed, String source) {
        ArrayList<Batch> filteredBatchCalls = new ArrayList<>();
        if (!batchCalls.isEmpty()) {

            // load batch calls which already failed before
            ArrayList<Batch> failedBatchCalls = new ArrayList<>();
            // Only rows with a positive first-failure time are loaded, so calls that were queued
            // but never failed are not treated as failed.
            Cursor cursor = getContentResolver().query(
                    ApiContract.Batch.getBatchUri(),
                    new String[] { "batch_method", "batch_path", "batch_performed_at", "batch_first_failed_at",
                            "batch_failed_at", "batch_reported_at", "batch_status", "batch_fails" },
                    "batch_first_failed_at> 0",
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                Alog.addLogMessage(TAG, "filterFailedBatchCalls: failedBatchCalls: " + cursor.getCount());
                int methodIndex = cursor.getColumnIndex("batch_method");
                int pathIndex = cursor.getColumnIndex("batch_path");
                int performedAtIndex = cursor.getColumnIndex("batch_performed_at");
                int firstFailedAtIndex = cursor.getColumnIndex("batch_first_failed_at");
                int failedAtIndex = cursor.getColumnIndex("batch_failed_at");
                int reportedAtIndex = cursor.getColumnIndex("batch_reported_at");
                int statusIndex = cursor.getColumnIndex("batch_status");
                int failsIndex = cursor.getColumnIndex("batch_fails");
                while (!cursor.isAfterLast()) {
                    failedBatchCalls.add(new Batch(cursor.getString(methodIndex), cursor.getString(pathIndex),
                            cursor.getInt(performedAtIndex), cursor.getInt(firstFailedAtIndex),
                            cursor.getInt(failedAtIndex), cursor.getInt(reportedAtIndex),
                            cursor.getInt(statusIndex), cursor.getInt(failsIndex)));
                    cursor.moveToNext();
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // one-time removal of failed batch calls for the local plays channel
            if (!PrefUtils.isLocalPlaysChannelUploadBugMigrated(this)) {
                // The preference is set before the deletions, so this cleanup runs once even if a
                // delete fails.
                Alog.addLogMessage(TAG, "filterFailedBatchCalls: migrate LocalPlaysChannelUploadBug");
                PrefUtils.setLocalPlaysChannelUploadBugMigrated(this);
                for (Batch failedBatch : failedBatchCalls) {
                    // Removes stored failed selection calls for channel -8 that match this path;
                    // the rows are deleted by method and path together.
                    if (failedBatch.path.contains("/selections?selection[channelID]=-8")) {
                        Alog.addLogMessage(TAG,
                                "filterFailedBatchCalls: migrate LocalPlaysChannelUploadBug: delete: "
                                        + failedBatch.toString());
                        getContentResolver().delete(ApiContract.Batch.getBatchUri(),
                                "batch_method=? AND batch_path=? ",
                                new String[] { failedBatch.method, failedBatch.path });
                    }
                }
            }

            // Time in whole seconds, the same unit as the stored failure timestamps used in the
            // backoff check below.
            int now = (int) (System.currentTimeMillis() / 1000L);
            for (Batch batch : batchCalls) {
                // A saved failure is matched to an incoming call through Batch equality; indexOf
                // returns the first match.
                Batch failedBatch = failedBatchCalls.contains(batch)
                        ? failedBatchCalls.get(failedBatchCalls.indexOf(batch)) : null;
                // A matched failure counts only when performedAt is the same; a call with the same
                // key but a different performedAt is a newer change and is sent at once.
                if (failedBatch != null && failedBatch.performedAt == batch.performedAt) {
                    // failed calls are retried only after a delay growing with the number of fails
                    if (retryFailed && now - failedBatch.failedAt > failedBatch.fails * 1800) {
                        filteredBatchCalls.add(batch);
                    }
                    // A call that failed before and is still waiting is left out of the result.
                    continue;
                }
                filteredBatchCalls.add(batch);
            }
        }
        return filteredBatchCalls;
    }

    /**
     * Accepts several response shapes and always returns a list, possibly empty, never null: a
     * bare array, an object that maps to NetworksListResponse, or an object holding the array
     * under one of several keys.
     */
    private ArrayList<NetworkDetails> parseNetworksListResponse(String json) {
        ArrayList<NetworkDetails> networks = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonElement root = JsonParser.parseString(json);
                if (!(root instanceof JsonNull)) {
                    Gson gson = new Gson();
                    // Null array entries are skipped so callers only see real network objects.
                    if (root instanceof JsonArray) {
                        // response is a plain array of networks
                        NetworkDetails[] networksArray = gson.fromJson(root, NetworkDetails[].class);
                        if (networksArray != null) {
                            for (NetworkDetails network : networksArray) {
                                if (network != null) {
                                    networks.add(network);
                                }
                            }
                        }
                    } else if (root instanceof JsonObject) {
                        JsonObject rootObject = root.getAsJsonObject();
                        NetworksListResponse response = gson.fromJson(rootObject, NetworksListResponse.class);
                        ArrayList<NetworkDetails> responseNetworks = response != null ? response.getNetworks() : null;
                        // An empty networks list from the typed model is not used as the answer;
                        // the method then tries the fallback keys.
                        if (responseNetworks != null && !responseNetworks.isEmpty()) {
                            networks.addAll(responseNetworks);
                            return networks;
                        }

                        // look for the networks array under other keys
                        String[] keys = {"networks", "items", "data", "results"};
                        // Keys are tried in order and the first one whose array gives at least one
                        // network wins; an array that parses to no networks moves on to the next
                        // key.
                        for (String key : keys) {
                            JsonElement element = rootObject.get(key);
                            if (element instanceof JsonArray) {
                                NetworkDetails[] networksArray = gson.fromJson(element, NetworkDetails[].class);
                                if (networksArray != null) {
                                    for (NetworkDetails network : networksArray) {
                                        if (network != null) {
                                            networks.add(network);
                                        }
                                    }
                                }
                                if (!networks.isEmpty()) {
                                    return networks;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any parse or mapping error is logged, and the networks gathered so far are
                // returned.
                Alog.e(TAG, "parseNetworksListResponse", e);
                return networks;
            }
        }
        return networks;
    }

    /**
     * Rewrites the downloaded sales HTML for display in a WebView; each step is a regex
     * replacement, so the patterns are regular expressions rather than plain text.
     */
    private String updateSales(String content){

        // add webview stylesheet after the sp_docs stylesheet
        String key = "href=\"/stylesheets/sp_docs.css\\?v=2\">";
        // In the pattern, \\? matches a literal question mark; in the replacement string the
        // backslash escapes the next character, so the output holds a plain ?v=2.
        String replacement = "href=\"/stylesheets/sp_docs.css\\?v=2\">\n" + "<link rel=\"stylesheet\" type=\"text/css\" href=\"/stylesheets/webview.css\">";

        content = content.replaceFirst(key, replacement);

        // disable zoom
        key = "width=device-width, initial-scale=1.0";
        replacement ="width=device-width, initial-scale=1.0, user-scalable=no";

        content = content.replaceFirst(key, replacement);

        // remove favicon link
        key = "<link rel=\"shortcut icon\" href=\"/images/favicon.ico\">";
        // replaceFirst removes only the first matching favicon link and script tag.
        content = content.replaceFirst(key, "");

        // remove docs script tag
        key = "<script src=\"/scripts/docs.js\"></script>";
        content = content.replaceFirst(key, "");

        // disable phone screen images
        content = content.replaceAll("<div class=\"photo pc\"> \n" +
                "         <img class=\"screen\" src=", "<div class=\"photo pc\"> \n" +
                "        <img class=\"screen\" srcIgnore=");


        // strip stylesheet and script folders so the files are loaded from the cache directory
        content = content.replaceAll("/stylesheets/","");
        content = content.replaceAll("/scripts/", "");

        // unescape quotes
        content = content.replaceAll("\\\\\"","\"");
        content = content.replaceAll("\\\\'","'");

        return content;

    }

    private String downloadSalesWebPage(String address, File salesCacheFile){

        String stringSales = null;
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        salesCacheFile.getAbsolutePath();

        try {
            URL url = new URL(address);
            urlConnection = (HttpURLConnection) url.openConnection();


            // Connect and read each time out after four seconds, so a slow server gives a null
            // result instead of blocking for long.
            urlConnection.setReadTimeout(4 * 1000 /* milliseconds */);
            urlConnection.setConnectTimeout(4 * 1000 /* milliseconds */);
            is = urlConnection.getInputStream();
            String salesContent = updateSales(convertStreamToString(is));

            FileOutputStream outStream = new FileOutputStream(salesCacheFile);
            try {
                outStream.write(salesContent.getBytes());
                // The URL is set only after write returns, so a failed write leaves the result
                // null.
                stringSales = "file://" + salesCacheFile.getAbsolutePath();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The output stream is closed even when the write fails; if close itself throws,
                // the outer catch handles it.
                outStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if( is != null ){
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if( urlConnection != null ){
                urlConnection.disconnect();
            }
        }

        // Cache sales pages update time
        if (stringSales != null) {
            PrefUtils.setSalesPagesUpdateTime(getBaseContext(), System.currentTimeMillis());
        }

        return stringSales;
   }

    /**
     * Copies the bundled scripts and stylesheets from the docs asset folder into the cache
     * directory under the same names, which are the bare names the rewritten HTML points to.
     */
    private void copyStylesAndScriptsToCache(File salesCacheDir){

        File jquery = new File(salesCacheDir, "jquery-3.4.1.min.js");
        writeStringToFile("jquery-3.4.1.min.js", jquery);
        File scripts = new File(salesCacheDir, "docs.js");
        writeStringToFile("docs.js", scripts);
        File docssssssssss = new File(salesCacheDir, "docs.css");
        writeStringToFile("docs.css", docssssssssss);
        File webview = new File(salesCacheDir, "webview.css");
        writeStringToFile("webview.css", webview);
        File sp_docs = new File(salesCacheDir, "sp_docs.css");
        writeStringToFile("sp_docs.css", sp_docs);

    }

    /**
     * Reads the named asset under docs/ and writes its full text to file; IO errors are printed
     * rather than thrown.
     */
    private void  writeStringToFile(String fileName, File file){

        String  salesStylesAndScript;
        InputStream is = null;
        try {
            is = getAssets().open("docs/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        salesStylesAndScript = convertStreamToString(is);
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            outStream.write(salesStylesAndScript.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole stream as lines and adds a newline after each one, so the result always ends
     * with a newline and CR/LF endings become LF. The stream is closed here, and a read error
     * returns the text gathered so far.
     */
    private String convertStreamToString(InputStream is) {
        /*
        * To convert the InputStream to String we use the
        * BufferedReader.readLine() method. We iterate until the BufferedReader
        * return null which means there's no more data to read. Each line is
        * appended to a StringBuilder and returned as String.
        */
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();

    }

    @Override
    public void addToRemoveFromPlaylist(String episodeId, boolean success, long rank, String channelId, ArrayList<Segment> segments){

        // channel -9 is never synced as a selection
        if ("-9".equals(channelId)) {
            return;
        }

        boolean isPlayLaterChannel = ChannelUtils.isPlayLaterChannel(channelId, getApplicationContext());

        // play later is synced only when opted in and not for the temporary play later channel
        if (isPlayLaterChannel) {
            // A play later channel is synced only when the opt-in is on and the channel is not the
            // temporary play later channel; otherwise the method returns without any server call.
            if(!(PrefUtils.isPlayLaterOptInEnabled(getApplicationContext()) && !PlaylistsHelper.getPlayLaterTempChannelId().equals(channelId))) {
                return;
            }
        }

        // serialize segments
        String segmentsEncoded = Selection.getSegmentsToJson(segments);

        // editedAt is in seconds; it is sent to the server and also stored as batch_performed_at,
        // which filterFailedBatchCalls compares when deciding on retries.
        long editedAt = System.currentTimeMillis() / 1000;

        boolean isBookmarksChannel = ChannelUtils.isBookmarksChannel(channelId, getApplicationContext());

        boolean success2;

        if (isBookmarksChannel) {
            // On the bookmarks channel a selection with no segments has nothing to keep, so it is
            // deleted from the server whatever success was.
            if (!TextUtils.isEmpty(segmentsEncoded)) {
                success2 = mRestApi.createSelectionWithBody(channelId, episodeId, rank, editedAt, segmentsEncoded);
            } else {
                success2 = mRestApi.deleteSelection(channelId, episodeId, editedAt);
                // Setting success to false makes a queued retry of this delete use the delete
                // method.
                success = false; // delete if there are no segments
            }
        } else {
            if (success) {
                success2 = mRestApi.createSelection(channelId, episodeId, rank, editedAt, segmentsEncoded);
            } else {
                success2 = mRestApi.deleteSelection(channelId, episodeId, editedAt);
            }
        }

        if (!success2){

            ContentValues cv = new ContentValues();
            // The queued method follows success: post to add the selection, delete to remove it.
            cv.put("batch_method", success ? "post" : "delete");

            StringBuilder entityPath = new StringBuilder();
            // The path holds every field the server needs, so the queued row alone is enough to
            // replay the call; updateSyncStatusForSuccessfulPlaysBatch reads the episode id back
            // out of it, and relies on rank following the episode id.
            entityPath.append("/selections?selection[channelID]=")
                    .append(channelId)
                    .append("&selection[episodeID]=")
                    .append(episodeId)
                    .append("&selection[rank]=")
                    .append(rank)
                    .append("&selection[editedAt]=")
                    .append(editedAt);

            if (!TextUtils.isEmpty(segmentsEncoded)) {
                try {
                    // The segments JSON is URL-encoded so characters such as & and = cannot break
                    // the query string; if encoding fails, the segments are left out and the rest
                    // of the path is still queued.
                    String segmentsEncodedUrl = URLEncoder.encode(segmentsEncoded, "UTF-8");
                    entityPath.append("&selection[segments]=").append(segmentsEncodedUrl);
                } catch (UnsupportedEncodingException e) {
                    Alog.e(TAG, "failed to encode segments", e, true);
                }
            }

            cv.put("batch_path", entityPath.toString());
            cv.put("batch_performed_at", editedAt);
            this.getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }
    }

    /**
     * Appends seriesSetting[param]=value to a query string, using ? for the first parameter and &
     * after that; a null value leaves the path unchanged. Example: "" then x=3 gives
     * ?seriesSetting[x]=3, and adding y=true gives ?seriesSetting[x]=3&seriesSetting[y]=true.
     */
    private String seriesSettingsAppendParam(String path, String param, Object value) {
        if (value != null) { // null means we skip the param
            StringBuilder buff = new StringBuilder();
            buff.append(path);
            buff.append(path.isEmpty() ? "?" : "&").append("seriesSetting[").append(param).append("]=");
            // value is added through its string form with no URL encoding.
            buff.append(value);
            return buff.toString();
        }
        return path;
    }

    /**
     * After a queued plays-channel selection succeeds, marks the matching local selection row as
     * synced; this does nothing without the plays premium feature or when the plays channel is -8.
     */
    private void updateSyncStatusForSuccessfulPlaysBatch(Batch batch) {
        if ((batch != null) && PremiumFeatures.plays(this)) {
            String playsChannelId = Settings.getInstance(this).getUserPlaysChannelId();
            // skip the local plays channel
            if (!"-8".equals(playsChannelId)) {
                String pathPrefix = "/selections?selection[channelID]=" + playsChannelId;
                if (batch.path.startsWith(pathPrefix)) {
                    // 21 is the length of "selection[episodeID]=", so the substring is the id up
                    // to the next &. Example: ...selection[episodeID]=abc&selection[rank]=1...
                    // gives abc.
                    String episodeId = batch.path.substring(batch.path.indexOf("selection[episodeID]=") + 21, batch.path.indexOf("&", batch.path.indexOf("selection[episodeID]=") + 21));
                    ContentValues cv = new ContentValues();
                    cv.put("selections_plays_synced", true);
                    this.getContentResolver().update(ApiContract.Selections.getSelectionsUri(), cv, "selections_channel_id=? AND selections_episode_id=?", new String[] { playsChannelId, episodeId });
                }
            }
        }
    }

    /**
     * A null or empty list makes no service call; otherwise the ids are passed to the service that
     * marks them played and removes them from playlists.
     */
    private void autoRemoveEpisodesPlayedElsewhere(ArrayList<String> episodeIds) {
        if ((episodeIds != null) && !episodeIds.isEmpty()) {
            Alog.addLogMessage(TAG, "auto-remove episodes played elsewhere, count: " + episodeIds.size());
            MarkPlayedUnplayedIntentService.markPlayedPlaylistsAutoRemoval(getApplicationContext(), episodeIds);
        }
    }

    @Override
    public void addSubscriptionToBatch(String channelId, String owner, boolean starred) {
        // Current time in whole seconds, passed to RestApi as the time the subscription change was
        // queued.
        int now = (int) (System.currentTimeMillis() / 1000);
        mRestApi.addSubscriptionToBatch(channelId, owner, starred, now);

    }

    @Override
    public Series addSeriesToServer(String feed) {

        // Returns the Series from the server response, or null when either the response or its
        // object is missing.
        ApiResponse response = mRestApi.addSeriesToServer(feed);
        if (response != null) {
            if (response.getResponseObject() != null) {
                return (Series) response.getResponseObject();
            }
        }
        return null;
    }

    @Override
    public LoginResult classicLogin(String email, String password, boolean savePassword) {
        return mRestApi.classicLogin(email, password, savePassword);
    }

    @Override
    public LoginResult appleLogin(String appleIdToken, boolean cutUserVerificationToken) {
        return mRestApi.appleLogin(appleIdToken, cutUserVerificationToken);
    }

    /*
     * Implements the app's server API and ZenDenApi on top of a context, turning each call into a
     * RestApi request built from the stored user id and RestApiUrls paths. Results are either returned
     * as parsed models (Channel, Membership, ApiResponse), written into content provider tables, or
     * cached as files in the app's files directory. Writes that fail or happen offline, such as
     * history clearing and theme deletion, are recorded as rows in the Batch table holding method,
     * path and a seconds timestamp, so they can be sent later. Premium checks and online checks gate
     * several calls before any network work starts.
     *
     * Being a ContextWrapper lets the class hand itself to Settings, RestApi and the content resolver
     * as the context; the wrapped base context must be set before any method runs.
     */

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
        // EventBus.getDefault().post, and null is returned.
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
            EventBus.getDefault().post(new Events.ShowCreateLikesChannelOfflineDialog());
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
                    // passed to EventBus.getDefault().post whether or not the write succeeded; it is skipped only
                    // when no channel came back.
                    EventBus.getDefault().post(new Events.DiscoverSubchannelsDownloaded());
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

    /**
     * Downloads the FAQ page for the app's language into the files directory as
     * "<language>_index.html", the name HelpUtils.getLocalisedFAQUrlForWebview looks for, and
     * returns its file URL, or null when the download fails. A copy already there is kept unless
     * forceDownload is set.
     */
    public String downloadFAQ(boolean forceDownload) {
        String language = LocaleHelper.getLanguage();
        if ("in".equals(language)) {
            language = "id";
        }
        if (!DocsHelper.isLanguageSupported(language)) {
            language = "en";
        }
        File filesDir = getBaseContext().getFilesDir();
        File f = new File(filesDir, language.toLowerCase().replaceAll("-", "_") + "_index.html");
        if (f.exists() && !forceDownload) {
            return "file://" + f.getAbsolutePath();
        }
        copyStylesAndScriptsToCache(filesDir);
        return downloadSalesWebPage("https://docs.service.example/" + language + "/index.html", f);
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

    /*
     * Serves the app's server API by building each request URL with RestApiUrls, sending it through
     * one shared RestApi and turning the reply into app models. Most methods follow the same path:
     * they pass a model class to doApiHttpCall, check that both the response and its parsed object are
     * non-null, then cast the object. A few read the raw JSON instead and parse it with Gson. Callers
     * need to check the result: on failure a method returns null or an empty list, and the choice
     * differs per method. The class wraps a Context, and getSettings, getThemes and getNetworksList
     * use it, so a base context must be attached before those are called.
     */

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

    /*
     * Sends the first sync of local data to the server: listening history, one quick-toggle setting,
     * and per-series settings. Each upload method reads rows through the content resolver and turns
     * each row into a Batch, which holds an HTTP method, a REST path with query parameters, and
     * usually a timestamp in seconds. The history and quick-toggle uploads run their list through
     * filterFailedBatchCalls and send what remains as one deferred upload on the shared RestApi. The
     * series-settings upload sends one request per series instead. The history upload also writes a
     * JSON backup of the plays to the files directory once, guarded by a preference flag.
     *
     * Because it is a ContextWrapper, the instance itself is the Context used for content resolver
     * calls, Settings, logging and the RestApi it creates.
     */

    /**
     * Returns false when the user plays channel id is empty or "-8". Otherwise it returns true
     * when nothing needed uploading, false when calls existed but none survived filtering, and
     * otherwise the overall result of the deferred upload. timeoutFactor is passed straight to
     * RestApi.
     */
    @Override
    public boolean initialHistoryUpload(final int timeoutFactor) {

        Alog.addLogMessage(TAG, "initialHistoryUpload: ");

        String channelId = Settings.getInstance(this).getUserPlaysChannelId();

        //move selections stored under the dummy channel id "-8" to the user plays channel id
        ContentValues values = new ContentValues();
        values.put("selections_channel_id", channelId);
        // The rename runs only when a channel id is stored, so local plays are never moved to a
        // blank id.
        if (!TextUtils.isEmpty(channelId)) {
            getContentResolver().update(ApiContract.Selections.getSelectionsUri(), values, "selections_channel_id=?", new String[]{"-8"});
        }

        // Every upload step needs a real channel id, because it is embedded in each selection
        // path.
        if (!TextUtils.isEmpty(channelId) && !"-8".equals(channelId)) {
            final ArrayList<Batch> calls = new ArrayList<Batch>();

            // Current time in whole seconds, used as the editedAt fallback when a play's latest
            // time gives 0 seconds.
            int creationTime = (int) (System.currentTimeMillis() / 1000L);

            // Collects episodes already covered, either by a per-play entry from the first query
            // or by a series played_until, so the final loop does not post them again.
            final ArrayList<String> uploadedEpisodesIds = new ArrayList<String>();

            // playInfoById only fills the backup selections; syncedEpisodesIds stops posts for
            // episodes whose selection status is already synced.
            HashMap<String, Episode> playInfoById = QueryHelper.getEpisodesWithPlayStatus(getApplicationContext());

            ArrayList<String> syncedEpisodesIds = QueryHelper.getPlaysSyncedEpisodesIds(getApplicationContext());

            Uri playsUri = ApiContract.Plays.getPlaysUri();
            // Collects selections from both queries for the JSON backup only; the server upload is
            // built from the calls list.
            final Channel channelToBackup = new Channel(channelId);
            channelToBackup.channelType = "playlist";
            channelToBackup.selections = new ArrayList<Selection>();

            // First pass: every play that has a stored position, whether or not it is marked
            // played.
            Cursor playsCur = getContentResolver().query(playsUri, new String[]{"play_episode_id", "play_played", "play_latest_position", "play_latest_time"}, "play_latest_position IS NOT NULL ", null, null);
            if (playsCur != null && playsCur.moveToFirst()) {
                while (!playsCur.isAfterLast()) {
                    final String episodeId = playsCur.getString(0);
                    final Boolean played = playsCur.isNull(1) ? null : (playsCur.getInt(1) == 1);
                    final String position = playsCur.getString(2);
                    final String latestTime = playsCur.getString(3);
                    // The raw latest_time value is used as the rank. Dividing it by 1000 gives
                    // editedAt in seconds.
                    long rank = NumberUtils.parseLong(latestTime);

                    int updatedAt = (int) (NumberUtils.parseLong(latestTime) / 1000L);
                    // A value of 0 seconds, for example a latest_time below 1000, falls back to
                    // the creation time. Otherwise one second is added, so "2500" gives 2 and then
                    // 3. This makes the edit time sent strictly later than the truncated local
                    // time.
                    if (updatedAt == 0) {
                        updatedAt = creationTime;
                    } else {
                        updatedAt++;
                    }

                    // Synced episodes get no post, but they are still added to uploadedEpisodesIds
                    // and to the backup below.
                    if (syncedEpisodesIds.contains(episodeId)) {
                        Alog.addLogMessage(TAG, "initialHistorUpload, selection status already synced, episode id: " + episodeId);
                    } else {
                        StringBuilder pathBuilder = new StringBuilder(RestApiUrls.updateUrlForPlatform("/selections?selection[channelID]=" + channelId
                                + "&selection[episodeID]=" + episodeId
                                + "&selection[rank]=" + rank
                                + "&selection[finish]=" + position
                                + "&selection[editedAt]=" + updatedAt));
                        // playedAt is only sent when the play state is known: 1 played, -1 not played
                        if (played != null) {
                            pathBuilder.append("&selection[playedAt]=" + (played ? 1 : -1));
                        }

                        String path = pathBuilder.toString();
                        Alog.addLogMessage(TAG, "initialHistoryUpload:  path: " + path);
                        // The Batch carries updatedAt as its timestamp, the same value sent as
                        // editedAt.
                        calls.add(new Batch("post", path, updatedAt));
                    }


                    // Added whether or not a post was queued, so the final loop skips every
                    // episode seen in this pass.
                    uploadedEpisodesIds.add(episodeId);

                    Selection selection = new Selection();

                    selection.episode = playInfoById.get(episodeId);
                    // With no play info for the id, the backup gets a bare Episode that holds only
                    // the id.
                    if (selection.episode == null) {
                        selection.episode = new Episode();
                        selection.episode.id = episodeId;
                    }

                    selection.finish = NumberUtils.parseInt(position);
                    selection.rank = NumberUtils.parseLong(latestTime);
                    // playedAt keeps the Selection default when the play state is null, mirroring
                    // the optional playedAt parameter of the post.
                    if (played != null) {
                        selection.playedAt = played ? 1 : -1;
                    }
                    channelToBackup.selections.add(selection);

                    playsCur.moveToNext();

                }
            }
            if (playsCur != null) {
                playsCur.close();
            }

            // Second pass: episodes left-joined with plays, restricted to rows where play_played
            // is 1.
            Uri episodes = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();

            HashMap<String, Integer> seriesWithPlayedEpsCount = new HashMap<String, Integer>();
            final ArrayList<String> episodesForSeriesCheck = new ArrayList<String>();
            HashMap<String, Integer> episodesPublishedAt = new HashMap<String, Integer>();
            Cursor episodesCur = getContentResolver().query(episodes, new String[]{"play_episode_id", "play_played", "play_latest_position", "play_latest_time", "episode_title", "series_title", "episode_series_id"}, "play_played =?", new String[]{"1"}, null);

            if (episodesCur != null && episodesCur.moveToFirst()) {
                Alog.addLogMessage(TAG, "initialHistoryUpload: episodes count: " + episodesCur.getCount());
                while (!episodesCur.isAfterLast()) {
                    final String episodeId = episodesCur.getString(0);
                    final Boolean played = episodesCur.isNull(1) ? null : (episodesCur.getInt(1) == 1);
                    final String position = episodesCur.getString(2);
                    final String latestTime = episodesCur.getString(3);
                    long rank = NumberUtils.parseLong(latestTime);
                    int updatedAt = (int) (NumberUtils.parseLong(latestTime) / 1000L);
                    String seriesTitle = episodesCur.getString(5);
                    String seriesId = episodesCur.getString(6);

                    // Counts played episodes per series. Only series with more than one played
                    // episode get the played_until treatment below.
                    Integer playedEpisodesCount = seriesWithPlayedEpsCount.get(seriesId);
                    if (playedEpisodesCount == null) {
                        playedEpisodesCount = 1;
                    } else {
                        playedEpisodesCount++;
                    }
                    seriesWithPlayedEpsCount.put(seriesId, playedEpisodesCount);

                    episodesForSeriesCheck.add(episodeId);
                    // The map holds seconds derived from play_latest_time, not a publish date. It
                    // supplies editedAt in the final loop.
                    episodesPublishedAt.put(episodeId, updatedAt);
                    Alog.addLogMessage(TAG, "initialHistoryUpload: episode id: " + episodeId + " played: " + played
                            + " latesPosition: " + position + " series: " + seriesTitle + " seriesId: " + seriesId);

                    // An episode returned by both queries is added to the backup twice, once from
                    // each pass.
                    Selection selection = new Selection();

                    selection.episode = playInfoById.get(episodeId);
                    if (selection.episode == null) {
                        selection.episode = new Episode();
                        selection.episode.id = episodeId;
                    }

                    selection.finish = NumberUtils.parseInt(position);
                    selection.rank = NumberUtils.parseLong(latestTime);
                    if (played != null) {
                        selection.playedAt = played ? 1 : -1;
                    }
                    channelToBackup.selections.add(selection);

                    episodesCur.moveToNext();
                }
            }
            if (episodesCur != null) {
                episodesCur.close();
            }

            //for each series with more than one played episode upload played_until: the stored value,
            //or else the publish date of the last episode in the run of played episodes from the oldest one
            for (String seriesId : seriesWithPlayedEpsCount.keySet()) {
                int c = seriesWithPlayedEpsCount.get(seriesId);
                String playedUntil = null;
                if (c > 1) {
                    // A played_until already stored in series settings is uploaded as is. In that
                    // case no episodes are marked as covered, so each of them is posted on its own
                    // later.
                    Cursor seriesSettingsCur = getContentResolver().query(ApiContract.SeriesSettings.getSeriesSettingsUri(),
                            new String[]{"series_settings_played_until"},
                            "series_settings_series_id=?", new String[]{seriesId}, null);
                    if (seriesSettingsCur != null && seriesSettingsCur.moveToFirst()) {
                        Integer p = seriesSettingsCur.isNull(0) ? null : (seriesSettingsCur.getInt(0));
                        if (p != null) {
                            playedUntil = p.toString();
                            Alog.addLogMessage(TAG, "initialHistoryUpload: " + "PLAYED UNTIL EXISTS: do not try to calculate; playedUntil: " + p + ", seriesId: " + seriesId);
                        }
                    }
                    if (seriesSettingsCur != null) {
                        seriesSettingsCur.close();
                    }

                    //if not present calculate
                    if (playedUntil == null) {
                        // All episodes of the series, oldest first, so the walk below follows
                        // publish order.
                        Cursor seriesEpsCur = getContentResolver().query(ApiContract.Series.getSeriesEpisodesUri(seriesId),
                                new String[]{"episode_id", "episode_published_at", "play_played", "episode_title"},
                                null, null,
                                "episode_published_at ASC ");

                        if (seriesEpsCur != null && seriesEpsCur.moveToFirst()) {
                            boolean stop = false;
                            // Advances playedUntil over the unbroken run of played episodes from
                            // the oldest one and stops at the first unplayed one. For played,
                            // played, unplayed, played, playedUntil becomes the publish date of
                            // the second episode, the first two count as uploaded, and the fourth
                            // is left for the final loop.
                            while (!seriesEpsCur.isAfterLast() && !stop) {
                                final String id = seriesEpsCur.getString(0);
                                final String publishedAt = seriesEpsCur.getString(1);
                                // Any value other than 1 counts as unplayed and ends the run.
                                final Boolean played = seriesEpsCur.getInt(2) == 1;

                                if (played) {
                                    Alog.addLogMessage(TAG, "initialHistoryUpload: " + "playedUntil: " + publishedAt + " seriesId: " + seriesId);

                                    playedUntil = publishedAt;
                                    //episodes covered by played_until are not uploaded one by one
                                    uploadedEpisodesIds.add(id);
                                } else {
                                    Alog.addLogMessage(TAG, "initialHistoryUpload: " + "playedUntil stop seriesId: " + seriesId + " position: " + seriesEpsCur.getPosition() + " episodeTitle: " + seriesEpsCur.getString(3));
                                    stop = true;
                                }

                                seriesEpsCur.moveToNext();
                            }
                        }
                        if (seriesEpsCur != null) {
                            seriesEpsCur.close();
                        }
                    }

                    // When the oldest episode is unplayed, playedUntil stays null and no series
                    // request is added. This Batch is built without a timestamp.
                    if (!TextUtils.isEmpty(playedUntil)) {
                        String settingsParams = seriesSettingsAppendParam("", "played_until", playedUntil);
                        String path2 = RestApiUrls.getUploadSeriesSettingPath(Settings.getInstance(getApplicationContext()).getUserId(), seriesId) + settingsParams;
                        Alog.addLogMessage(TAG, "initialHistoryUpload: " + "playedUntil path2: " + path2);
                        calls.add(new Batch("post", path2));
                    }
                }
            }

            //send the rest of the episodes
            for (String episodeId : episodesForSeriesCheck) {
                // Final pass over the played episodes from the second query. It sends playedAt=1
                // only for episodes that are neither synced nor covered by the first pass or a
                // played_until run.
                if (syncedEpisodesIds.contains(episodeId)) {
                    Alog.addLogMessage(TAG, "initialHistorUpload (upload rest), selection status already synced, episode id: " + episodeId);
                } else {
                    if (!uploadedEpisodesIds.contains(episodeId)) {
                        // Every id in episodesForSeriesCheck was put into episodesPublishedAt, so
                        // the unboxing finds a value. The same zero fallback and one-second bump
                        // as in the first pass apply.
                        int updatedAt = episodesPublishedAt.get(episodeId);
                        if (updatedAt == 0) {
                            updatedAt = creationTime;
                        } else {
                            updatedAt++;
                        }
                        String path2 = RestApiUrls.updateUrlForPlatform("/selections?selection[channelID]=" + channelId
                                + "&selection[episodeID]=" + episodeId
                                + "&selection[playedAt]=1&selection[editedAt]=" + updatedAt);
                        Alog.addLogMessage(TAG, "initialHistoryUpload: " + "path2: " + path2);
                        calls.add(new Batch("post", path2, updatedAt));

                    }
                }
            }

            Alog.addLogMessage(TAG, "initialHistoryUpload: " + " batch size: " + calls.size());
            Alog.saveLogs(this);

            // The backup is written at most once, because the flag is set only after the file is
            // written. A failure is logged and the upload still goes ahead.
            if (!PrefUtils.isHistoryBackuped(getApplicationContext())) {
                try {
                    // Capped at the first 1000 selections. Entries from the plays query come first
                    // in the list, so they are kept before the played-episode entries.
                    if (channelToBackup.selections.size() > 1000) {
                        List<Selection> subList = channelToBackup.selections.subList(0, 1000);
                        // Copying the subList detaches the stored list from the larger original.
                        channelToBackup.selections = new ArrayList<Selection>(subList);
                    }
                    String channelJson = Channel.toJson(channelToBackup);
                    File file = new File(getApplicationContext().getFilesDir(), "historybackup.json");
                    String path = file.getAbsolutePath();
                    FileUtils.writeStringToFile(file, channelJson);
                    PrefUtils.setHistoryBackuped(getApplicationContext(), true);
                } catch (Exception e) {
                    Alog.e(TAG, "history backup failed", e, true);
                }
            }


            // allFinished stays true only when no calls were built, which is what lets an empty
            // upload count as success.
            boolean allFinished = true;
            if (!calls.isEmpty()) {
                allFinished = false;
            }

            // Only the list returned here is sent. If calls were built but this list is empty, the
            // result is false.
            ArrayList<Batch> filteredCalls = filterFailedBatchCalls(calls, false, "initialHistoryUpload");
            boolean success = true;
            if (filteredCalls.size() > 0) {
                // Each batch that succeeds is handed to updateSyncStatusForSuccessfulPlaysBatch
                // through the callback, so per-batch progress is recorded even when the overall
                // result is false.
                success = mRestApi.uploadBatchAsDeferredCalls(
                        filteredCalls,
                        timeoutFactor,
                        new RestApi.UploadBatchPartialResultCallback() {
                            @Override
                            public void uploadSuccessful(Batch batch) {
                                updateSyncStatusForSuccessfulPlaysBatch(batch);
                            }
                        }
                ).isUploadSuccessFul();
            } else if (allFinished) {
                success = true;
            } else {
                // there were calls, but all of them were filtered out as failed
                success = false;
            }

            Alog.addLogMessage(TAG, "initialHistoryUpload: " + "success: " + success + ", nothing to upload? " + allFinished);
            Alog.saveLogs(this);
            return success;
        }
        return false;
    }

    /**
     * Uploads the quick-toggle settings that are also in the cloud-synced boolean keys; the only
     * such key is PREF_SHOW_PLAYED_EPISODES. Unlike the history upload, this returns false when
     * there is nothing to send, including when filtering removes every call.
     */
    @Override
    public boolean initialQuickTogglesSettingsUpload(final int timeoutFactor) {
        Alog.addLogMessage(TAG, "initialQuickTogglesSettingsUpload: ");

        final ArrayList<Batch> calls = new ArrayList<Batch>();

        Settings settings = Settings.getInstance(getApplicationContext());

        ArrayList<String> syncedSettingsToCloud = SettingsSyncHelper.getInstance(getApplicationContext()).getSyncedSettingsBooleanKeys();

        ArrayList<String> quickTogglesKeys = new ArrayList<String>();
        quickTogglesKeys.add("PREF_SHOW_PLAYED_EPISODES");

        for (String quickTogglesKey : quickTogglesKeys) {
            if (syncedSettingsToCloud.contains(quickTogglesKey)) {
                // Each setting is stamped with the current time in seconds, both as the updated_at
                // parameter and as the Batch timestamp.
                int updatedAt = (int) (System.currentTimeMillis() / 1000L);
                String value = "?value=" + settings.getBooleanSharedPreference(quickTogglesKey) + "&updated_at=" + updatedAt;
                // The local preference key is mapped to its server key to build the setting path.
                // The value and timestamp are then appended as a query string.
                String boolPath = RestApiUrls.getUploadSettingPath(settings.getUserId(), SyncedSettingsMap.getServerSettingBooleanKey(quickTogglesKey)) + value;
                String path = RestApiUrls.updateUrlForPlatform(boolPath);


                ContentValues batchValues = new ContentValues();
                batchValues.put("batch_method", "post");
                batchValues.put("batch_path", path);
                batchValues.put("batch_performed_at", updatedAt);

                Alog.addLogMessage(TAG, "initialQuickTogglesSettingsUpload:  path: " + path);
                Batch batch = new Batch("post", path, updatedAt);
                calls.add(batch);
            }
        }

        ArrayList<Batch> filteredCalls = filterFailedBatchCalls(calls, false, "initialQuickTogglesSettingsUpload");
        boolean success = false;

        Alog.addLogMessage(TAG, "initialQuickTogglesSettingsUpload: " + " batch size: " + filteredCalls.size());
        Alog.saveLogs(this);

        if (filteredCalls.size() > 0) {
            // No partial-result callback is given, so per-batch successes are not acted on here.
            success = mRestApi.uploadBatchAsDeferredCalls(
                    filteredCalls,
                    timeoutFactor,
                    null
            ).isUploadSuccessFul();
            Alog.addLogMessage(TAG, "initialQuickTogglesSettingsUpload: " + "success: " + success);
            return success;
        }

        return false;
    }

    /**
     * Uploads settings for subscribed series whose settings are not yet synced, with one request
     * per series. It returns true when there are no such series, and false if any single request
     * fails.
     */
    @Override
    public boolean initialSeriesSettingsUpload() {
        Alog.addLogMessage(TAG, "initialSeriesSettingsUpload: ");

        final ArrayList<Batch> calls = new ArrayList<Batch>();

        String[] projection = new String[]{
                "series_id",
                "series_settings_audio_speed",
                "series_settings_audio_volume_boost",
                "series_settings_audio_reduce_noise",
                "series_settings_audio_skip_silence",
                "series_settings_notifications_enabled",
                "series_settings_download_order",
                "series_settings_played_until"
        };
        Cursor settingsCur = getContentResolver().query(ApiContract.Series.getSeriesUri(), projection,
                "series_is_subscribed=? AND series_settings_synced=?",
                new String[]{"1", "0"}, null);
        if (settingsCur != null && settingsCur.moveToFirst()) {

            while (!settingsCur.isAfterLast()) {
                String seriesId = settingsCur.getString(0);

                String audioSpeed = settingsCur.getString(1);
                boolean audioVolumeBoost = settingsCur.getInt(2) == 1;
                boolean reduceNoise = settingsCur.getInt(3) == 1;
                boolean audioSkipSilence = settingsCur.getInt(4) == 1;
                boolean notificationsEnabled = settingsCur.getInt(5) == 1;
                // The stored download order integer is converted to its server string through
                // DownloadSettings.DownloadOrder.getValue.
                int downloadOrderInt = settingsCur.getInt(6);
                String downloadOrder = DownloadSettings.DownloadOrder.getValue(downloadOrderInt);

                // The sort order comes from SeriesSortOrderPreferences for this series, not from
                // the cursor, and is converted to its server string.
                int serviceSortOrder = SeriesSortOrderPreferences.getSortOrder(this, seriesId);
                String sortOrder = Settings.getSeriesSortOrder(serviceSortOrder);
                // A NULL played_until stays null rather than becoming 0 through getInt.
                Integer playedUntil = settingsCur.isNull(7) ? null : (settingsCur.getInt(7));

                // Each append call returns a longer string built from the previous one, so the
                // call order fixes the order of the parameters in the path.
                String settingsParams = "";
                settingsParams = seriesSettingsAppendParam(settingsParams, "speed", audioSpeed);
                settingsParams = seriesSettingsAppendParam(settingsParams, "boost", audioVolumeBoost);
                settingsParams = seriesSettingsAppendParam(settingsParams, "reduce", reduceNoise);
                settingsParams = seriesSettingsAppendParam(settingsParams, "skip", audioSkipSilence);
                settingsParams = seriesSettingsAppendParam(settingsParams, "order", sortOrder);
                settingsParams = seriesSettingsAppendParam(settingsParams, "download_order", downloadOrder);
                settingsParams = seriesSettingsAppendParam(settingsParams, "notify", notificationsEnabled);
                settingsParams = seriesSettingsAppendParam(settingsParams, "played_until", playedUntil);

                String path = RestApiUrls.getUploadSeriesSettingPath(Settings.getInstance(getApplicationContext()).getUserId(), seriesId) + settingsParams;
                // The timestamp is taken per row in seconds and stored on the Batch.
                int performedAt = (int) (System.currentTimeMillis() / 1000L);

                ContentValues batchValues = new ContentValues();
                batchValues.put("batch_method", "post");
                batchValues.put("batch_path", path);
                batchValues.put("batch_performed_at", performedAt);

                Alog.addLogMessage(TAG, "initialSeriesSettingsUpload:  path: " + path);
                Batch batch = new Batch("post", path, performedAt);
                // Each Batch carries its series id, because uploadInitialSeriesSetting is called
                // with the id as well as the batch.
                batch.seriesId = seriesId;
                calls.add(batch);
                settingsCur.moveToNext();
            }

        }
        if (settingsCur != null) {
            settingsCur.close();
        }


        int batchCount = calls.size();

        boolean success = true;

        Alog.addLogMessage(TAG, "initialSeriesSettingsUpload: " + " batch size: " + batchCount);

        // A failure does not stop the loop, so every series is tried. Any failure makes the
        // overall result false.
        for (Batch batch : calls) {
            if (!mRestApi.uploadInitialSeriesSetting(batch.seriesId, batch)) {
                success = false;
            }
        }

        return success;
    }

    /*
     * Implements the app's server API on top of a RestApi client and uses this ContextWrapper for
     * settings, private files and the content resolver. The initial-upload methods push local state to
     * the server: they skip synced settings whose server copy is as new or newer, upload custom themes
     * the server lacks and rewrite the themes file with server ids, and resend playlist play
     * positions. The loader methods fetch through executeUpdate into a handler, then call notifyChange
     * on content URIs so observers requery. Some actions report success directly, and
     * reportSeriesProblem stores a Batch row in the content provider when it cannot post at once.
     */

    /**
     * Reads the server settings once, then walks the boolean, int, float and string synced keys in
     * that order and builds one POST Batch per key that is not skipped. The batches are filtered
     * and then sent together as deferred calls tagged with settingKey, and the result is that
     * upload's success flag.
     */
    @Override
    public boolean initialSettingsUpload(int settingKey) {
        Alog.addLogMessage(TAG, "initialSettingsUpload: ");
        ArrayList<Batch> allSettingsPaths = new ArrayList<Batch>();

        Settings settings = Settings.getInstance(getApplicationContext());
        SettingsSyncHelper syncHelper = SettingsSyncHelper.getInstance(getApplicationContext());

        ArrayList<String> boolKeys = syncHelper.getSyncedSettingsBooleanKeys();
        ArrayList<String> intKeys = syncHelper.getSyncedSettingsIntKeys();
        ArrayList<String> floatKeys = syncHelper.getSyncedSettingsFloatKeys();
        ArrayList<String> stringKeys = syncHelper.getSyncedSettingsStringKeys();
        // Fetched once before the four loops and reused by each of them; when it is null or empty,
        // no key is skipped and every synced key is uploaded.
        ArrayList<Setting> serverSettings = getSettings();

        // uploading bool
        for (String key : boolKeys) {

            // Set only when a matching server setting is at least as new as the local one; a key
            // with no server counterpart is always uploaded.
            boolean aggressiveSkipCondition = false;
            if (serverSettings != null && !serverSettings.isEmpty()) {

                for (Setting serverSetting : serverSettings) {
                    // Server keys are mapped to local boolean key names before comparing, so a
                    // server key that maps to no local boolean key never matches here.
                    if (key.equals(SyncedSettingsMap.getLocalSettingBooleanKey(serverSetting.key))) {

                        long localSettingUpdatedAt = syncHelper.getSettingUpdatedAt(key);
                        // A tie counts as the server being newer: with local 100 and server 100
                        // the key is skipped, while local 101 against server 100 is uploaded.
                        if (localSettingUpdatedAt <= serverSetting.updatedAt) {
                            aggressiveSkipCondition = true;
                            Alog.addLogMessage(TAG, "initialSettingsUpload: newer version on server, skip: " + key.toLowerCase()
                                    + ", updatedAt: " + localSettingUpdatedAt + ", server: " + serverSetting.updatedAt);
                            // Stops at the first matching server setting that wins; a later
                            // duplicate entry for the same key is never checked.
                            break;
                        }
                    }
                }
            }

            if (aggressiveSkipCondition) {
                continue;
            }
            // Unix seconds cast to int, used both as the updated_at query value and as the Batch
            // time, so the request and the batch record carry the same stamp.
            int performedAt = (int) (System.currentTimeMillis() / 1000);

            // The value goes into the query in its Java string form with no encoding step here, so
            // a true preference with stamp T gives "?value=true&updated_at=T".
            String params = "?value=" + settings.getBooleanSharedPreference(key) +
                    "&updated_at=" + performedAt;
            // The path is built from the user id and the server-side key name, and the query
            // string is appended before updateUrlForPlatform runs on the whole string.
            String batchPath = RestApiUrls.updateUrlForPlatform(RestApiUrls.getUploadSettingPath(settings.getUserId(), SyncedSettingsMap.getServerSettingBooleanKey(key)) + params);

            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);

            Alog.addLogMessage(TAG, "initialSettingsUpload:  path: " + batchPath);
            // Batches are only collected in memory here; nothing is written to the content
            // provider, and the whole list is sent after the loops.
            allSettingsPaths.add(new Batch("post", batchPath, performedAt));
        }

        // uploading int
        for (String key : intKeys) {

            boolean aggressiveSkipCondition = false;
            if (serverSettings != null && !serverSettings.isEmpty()) {

                for (Setting serverSetting : serverSettings) {
                    // Same rule as the boolean loop, but server keys are mapped through the int
                    // key table.
                    if (key.equals(SyncedSettingsMap.getLocalSettingIntKey(serverSetting.key))) {

                        long localSettingUpdatedAt = syncHelper.getSettingUpdatedAt(key);
                        if (localSettingUpdatedAt <= serverSetting.updatedAt) {
                            aggressiveSkipCondition = true;
                            Alog.addLogMessage(TAG, "initialSettingsUpload: newer version on server, skip: " + key
                                    + ", updatedAt: " + localSettingUpdatedAt + ", server: " + serverSetting.updatedAt);
                            break;
                        }
                    }
                }
            }

            if (aggressiveSkipCondition) {
                continue;
            }
            // Stamped per key, so keys in one run can differ by a second if the clock ticks during
            // the loop.
            int performedAt = (int) (System.currentTimeMillis() / 1000);
            String params = "?value=" + settings.getIntegerSharedPreference(key) +
                    "&updated_at=" + performedAt;
            String batchPath = RestApiUrls.updateUrlForPlatform(RestApiUrls.getUploadSettingPath(settings.getUserId(), SyncedSettingsMap.getServerSettingIntKey(key)) + params);

            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);

            Alog.addLogMessage(TAG, "initialSettingsUpload:  path: " + batchPath);
            allSettingsPaths.add(new Batch("post", batchPath, performedAt));
        }

        // uploading float
        for (String key : floatKeys) {

            boolean aggressiveSkipCondition = false;
            if (serverSettings != null && !serverSettings.isEmpty()) {

                for (Setting serverSetting : serverSettings) {
                    // Same rule as the boolean loop, but server keys are mapped through the float
                    // key table.
                    if (key.equals(SyncedSettingsMap.getLocalSettingFloatKey(serverSetting.key))) {

                        long localSettingUpdatedAt = syncHelper.getSettingUpdatedAt(key);
                        if (localSettingUpdatedAt <= serverSetting.updatedAt) {
                            aggressiveSkipCondition = true;
                            Alog.addLogMessage(TAG, "initialSettingsUpload: newer version on server, skip: " + key
                                    + ", updatedAt: " + localSettingUpdatedAt + ", server: " + serverSetting.updatedAt);
                            break;
                        }
                    }
                }
            }

            if (aggressiveSkipCondition) {
                continue;
            }
            int performedAt = (int) (System.currentTimeMillis() / 1000);
            // Java float to string conversion is used, so 1.5f is sent as "value=1.5".
            String params = "?value=" + settings.getFloatSharedPreference(key) +
                    "&updated_at=" + performedAt;
            String batchPath = RestApiUrls.updateUrlForPlatform(RestApiUrls.getUploadSettingPath(settings.getUserId(), SyncedSettingsMap.getServerSettingFloatKey(key)) + params);

            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);

            Alog.addLogMessage(TAG, "initialSettingsUpload:  path: " + batchPath);
            allSettingsPaths.add(new Batch("post", batchPath, performedAt));
        }

        // uploading string
        for (String key : stringKeys) {

            boolean aggressiveSkipCondition = false;
            if (serverSettings != null && !serverSettings.isEmpty()) {

                for (Setting serverSetting : serverSettings) {
                    // Same rule as the boolean loop, but server keys are mapped through the string
                    // key table.
                    if (key.equals(SyncedSettingsMap.getLocalSettingStringKey(serverSetting.key))) {

                        long localSettingUpdatedAt = syncHelper.getSettingUpdatedAt(key);
                        if (localSettingUpdatedAt <= serverSetting.updatedAt) {
                            aggressiveSkipCondition = true;
                            Alog.addLogMessage(TAG, "initialSettingsUpload: newer version on server, skip: " + key
                                    + ", updatedAt: " + localSettingUpdatedAt + ", server: " + serverSetting.updatedAt);
                            break;
                        }
                    }
                }
            }

            if (aggressiveSkipCondition) {
                continue;
            }

            int performedAt = (int) (System.currentTimeMillis() / 1000);
            // The stored string is appended as is, so any characters it holds go straight into the
            // path.
            String params = "?value=" + settings.getStringSharedPreference(key) +
                    "&updated_at=" + performedAt;
            String batchPath = RestApiUrls.updateUrlForPlatform(RestApiUrls.getUploadSettingPath(settings.getUserId(), SyncedSettingsMap.getServerSettingStringKey(key)) + params);

            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);

            Alog.addLogMessage(TAG, "initialSettingsUpload:  path: " + batchPath);
            allSettingsPaths.add(new Batch("post", batchPath, performedAt));
        }

        // remove batch paths for failed endpoints
        allSettingsPaths = filterFailedBatchCalls(allSettingsPaths, false, "initialSettingsUpload");

        // batch send all
        Alog.addLogMessage(TAG, "initialSettingsUpload:  batch size: " + allSettingsPaths.size());
        // Saves the log messages gathered so far before the network call.
        Alog.saveLogs(this);
        if (allSettingsPaths.size() > 0) {
            // Sends every remaining batch in one deferred upload; the caller's settingKey is
            // passed through, and the method's result is this upload's success flag.
            boolean success = mRestApi.uploadBatchAsDeferredCalls(allSettingsPaths, settingKey, null).isUploadSuccessFul();
            Alog.addLogMessage(TAG, "initialSettingsUpload: success: " + success);
            return success;
        } else {
            // An empty list, for example when the server already holds newer values for every key,
            // counts as success.
            return true;
        }
    }

    /**
     * Returns false when offline or when any upload fails, and true when there is nothing to
     * upload. Otherwise it creates each local custom theme that the server does not have and
     * rewrites custom_themes.json with the server-assigned ids.
     */
    @Override
    public boolean initialThemesUpload() {

        if (!DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            Alog.addLogMessage(TAG, "initialThemesUpload: user is offline");
            return false;
        }

        Alog.addLogMessage(TAG, "initialThemesUpload: ");

        // load existing stored themes
        File themesFile = new File(getFilesDir(), "custom_themes.json");
        String themesJson = null;

        // A read failure is only printed, so themesJson stays null and the method goes on as if
        // there were no custom themes.
        try {
            themesJson = FileUtils.getStringFromFile(themesFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<Theme> customThemes = null;
        if (themesJson != null && !themesJson.isEmpty()) {

            try {
                // A parse failure leaves customThemes null, which is handled below as having no
                // themes.
                customThemes = Theme.getThemesFromJson(themesJson, true, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                Alog.e(TAG, "initialThemesUpload: load custom themes failed", e);
            }
        }

        // Nothing local to upload, so the step counts as done.
        if (customThemes == null || customThemes.isEmpty()) {
            Alog.addLogMessage(TAG, "initialThemesUpload: NO CUSTOM THEMES");
            return true;
        }

        // Only server theme ids are kept; if the server returns nothing, serverThemeNames stays
        // null and every non-system local theme is uploaded.
        ArrayList<Theme> serverThemes = getThemes();
        ArrayList<String> serverThemeNames = null;
        if (serverThemes != null && !serverThemes.isEmpty()) {

            serverThemeNames = new ArrayList<>(serverThemes.size());
            for (Theme serverTheme : serverThemes) {
                serverThemeNames.add(serverTheme.id());
            }
        }

        boolean jsonChanged = false;

        Settings settings = Settings.getInstance(getApplicationContext());
        // The selected custom theme is only loaded when the display theme equals the value checked
        // here. It is compared with each uploaded theme so that its id in settings can be updated
        // too.
        boolean customThemeSelected = settings.display().getTheme() == 7;
        Theme customTheme = customThemeSelected ? settings.display().getCustomTheme() : null;

        String url = RestApiUrls.getUploadThemeUrl(Settings.getInstance(getApplicationContext()).getUserId());

        ArrayList<Theme> uploadedThemes = new ArrayList<>();
        boolean customThemeChanged = false;
        // upload all themes
        for (Theme customTheme1 : customThemes) {

            // System themes are neither uploaded nor added to uploadedThemes, so they are left out
            // when the file is rewritten below.
            if ("system".equals(customTheme1.getType())) {
                // system theme
                customTheme1.getName();
                continue;
            }

            // check if theme already exist on server, skip it if so
            if (serverThemeNames != null && !serverThemeNames.isEmpty() && serverThemeNames.contains(customTheme1.id())) {

                customTheme1.id();
                customTheme1.getName();
                // Themes already on the server are kept in uploadedThemes so they stay in the
                // rewritten file with their current ids.
                uploadedThemes.add(customTheme1);
                continue;
            }

            // Connectivity is checked again before each upload, so going offline mid-loop returns
            // false and leaves the file as it is.
            if (!DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
                return false;
            }

            // The upload body uses toShareableJson(false, true), while the file rewrite below uses
            // (true, true).
            String data = customTheme1.toShareableJson(false, true);

            // uploading theme
            String themeId = mRestApi.createTheme(url, data);
            // createTheme returns the new server id, or null on failure.
            boolean success = themeId != null;

            if (!success) {
                customTheme1.getName();
                return false;
            }

            if (customTheme != null && customTheme.equals(customTheme1)) {
                customTheme1.getName();
                customTheme.setId(themeId);
                customThemeChanged = true;
                jsonChanged = true;
            }

            jsonChanged = true;
            // The local theme takes the server id, so a later run finds it in serverThemeNames and
            // skips it.
            customTheme1.setId(themeId);
            uploadedThemes.add(customTheme1);
        }

        // The file is rewritten only if at least one theme was uploaded; if every theme was
        // already on the server, it is left untouched.
        if (jsonChanged) {

            if (customThemeChanged) {
                settings.display().setCustomTheme(customTheme);
            }
            // Builds a JSON array by hand: with themes A and B the text is "[" + A + ",\n" + B +
            // "\n]", and the separator is left off after the last element.
            themesJson = "[";

            for (int i = 0; i < uploadedThemes.size(); i++) {

                themesJson += uploadedThemes.get(i).toShareableJson(true, true);
                if (i < uploadedThemes.size() - 1)
                    themesJson += ",\n";
            }

            themesJson += "\n]";

            // write themes to file
            themesFile.delete();
            // The old file is deleted first, then replaced with the rebuilt array.
            FileUtils.writeStringToFile(themesFile, themesJson);
        }

        return true;
    }

    /**
     * Resends title, summary, visibility, type and trackPosition for every channel the query
     * returns with type "playlist". A failure is logged and the loop goes on, so the result is
     * false if any update failed and true for an empty list.
     */
    @Override
    public boolean initialTrackPlayPositionSettingsUpload() {

        boolean success = true;

        ArrayList<Channel> playlistChannels = QueryHelper.getPlaylistChannelsForInitialSettingsUpload(getApplicationContext());
        for (Channel channel : playlistChannels) {
            if ("playlist".equals(channel.channelType)) {
                // isPublic() is boxed because updateChannel takes a Boolean here.
                ApiResponse response = updateChannel(channel.id, channel.title, channel.shortTitle,
                        channel.summary, Boolean.valueOf(channel.isPublic()), channel.channelType, channel.trackPosition);
                if (response == null || !response.isSuccess()) {
                    success = false;
                    Alog.addLogMessage(TAG, "initialTrackPlayPositionSettingsUpload: FAILED for: " + channel.title);
                }
            }
        }
        return success;
    }

    /**
     * Runs the channel search through a ChannelHandler, which receives the parsed Channel and
     * counts and records its episodes. The episodes URI is notified only when something was found,
     * the channels URI always, and the ids collected by the handler are returned.
     */
    @Override
    public List<String> loadChannelSearchEpisodes(String query, String channelId) {
        String url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getChannelSearchEpisodesUrl(query, channelId));


        Alog.addLogMessage(TAG, "Series episodes search: API: loadSeriesSearchEpisodes: query: " + url);
        ChannelHandler handler = new ChannelHandler(this);
        // executeUpdate fills the handler synchronously, so the count and ids read below reflect
        // this request.
        executeUpdate(url, handler, Channel.class, 1);

        Alog.addLogMessage(TAG, "Channel episodes search: API: loadChannelSearchEpisodes: results count: " + handler.getEpisodesCount());
        if (handler.getEpisodesCount() > 0) {
            getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        }
        getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

        return handler.getEpisodesIds();
    }

    /**
     * Loads one more page of a channel's episodes into a LoadMoreEpisodesSeriesHandler and returns
     * how many episodes it handled. The markOld flag is passed to the handler unchanged.
     */
    @Override
    public int loadMoreEpisodes(String channelId, String includeStarted, int page, String direction, boolean
            markOld) {
        LoadMoreEpisodesSeriesHandler handler = new LoadMoreEpisodesSeriesHandler(this, markOld);
        executeUpdate(RestApiUrls.getLoadMoreEpisodesUrl(channelId, includeStarted, page, direction), handler, Series.class, 1);
        int count = handler.getEpisodesCount();

        // Episode observers are only woken when the page had results; series observers are always
        // notified.
        if (count > 0) {
            getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        }
        getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);

        return count;
    }

    @Override
    public List<String> loadSeriesSearchEpisodes(String id, String query, String direction) {
        String url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getSeriesSearchEpisodesUrl(id, query, direction));

        Alog.addLogMessage(TAG, "Series episodes search: API: loadSeriesSearchEpisodes: query: " + url);
        // markOld is true exactly when MemCache does not report the series as subscribed.
        LoadMoreEpisodesSeriesHandler handler = new LoadMoreEpisodesSeriesHandler(this, !MemCache.isSubscribedSeries(id, this));
        executeUpdate(url, handler, Series.class, 1);

        Alog.addLogMessage(TAG, "Series episodes search: API: loadSeriesSearchEpisodes: results count: " + handler.getEpisodesCount());
        if (handler.getEpisodesCount() > 0) {
            getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        }
        getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);

        // The ids come from the handler, in the order it collected them.
        return handler.getEpisodesIds();
    }

    /**
     * The bundle login, logout and me calls below pass straight through to RestApi with no extra
     * handling here.
     */
    @Override
    public LoginAppBundlesResult loginAppBundles(String bundleId) {
        return mRestApi.loginAppBundles(bundleId);
    }

    @Override
    public boolean logout() {
        return mRestApi.logout();
    }

    @Override
    public boolean logoutAppBundles() {
        return mRestApi.logoutAppBundles();
    }

    /**
     * Sends the played date for the episode to the server using the user's plays channel id, then
     * writes the same values to the local selections row. The local update is done whatever the
     * server call does.
     */
    @Override
    public void markPlayedUnplayed(String episodeId, int playedDate) {
        Settings settings = Settings.getInstance(getApplicationContext());
        String channelId = settings.getUserPlaysChannelId();
        // Unix seconds, shared by the server call and the local row so both carry the same update
        // time.
        long updatedAt = System.currentTimeMillis() / 1000;

        mRestApi.markPlayedUnplayed(channelId, episodeId, playedDate, updatedAt);

        ContentValues values = new ContentValues();
        values.put("selections_updated_at", updatedAt);
        values.put("selections_played_at", playedDate);

        // Matches on the plays channel and episode; if no such selection row exists, the update
        // changes nothing.
        getContentResolver().update(ApiContract.Selections.getSelectionsUri(), values,
                "selections_channel_id=? AND selections_episode_id=?", new String[]{channelId, episodeId});
    }

    @Override
    public void me() {
        mRestApi.me();
    }

    /**
     * Returns 0 when the state cannot be resolved, 1 when the email is confirmed and 2 when it is
     * not. Only a resolved state is stored in settings.
     */
    @Override
    public int refreshEmailConfirmedState() {
        int state = 0;
        String url = RestApiUrls.getMePrivateUrl();
        ApiResponse response = mRestApi.doApiHttpCall(url, User.class, 1);
        // A failed call or empty body leaves the stored state untouched and returns 0.
        if (response == null || !response.isSuccess() || response.getResponseObject() == null) {
            Alog.addLogMessage(TAG, "refreshEmailConfirmedState: could not resolve state");
            return state;
        }

        User user = (User) response.getResponseObject();

        state = user.isEmailConfirmed() ? 1 : 2;

        Settings settings = Settings.getInstance(this);
        settings.setUserEmailConfirmedState(state);
        // An empty email from the server does not overwrite the stored one.
        if (!TextUtils.isEmpty(user.email)) {
            settings.setUserEmail(user.email);
        }
        // Writes the state and email changes together in one save.
        settings.save();

        Alog.addLogMessage(TAG, "refreshEmailConfirmedState: state: " + state);
        return state;
    }

    /**
     * Builds a "series" ticket whose data reads "performedAt:T" or "performedAt:T, data: X". It
     * posts the ticket when online; otherwise, or if the post fails, it stores a POST batch row.
     * The return value is only the immediate post result, so a queued ticket still returns false.
     */
    @Override
    public boolean reportSeriesProblem(String channelId, String data) {
        int updatedAt = (int) (System.currentTimeMillis() / 1000);
        String dataParam = "performedAt:" + updatedAt;

        if (!TextUtils.isEmpty(data)) {
            dataParam += ", data: " + data;
        }
        Ticket ticket = new Ticket(getApplicationContext(), "series", channelId, dataParam);

        boolean success = false;
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            success = mRestApi.postTicket(new TicketPost(ticket));
        }

        if (!success) {
            // The ticket's own batch parameters are appended to the tickets path for the deferred
            // call.
            String batchPath = RestApiUrls.getTicketsPath() + ticket.getBatchPathParams();

            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", updatedAt);

            // Stored in the Batch table with the same stamp as the ticket data.
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }
        return success;
    }

    /**
     * Offline returns false without any request; otherwise the result is the outcome of a POST
     * with no body.
     */
    @Override
    public boolean requestSeriesFetch(String channelId) {
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            String url = RestApiUrls.getSeriesFetchUrl(channelId);
            return mRestApi.post(url, null);
        }
        return false;
    }

    @Override
    public boolean resetPassword(String emailOrUserName) {
        // Empty or null input fails before any JSON or network work.
        if (TextUtils.isEmpty(emailOrUserName)) {
            return false;
        }

        String url = RestApiUrls.getResetPasswordUrl();
        boolean success = false;

        // The body is always {"user":{"email":value}}, even when the value is a user name.
        JSONObject bodyObject = new JSONObject();
        String body = null;

        try {
            JSONObject userObject = new JSONObject();
            userObject.put("email", emailOrUserName);
            bodyObject.put("user", userObject);
            body = bodyObject.toString();
        } catch (JSONException e) {
            return false;
        }

        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            // This post variant ignores login and network checks, so the online check above is the
            // only gate.
            success = mRestApi.postIgnoreLoginAndNetwork(url, body);
        }

        Alog.addLogMessage(TAG, "resetPassword: success: " + success + ", email/username: " + emailOrUserName);
        return success;
    }

    /**
     * Returns the parsed resource, or null when there is no response or no body. Unlike
     * refreshEmailConfirmedState, response.isSuccess() is not checked here.
     */
    @Override
    public TypeableResource resolveDeepLink(String resourceKey) {
        TypeableResource resource = null;
        String url = RestApiUrls.getResouceUrl(resourceKey);
        ApiResponse response = mRestApi.doApiHttpCall(url, TypeableResource.class, 1);
        if (response != null && response.getResponseObject() != null) {
            resource = (TypeableResource) response.getResponseObject();
        }
        return resource;
    }

    @Override
    public void retryGoogleSignupFromOnboardBackup() {
        // On failure, the retry is handed to OnboardingUtils to schedule instead of being retried
        // here.
        boolean success = mRestApi.retryGoogleSignupFromOnboardBackup();
        Alog.addLogMessage(TAG, "retryGoogleSignupFromOnboardBackup: success: " + success);
        if (!success) {
            OnboardingUtils.scheduleGoogleSignupRetry(this);
        }
    }

    /*
     * Keeps the local database in step with the remote API: it fetches channels, series, episodes and
     * network listings over HTTP and writes them to local storage. Almost every fetch follows the same
     * pattern: call the API once, retry once if the response is null, cast the parsed object, then
     * hand it to a handler whose parse is followed by applyBatch. Channel-level methods merge several
     * responses into one Channel before parsing. Others page through results or pick a fallback URL.
     * Account and subscription calls pass straight through to RestApi, sometimes adding the stored
     * user id or clearing fields first.
     *
     * Serves as both the PlayerFmApi and the ZenDenApi implementation, and uses its own ContextWrapper
     * base for settings, content resolver notifications and handlers.
     */

    /**
     * Builds one Channel from the response at url plus the popular series from the localized
     * catalogue and from the English catalogue, then stores it through ChannelHandler. It returns
     * false only when all three sources yield nothing.
     */
    @Override
    public boolean updateAndroidsavvy(String url, int timeout) {

        Channel channel = null;
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, Channel.class, timeout);

        LogUtils.log("api call to: ", url, TAG);

        // A null response gets exactly one retry. A non-null response with a null object is not
        // retried.
        if (apiResponse == null) {
            LogUtils.log("retry: ", url, TAG);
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

        LogUtils.log("updateDiscovery api call to: ", url, TAG);

        if (apiResponse == null) {
            LogUtils.log("updateDiscovery retry: ", url, TAG);
            apiResponse = mRestApi.doApiHttpCall(url, Channel.class, timeout);
        }

        // Falls back when there is no response, no object, or a channel with zero or fewer
        // episodes. A successful but empty result counts the same as a failure.
        boolean useFallback = apiResponse == null || apiResponse.getResponseObject() == null || ((Channel) apiResponse.getResponseObject()) == null || ((Channel) apiResponse.getResponseObject()).episodesCount() <= 0;
        if (useFallback) {
            String fallbackUrl = RestApiUrls.getTopicsUrl(LocaleHelper.getLanguage());
            fallbackUrl = RestApiUrls.getUpdateDiscoveryUrl(fallbackUrl);
            LogUtils.log("updateDiscovery retry fallback: ", fallbackUrl, TAG);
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

            LogUtils.log("api call to: ", url, TAG);

            if (apiResponse == null) {
                LogUtils.log("retry: ", url, TAG);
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

        Alog.addLogMessage(TAG, LogUtils.builder("executeUpdate: api call to: ", url, " time: ")
                .append(System.currentTimeMillis() - t).append(" ms").toString());

        if (apiResponse == null) {
            t = System.currentTimeMillis();
            apiResponse = mRestApi.doApiHttpCall(url, Series.class, 1);
            Alog.addLogMessage(TAG, LogUtils.builder("executeUpdate: retry api call to: ", url, " time: ")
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
            Alog.addLogMessage(TAG, LogUtils.builder("syncSeriesEpisodes: api response apply data: ", url, " time: ")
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

    /*
     * Syncs the user's plays channel (mini-player) and play-later playlist from the REST API into the
     * local content provider, and pushes local playlist edits back to the server as batch calls.
     * updateMiniPlayer and updatePlaylist run the same paging loop: build a URL for the current
     * offset, call doApiHttpCall with one retry when it returns null, merge each page's selections
     * into the first page's Channel, then parse and apply it through a ChannelHandler and notify
     * observers of the selections and episodes URIs. After a confirmed apply, both compare the stored
     * last-preparing EpisodeHelper with the server's finish position and update prefs, PlaybackService
     * and PlaybackHelper. updatePlaylistBatch turns reorder operations into put, post or delete Batch
     * entries, uploads them with one retry, and inserts them into the batch table if both uploads
     * fail.
     */

	/**
	 * Page step for the sync loops: offset grows by 50 after every request, so requests use
	 * offsets 0, 50, 100 and so on until a page comes back empty.
	 */
	private final static int API_CALL_LIMITS_CHANNEL_SELECTIONS = 50;

	/**
	 * Returns true without syncing when the plays feature is off, the device is offline, the plays
	 * channel id is "-8" or the user id is "-1". Otherwise it returns whether the last page's
	 * applyBatch was confirmed. It also returns true when a PlaybackService instance exists and
	 * isPaused() is false, and it returns parseConfirmed early when the server's editedAt is older
	 * or the update matches the last forgotten episode.
	 */
	@Override
	public boolean updateMiniPlayer(int timeout) {
		final boolean plays = PremiumFeatures.plays(this);
		if(!plays || !DeviceAndNetworkUtils.isOnline(this)) {
			return true;
		}

		EpisodeHelper latestHistoryEpisode;
		Channel channel = null;
		String channelId = Settings.getInstance(this).getUserPlaysChannelId();
		long previousChannelUpdatedAt = 0;
		boolean chanExists = false;
		boolean parseConfirmed = false;

		if("-8".equals(channelId)) {
			return true;
		}

		if("-1".equals(Settings.getInstance(this).getUserId())) {
			return true;
		}

		// A stored row supplies channel_updated_at_previous, which makes the sync incremental.
		// With no row the value stays 0, a full sync runs, and the channel is inserted before the
		// first parse.
		Cursor chanCursor = getContentResolver().query(ApiContract.Channels.getChannelsUri(),
				new String[]{"_id", "channel_updated_at", "channel_updated_at_previous"},
				"channel_id=? ",
				new String[]{channelId},
				null);
		if (chanCursor != null && chanCursor.moveToFirst()) {
			previousChannelUpdatedAt = chanCursor.getLong(chanCursor.getColumnIndex("channel_updated_at_previous"));
			chanExists = true;
		}

		if (chanCursor != null) {
			chanCursor.close();
		}

		AlogTimingLogger mLogger = new AlogTimingLogger(TAG,"updateMiniPlayerTimer-"+channelId);
		Alog.addLogMessage(TAG,"Mini-player SYNC");
		mLogger.addSplit("start");

		String userId = Settings.getInstance(this).getUserId();
		int offset = 0;
		boolean stopIteration = false;
		boolean wasError = false;

		// Each pass requests one page; the loop ends on the first empty page or on a request that
		// fails twice.
		do {
			String updateUrl = RestApiUrls.getUpdateMiniPlayerUrl(this, userId, channelId, previousChannelUpdatedAt, offset);

			ApiResponse response = mRestApi.doApiHttpCall(updateUrl, Channel.class, timeout);
			LogUtils.log("updateMiniPlayer: api call to: ", updateUrl, TAG);
			if (response == null) {
				LogUtils.log("updateMiniPlayer: retry: ", updateUrl, TAG);
				// Retry once
				response = mRestApi.doApiHttpCall(updateUrl, Channel.class, timeout);
			}

			mLogger.addSplit("api call, offset: " + offset);


			if (response != null && response.getResponseObject() != null) {
				// The first page becomes the accumulating channel, and later pages only append
				// their selections. The handler then parses the whole accumulated channel on every
				// pass, so with three pages the first page's selections are parsed three times.
				if (channel == null) {
					channel = (Channel) response.getResponseObject();
					if(channel!=null){
						Gson gson = new Gson();
						gson.toJson(channel);
					}
				} else {
					ArrayList<Selection> pageSelections = ((Channel) response.getResponseObject()).selections;
					if (pageSelections != null) {
						channel.selections.addAll(pageSelections);
					}
					mLogger.addSplit("selections addAll (inside loop)");
				}

				if (channel != null) {

					// chanExists becomes true even if applyBatch threw, so the insert is attempted
					// at most once per call.
					if (!chanExists) {
						// Channel is not stored locally yet, insert it first
						ArrayList<ContentProviderOperation> cpos = new ArrayList<>(1);
						cpos.add(UserHandler.getInsertChannelOperation(channel, false, PremiumFeatures.settings(this), this));
						try {
							getContentResolver().applyBatch("fm.player", cpos);
						} catch (Exception e) {
							Alog.addLogMessageError(TAG, "play later batch Error: " + e.getMessage());
						}
						chanExists = true;
					}

					ChannelHandler handler = new ChannelHandler(this);
					handler.setIncrementalSync(previousChannelUpdatedAt > 0 ? true : false);

					Alog.addLogMessage(TAG, "api response parse data");

					handler.parse(channel);
					mLogger.addSplit("parse channel");

					// Overwritten on every pass, so the value returned reflects only the last
					// page's apply.
					parseConfirmed = handler.applyBatch();

					// Observers are notified after every page, whether or not the apply was
					// confirmed.
					getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
					getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

					mLogger.addSplit("applyBatch");

					if (parseConfirmed) {
						autoRemoveEpisodesPlayedElsewhere(handler.getBecamePlayedElsewhereEpisodeIds());
					}
				} else {
					Alog.addLogMessageError(TAG,"updateMiniPlayer: api response is null");
				}

				// Size comes from this page's response, not the accumulated list. For example,
				// pages of 50 and 12 selections are followed by a request at offset 100; the loop
				// stops only when that page returns 0 or null selections.
				int size = ((Channel) response.getResponseObject()).selections != null ? ((Channel) response.getResponseObject()).selections.size() : 0;
				stopIteration = size <= 0;
				Alog.addLogMessage(TAG, "updateMiniPlayer: api response noMoreSelections? " + stopIteration + ", selections size: " + size);
			} else {
				wasError = true;
			}

			offset += API_CALL_LIMITS_CHANNEL_SELECTIONS;

			// Page until the API returns no more selections or a call fails
		} while (!wasError && !stopIteration);

		// Mini-player reconciliation runs only after a confirmed apply with at least one
		// accumulated selection.
		if (parseConfirmed && channel != null && channel.selections != null && !channel.selections.isEmpty()) { // was success

			latestHistoryEpisode =  EpisodeHelper.getLatestHistoryEpisode(this);

			if(latestHistoryEpisode != null){

				// Holds PlaybackService.isPaused(). If a service instance exists and is not
				// paused, the method returns true at once, before dumpToLog and without touching
				// the stored helper.
				boolean isplaybackactive = PlaybackService.isPaused();
				boolean isplaybackservice = PlaybackService.hasInstance();
				if(!isplaybackactive && isplaybackservice){
					return true;
				}

				EpisodeHelper lastPreparingEpisodeHelper = EpisodeHelper.fromJson(PrefUtils.getLastPreparingEpisodeHelperString(this));
				String lastPreparingEpisodeId = lastPreparingEpisodeHelper != null ? lastPreparingEpisodeHelper.getEpisodeId(): null;
				// Remembered so that a player fragment is set up later only when no helper was
				// stored before this sync.
				boolean wasLastPreparingEpisodeHelperPresent = lastPreparingEpisodeHelper != null;

				boolean isSameEpisode = false;
				// When the stored episode differs from the latest history episode, the history
				// episode replaces it but keeps the stored channel URI and any non-empty playlist
				// name; with no stored URI, the channel URI is cleared.
				if(lastPreparingEpisodeId!=null && lastPreparingEpisodeId.equals(latestHistoryEpisode.getEpisodeId())){
					// mini player already shows the latest history episode
					isSameEpisode = true;
				}else {
					// otherwise switch to the latest history episode
					if(lastPreparingEpisodeHelper!=null && lastPreparingEpisodeHelper.getChannelUri()!=null) {
						latestHistoryEpisode.setChannelUri(lastPreparingEpisodeHelper.getChannelUri());
						if(!TextUtils.isEmpty(lastPreparingEpisodeHelper.getPlaylistName())){
							latestHistoryEpisode.setPlaylistName(lastPreparingEpisodeHelper.getPlaylistName());
						}
					}else {
						latestHistoryEpisode.setChannelUri(null);
					}
					lastPreparingEpisodeHelper = latestHistoryEpisode;
				}


				// find the server selection for the mini player episode and take its position from it
				if (channel.selections != null) {
					// lastPreparingEpisodeHelper is non-null here, because it is either the parsed
					// stored helper with a matching id or latestHistoryEpisode.
					int onServerValueEditedAt;
					search_for_selection:
					for (Selection sel : channel.selections) {
						if(sel!=null && sel.episode!=null){
							if (!lastPreparingEpisodeHelper.getEpisodeId().equals(sel.episode.id)) {
								continue;
							}

							// Compares the server's editedAt, cast to int, with the locally stored
							// value. If the server value is smaller, the method returns
							// parseConfirmed and leaves prefs and playback unchanged.
							onServerValueEditedAt = QueryHelper.getEpisodeEditedAtFromSelectionsForChannel(this, channel.id, sel.episode.id);

							if (sel.editedAt != null && (int)sel.editedAt < onServerValueEditedAt) {
								Alog.addLogMessage(TAG,"updateMiniPlayer: error: local selection edited at is bigger compare to server one");
								return parseConfirmed;
							}
						}

						if(sel!=null && sel.playedAt!=null) {
							Alog.addLogMessage(TAG,"updateMiniPlayer: selection: played? "+(sel.playedAt > 0));
							lastPreparingEpisodeHelper.setPlayed(sel.playedAt > 0);
						}

						if (sel != null && sel.episode != null && sel.finish != null) {
							try {
								Alog.addLogMessage(TAG,"updateMiniPlayer: selection: "+sel.episode.title+", EH: "+lastPreparingEpisodeHelper.getEpisodeTitle()+", finish: " + sel.finish + ", duration: " + sel.duration+", EH.duration: "+lastPreparingEpisodeHelper.duration);
								Alog.addLogMessage(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper");
								// finish is in seconds and currentPosition in milliseconds, so
								// finish 125 gives startAt 125 and currentPosition 125000.
								// Duration is copied only when the helper has none (0).
								lastPreparingEpisodeHelper.startAt = sel.finish;
								lastPreparingEpisodeHelper.currentPosition = sel.finish * 1000;
								if(lastPreparingEpisodeHelper.duration==0) {
									lastPreparingEpisodeHelper.duration = sel.duration;
								}

							}catch(Exception e){
								Alog.e(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper: exception: " + e.getMessage());
								Alog.addLogMessage(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper: exception: " + e.getMessage());
							}

							// Stops at the first selection with a finish value that passed the id
							// check.
							break search_for_selection;
						}
					}

				}

				//
				// FORGET episode if played
				//
				if(lastPreparingEpisodeHelper.isPlayed()){

					// A played episode is forgotten. With a running service, stopAndForget handles
					// it. Otherwise the helper is saved as the last forgotten one, the preparing
					// prefs and the service helper are cleared, and a SetupPlayerFragment(true)
					// event is passed to EventBus.getDefault().post.
					Alog.addLogMessage(TAG, "updateMiniPlayer: FORGET: "+lastPreparingEpisodeHelper.getEpisodeTitle());

					if (PlaybackService.hasInstance()) {

						PlaybackHelper.getInstance(this).stopAndForget();
					} else {
						PrefUtils.setLastForgottenEpisodeHelper(this, EpisodeHelper.toJson(lastPreparingEpisodeHelper));

						PrefUtils.setLastPreparingEpisodeHelperThread(this, null, null);
						PlaybackService.setEpisodeHelper(null);

						EventBus.getDefault().post(new Events.SetupPlayerFragment(true));
					}

				}else{

					// If this update has the same episode id and startAt as the last forgotten
					// helper and isPaused() was false, nothing is restored and parseConfirmed is
					// returned.
					EpisodeHelper lastForgottenEpisodeHelper = EpisodeHelper.fromJson(PrefUtils.getLastForgottenEpisodeHelper(this));

					// If the last forgotten episode helper and the update from the api are the same then do nothing
					if(lastForgottenEpisodeHelper!=null && !lastPreparingEpisodeHelper.isPlayed() && !isplaybackactive && lastForgottenEpisodeHelper.getEpisodeId().equals(lastPreparingEpisodeHelper.getEpisodeId()) && lastForgottenEpisodeHelper.startAt == lastPreparingEpisodeHelper.startAt){
						return parseConfirmed;
					}

					Alog.addLogMessage(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper: to: "+lastPreparingEpisodeHelper.getEpisodeTitle());

					// The helper is saved to prefs before the service gets it, so both hold the
					// same episode and position.
					PrefUtils.setLastPreparingEpisodeHelperThread(this, EpisodeHelper.toJson(lastPreparingEpisodeHelper), lastPreparingEpisodeHelper.getEpisodeId());

					PlaybackService.setEpisodeHelper(lastPreparingEpisodeHelper);

					// When paused, the same episode is seeked to the synced position and paused
					// again. A different episode is played through PlaybackHelper so it loads,
					// then paused at once.
					if (isplaybackactive) {
						if(isSameEpisode) {
							Alog.addLogMessage(TAG, "updateMiniPlayer: update lastPreparingEpisodeHelper: seek to: " + lastPreparingEpisodeHelper.currentPosition);
							PlaybackHelper.getInstance(this).seekTo(lastPreparingEpisodeHelper.currentPosition, false);
							PlaybackHelper.getInstance(this).pause();
							EventBus.getDefault().post(new Events.LatestPreparedEpisodeHelperPlayPositionChanged());
						}else {
							Alog.addLogMessage(TAG, "updateMiniPlayer: not same > restore");
							EventBus.getDefault().post(new Events.LatestPreparedEpisodeHelperPlayPositionChanged());
							PlaybackHelper.getInstance(this).play(latestHistoryEpisode, false, "SyncminiPlayer");
							// player was switched to playing state, so set pause
							PlaybackHelper.getInstance(this).pause();
						}
					} else {
						Alog.addLogMessage(TAG, "updateMiniPlayer: playback not active: update");
						EventBus.getDefault().post(new Events.LatestPreparedEpisodeHelperPlayPositionChanged());

						// A new player fragment is requested only if there was no stored helper
						// before the sync.
						if(!wasLastPreparingEpisodeHelperPresent) {
							Alog.addLogMessage(TAG, "updateMiniPlayer: playback not active: player not presented: create");
							EventBus.getDefault().post(new Events.SetupPlayerFragment());
						}

						// refresh the widget with the updated episode
						WidgetManager widgetManager = new WidgetManager();
						widgetManager.updateWidget(this, WidgetProvider.INIT);


					}

					// Listeners get this event only when the sync switched the mini player to a
					// different episode.
					if (!isSameEpisode) {
						EventBus.getDefault().post(new Events.MiniPlayerEpisodeChangedAfterSync());
					}

				}

			}
		}

		// Reached only when no earlier return fired, so early exits skip the timing dump.
		mLogger.dumpToLog();

		return parseConfirmed;
	}

	@Override
	public boolean updateNextAndroidReviewAfter(long nextReviewAfter) {
		return mRestApi.updateNextAndroidReviewAfter(nextReviewAfter);
	}


	/**
	 * Returns true without any request for the temporary play-later channel id, or for the plays
	 * channel when the plays feature is off. Otherwise it pages like updateMiniPlayer and returns
	 * the last page's applyBatch result, or true if the play-later opt-in is still off at the end.
	 */
	@Override
	public boolean updatePlaylist(String channelId, String channelUpdatedAt, long previousChannelUpdatedAt, int timeout, boolean nextPage) {

		if(PlaylistsHelper.getPlayLaterTempChannelId().equals(channelId)) {
			// Dont query api when channel id is temporary
			return true;
		}

		if(channelId.equals(Settings.getInstance(this).getUserPlaysChannelId()) && !PremiumFeatures.plays(this)) {
			return true;
		}

		AlogTimingLogger mLogger = new AlogTimingLogger(TAG,"updatePlaylistTimer-"+channelId);
		Alog.addLogMessage(TAG,"Playlist SYNC");
		mLogger.addSplit("start");


		int offset = 0;
		boolean stopIteration = false;
		boolean wasError = false;
		boolean parseConfirmed = false;
		Channel channel = null;

		do {
			// The URL is built from channelUpdatedAt, the previous update time, the offset and
			// nextPage; channelId is not part of it.
			String updateUrl = RestApiUrls.getUpdatePlaylistUrl(this, channelUpdatedAt, previousChannelUpdatedAt, offset, nextPage);
			ApiResponse response = mRestApi.doApiHttpCall(updateUrl, Channel.class, timeout);
			LogUtils.log("updatePlaylist: api call to: ", updateUrl, TAG);

			if (response == null) {
				LogUtils.log("updatePlaylist: retry: ", updateUrl, TAG);
				// Retry once
				response = mRestApi.doApiHttpCall(updateUrl, Channel.class, timeout);
			}

			mLogger.addSplit("api call, offset: " + offset);


			if (response!=null && response.getResponseObject() != null) {
				if (channel == null) {
					channel = (Channel) response.getResponseObject();
					if(channel!=null){
						Gson gson = new Gson();
						gson.toJson(channel);
					}
					// Play later episodes already on the server enable the opt-in automatically
					if (!PrefUtils.isPlayLaterOptInEnabled(getApplicationContext())) {

						ArrayList<Selection> s = channel.selections;
						if ((s != null) && !s.isEmpty()) {

							PrefUtils.setPlayLaterOptInEnabled(getApplicationContext());
							Alog.addLogMessage(TAG, "User has some Play later episodes in API. Enabling Play later opt-in automatically");

						} else {
							// nothing on the server: stop after this page
							wasError = true;
						}
					}

				} else {
					// Later pages only append selections to the first page's channel, which is
					// then parsed again in full.
					ArrayList<Selection> pageSelections = ((Channel) response.getResponseObject()).selections;
					if (pageSelections != null) {
						channel.selections.addAll(pageSelections);
					}
					mLogger.addSplit("selections addAll (inside loop)");
				}
				if (channel != null) {

					ChannelHandler handler = new ChannelHandler(this);
					handler.setIncrementalSync(previousChannelUpdatedAt > 0 ? true : false);

					Alog.addLogMessage(TAG, "api response parse data");
					handler.parse(channel);

					mLogger.addSplit("parse channel");

					parseConfirmed = handler.applyBatch();

					getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
					getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

					mLogger.addSplit("applyBatch");

					if (parseConfirmed) {

						autoRemoveEpisodesPlayedElsewhere(handler.getBecamePlayedElsewhereEpisodeIds());

						// Positions are reconciled only with the plays feature on and at least one
						// accumulated selection.
						if (PremiumFeatures.plays(this) && channel.selections != null && !channel.selections.isEmpty()) {
							boolean isplaybackactive = PlaybackService.isPaused();
							boolean isplaybackservice = PlaybackService.hasInstance();

							EpisodeHelper lastPreparingEpisodeHelper = EpisodeHelper.fromJson(PrefUtils.getLastPreparingEpisodeHelperString(this));

							String myExistingLocalLastPlayer = lastPreparingEpisodeHelper != null ? lastPreparingEpisodeHelper.getEpisodeId() : null;

							// update the position of the prepared episode when it is not playing
							search_for_selection:
							for (Selection sel : channel.selections) {
								if (sel!=null && sel.episode!=null && sel.finish!=null) {
									// Reconciliation runs only when playback is paused or no
									// service instance exists.
									if(isplaybackactive || !isplaybackservice) {
										if (lastPreparingEpisodeHelper != null && (myExistingLocalLastPlayer != null && myExistingLocalLastPlayer.equals(sel.episode.id))) {

											// A selection is used only when its position differs.
											// For example, finish 90 against currentPosition 90000
											// is skipped and the search goes on to the next
											// selection.
											if (lastPreparingEpisodeHelper.currentPosition != sel.finish * 1000) {
												try {
													Alog.addLogMessage(TAG, "update lastPreparingEpisodeHelper");
													lastPreparingEpisodeHelper.startAt = sel.finish;
													lastPreparingEpisodeHelper.currentPosition = sel.finish * 1000;

													PrefUtils.setLastPreparingEpisodeHelperThread(this, EpisodeHelper.toJson(lastPreparingEpisodeHelper), lastPreparingEpisodeHelper.getEpisodeId());

													// Only a paused player is seeked and paused again;
													// without a service, only prefs and the static
													// helper change.
													if (isplaybackactive) {
														Alog.addLogMessage(TAG, "update lastPreparingEpisodeHelper: seek to: " + lastPreparingEpisodeHelper.currentPosition);
														PlaybackHelper.getInstance(this).seekTo(lastPreparingEpisodeHelper.currentPosition);

														PlaybackHelper.getInstance(this).pause();
													}
													PlaybackService.setEpisodeHelper(lastPreparingEpisodeHelper);
													EventBus.getDefault().post(new Events.LatestPreparedEpisodeHelperPlayPositionChanged());

												} catch (Exception e) {
													Alog.e(TAG, "update lastPreparingEpisodeHelper: exception: " + e.getMessage());
													Alog.addLogMessage(TAG, "update lastPreparingEpisodeHelper: exception: " + e.getMessage());
												}

												break search_for_selection;
											}
										}
									}
								}
							}

						}
					}

				} else {
					Alog.addLogMessageError(TAG,"updatePlaylist: api response is null");
				}

				int size = ((Channel) response.getResponseObject()).selections != null ? ((Channel) response.getResponseObject()).selections.size() : 0;
				stopIteration = size <= 0;
				Alog.addLogMessage(TAG, "updatePlaylist: api response noMoreSelections? " + stopIteration + ", selections size: " + size);
			} else {
				wasError = true;
			}

			offset += API_CALL_LIMITS_CHANNEL_SELECTIONS;

			// Page until the API returns no more selections or paging stops
		} while (!wasError && !stopIteration);

		// While the opt-in is off, this returns true before the timing dump.
		if (!PrefUtils.isPlayLaterOptInEnabled(getApplicationContext())) {
			return true;
		}

		mLogger.dumpToLog();

		return parseConfirmed;
	}

	/**
	 * Does nothing before the play-later opt-in, while the temporary channel id is the play-later
	 * channel, or when there are no operations.
	 */
	@Override
	public void updatePlaylistBatch(ArrayList<PlaylistReorderOperation> operations, boolean removeIfExists) {
		if (!PrefUtils.isPlayLaterOptInEnabled(getApplicationContext())) {
			// Can not sync playlist episodes before the opt-in
			return;
		}
		if (PlaylistsHelper.getPlayLaterTempChannelId().equals(Settings.getInstance(getApplicationContext()).getUserPlayLaterChannelId())) {
			// Can't sync playlist episodes while the temp channel is set as playlist id
			return;
		}

		if(operations==null || operations.size()<1){
			return;
		}

		// Seconds since the epoch, shared by every batch entry built in this call.
		long performedAt = System.currentTimeMillis() / 1000;

		ArrayList<Batch> updateCall = new ArrayList<>();
		for (PlaylistReorderOperation operation : operations) {
			Batch mb = new Batch();
			// Adds use "put" when removeIfExists is set and "post" otherwise; removals always use
			// "delete".
			if(operation.add){
				if(removeIfExists){
					mb.method = "put";
				}else {
					mb.method = "post";
				}
			}else{
				mb.method = "delete";
			}
			// The path carries channel id, episode id and rank as selection query parameters, with
			// performedAt passed to MiscUtils2.appendKeyValue under the editedAt key.
			mb.path = MiscUtils2.appendKeyValue(performedAt, "&selection[editedAt]=",
					new StringBuilder("/selections?selection[channelID]=").append(operation.channelId)
							.append("&selection[episodeID]=").append(operation.episodeId)
							.append("&selection[rank]=").append(operation.rank));

			mb.path = RestApiUrls.updateUrlForPlatform(mb.path);

			mb.performedAt = (int)performedAt;

			updateCall.add(mb);
		}

		// The list is filtered before upload, and the same filtered list is both uploaded and
		// stored on failure.
		updateCall = filterFailedBatchCalls(updateCall, false, "updatePlaylistBatch");
		// One retry on failure; the result decides whether the entries are kept locally.
		boolean syncSuccess = uploadBatchAsDeferredCalls(updateCall, "updatePlaylistBatch");
		if(!syncSuccess){
			// Retry once
			syncSuccess = uploadBatchAsDeferredCalls(updateCall, "updatePlaylistBatch");
		}
		Alog.addLogMessage(TAG, LogUtils.buildMessage("Upload playlist batch success: ", " operations count: ", syncSuccess).append(operations.size()).toString());

		// Each entry is stored with its method, path and performedAt in the batch table. An insert
		// failure is only logged, so those operations are then dropped.
		if(!syncSuccess) {
			// Post operations individually into batch db table
			ContentProviderOperation operation;
			ArrayList<ContentProviderOperation> cpos = new ArrayList<ContentProviderOperation>(operations.size());
			ContentProviderOperation.Builder builder;
			for (Batch mb : updateCall) {
				builder = ContentProviderOperation
						.newInsert(ApiContract.Batch.getBatchUri());
				builder.withValue("batch_method", mb.method);
				builder.withValue("batch_path", mb.path);
				builder.withValue("batch_performed_at", mb.performedAt);
				operation = builder.build();
				cpos.add(operation);
			}
			try {
				getContentResolver().applyBatch(
						"fm.player",
						cpos);
			} catch (Exception e) {
				Alog.addLogMessageError(TAG, "play later batch Error: "+e.getMessage());
			}
		}
	}

	/**
	 * Builds a ChannelHandler flagged for series detail ids and hands the URL, handler, Channel
	 * type and timeout to executeUpdate, returning its result.
	 */
	@Override
	public boolean updateSubscriptionsSeriesIdsChannel(String channelId, long previousChannelUpdatedAt, int timeout) {

		String updateUrl = RestApiUrls.getUpdateSubscriptionsSeriesIdsChannelUrl(channelId);
		ChannelHandler handler = new ChannelHandler(this);
		handler.setSeriesDetailIds(true);

		return executeUpdate(updateUrl, handler, Channel.class, timeout);
	}

    /*
     * Sends user changes (theme, language, mail digest, series settings and single settings) to the
     * REST API, and pulls user and subscription state back into the local content provider. Each write
     * tries a live request when the device is online. If that request fails or the device is offline,
     * it stores the same request as a method, a path and a performed-at time in the Batch table.
     * uploadBatch later reads those stored rows and adds unsynced play history as new rows, then
     * filters them and replays them through RestApi as deferred calls. The read methods build their
     * URLs from updated-at stamps kept in Settings, and they advance those stamps only after the
     * parsed reply has been applied. All shared state lives in Settings, the content provider and the
     * single RestApi instance.
     *
     * Extends ContextWrapper so that any base context gives it the content resolver, the application
     * context and Settings, and it passes itself to RestApi as that class's context.
     */

    @Override
    public void updateTheme(Theme theme) {
        // Returns without sending or queueing anything when the themes premium feature is off or
        // the theme has no id.
        if (!PremiumFeatures.themes(getApplicationContext()) || theme.id() == null || theme.id().isEmpty()) {
            return;
        }

        String themeIdStr = theme.id();

        // first try POST if success, else insert to batch
        Alog.addLogMessage(TAG, "uploadTheme: update: " + themeIdStr);
        // Seconds since the epoch, taken before the request, so a queued row keeps the time of the
        // change rather than the time it failed.
        int performedAt = (int) (System.currentTimeMillis() / 1000);
        String url = RestApiUrls.getUpdateThemeUrl(Settings.getInstance(getApplicationContext()).getUserId(), themeIdStr);
        String postParams = Theme.getThemePostUrlParams(theme);
        // The theme fields travel as query parameters on the URL, and the POST body is null.
        url += postParams;
        url = RestApiUrls.updateUrlForPlatform(url);
        boolean success = false;
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            // When offline the request is skipped and success stays false, so the change goes
            // straight to the queue.
            success = mRestApi.post(url, null);
            Alog.addLogMessage(TAG, "uploadTheme: update: success: " + success + ", url: " + url);
        }

        if (!success) {
            // Queues the same change as a POST row in the Batch table, using the path form of the
            // URL plus the same parameters, so uploadBatch can replay it later.
            String batchPath = RestApiUrls.getUpdateThemePath(Settings.getInstance(getApplicationContext()).getUserId(), themeIdStr) + postParams;
            Alog.addLogMessage(TAG, "uploadTheme: update: success: " + false + ", path: " + batchPath);
            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }
    }

    @Override
    public boolean updateUserApi(int connectionTimeout) {

        Date startDate = new Date();
        boolean userSuccess = false;

        Settings settings = Settings.getInstance(this);

        // The URL is built from the user id and four stored updated-at stamps before the
        // account-creation calls below, so it uses the id as read at this point.
        String updateUrl = RestApiUrls.getPrivateUserApiUrl(
                settings.getUserId(),
                settings.getUserSeriesSettingsUpdatedAt(),
                settings.getUserSubscribedSeriesUpdatedAt(),
                settings.getUserSettingsUpdatedAt(),
                settings.getUserThemesUpdatedAt()
        );

        // first put tourist
        if ("-1".equals(Settings.getInstance(this).getUserId())) {
            mRestApi.createTouristFromLocalUser();

        } else if ("-2".equals(Settings.getInstance(this).getUserId())) {
            // For the "-2" id, a user is created from the onboarding backup before any sync is
            // attempted.
            mRestApi.createUserFromOnboardBackup();
        }

        // Settings is read again after the creation calls. If the id is still "-1", nothing is
        // fetched and the method returns false.
        if (!"-1".equals(Settings.getInstance(this).getUserId())) {
            if (updateUrl != null) {
                UserHandler handler = new UserHandler(this);

                // Taken before the request. On success it becomes the new series-settings stamp,
                // so the stamp marks when the fetch started, not when it ended.
                int currentUnixTimeStamp = (int) (new Date().getTime() / 1000);

                // The stored Last-Modified value goes out as a conditional header. A null response
                // is retried once with the same arguments, and a second null leaves response null.
                ApiResponse response = mRestApi.doApiHttpCall(updateUrl, User.class, connectionTimeout, RestApi.getLastModifiedHeader(settings.getUserLastModified()), true);

                Alog.addLogMessage(TAG, "api call to: " + updateUrl);

                if (response == null) {
                    Alog.addLogMessage(TAG, "retry: " + updateUrl);
                    response = mRestApi.doApiHttpCall(updateUrl, User.class, connectionTimeout, RestApi.getLastModifiedHeader(settings.getUserLastModified()), true);
                }

                if (response != null) {
                    response.getResponseCode();

                    // A 304 returns true at once and skips the Last-Modified save, the parsing,
                    // the stamp update and the series-settings cache refresh.
                    if (HttpURLConnection.HTTP_NOT_MODIFIED == response.getResponseCode()) {
                        // nothing changed on the server since the last sync
                        return true;
                    }

                    // Any other non-null response stores its Last-Modified value for the next
                    // conditional request, even if its body turns out to be unusable below.
                    Settings.getInstance(this).setUserLastModified(response.getLastModified());
                    Settings.getInstance(this).save();
                }
                if (response != null && response.getResponseObject() != null) {
                    Object responseObject = response.getResponseObject();
                    Alog.addLogMessage(TAG, "api response parse data");

                    // parse must run before applyBatch, and the result of applyBatch alone decides
                    // whether the stamp below advances.
                    handler.parse((User) responseObject, Settings.getInstance(this).getUserSubscribedSeriesUpdatedAt());
                    userSuccess = handler.applyBatch();
                } else {
                    Alog.addLogMessageError(TAG, "api response is null");
                }

                // Only a successful apply advances the series-settings stamp and notifies channel
                // observers. On failure the old stamp stays, so the next call builds its URL from
                // it again.
                if (userSuccess) {
                    Settings.getInstance(this).setUserSeriesSettingsUpdatedAt(currentUnixTimeStamp);
                    Settings.getInstance(this).save();

                    getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

                }

                // Runs after every attempted fetch, successful or not. Only the 304 path skips it,
                // because that path has already returned.
                MemCache.updateSeriesSettings(this);

            }

        }


        Date endDate = new Date();

        return userSuccess;
    }

    @Override
    public boolean updateUserLanguage(String language) {

        // The "-1" id gets false with no request and no queued row.
        if ("-1".equals(Settings.getInstance(this).getUserId())) {
            return false;
        }

        // Held in its own variable so the live URL and the queued path get the same query string.
        String language_url_param = "";
        boolean success = false;

        String url = RestApiUrls.getUserApiUrl(Settings.getInstance(getApplicationContext()).getUserId());
        // For example, language "en" gives "?user[language]=en" on both the URL and the queued
        // path.
        language_url_param += "?user[language]=" + language;
        url += language_url_param;
        url = RestApiUrls.updateUrlForPlatform(url);
        int performedAt = (int) (System.currentTimeMillis() / 1000);
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            // Uses PUT, and the queued row records "put", so the replay uses the same method.
            success = mRestApi.put(url, null);
            Alog.addLogMessage(TAG, "updateUserLanguage: success: " + success);
        }

        if (!success) {
            String batchPath = RestApiUrls.getUserApiPath(Settings.getInstance(getApplicationContext()).getUserId());
            batchPath += language_url_param;
            // The queued path is platform-adjusted just like the live URL.
            batchPath = RestApiUrls.updateUrlForPlatform(batchPath);
            ContentValues cv = new ContentValues();
            cv.put("batch_method", "put");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }

        Alog.addLogMessage(TAG, "upload language: success: " + success + ", language: " + language);
        // True only when the live PUT succeeded. A change that was only queued still returns
        // false.
        return success;
    }

    @Override
    public boolean updateUserMailDigest(String email, boolean isMailDigest) {
        if ("-1".equals(Settings.getInstance(this).getUserId())) {
            return false;
        }

        String mailDigest_url_param = "";
        boolean success = false;

        String url = RestApiUrls.getUserApiUrl(Settings.getInstance(getApplicationContext()).getUserId());
        // The boolean is written as "true" or "false" by string concatenation. The email argument
        // appears only in the log line below.
        mailDigest_url_param += "?user[mailDigest]=" + isMailDigest;
        url += mailDigest_url_param;
        url = RestApiUrls.updateUrlForPlatform(url);
        int performedAt = (int) (System.currentTimeMillis() / 1000);
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            success = mRestApi.put(url, null);
            Alog.addLogMessage(TAG, "updateUserMailDigest: success: " + success);
        }

        if (!success) {
            String batchPath = RestApiUrls.getUserApiPath(Settings.getInstance(getApplicationContext()).getUserId());
            batchPath += mailDigest_url_param;
            batchPath = RestApiUrls.updateUrlForPlatform(batchPath);
            ContentValues cv = new ContentValues();
            cv.put("batch_method", "put");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }

        Alog.addLogMessage(TAG, "upload mail digest: success: " + success + ", email: " + email);
        // As with language, a queued change returns false.
        return success;
    }

    @Override
    public int updateUserProfile(String name, boolean isManualName, String bio, boolean isManualBio, String image_base64) {
        return mRestApi.updateUserProfile(name, isManualName, bio, isManualBio, image_base64);
    }

    @Override
    public boolean updateUserSubscriptionsApi(int connectionTimeout) {

        Date startDate = new Date();
        boolean userSubscribedSeriesSuccess = false;

        Settings settings = Settings.getInstance(this);

        // Only the subscribed-series stamp goes into this URL. Unlike updateUserApi, this method
        // sends no Last-Modified header and creates no account first.
        String updateSubscriptionsUrl = RestApiUrls.getPrivateUserSubscriptionsApiUrl(settings.getUserId(), settings.getUserSubscribedSeriesUpdatedAt());

        if (!"-1".equals(settings.getUserId())) {
            UserHandler handler = new UserHandler(this);

            int currentUnixTimeStamp = (int) (new Date().getTime() / 1000);

            ApiResponse response = mRestApi.doApiHttpCall(updateSubscriptionsUrl, User.class, connectionTimeout);

            Alog.addLogMessage(TAG, "updateUserSubscriptionsApi api call to: " + updateSubscriptionsUrl);

            if (response == null) {
                Alog.addLogMessage(TAG, "updateUserSubscriptionsApi retry: " + updateSubscriptionsUrl);
                // A single retry on a null response, as in updateUserApi.
                response = mRestApi.doApiHttpCall(updateSubscriptionsUrl, User.class, connectionTimeout);
            }

            if (response != null && response.getResponseObject() != null) {
                Object responseObject = response.getResponseObject();
                Alog.addLogMessage(TAG, "updateUserSubscriptionsApi api response parse data");

                handler.parseSubscribedSeries((User) responseObject, settings.getUserSubscribedSeriesUpdatedAt());
                userSubscribedSeriesSuccess = handler.applyBatch();
            } else {
                Alog.addLogMessageError(TAG, "updateUserSubscriptionsApi api response is null");
            }

            // On success only the subscribed-series stamp advances, to the time taken before the
            // request. The series-settings stamp and the channel observers are left alone.
            if (userSubscribedSeriesSuccess) {
                Settings.getInstance(this).setUserSubscribedSeriesUpdatedAt(currentUnixTimeStamp);
                Settings.getInstance(this).save();
            }

        }


        Date endDate = new Date();

        return userSubscribedSeriesSuccess;
    }

    @Override
    public boolean uploadActivity(Activity activity) {
        // Posts the activity's JSON as the body and returns the raw result. Nothing is queued, so
        // after a false result any retry is up to the caller.
        return mRestApi.post(RestApiUrls.getActivitiesUrl(), activity.toJson());
    }

    @Override
    public boolean uploadAnalyticsEvents(fm.player.data.api.models.Events events) {
        // Same pattern as uploadActivity: one POST of the JSON, no queueing.
        return mRestApi.post(RestApiUrls.getEventsUrl(), events.toJson());
    }

    @Override
    public void uploadBatch(boolean isOnlySelections) {
        // Uses allowMultipleUploadsOfSame false and radioToUse NETWORK_MOBILE.
        uploadBatch(isOnlySelections, false, DeviceAndNetworkUtils.NETWORK_MOBILE);
    }

    @Override
    public void uploadBatch(boolean isOnlySelections, boolean allowMultipleUploadsOfSame, int radioToUse) {

        // Collects both stored rows and new history rows, and also serves as the duplicate check
        // for the history rows built below.
        ArrayList<Batch> batches = new ArrayList<>();

        // With isOnlySelections true the stored queue is not read. Only history rows are then
        // uploaded, and their duplicate check sees no stored rows.
        if (!isOnlySelections) {

            Cursor c = getContentResolver().query(ApiContract.Batch.getBatchUri(),
                    new String[]{
                            "batch_method",
                            "batch_path",
                            "batch_performed_at",
                            "batch_first_failed_at",
                            "batch_failed_at",
                            "batch_reported_at",
                            "batch_status",
                            "batch_fails"
                    },
                    null,
                    null,
                    null
            );

            // Column indexes are looked up by name once. Each row becomes a Batch that keeps its
            // failure and status columns for the filtering step later.
            if (c != null && c.moveToFirst()) {
                int methodIndex = c.getColumnIndex("batch_method");
                int pathIndex = c.getColumnIndex("batch_path");
                int performedAtIndex = c.getColumnIndex("batch_performed_at");
                int firstFailedAtIndex = c.getColumnIndex("batch_first_failed_at");
                int failedAtIndex = c.getColumnIndex("batch_failed_at");
                int reportedAtIndex = c.getColumnIndex("batch_reported_at");
                int statusIndex = c.getColumnIndex("batch_status");
                int failsIndex = c.getColumnIndex("batch_fails");
                while (!c.isAfterLast()) {
                    Batch batch = new Batch(
                            c.getString(methodIndex),
                            c.getString(pathIndex),
                            c.getInt(performedAtIndex),
                            c.getInt(firstFailedAtIndex),
                            c.getInt(failedAtIndex),
                            c.getInt(reportedAtIndex),
                            c.getInt(statusIndex),
                            c.getInt(failsIndex)
                    );
                    batches.add(batch);
                    c.moveToNext();
                }
            }
            // A null cursor simply leaves the list empty.
            if (c != null) {
                c.close();
            }
        }

        String userPlaysChannelId = Settings.getInstance(getApplicationContext()).getUserPlaysChannelId();

        // History rows are built only when the plays premium feature is on and the plays channel
        // id is set and is not "-8".
        if (PremiumFeatures.plays(getApplicationContext()) && !TextUtils.isEmpty(userPlaysChannelId) && !"-8".equals(userPlaysChannelId)) {

            //history
            Cursor cursor = getContentResolver()
                    .query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                            new String[]{
                                    "selections_episode_id",
                                    "selections_rank",
                                    "play_latest_position",
                                    "selections_updated_at",
                                    "selections_played_at",
                                    "episode_duration",
                                    "episode_duration_real",
                            },
                            "selections_channel_id=? AND selections_plays_synced=?",
                            new String[]{
                                    userPlaysChannelId,
                                    "0"
                            },
                            null);
            // Reads the selections in the plays channel whose plays_synced flag is "0". The
            // columns are then read by position, so the projection order must match the indexes
            // used below.
            Alog.addLogMessage(TAG, "uploadBatch: upload history unsynced history count: " + cursor.getCount());
            String episodeId;
            long rank;
            int position;
            int updatedAt;
            int playedAt;
            int duration;
            int durationReal;
            if (cursor.moveToFirst()) {
                String path;
                String url;
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    episodeId = cursor.getString(0);
                    // Rows whose episode id does not parse to a value above 0 are skipped and
                    // produce no batch row.
                    if (NumberUtils.parseInt(episodeId) > 0) {
                        rank = cursor.getLong(1);
                        position = cursor.getInt(2);
                        updatedAt = cursor.getInt(3);
                        playedAt = cursor.getInt(4);
                        duration = cursor.getInt(5);
                        durationReal = cursor.getInt(6);
                        // A positive real duration replaces the listed one. For example, duration
                        // 1800 and real 1795 sends 1795, while real 0 keeps 1800.
                        if (durationReal > 0) {
                            duration = durationReal;
                        }

                        // For example, channel C, episode 42, rank 3, position 600 and edit time
                        // 1000 give
                        // "/selections?selection[channelID]=C&selection[episodeID]=42&selection[rank]=3&selection[finish]=600&selection[editedAt]=1000".
                        url = "/selections?selection[channelID]=" + Settings.getInstance(getApplicationContext()).getUserPlaysChannelId() +
                                "&selection[episodeID]=" + episodeId +
                                "&selection[rank]=" + rank +
                                "&selection[finish]=" + position;
                        url += "&selection[editedAt]=" + updatedAt;

                        // playedAt is added only when it is non-zero and duration only when it is
                        // positive, so a never-played row sends no playedAt.
                        if (playedAt != 0) {
                            url += "&selection[playedAt]=" + playedAt;
                        }

                        if (duration > 0) {
                            url += "&selection[duration]=" + duration;
                        }

                        path = RestApiUrls.updateUrlForPlatform(url);

                        // The edit time doubles as the row's performed-at time.
                        Batch batch = new Batch("post", path, updatedAt);

                        // A row is inserted only if no equal Batch is in the list yet, or if the
                        // first equal one has a different performed-at. Each added row also goes
                        // into the list, so an identical row later in this loop is not queued
                        // twice.
                        if (!batches.contains(batch) || (batches.get(batches.indexOf(batch)).performedAt != updatedAt)) {
                            ContentProviderOperation.Builder cpob = ContentProviderOperation.newInsert(ApiContract.Batch.getBatchUri());
                            cpob.withValue("batch_method", batch.method);
                            cpob.withValue("batch_path", batch.path);
                            cpob.withValue("batch_performed_at", batch.performedAt);
                            operations.add(cpob.build());
                            batches.add(batch);
                        }
                    }
                    cursor.moveToNext();
                }
                // All new rows go in one applyBatch call to the "fm.player" authority. A failure
                // is only logged, and the rows stay in the in-memory list, so this run still
                // uploads them.
                if (!operations.isEmpty()) {
                    try {
                        getContentResolver().applyBatch("fm.player", operations);
                    } catch (Exception e) {
                        Alog.addLogMessageError(TAG, "uploadBatch insert history batch Error: " + e.getMessage());
                    }
                }
            }
            cursor.close();
        }

        // Filtering runs on the combined list of stored rows and new history rows, with
        // allowMultipleUploadsOfSame passed through.
        ArrayList<Batch> batchesFiltered = filterFailedBatchCalls(batches, allowMultipleUploadsOfSame, "uploadBatch: (onlyHistory=" + isOnlySelections + ")");

        // As each batch succeeds, the callback hands it to
        // updateSyncStatusForSuccessfulPlaysBatch, so rows are handled one by one rather than
        // after the whole upload finishes.
        BatchUploadResult result = mRestApi.uploadBatchAsDeferredCalls(batchesFiltered, radioToUse, new RestApi.UploadBatchPartialResultCallback() {
            @Override
            public void uploadSuccessful(Batch batch) {
                updateSyncStatusForSuccessfulPlaysBatch(batch);
            }
        });
        // The outcome is only logged. uploadBatch returns nothing, so callers cannot see a partial
        // failure.
        Alog.addLogMessage(TAG, "uploadBatch finished, success: " + result.isUploadSuccessFul() + ", uploaded: " + result.getSuccessfulBatches().size() + " of " + batchesFiltered.size());
    }


    public boolean uploadBatchAsDeferredCalls(ArrayList<Batch> mBatches, String mode) {

        // Replays the given batches with one multi-check and no per-batch callback, so no
        // play-history status is updated. Only the overall success flag is returned.
        BatchUploadResult mBatchUploadResult = mRestApi.uploadBatchAsDeferredCalls(mBatches, 1, null);

        return mBatchUploadResult.isUploadSuccessFul();
    }

    @Override
    public void uploadSeriesSettings(String seriesId, SeriesSetting setting) {

        String channelId = Settings.getInstance(getApplicationContext()).getUserSeriesSettingsChannelId();

        setting.toString();

        // Series settings are sent or queued only when a series-settings channel id is set and the
        // settings premium feature is on. Otherwise the method does nothing.
        if (!TextUtils.isEmpty(channelId) && PremiumFeatures.settings(getApplicationContext())) {
            boolean success = false;

            String url = RestApiUrls.getUploadSeriesSettingUrl(Settings.getInstance(getApplicationContext()).getUserId(), seriesId);
            int updatedAt = (int) (System.currentTimeMillis() / 1000);
            String seriesSettingParams = "";

            // seriesSettingsAppendParam takes the query string built so far and returns it with
            // one more field. The updated_at stamp goes last, and it is also the queued row's
            // performed-at.
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "speed", setting.speed);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "boost", setting.boost);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "reduce", setting.reduce);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "skip", setting.skip);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "use_custom_audio", setting.useCustomAudio);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "played_until", setting.playedUntil);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "order", setting.order);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "download_order", setting.downloadOrder);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "rank", setting.rank);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "notify", setting.notify);

            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "updated_at", updatedAt);

            url = url + seriesSettingParams;

            if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
                Alog.addLogMessage(TAG, "uploadSeriesSettings: series id: " + seriesId + " settings: " + url);
                success = mRestApi.post(url, null);
                Alog.addLogMessage(TAG, "uploadSeriesSettings: success: " + success);
            }

            if (!success) {
                // Queued as a POST of the path form plus the same parameters, so the replay
                // carries the same updated_at.
                String batchPath = RestApiUrls.getUploadSeriesSettingPath(Settings.getInstance(getApplicationContext()).getUserId(), seriesId);
                batchPath += seriesSettingParams;
                ContentValues cv = new ContentValues();
                cv.put("batch_method", "post");
                cv.put("batch_path", batchPath);
                cv.put("batch_performed_at", updatedAt);
                getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
            }
        }


    }

    @Override
    public void uploadSetting(Setting setting) {
        if (!PremiumFeatures.settings(getApplicationContext())) {
            return;
        }

        String key = setting.key;
        // update local settings
        SettingsSyncHelper settingsSyncHelper = SettingsSyncHelper.getInstance(getApplicationContext());
        int updatedAt = (int) (System.currentTimeMillis() / 1000);
        // The local updated-at stamp for this key is set before any network attempt, so it moves
        // even when the upload is only queued.
        settingsSyncHelper.setSettingUpdatedAt(key, updatedAt);

        // The local key is mapped to its server name, which is used in both the live URL and the
        // queued path.
        String serverKey = SyncedSettingsMap.getServerSettingKey(key);
        String url = RestApiUrls.getUploadSettingUrl(Settings.getInstance(getApplicationContext()).getUserId(), serverKey);

        String settingParams = "";
        // The value is appended as it is. For example, value 1.5 at time T gives
        // "?value=1.5&updated_at=T".
        settingParams += "?value=" + setting.value;
        settingParams += "&updated_at=" + updatedAt;
        url += settingParams;
        url = RestApiUrls.updateUrlForPlatform(url);

        boolean success = false;
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            success = mRestApi.post(url, null);
            Alog.addLogMessage(TAG, "uploadSetting: success: " + success + ", key: " + key + ", url: " + url);
        }

        if (!success) {
            String batchPath = RestApiUrls.getUploadSettingPath(Settings.getInstance(getApplicationContext()).getUserId(), serverKey);
            batchPath += settingParams;
            batchPath = RestApiUrls.updateUrlForPlatform(batchPath);

            Alog.addLogMessage(TAG, "uploadSetting: success: " + false + " add to batch: " + batchPath);
            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", updatedAt);
            // The queued row uses the same updatedAt that was written locally, so both sides
            // record one time for this change.
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }
    }

    /**
     * Reads the user's own record (GET /<u>.json with the session), for fields such as
     * nextAndroidReviewAfter; null when the id is empty or the call fails.
     */
    @Override
    public User getUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        ApiResponse response = mRestApi.doApiHttpCall(RestApiUrls.getUserApiUrl(userId), User.class, 1, true);
        return response != null && response.isSuccess() ? (User) response.getResponseObject() : null;
    }

    @Override
    public boolean userExists(String userId) {
        // A null or empty id returns false without any request.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String url = RestApiUrls.getUserExistenceUrl(userId);
        // One request, no retry. A null response and an unsuccessful one both give false, so a
        // network failure reads the same as a missing user.
        ApiResponse response = mRestApi.doApiHttpCall(url, null, 1, false);
        if (response != null) {
            return response.isSuccess();
        }

        return false;
    }

    @Override
    public ApiResponse verifyEmailCode(String email, String code) {
        return mRestApi.verifyEmailCode(email, code);
    }

    @Override
    public LoginResult googleLogin(String accessToken, String language, boolean loadDefaultPlays, boolean loadDefaultMembership, boolean overwrite) {
        return mRestApi.googleLogin(accessToken, language, loadDefaultPlays, loadDefaultMembership, overwrite);
    }

    @Override
    public Channel getCatalogueSeries(String series, String language, int episodesCount) {
        // Delegates to the four-argument overload with -1 as its last argument.
        return getCatalogueSeries(series, language, episodesCount, -1);
    }

    @Override
    public NetworkDetails getNetwork(String networkId) {
        // Delegates to the two-argument overload with false.
        return getNetwork(networkId, false);
    }

    @Override
    public ArrayList<Episode> getSpotlightCatalogueEpisodes(String spotlightType, String language) {

        // The language is lower-cased with the device's default locale before it goes into the
        // URL.
        String updateUrl = RestApiUrls.getSpotlightCatalogueEpisodesUrl(spotlightType, language.toLowerCase(Locale.getDefault()));

        ApiResponse response = mRestApi.doApiHttpCall(updateUrl, Channel.class, 1, false);

        if (response != null && response.getResponseObject() != null) {

            Channel episodesChannel = (Channel) response.getResponseObject();

            // Returns null, never an empty list, when the call fails, the body is null or the
            // channel has no episodes, so callers must check for null.
            if (episodesChannel.episodes != null && !episodesChannel.episodes.isEmpty()) {
                return episodesChannel.episodes;
            }
        }
        return null;
    }

    @Override
    public ApiResponse updateChannel(String channelRef, String channelName, String channelDescription, String channelImage, Boolean channelImageDelete, String channelLabels) {
        // Adds the stored user id, and all other arguments pass through unchanged.
        return mRestApi.updateChannel(Settings.getInstance(getApplicationContext()).getUserId(), channelRef, channelName, channelDescription, channelImage, channelImageDelete, channelLabels);
    }

    /**
     * Posts the onboarding string to the memberships URL and returns the parsed Membership, or
     * null when the response or its object is missing.
     */
    private Membership createMembership(String mStringifiedOnboarding) {
        Membership membershipChannel = null;
        String url = RestApiUrls.getMembershipsUrl();
        ApiResponse response = mRestApi.postUnconditionally(url, mStringifiedOnboarding, true, Membership.class);

        if (response != null && response.getResponseObject() != null) {

            int code = response.getResponseCode();
            String body = response.getJsonAsString();

            membershipChannel = (Membership) response.getResponseObject();
        }
        return membershipChannel;
    }
}
