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

/**
 * Acts as a Context wrapper so content-provider, asset and preference calls can be made directly
 * on this, and serves both the PlayerFmApi and ZenDenApi interfaces from one instance.
 */
public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {

    private static final String TAG = PlayerFmApiImpl.class.getSimpleName();

    /**
     * Field initializers run after super(), so the application context is already attached when
     * RestApi receives this.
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
        try {
            FileOutputStream outStream = null;
            outStream = new FileOutputStream(file);
            outStream.write(salesStylesAndScript.getBytes());
            outStream.close();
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
}
