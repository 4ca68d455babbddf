/*
 * Implements the app's server API on top of a RestApi client and uses this ContextWrapper for
 * settings, private files and the content resolver. The initial-upload methods push local state to
 * the server: they skip synced settings whose server copy is as new or newer, upload custom themes
 * the server lacks and rewrite the themes file with server ids, and resend playlist play
 * positions. The loader methods fetch through executeUpdate into a handler, then call notifyChange
 * on content URIs so observers requery. Some actions report success directly, and
 * reportSeriesProblem stores a Batch row in the content provider when it cannot post at once.
 */
package fm.player.data.api;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.text.TextUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.handlers.ChannelHandler;
import fm.player.data.io.handlers.LoadMoreEpisodesSeriesHandler;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.LoginAppBundlesResult;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Setting;
import fm.player.data.io.models.Ticket;
import fm.player.data.io.models.TicketPost;
import fm.player.data.io.models.TypeableResource;
import fm.player.data.io.models.User;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.data.settings.SyncedSettingsMap;
import fm.player.onboarding.helpers.OnboardingUtils;
import fm.player.ui.themes.Theme;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.zenden.ZenDenApi;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {

    private static final String TAG;

    /**
     * One RestApi per instance, built with this wrapper as its context and shared by every method
     * below.
     */
    private RestApi mRestApi = new RestApi(this);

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

}
