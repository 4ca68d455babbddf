/*
 * Queues network subscription, unsubscription and favorite changes as rows in the batch content
 * provider, each with an HTTP method, request path and performed-at time. After a failed response
 * it asks a status endpoint for a maintenance message. During onboarding it auto-creates
 * categories and subscribes suggestions once every creation task has finished. mCategoriesCount
 * links createCategories to the shared listener, which calls subscribeSuggestions with
 * mUserOnboard when the count runs out.
 */
package fm.player.data.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import de.greenrobot.event.EventBus;

import fm.player.channels.UpdateChannelTask;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.NetworkUserRequest;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.ApiContract;
import fm.player.eventsbus.Events;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.models.UserOnboard;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import unnamed.ErrorReporter;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;
import androidx.credentials.exceptions.GetCredentialException;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.SubscriptionAnalytics;
import fm.player.common.LocaleHelper;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.handlers.UserHandler;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.BatchUploadResult;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.LoginAppBundlesResult;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.SignupResult;
import fm.player.data.io.models.Theme;
import fm.player.data.io.models.TicketPost;
import fm.player.data.io.models.TypeableResource;
import fm.player.data.io.models.TypeableResourceGsonAdapter;
import fm.player.data.io.models.User;
import fm.player.data.settings.Settings;
import fm.player.login.OAuthServiceConfig;
import fm.player.onboarding.OnboardingPresenter;
import fm.player.premium.MembershipUtils;
import fm.player.ui.asynctask.StarUnstarChannelTask;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.FileUtils;
import fm.player.utils.JsonUtils;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;
import fm.player.utils.StringUtils;
import fm.player.utils.UploadValidationUtils;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.LogUtils;
import unnamed.MiscUtils2;
import okhttp3.OkHttpClient;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import androidx.credentials.Credential;
import androidx.credentials.CustomCredential;

public class RestApi extends ContextWrapper {

    /**
     * Log tag used by every log and error message written here.
     */
    private static final String TAG = "RestApi";

    private static final int CLASSIC_LOGIN = 0;
    private static final int GOOGLE_LOGIN = 1;
    private static final int APPLE_LOGIN = 2;

    private static final int STATUS_LOGIN_SIGNUP_NOT_ALLOWED = 412;

    public static final int RESPONSE_CODE_NOT_MODIFIED = 304;

    /**
     * Assigned only by createUserFromOnboardBackup, to the onboarding model loaded from the
     * backup.
     */
    private UserOnboard mUserOnboard;
    /**
     * Counts onSubscribeFinished callbacks from subscribeSuggestions. It is shared by all the
     * listeners that one call creates, so finishSetup runs once the count reaches the number of
     * subscribed series.
     */
    private int mSubscribedFinished = 0;
    /**
     * Number of category-creation tasks still pending; set in createCategories before any task
     * starts and decremented by mCreateCategoryListener.
     */
    private int mCategoriesCount;

    UpdateChannelTask.UpdateChannelListener mCreateCategoryListener = new UpdateChannelTask.UpdateChannelListener() {
        @Override
        public void onSuccess(Channel channel) {

        }

        @Override
        public void onFinished() {
            // With three tasks started, the third onFinished brings the count to 0 and triggers
            // the subscription; the <= test also fires if the count is already below zero.
            mCategoriesCount--;
            // Subscribe to suggestions once the last category has been created
            if (mCategoriesCount <= 0)
                subscribeSuggestions(mUserOnboard);
        }

        @Override
        public void onError(int error) {

        }
    };

    public RestApi(Context base) {
        super(base);
    }

    /**
     * The POST path always carries network_id and user_id. The channel-id parameter is appended
     * only for a non-empty list, e.g. ids [a, b] add
     * "&network_user[subscription_channel_ids]=a,b".
     */
    private void addNetworkSubscriptionToBatch(NetworkUserRequest request, int performedAt) {
        request.toJson();
        ContentValues values = new ContentValues();
        values.put("batch_method", "post");
        String path = "/networks_users.json?network_user[network_id]=" + request.network_id + "&network_user[user_id]="
                + request.user_id;
        List<String> subscriptionChannelIds = request.subscription_channel_ids;
        values.put("batch_path",
                subscriptionChannelIds != null && !subscriptionChannelIds.isEmpty()
                        ? LogUtils.builder(path, "&network_user[subscription_channel_ids]=")
                        .append(TextUtils.join(",", request.subscription_channel_ids)).toString() : path);
        values.put("batch_performed_at", Integer.valueOf(performedAt));
        getContentResolver().insert(ApiContract.Batch.getBatchUri(), values);
    }

    /**
     * The ids go into the DELETE path itself rather than the query, and the time is stored as a
     * Long where the other batch helpers use Integer.
     */
    private void addNetworkUnsubscriptionToBatch(long networkId, String userId, long performedAt) {
        ContentValues values = new ContentValues();
        values.put("batch_method", "delete");
        values.put("batch_path", "/networks_users/" + networkId + "/" + userId + ".json");
        values.put("batch_performed_at", Long.valueOf(performedAt));
        getContentResolver().insert(ApiContract.Batch.getBatchUri(), values);
    }

    /**
     * Starring and unstarring share the same path and differ only in the batch method.
     */
    private void addStarredChannelToBatch(boolean starred, String channelId, String userId, int performedAt) {
        ContentValues values = new ContentValues();
        values.put("batch_method", starred ? "post" : "delete");
        values.put("batch_path", "/favorites?userID=" + userId + "&channelID=" + channelId);
        values.put("batch_performed_at", Integer.valueOf(performedAt));
        getContentResolver().insert(ApiContract.Batch.getBatchUri(), values);
    }

    // On a failed response, asks the status endpoint whether a maintenance message should be shown
    private void checkMaintenance(int responseCode) {

        // Codes 200–399 count as success, so a 304 skips the check while 199 or 500 trigger it.
        if (responseCode < 200 || responseCode > 399) {

            OkHttpClient client = OkHttpClientWrapper.getApiOkHttpClient(getApplicationContext());

            HttpURLConnection conn = null;
            try {
                String statusUrl = RestApiUrls.getStatusUrl();
                URL url = new URL(statusUrl);

                // Builds a separate client from the API client's builder, configured from 10
                // seconds, so the status request waits no longer than that.
                OkHttpClient.Builder builder = client.newBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                builder.connectTimeout(10L, unit);
                builder.readTimeout(10L, unit);
                client = builder.build();
                OkUrlFactory okUrlFactory = new OkUrlFactory(client);
                conn = okUrlFactory.open(url);

                // The same app id and version headers are sent on the status request.
                conn.setRequestProperty("x-playerfm-app-id", "playerapps/android");
                conn.setRequestProperty("x-playerfm-app-version", DeviceAndNetworkUtils.getVersionName(RestApi.this));

                // Only a successful status response's body is read; any exception, such as a
                // malformed URL or an I/O failure, is printed and swallowed, so this method never
                // throws.
                if (isResponseStatusSuccess(conn.getResponseCode())) {
                    String response = RestHelperUtils.readStream(conn.getInputStream());

                    final String finalResponse = response;

                    // The raw response body is posted as a ShowMaintenanceEvent.
                    EventBus.getDefault().post(new Events.ShowMaintenanceEvent(finalResponse));
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    // Creates up to 3 categories for featured channels matched by at least 3 subscribed series
    private void createCategories(UserOnboard userOnboard) {

        // The lists are copied, but the ChannelOnboard objects are not, so title and count changes
        // below alter the objects in userOnboard.
        List<ChannelOnboard> channels = null;
        if (userOnboard.channels != null) {
            channels = new ArrayList<>(userOnboard.channels);
        }

        ArrayList<ChannelOnboard> suggestedCategories = new ArrayList<>();

        List<Series> series = null;
        if (userOnboard.series != null) {
            series = new ArrayList<>(userOnboard.series);
        }

        // If either list is null or empty, no category is suggested and the code falls through to
        // subscribeSuggestions.
        if (series != null && !series.isEmpty() && channels != null && !channels.isEmpty()) {

            for (Series child : series) {
                if (child.isSubscribed) {
                    ArrayList<Tagging> taggings = child.getTaggings();
                    for (Tagging tagging : taggings) {
                        if (tagging.tag != null) {
                            for (ChannelOnboard channelOnboard : channels) {
                                // "Daily News" is renamed to "News" before matching, so it matches
                                // under that title.
                                if ("Daily News".equalsIgnoreCase(channelOnboard.title)) {
                                    channelOnboard.title = "News";
                                }
                                if (tagging.matchesFeaturedChannel(channelOnboard)) {
                                    if (!suggestedCategories.contains(channelOnboard)) {
                                        suggestedCategories.add(channelOnboard);
                                    }
                                    // Counts once per matching tagging of a subscribed series, so
                                    // one series with two tags matching the same channel adds 2.
                                    channelOnboard.subscriptionsCount++;
                                }
                            }
                        }
                    }
                }
            }
        }

        Collections.sort(suggestedCategories, new Comparator<ChannelOnboard>() {
            @Override
            public int compare(ChannelOnboard left, ChannelOnboard right) {
                // Descending by subscription count, so the best-matched channels come first.
                return Integer.valueOf(right.subscriptionsCount).compareTo(left.subscriptionsCount);
            }
        });

        ArrayList<ChannelOnboard> autoCreatedCategories = new ArrayList<>();
        for (ChannelOnboard suggested : suggestedCategories) {
            // Needs at least 3 matches and keeps at most 3 channels; counts 5, 4, 3, 3 keep the
            // first three.
            if (suggested.subscriptionsCount >= 3) {
                if (autoCreatedCategories.size() < 3)
                    autoCreatedCategories.add(suggested);
            }
        }
        // Set before any task starts so that early onFinished callbacks decrement the full total.
        mCategoriesCount = autoCreatedCategories.size();

        if (mCategoriesCount > 0) {
            for (ChannelOnboard channel : autoCreatedCategories) {
                // Every task shares mCreateCategoryListener, which subscribes suggestions only
                // after the last one finishes.
                new UpdateChannelTask(RestApi.this, null, true, null, channel.title, channel.shortTitle, null, false, mCreateCategoryListener, "subscription").execute();
            }
        } else {
            // With no category to create, suggestions are subscribed at once using the userOnboard
            // parameter.
            subscribeSuggestions(userOnboard);
        }
    }

    /*
     * Sends API requests over an OkHttp-backed HttpURLConnection and turns the replies into
     * ApiResponse objects. It also keeps the database rows for failed deferred batch calls up to date
     * and finishes onboarding from a backup. doApiHttpCall is the main path. It checks that the
     * network may be used, rewrites the URL, picks the client and timeouts, sends the request, and
     * then parses, keeps or reports the body. Its finally block always closes the reader, disconnects,
     * and runs the maintenance check for network calls. The static status helpers sort HTTP codes for
     * the callers. handleFailedBatchAsDeferredCall matches batch rows by method and path, and it
     * counts failures from the time of the first one.
     *
     * Extends ContextWrapper so that `this` can act as the Context for settings, the content resolver,
     * logging and notifications.
     */

    /**
     * Returns null when the network checks fail, when an exception is thrown, or when a call fails
     * and neither ignoreHttpErrors nor createResponseForOutsideResponseCodes builds a response. A
     * timeoutInSeconds of -1 selects a client with a 30 s connect and 60 s read timeout. A value
     * of 0 or more is applied to the connection itself, and other negative values keep the client
     * defaults.
     */
    private ApiResponse doApiHttpCall(
            String urlRaw,
            boolean runOnNetwork,
            Class responseClass,
            int failId,
            boolean retryIfUnauthorized,
            Map<String, String> headers,
            boolean createResponseForOutsideResponseCodes,
            int timeoutInSeconds,
            boolean ignoreHttpErrors
    ) {
        ApiResponse responseObject = null;
        HttpURLConnection urlConnection = null;
        int responseCode = 0;
        InputStreamReader responseReader = null;

        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, runOnNetwork)) {
            DeviceAndNetworkUtils.checkCanUseNetwork(this, failId, urlRaw);
        }

        // This early return comes before the try, so the finally block does not run and
        // checkMaintenance is skipped for calls refused here.
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, runOnNetwork) || !DeviceAndNetworkUtils.checkCanUseNetwork(this, failId, urlRaw)) {
            Alog.addLogMessage(TAG, "Api call to url: " + urlRaw + " can not be executed." +
                    "  canRunNetworkOperation: " + DeviceAndNetworkUtils.canRunNetworkOperation(this, runOnNetwork) +
                    " canUseNetwork: " + DeviceAndNetworkUtils.checkCanUseNetwork(this, failId, urlRaw)
            );

            return null;
        }

        // t0 starts the "prepare time" that is logged later, which covers URL rewriting, client
        // setup and request headers.
        long t0 = System.currentTimeMillis();

        OkHttpClient client = OkHttpClientWrapper.getApiOkHttpClient(getApplicationContext());
        try {
            // Any URL built against another host has its host part swapped for the configured
            // hostname before the other rewrites run.
            if(!urlRaw.contains(RestApiUrls.getHostname())) {
                String hostUrl = RestHelperUtils.getHostFromUrl(urlRaw);
                urlRaw = urlRaw.replace(hostUrl, RestApiUrls.getHostname());
            }

            // replace /featured with /candidate if "experimental use candidate" enabled
            Settings settings = Settings.getInstance(this);
            if (settings.isExperimentalUseCandidate()) {
                urlRaw = urlRaw.replaceFirst("/featured", "/candidate");
            }

            // The platform rewrite runs after the /featured to /candidate swap, so it sees the
            // swapped path.
            urlRaw = RestApiUrls.updateUrlForPlatform(urlRaw);

            URL url = new URL(urlRaw);

            if( timeoutInSeconds == -1 ) {
                // custom client with longer connect and read timeouts
                OkHttpClient.Builder outClientBuilder = client.newBuilder();
                outClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                outClientBuilder.readTimeout(60L, TimeUnit.SECONDS);
                // A new client is built here, so in this case the "Reused connection" check in the
                // success log always prints false.
                client = outClientBuilder.build();
            }

            OkUrlFactory okUrl = new OkUrlFactory(client);
            urlConnection = okUrl.open(url);

            // For example, 15 becomes 15000 ms for both read and connect. A value of 0 sets 0,
            // which HttpURLConnection treats as no timeout.
            if( timeoutInSeconds > -1) {
                urlConnection.setReadTimeout(timeoutInSeconds*1000);
                urlConnection.setConnectTimeout(timeoutInSeconds*1000);
            }

            Alog.addLogMessage(TAG, "Api call to url: " + urlRaw);

            // Headers must be set before getResponseCode, because that call sends the request.
            setRequestProperties(urlConnection, url, retryIfUnauthorized, headers);

            long t1 = System.currentTimeMillis() - t0;

            long t2 = System.currentTimeMillis();
            // Timing around this call measures the connect and the server's reply. If an exception
            // is thrown before this line, responseCode stays 0 for checkMaintenance.
            responseCode = urlConnection.getResponseCode();
            long time2 = System.currentTimeMillis() - t2;

            long t22 = System.currentTimeMillis();
            // Only the typed parsing branch passes this cache header into ApiResponse.
            String cacheStatus = urlConnection.getHeaderField("OkHttp-Response-Source");

            String lastModified = urlConnection.getHeaderField("Last-Modified");
            Alog.addLogMessage(TAG, "Response code: " + responseCode + ", url: " + urlRaw + ", lastModified: " + lastModified);

            if (isResponseStatusSuccess(responseCode)) {
                Settings ss = Settings.getInstance(this);
                String settingsUrl = RestApiUrls.getPrivateUserApiUrl(ss.getUserId(), ss.getUserSeriesSettingsUpdatedAt(), ss.getUserSubscribedSeriesUpdatedAt(), ss.getUserSettingsUpdatedAt(), ss.getUserThemesUpdatedAt());
                // The session is saved only when the final URL exactly matches the private user
                // URL built from the current settings timestamps. Any difference, such as an
                // updated timestamp, skips it.
                if(settingsUrl.equals(urlRaw)) {
                    saveSession(urlConnection, retryIfUnauthorized);
                }

                logResponseHeaders(urlConnection, false);

                InputStream responseStream = urlConnection.getInputStream();
                // The reader is opened in both branches, so the finally block can always close the
                // stream.
                responseReader = new InputStreamReader(responseStream);

                if (responseClass == null) {
                    //Try to read raw json from stream... this might not be ok for big InputStreams (may cause OOM)
                    String json = RestHelperUtils.readFully(urlConnection.getInputStream());
                    responseObject = new ApiResponse(responseCode, json, urlRaw);
                } else {

                    Gson gson;
                    // TypeableResource needs its own adapter, while every other class is read with
                    // a default Gson.
                    if (responseClass.equals(TypeableResource.class)) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(TypeableResource.class, new TypeableResourceGsonAdapter());
                        gson = gsonBuilder.create();
                    } else {
                        gson = new Gson();
                    }

                    Object responseModel = gson.fromJson(responseReader, responseClass);
                    responseObject = new ApiResponse(responseCode, responseModel, urlRaw, cacheStatus);
                }

                long readTime = System.currentTimeMillis() - t22;
                Alog.addLogMessage(TAG, "Api call SUCCESS. Reused connection: " + (client == OkHttpClientWrapper.getApiOkHttpClient(getApplicationContext())) + ". Response code: " + responseCode + " " + getCacheStatus(urlConnection) + " Url: " + urlRaw + " prepare time: "+t1+" + connect time: "+time2+" + read time: "+readTime+" = " + (t1 + time2 + readTime) + " ms");
            } else {
                Alog.addLogMessage(TAG, "Api call FAILED. Url: " + urlRaw + " prepare time: "+t1+" + connect time: "+time2+" = " + (t1 + time2) + " ms");

                // An expected error keeps the error-stream body and the status in the response.
                // Otherwise the failure is reported and no response is built here.
                if( ignoreHttpErrors ) {
                    String json = RestHelperUtils.readStream(urlConnection.getErrorStream());
                    responseObject = new ApiResponse(responseCode, json, urlRaw);
                    Alog.addLogMessage(TAG, "Expected api error. Response code: " + responseCode + ", url: " + urlRaw);
                }
                else {
                    reportFailedApiCall(responseCode, urlRaw, urlConnection);
                }
            }

            // Every response built above gets the Last-Modified value. If none was built,
            // createResponseForOutsideResponseCodes still yields a body-less response carrying
            // just the code.
            if (responseObject != null) {
                responseObject.setLastModified(lastModified);
            } else if (createResponseForOutsideResponseCodes) {
                responseObject = new ApiResponse(responseCode, urlRaw);
                responseObject.setLastModified(lastModified);
            }
        } catch (UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlRaw + " exception message: " + ex.getMessage(), ex);

            logResponseHeaders(urlConnection, true);
        } catch(Exception ex) {
            // Exceptions are only logged, so the method returns whatever responseObject held at
            // that point, which is normally null.
            Alog.e(TAG, "There was a problem when sending the request to:" + urlRaw + " exception message: " + ex.getMessage(), ex);

            logResponseHeaders(urlConnection, true);
        } finally {
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Runs even after an exception, in which case it receives the last known code,
            // possibly 0.
            if (runOnNetwork) {
                checkMaintenance(responseCode);
            }
        }

        return responseObject;
    }


    /**
     * 304 counts as success because conditional requests such as getLastModifiedHeader can be
     * answered with "not modified".
     */
    public static boolean isResponseStatusSuccess(int responseCode) {
        return (responseCode >= 200 && responseCode <= 299) // generic response codes
                || responseCode == 304; // specific for etag / last modified
    }

    /**
     * Checks if response code of a batch call means success: anything but a 5xx server error.
     */
    public static boolean isBatchResponseStatusSuccess(int responseCode) {
        // For example, 404 gives true and 503 gives false.
        return responseCode < 500 || responseCode > 599;
    }

    /**
     * Covers every 4xx and 5xx code, not only the server-side ones.
     */
    private static boolean isResponseStatusMaintenance(int responseCode) {
        return responseCode >= 400 && responseCode <= 599;
    }

    private static boolean isResponseStatusClientError(int responseCode) {
        return responseCode >= 400 && responseCode <= 499;
    }

    private void finishOnboardUserSetupFromBackup(UserOnboard user) {
        PrefUtils.setPassedOnboard(this);
        FA.onboardingGraduatedPage(this, "all");

        // The delayed setup-done notification is scheduled only when the backup asked for it.
        if(user.notifyAutoSetupComplete) {
            // notify user that the restored backup info is now ready
            NotificationsUtils.scheduleOnboardingSetupDoneNotification(this, 60 * 1000);
        }
    }

    /**
     * The backup is deleted first, then language and email preferences are uploaded, and only then
     * is onboarding marked as passed.
     */
    private void finishSetup(UserOnboard user) {
        Alog.addLogMessage(TAG, "delete onboard user backup");
        OnboardingPresenter.deleteUserOnboardbackup(this);

        uploadLanguage(user);
        setReceiveEmailRecommendations(user);

        finishOnboardUserSetupFromBackup(user);
    }

    private void handleFailedBatchAsDeferredCall(Batch batch, int responseCode, String info) {
        // The time is in whole seconds, matching the firstFailedAt values stored in the batch
        // rows.
        int now = (int) (System.currentTimeMillis()/1000);
        String batchMethod = batch.method;
        String batchPath = batch.path;

        // Remove deferred call after 7 days
        if (batch.firstFailedAt > 0 && ((long) (now - batch.firstFailedAt)) >= TimeUnit.DAYS.toSeconds(7)) {

            Alog.addLogMessage(TAG, "uploadBatch: give up: METHOD: " + batch.method +
                    ", PATH: " + batch.path + ", STATUS: " + responseCode + ", FIRST FAILED AT: " + batch.firstFailedAt + ", FAILED AT: " + now + ", FAILS: " + (batch.fails + 1) + " " + info);

            // Every row with the same method and path is removed, not only this batch instance.
            getContentResolver().delete(ApiContract.Batch.getBatchUri(),
                    "batch_method=? AND batch_path=? ",
                    new String[] { batchMethod, batchPath });
            return;
        }

        // write failed call update to db
        ContentValues values = new ContentValues();
        // The first-failure time is written only once, so both the 2-day and the 7-day limits are
        // measured from the first failure.
        if (batch.firstFailedAt == 0) {
            values.put("batch_first_failed_at", now);
        }
        values.put("batch_failed_at", now);
        values.put("batch_fails", batch.fails + 1);
        values.put("batch_status", responseCode);

        // report failed calls that are failing for a longer time (2 days)
        if (batch.reportedAt == 0 && batch.firstFailedAt > 0 && ((long)(now - batch.firstFailedAt)) >= TimeUnit.DAYS.toSeconds(2)) {
            values.put("batch_reported_at", now);

            String message =
                    "Failed deferred batch call: METHOD: " + batch.method +
                    ", PATH: " + batch.path + ", STATUS: " + responseCode + ", FIRST FAILED AT: " + batch.firstFailedAt + ", FAILED AT: " + now + ", FAILS: " + (batch.fails + 1);

            if (!TextUtils.isEmpty(info)) {
                message += ", INFO: " + info;
            }

            // The report is handled and logged without interrupting the row update below.
            ReportExceptionHandler.reportHandledException(message, new BatchException(message));
        }

        getContentResolver().update(ApiContract.Batch.getBatchUri(), values,
                "batch_method=? AND batch_path=? ",
                new String[]{ batchMethod, batchPath });
    }

    /**
     * The returned map can be passed as the headers of a conditional request, and a 304 reply then
     * counts as success.
     */
    public static Map<String, String> getLastModifiedHeader(String lastModified) {
        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("If-Modified-Since", lastModified);
        return headers;
    }

    private String getCacheStatus(HttpURLConnection urlConnection) {
        String cacheStatus = "";

        try {
            if (urlConnection != null) {
                Map<String, List<String>> headers = urlConnection.getHeaderFields();
                for (String headerName : headers.keySet()) {
                    // The match is case-sensitive, so only header names containing lowercase
                    // "cache" are collected.
                    if (headerName != null && headerName.contains("cache")) {
                        for (String headerValue : headers.get(headerName)) {
                            cacheStatus += ", " + headerName + ": " + headerValue;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Alog.e(TAG, e.getMessage(), e, true);
        }

        // The prefix is returned even when no matching header was found.
        return " cache status: " + cacheStatus;
    }

    /*
     * Sends a login or signup request for classic credentials, Google tokens or an Apple token to the
     * player server and turns the HTTP outcome into a LoginResult. login checks that network work may
     * run, builds a JSON body under a "user" key, posts it through an OkUrlFactory connection, then
     * parses the success JSON or records failure details. Every failure path produces a LoginResult
     * with loginSuccess false and an error log message that includes the headers gathered by
     * logResponseHeaders. The finally block always disconnects and passes the last response code to
     * checkMaintenance, and the collected logs are saved before returning.
     */

    /**
     * Each label is chosen by its own condition, so the message can hold more than one. For
     * example, online without WIFI adds " 3G ", WIFI adds " WIFI ", and neither online nor WIFI
     * adds only " None ".
     */
    private void logNetworkType() {
        String networkType = "Current network: ";
        networkType +=  (DeviceAndNetworkUtils.isOnline(this) && !DeviceAndNetworkUtils.isOnWIFI(this)) ? " 3G " : "";
        networkType += DeviceAndNetworkUtils.isOnWIFI(this) ? " WIFI " : "";
        networkType += !(DeviceAndNetworkUtils.isOnWIFI(this) || DeviceAndNetworkUtils.isOnline(this)) ? " None " : "";
        Alog.addLogMessage(TAG, networkType);
    }

    /**
     * Returns the URL plus one "key: value" line per header value, or null when the connection is
     * null or reading the headers throws. Callers append the result after "\nheaders: ", so a null
     * return shows up as the text "null".
     */
    private String logResponseHeaders(HttpURLConnection httpResponse, boolean logAsError) {

        if (httpResponse == null) {
            return null;
        }

        try {
            StringBuilder headersStringBuilder = new StringBuilder();
            headersStringBuilder.append("logResponseHeaders for: " + httpResponse.getURL().toString());

            Map<String, List<String>> map = httpResponse.getHeaderFields();
            // A header with several values repeats its key on one line per value.
            for (String key : map.keySet()) {
                for (String val : map.get(key)) {
                    headersStringBuilder.append("\n");
                    headersStringBuilder.append(key);
                    headersStringBuilder.append(": ");
                    headersStringBuilder.append(val);
                }
            }

            // Failure paths pass true so the dump is logged as an error, while the success path
            // adds it only as a plain log message.
            if (logAsError) {
                Alog.e(TAG, headersStringBuilder.toString());
            } else {
                Alog.addLogMessage(TAG, headersStringBuilder.toString());
            }

            return headersStringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Alog.e(TAG, e.getMessage(), e, true);

            return null;
        }
    }

    /**
     * Returns null without sending anything when canRunNetworkOperation refuses. Otherwise it
     * always returns a LoginResult, either filled from the server's JSON or marked as failed with
     * a reason or log text. googleIdToken also carries the Apple ID token when loginType is 2, and
     * any loginType other than 0, 1 or 2 leaves jsonData empty while still posting.
     */
    private LoginResult login(int loginType, String usernameOrEmail, String password,
                              String googleAuthToken, String googleIdToken, boolean loginAnonymously,
                              boolean allowNewAccountCreation, boolean allowLoginToExistingAccount) {
        Alog.addLogMessage(TAG, "STARTING_LOGIN");
        LoginResult loginResult = null;
        StringBuilder sb;

        // The true argument is passed through to canRunNetworkOperation, and a false return takes
        // the "no internet connection" log path.
        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, true)) {
            // Every login type posts to the same classic login URL, adjusted for the platform
            // before use.
            String url = RestApiUrls.getClassicLoginUrl();
            url = RestApiUrls.updateUrlForPlatform(url);
            HttpURLConnection httpResponse = null;
            String jsonData = "";
            OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
            // Stays 0 when the request fails before getResponseCode, and that 0 is what
            // checkMaintenance then receives.
            int responseCode = 0;
            try {

                // 0: classic login, 1: Google, 2: Apple
                if (loginType == CLASSIC_LOGIN) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject userDataJson = new JSONObject();
                    // A JSONException here is only printed, so the body serializes whatever was
                    // put before the failure.
                    try {
                        userDataJson.put("login", usernameOrEmail);
                        userDataJson.put("password", password);
                        // rememberMe is always sent as true for classic logins.
                        userDataJson.put("rememberMe", true);
                        // "tourist" as currentRole marks an anonymous login. The Google and Apple
                        // branches add it the same way.
                        if (loginAnonymously) {
                            userDataJson.put("currentRole", "tourist");
                        }
                        jsonObject.put("user", userDataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonData = jsonObject.toString();

                } else if (loginType == GOOGLE_LOGIN) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject userDataJson = new JSONObject();
                    try {
                        // Missing tokens are only reported, and the request is still sent.
                        if (TextUtils.isEmpty(googleAuthToken) && TextUtils.isEmpty(googleIdToken)) {
                            ReportExceptionHandler.reportHandledException("Google login error: both authToken and IDtoken are NULL");
                        }

                        // The ID token wins whenever it is non-null, even if empty. For example,
                        // googleIdToken "" with a valid auth token sends googleOAuthIDToken "" and
                        // omits the access token.
                        if (googleIdToken == null) {
                            userDataJson.put("googleOAuthAccessToken", googleAuthToken);
                        } else {
                            userDataJson.put("googleOAuthIDToken", googleIdToken);
                        }

                        if (loginAnonymously) {
                            userDataJson.put("currentRole", "tourist");
                        }

                        // on signup only allowed, we do not allow login
                        if (!allowLoginToExistingAccount) {
                            // The allow flags are written only when false, so with both true the
                            // body carries neither key.
                            userDataJson.put("allow_login", allowLoginToExistingAccount);
                        }
                        // on login only allowed, we do not allow signup
                        if (!allowNewAccountCreation) {
                            userDataJson.put("allow_signup", allowNewAccountCreation);
                        }

                        jsonObject.put("user", userDataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonData = jsonObject.toString();

                } else if (loginType == APPLE_LOGIN) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject userDataJson = new JSONObject();
                    try {
                        // An empty Apple token is reported but still sent as appleOAuthIDToken.
                        if (TextUtils.isEmpty(googleIdToken)) {
                            ReportExceptionHandler.reportHandledException("Apple login error: IDtoken is NULL");
                        }

                        userDataJson.put("appleOAuthIDToken", googleIdToken);

                        if (loginAnonymously) {
                            userDataJson.put("currentRole", "tourist");
                        }

                        jsonObject.put("user", userDataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonData = jsonObject.toString();
                }

                URL requestUrl = new URL(url);
                httpResponse = new OkUrlFactory(client).open(requestUrl);
                // The request properties and POST properties must be set before getOutputStream
                // opens the body for writing.
                setRequestProperties(httpResponse, requestUrl, false);
                setPostProperties(httpResponse, jsonData);
                RestHelperUtils.writeStream(httpResponse.getOutputStream(), jsonData);
                // getResponseCode finishes the exchange and blocks until the server answers, so a
                // SocketTimeoutException can surface here.
                responseCode = httpResponse.getResponseCode();

                loginResult = new LoginResult();
                // loginSuccess is set to true before the body is parsed, and the parse-failure
                // path replaces the whole result so that flag does not survive.
                if (isResponseStatusSuccess(responseCode)) {
                    Objects.toString(httpResponse.getHeaderFields());
                    logResponseHeaders(httpResponse, false);
                    loginResult.setLoginSuccess(true);
                    String response = RestHelperUtils.readStream(httpResponse.getInputStream());

                    try {
                        // getString and getBoolean throw JSONException when id, name, new or
                        // primeChannelID is missing, so all four are required for success.
                        JSONObject jsonObject = new JSONObject(response);
                        String userID = jsonObject.getString("id");
                        String userName = jsonObject.getString("name");
                        boolean isNewAccount = jsonObject.getBoolean("new");
                        String primeChannelID = jsonObject.getString("primeChannelID");

                        // Analytics events fire only for classic (0) and Google (1). An Apple
                        // success records none.
                        if (isNewAccount && (loginType == CLASSIC_LOGIN)) {
                            AnalyticsUtils.eventSignupClassic();
                        } else if (isNewAccount && (loginType == GOOGLE_LOGIN)) {
                            AnalyticsUtils.eventSignupGPlus();
                        } else if (!isNewAccount && (loginType == CLASSIC_LOGIN)) {
                            AnalyticsUtils.eventLoginClassic();
                        } else if (!isNewAccount && (loginType == GOOGLE_LOGIN)) {
                            AnalyticsUtils.eventLoginGPlus();
                        }

                        loginResult.setUserId(userID);
                        loginResult.setUserName(userName);
                        loginResult.setNewUser(isNewAccount);
                        loginResult.setPrimeChannelID(primeChannelID);
                        // Reads the session pair from the response, and index 0 and 1 become the
                        // two pfm session arguments.
                        String[] session = parseSession(httpResponse);
                        loginResult.setPfmSessionValue(session[0], session[1]);
                    } catch (JSONException e) {
                        Alog.e(TAG, "JSON response Exception", new JSONException("Login response JSON Exception. " + e.getMessage()));
                        Alog.e(TAG, "Failed to parse json response", e);
                        // A fresh LoginResult drops the user fields already set, leaving only the
                        // failure and its reason.
                        loginResult = new LoginResult();
                        loginResult.setLoginSuccess(false);
                        loginResult.setErrorReason("Failed to parse json response");
                    }
                } else {
                    // HTTP 412 is how the server signals that a Google request was refused by the
                    // allow_login or allow_signup restriction. For example,
                    // allowLoginToExistingAccount false with allowNewAccountCreation true means
                    // the account already exists.
                    if (responseCode == HttpURLConnection.HTTP_PRECON_FAILED) {
                        if (allowLoginToExistingAccount || allowNewAccountCreation) {
                            if (!allowLoginToExistingAccount) {
                                // signup only requested, but the account already exists
                                loginResult.setGoogleSignupOnlyRequestedButFailedBecauseAccountExists(true);
                            } else if (!allowNewAccountCreation) {
                                // login only requested, but the account does not exist
                                loginResult.setGoogleLoginOnlyRequestedButFailedBecauseAccountDoesNotExist(true);
                            }
                        } else {
                            // With both flags false the 412 is treated like any other failed call.
                            reportFailedApiCall(responseCode, url, httpResponse);
                            loginResult.setLoginSuccess(false);
                        }
                    } else {
                        // Any other non-success code is reported, and the error body is read to
                        // build a detailed log message.
                        reportFailedApiCall(responseCode, url, httpResponse);
                        loginResult.setLoginSuccess(false);
                        sb = new StringBuilder();
                        sb.append("Failed api call. ");
                        sb.append("Response: ");
                        sb.append(responseCode);
                        sb.append(" url: ");
                        sb.append(requestUrl);

                        String content;
                        try {
                            // A failure while reading the error stream puts the exception message
                            // into the log text in place of the body.
                            content = RestHelperUtils.readStream(httpResponse.getErrorStream());
                        } catch (Exception e) {
                            content = e.getMessage();
                        }
                        sb.append("\nresponse content: ");
                        sb.append(content);

                        loginResult.setErrorLogMessage(sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true));
                    }
                }


            } catch (SocketTimeoutException e) {
                // Each catch starts a new LoginResult because the one from the try block may be
                // null or partly filled.
                loginResult = new LoginResult();
                loginResult.setLoginSuccess(false);
                loginResult.setErrorReason("Connection timeout. Try again later.");

                sb = new StringBuilder();
                sb.append("Login timeout: ");
                sb.append(url);
                sb.append(" ");
                sb.append(e.getMessage());

                Alog.e(TAG, sb.toString(), new Exception(sb.toString()));
                // httpResponse is still null if the failure came before the connection opened, and
                // logResponseHeaders then returns null.
                String errorLogMessage = sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true);
                loginResult.setErrorLogMessage(errorLogMessage);
                Alog.addLogMessage(TAG, errorLogMessage);
            } catch (UnsupportedEncodingException e) {
                loginResult = new LoginResult();
                loginResult.setLoginSuccess(false);
                loginResult.setErrorReason("Login failed. Try again later.");

                sb = new StringBuilder();
                sb.append("A UrlEncodedFormEntity was created with an unsupported encoding to:");
                sb.append(url);
                sb.append(" ");
                sb.append(e.getMessage());

                Alog.e(TAG, sb.toString(), new Exception(sb.toString()));
                String errorLogMessage = sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true);
                loginResult.setErrorLogMessage(errorLogMessage);
                Alog.addLogMessage(TAG, errorLogMessage);

            } catch (IOException e) {
                loginResult = new LoginResult();
                loginResult.setLoginSuccess(false);
                loginResult.setErrorReason("Login failed. Try again later.");

                sb = new StringBuilder();
                sb.append("There was a problem when sending the request to:");
                sb.append(url);
                sb.append(" ");
                sb.append(e.getMessage());

                Alog.e(TAG, sb.toString(), new Exception(sb.toString()));
                String errorLogMessage = sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true);
                loginResult.setErrorLogMessage(errorLogMessage);
                Alog.addLogMessage(TAG, errorLogMessage);
            } catch (Exception e) {
                loginResult = new LoginResult();
                loginResult.setLoginSuccess(false);
                loginResult.setErrorReason("Login failed. Try again later.");

                sb = new StringBuilder();
                sb.append("There was a problem when sending the request to:");
                sb.append(url);
                sb.append(" ");
                sb.append(e.getMessage());

                Alog.e(TAG, sb.toString(), new Exception(sb.toString()));
                String errorLogMessage = sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true);
                loginResult.setErrorLogMessage(errorLogMessage);
                Alog.addLogMessage(TAG, errorLogMessage);
            } finally {
                // The connection is released on every path, including after an exception.
                if (httpResponse != null) {
                    httpResponse.disconnect();
                }

                // Runs after every attempt, success or failure, with 0 when no response code was
                // obtained.
                checkMaintenance(responseCode);
            }
        } else {
            Alog.addLogMessage(TAG, "Login no internet connection");
        }

        // Logs are saved on both the network and no-network paths before returning.
        Alog.saveLogs(this);

        return loginResult;
    }

    /*
     * Sends JSON requests to the backend over HttpURLConnection and stores the outcome in Settings.
     * Because the class is a ContextWrapper, each instance is itself the Context it passes to
     * Settings, tasks and helpers. A request is set up by setRequestProperties (app headers, caller
     * headers, basic auth, session cookie), then by setPostProperties or setPutProperties; then the
     * body is written and the status is read. Session cookies in responses go through parseCookie and
     * parseSession to saveSession, and failed calls go to reportFailedApiCall. Onboarding runs as a
     * chain: setupUser, then uploadMembership, then createCategories, while subscribeSuggestions calls
     * finishSetup only after every chosen series has finished subscribing.
     */

    /**
     * Collects every cookie from the Set-Cookie and Set-Cookie2 headers and returns an empty list
     * when headers is null. The key check skips the null key, which HttpURLConnection uses for the
     * status line, and header names are matched case-insensitively.
     */
    private static List<HttpCookie> parseCookie(final Map<String, List<String>> headers) {
        final List<HttpCookie> cookies = new ArrayList<>();
        if (headers != null) {
            for (final Map.Entry<String, List<String>> entry : headers.entrySet()) {
                final String headerKey = entry.getKey();

                if ((headerKey != null) &&
                        (headerKey.equalsIgnoreCase("Set-cookie") || headerKey.equalsIgnoreCase("Set-cookie2"))) {

                    // One header may carry several values, and HttpCookie.parse can return more
                    // than one cookie per value, so both levels are flattened into one list.
                    for (final String headerValue : entry.getValue()) {
                        try {
                            final List<HttpCookie> parsedCookies = HttpCookie.parse(headerValue);
                            for (HttpCookie cookie : parsedCookies) {
                                cookies.add(cookie);
                            }
                        } catch (final IllegalArgumentException e) {
                            // skip malformed cookie header, just continue
                        }
                    }
                }
            }
        }
        return cookies;
    }

    /**
     * Returns a two-element array, {session value, expiry text}. Both are null when no pfm-session
     * cookie is present, and if the cookie appears more than once the last one wins.
     */
    private static String[] parseSession(HttpURLConnection conn) {
        String sessionValue = null;
        String sessionExpire = null;

        List<HttpCookie> cookies = parseCookie(conn.getHeaderFields());

        for (HttpCookie cookie : cookies) {
            if (cookie.getName().equalsIgnoreCase("pfm-session")) {
                sessionValue = cookie.getValue();
                long maxAge = cookie.getMaxAge();
                // Max-age is in seconds, so it is scaled to milliseconds: a max-age of 3600 gives
                // now plus 3,600,000 ms, stored as Date.toString() text.
                sessionExpire = new Date(System.currentTimeMillis() + (maxAge * 1000)).toString();
            }
        }

        return new String[]{sessionValue, sessionExpire};
    }

    /**
     * Builds a diagnostic message from the status, user id, error body and masked session. It
     * treats an auth failure on the private user endpoint as a lost session and reports every
     * other failure as a handled exception.
     */
    private void reportFailedApiCall(int responseCode, String url, HttpURLConnection conn) {
        final String failedCallMessage = "Failed api call. Response: " + responseCode + " UserID: "
                + Settings.getInstance(this).getUserId() + " url: " + url;

        String responseContent;
        try {
            // The error stream is read inside its own try so that a failed read still leaves a
            // message in the report.
            responseContent = RestHelperUtils.readStream(conn.getErrorStream());
        } catch (Exception e) {
            responseContent = e.getMessage();
        }

        final String errorMessage = failedCallMessage
                + "\nis tourist: " + Settings.getInstance(this).isLoggedInAsTourist()
                + "\nresponse content: " + responseContent
                + "\nsession expires: " + Settings.getInstance(this).getLoggedInSessionValueExpire()
                + "\nsession: " + StringUtils.maskSecret(Settings.getInstance(this).getLoggedInSessionValue());

        Settings settings = Settings.getInstance(this);
        // The private user URL is rebuilt from the same Settings timestamps and platform rewrite
        // as the original request, so an exact string match means the failing call was that
        // endpoint.
        String privateUserApiUrl = RestApiUrls.getPrivateUserApiUrl(settings.getUserId(), settings.getUserSeriesSettingsUpdatedAt(),
                settings.getUserSubscribedSeriesUpdatedAt(), settings.getUserSettingsUpdatedAt(), settings.getUserThemesUpdatedAt());

        privateUserApiUrl = RestApiUrls.updateUrlForPlatform(privateUserApiUrl);

        // Only 401, 403 and 550 on that endpoint clear the session; the same codes on any other
        // URL are just reported.
        if ((responseCode == 403 || responseCode == 401 || responseCode == 550) && privateUserApiUrl.equals(url)) {
            Alog.addLogMessageError(TAG, errorMessage);
            Alog.addLogMessage(TAG, "reportFailedApiCall: reset session to null");
            Settings.getInstance(getApplicationContext()).setLoggedInSessionValue(null, null);
            Settings.getInstance(getApplicationContext()).save();
            // A logged-in member with 401 or 403 is asked to log in again. A tourist, or any user
            // who gets 550, gets a tourist account made from the local user instead.
            if (!Settings.getInstance(this).isLoggedInAsTourist() && responseCode != 550) {
                EventBus.getDefault().post(new Events.ShowReloginEvent());
            } else {
                createTouristFromLocalUser();
            }
        } else {
            ReportExceptionHandler.reportHandledException(errorMessage, new Exception(errorMessage));
        }
        // Headers are logged on every path, after the session handling.
        logResponseHeaders(conn, true);
    }

    /**
     * Returns the URL unchanged when it already converts to a URI. Otherwise it rebuilds it with
     * the multi-argument URI constructor, which quotes illegal characters, so a path "/a b"
     * becomes "/a%20b". If that rebuild also fails, the original URL is returned.
     */
    private URL sanitateUrl(URL url) {
        try {
            url.toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();

            Alog.addLogMessageError(TAG, "invalid url: " + url.toString() + " message: " + e.getMessage());

            String path = url.getPath();
            String host = url.getHost();
            String scheme = url.getProtocol();
            String query = url.getQuery();
            int port = url.getPort();
            String userInfo = url.getUserInfo();
            String ref = url.getRef();
            URI uri;
            try {
                uri = new URI(scheme, userInfo, host, port, path, query, ref);
                url = uri.toURL();
            } catch (MalformedURLException | URISyntaxException e1) {
                e1.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Does nothing for calls without a session. A response without a pfm-session cookie keeps the
     * stored session, because only a non-null value is saved, and any failure is only logged.
     */
    private void saveSession(HttpURLConnection conn, boolean sessionNeeded) {
        if (!sessionNeeded) {
            return;
        }

        try {
            String[] sessionResult = parseSession(conn);
            if (sessionResult[0] != null) {
                Settings.getInstance(getBaseContext()).setLoggedInSessionValue(sessionResult[0], sessionResult[1]);
                Settings.getInstance(getBaseContext()).save();
            }

            Alog.addLogMessage(TAG, "saveSession: expires:" + sessionResult[1] + "\nsession:" + StringUtils.maskSecret(sessionResult[0]));
        } catch (Exception e) {
            Alog.e(TAG, e.getMessage());
        }
    }

    /**
     * Sets up a JSON POST with 60-second connect and read timeouts. In fixed-length mode exactly
     * that many bytes must be written, and getBytes counts bytes rather than characters, so "é"
     * adds 2, not 1.
     */
    private void setPostProperties(HttpURLConnection conn, String postEntity) throws ProtocolException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);

        if (postEntity != null) {
            conn.setFixedLengthStreamingMode(postEntity.getBytes().length);
        }

        conn.setRequestProperty("Content-Type", "application/json");
        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
    }

    /**
     * Same setup as setPostProperties but with the PUT method; the same byte-length rule applies
     * to the body.
     */
    private void setPutProperties(HttpURLConnection conn, String postEntity) throws ProtocolException {
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);

        if (postEntity != null) {
            conn.setFixedLengthStreamingMode(postEntity.getBytes().length);
        }

        conn.setRequestProperty("Content-Type", "application/json");
        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
    }

    /**
     * Runs only when emailRecommendations is true and email is non-empty. The values are saved
     * locally before the server update is sent.
     */
    private void setReceiveEmailRecommendations(UserOnboard userOnboard) {
        if (!(!userOnboard.emailRecommendations || TextUtils.isEmpty(userOnboard.email))) {
            Settings.getInstance(this).setUserEmail(userOnboard.email);
            Settings.getInstance(this).setUserMailDigest(userOnboard.emailRecommendations);
            Settings.getInstance(this).save();
            PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(this);
            playerFmApi.updateUserMailDigest(userOnboard.email, userOnboard.emailRecommendations);
        }
    }

    /**
     * Adds the app id and version headers to every request, then caller headers whose value is
     * non-empty, so callers can leave optional entries blank.
     */
    private void setRequestProperties(HttpURLConnection conn, URL url, boolean sessionNeeded, Map<String, String> headersMap) {
        logNetworkType();

        conn.setRequestProperty("x-playerfm-app-id", "playerapps/android");
        conn.setRequestProperty("x-playerfm-app-version", DeviceAndNetworkUtils.getVersionName(this));

        if (headersMap != null) {
            for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {

                    String headerKey = entry.getKey();
                    String headerValue = entry.getValue();
                    String tempString = url.toString();
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }

        // Add basic authentication
        if (url != null && url.getUserInfo() != null) {
            // Credentials embedded in the URL as user:password are sent as Base64. NO_WRAP keeps a
            // line break out of the header value.
            String basicAuth = "Basic " + new String(Base64.encode(url.getUserInfo().getBytes(), Base64.NO_WRAP));
            conn.setRequestProperty("Authorization", basicAuth);
        }


        // The pfm-session cookie is sent only when the call wants a session, the user is logged in
        // and a session value is stored.
        if (sessionNeeded && Settings.getInstance(this).isLoggedIn()) {
            String sessionValue = Settings.getInstance(this).getLoggedInSessionValue();
            if (sessionValue != null) {
                conn.setRequestProperty("Cookie", "pfm-session=" + sessionValue);
            }
            StringUtils.maskSecret(sessionValue);
        } else {
            Settings.getInstance(this).isLoggedIn();
        }
    }

    /**
     * Background services are stopped before any onboarding data is uploaded.
     */
    private void setupUser(UserOnboard userOnboard) {
        ServiceHelper.getInstance(getApplicationContext()).stopServices();

        uploadMembership(userOnboard);
    }

    /**
     * Registers a member or tourist and returns a SignupResult with the response code, body and,
     * on success, the user id, name, prime channel and session. It returns null when the device
     * cannot run network operations, and also when a successful body lacks a required field.
     */
    private SignupResult signup(String email, String password, String role,
                               ArrayList<ChannelOnboard> channelList, boolean isTourist,
                               int numberOfGeneratedStations, String useStarredLanguage, boolean useSession) {

        Alog.addLogMessage(TAG, "STARTING_SIGNUP");

        SignupResult result = null;

        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, true)) {

            String urlString = RestApiUrls.getSignupUrl();

            urlString = RestApiUrls.updateUrlForPlatform(urlString);

            int responseCode = 0;
            String responseString = null;

            result = new SignupResult();

            URL url = null;
            HttpURLConnection connection = null;
            try {

                JSONObject postBody = new JSONObject();
                JSONObject userObject = new JSONObject();
                try {
                    // A member sends email and password; currentRole "tourist" marks the signup as
                    // converting an existing tourist.
                    if ("member".equals(role)) {
                        userObject.put("email", email);
                        userObject.put("password", password);

                        if (isTourist) {
                            userObject.put("currentRole", "tourist");
                        }
                    }

                    // A tourist sends starred channel ids, each converted with
                    // NumberUtils.intValueOf, plus the starred language and a subscription seed
                    // limit of 0. Two channels with ids "5" and "9" give starredChannelIDs [5,9].
                    if ("tourist".equals(role)) {
                        if (channelList != null) {
                            int[] categoryIds = new int[channelList.size()];
                            for (int i = 0; i < channelList.size(); i++) {
                                categoryIds[i] = NumberUtils.intValueOf(channelList.get(i).id);
                            }
                            userObject.put("starredChannelIDs", JsonUtils.newJSONArray(categoryIds));
                        }

                        userObject.put("subscriptionsSeedLimit", 0);
                        userObject.put("starredChannelLanguage", useStarredLanguage);
                    }

                    userObject.put("role", role);
                    postBody.put("user", userObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String postEntity = postBody.toString();


                url = new URL(urlString);
                Alog.addLogMessage(TAG, "signup uri: " + urlString);
                connection = (HttpURLConnection) url.openConnection();


                // Headers must be set before the output stream is opened by writeStream, because
                // the connection cannot change them after that.
                setRequestProperties(connection, url, useSession);

                setPostProperties(connection, postEntity);

                RestHelperUtils.writeStream(connection.getOutputStream(), postEntity);

                responseCode = connection.getResponseCode();

                result.setResponseCode(responseCode);

                Alog.addLogMessage(TAG, "signup: statusCode: " + responseCode);

                if (isResponseStatusSuccess(responseCode)) {
                    responseString = RestHelperUtils.readStream(connection.getInputStream());
                    result.setResponseString(responseString);
                    result.setSuccess(true);
                    Alog.addLogMessage(TAG, "signup: response json " + responseString);
                    try {
                        JSONObject userJson = new JSONObject(responseString);
                        // getString throws when id, name or primeChannelID is missing, and that
                        // makes the whole signup return null.
                        String userId = userJson.getString("id");
                        String userName = userJson.getString("name");
                        String primeChannelId = userJson.getString("primeChannelID");
                        result.setUserId(userId);
                        result.setUserName(userName);
                        result.setPrimeChannelID(primeChannelId);
                    } catch (JSONException e) {
                        Alog.e(TAG, "JSON response Exception", new JSONException("Login response JSON Exception. " + e.getMessage() + " response text: " + responseString));
                        e.printStackTrace();
                        return null;
                    }

                    // The session comes from this response's cookies; it is stored on the result,
                    // not in Settings.
                    String[] sessionResult = parseSession(connection);
                    result.setPfmSessionValue(sessionResult[0], sessionResult[1]);
                } else {
                    // On a non-success status the body is read from the error stream, because
                    // getInputStream would throw.
                    responseString = RestHelperUtils.readStream(connection.getErrorStream());
                    result.setResponseString(responseString);

                    reportFailedApiCall(responseCode, urlString, connection);
                }


            } catch (UnsupportedEncodingException e) {
                // UnsupportedEncodingException is an IOException, so it has to be caught before
                // the IOException clause below.
                result.setSuccess(false);
                Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" +
                        urlString.toString() + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" +
                        urlString.toString() + " " + e.getMessage()));

            } catch (IOException e) {
                result.setSuccess(false);
                Alog.e(TAG, "There was a problem when sending the request to:" +
                        urlString.toString() + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" +
                        urlString.toString() + " " + e.getMessage()));

            } catch (Exception e) {
                // Unlike the two clauses above, this path does not change the success flag of the
                // result.
                Alog.e(TAG, "There was a problem when sending the request to:" +
                        urlString.toString() + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" +
                        urlString.toString() + " " + e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Runs on every path; responseCode is still 0 when no response was received.
                checkMaintenance(responseCode);
            }
        } else {
            Alog.addLogMessage(TAG, "Signup no internet connection");
        }
        Alog.saveLogs(this);
        return result;
    }

    /**
     * Starts one StarUnstarChannelTask per chosen channel, each with the onboarding language; an
     * empty or null list starts none.
     */
    private void starChannels(UserOnboard userOnboard) {
        if (!(userOnboard.channels == null || userOnboard.channels.isEmpty())) {
            for (ChannelOnboard channel : userOnboard.channels) {
                new StarUnstarChannelTask(this, channel.id, true,
                        userOnboard.language, new Channel(channel.id)).execute();
            }
        }
    }

    /**
     * Counts the series marked subscribed before subscribing any of them. Each listener needs that
     * total so it knows when the last one has finished: with 3 such series, the third
     * onSubscribeFinished calls finishSetup.
     */
    private void subscribeSuggestions(final UserOnboard userOnboard) {
        int subscribedCount = 0;
        boolean isSubscribing = false;
        if (userOnboard.series != null) {
            for (Series series : userOnboard.series) {
                if (series.isSubscribed) {
                    subscribedCount++;
                }
            }

            // With no subscribed series, or a null list, isSubscribing stays false and finishSetup
            // runs right away below.
            isSubscribing = subscribedCount > 0 ? true : false;
            final int finalSubscribedCount = subscribedCount;

            for (Series series : userOnboard.series) {
                if (series.isSubscribed) {
                    SeriesUtils.subscribeOnboarding(this, series, "onboarding", new SeriesUtils.SubscribeSeriesListener() {
                        @Override
                        public void onSubscribe(String subscriptionId, boolean success) {

                        }

                        @Override
                        public void onSubscribeStarted() {

                        }

                        @Override
                        public void onSubscribeFinished() {
                            mSubscribedFinished++;
                            if (mSubscribedFinished >= finalSubscribedCount) {
                                finishSetup(userOnboard);
                            }
                        }
                    });
                }
            }
        }

        // The count is logged and the keep-subscriptions prompt is dismissed whether or not
        // anything was subscribed.
        FA.onboardingSuggestionsSubscriptionsCount(this, subscribedCount);

        PrefUtils.setDismissKeepSubscriptions(this);
        EventBus.getDefault().post(new Events.AutomaticSubscriptionsHideClearOption());

        // If no station is subscribed then notify user that setup was finished
        // otherwise notification is sent after all stations are subscribed
        if (!isSubscribing) {
            finishSetup(userOnboard);
        }
    }

    /**
     * Saves the language, sends it to the server and updates the app locale for it. An empty
     * language skips all three.
     */
    private void uploadLanguage(UserOnboard userOnboard) {
        // Upload language only if it is set
        if (!TextUtils.isEmpty(userOnboard.language)) {
            Settings.getInstance(this).setUserLanguage(userOnboard.language);
            Settings.getInstance(this).save();
            PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(this);
            playerFmApi.updateUserLanguage(userOnboard.language);
            LocaleHelper.updateAppLocaleSettingAutoDetectCountry(this, userOnboard.language);
        }
    }

    /**
     * With purchase details, createCategories waits for the billing verification callback and runs
     * whether or not verification succeeded. Without them it runs at once.
     */
    private void uploadMembership(final UserOnboard userOnboard) {
        if (userOnboard.purchaseDetails != null) {
            MembershipUtils.uploadMemberships(this, userOnboard.purchaseDetails, false, new MembershipUtils.IBillingVerificationListener() {
                @Override
                public void onBillingVerificationResult(boolean success, Purchase purchase) {
                    createCategories(userOnboard);
                }
            });
        } else {
            createCategories(userOnboard);
        }
    }

    /*
     * Sends the user's account-bound changes to the REST server. Subscription changes are queued as
     * batch rows through the content resolver. History, selection, series, channel and
     * email-confirmation calls open an HttpURLConnection directly. Each direct call first checks
     * connectivity and login, builds its URL from RestApiUrls and passes it through
     * updateUrlForPlatform, then applies setRequestProperties before its own headers. Status codes are
     * judged by isResponseStatusSuccess and failures go to reportFailedApiCall. Every connection is
     * disconnected in a finally block, and errors are logged rather than thrown, so callers only ever
     * see false or null.
     *
     * Extends ContextWrapper so the instance itself is the Context handed to the content resolver, the
     * connectivity checks and Settings.
     */


    /**
     * Makes no network call and checks neither connectivity nor login; it only inserts one row
     * into the batch table behind ApiContract.Batch.getBatchUri(), to be replayed later by
     * whatever processes that table.
     */
    public void addSubscriptionToBatch(String channelId, String seriesId, boolean subscribe, int timestamp) {

        ContentValues values = new ContentValues();
        // Subscribing maps to "post" and unsubscribing to "delete" against the same path, so one
        // method covers both directions.
        values.put("batch_method", subscribe ? "post" : "delete");

        String url = "/subscriptions?channelID=" + channelId + "&seriesID=" + seriesId;
        // For example, channelId "c1" and seriesId "s9" give
        // "/subscriptions?channelID=c1&seriesID=s9", which is then rewritten by
        // updateUrlForPlatform before it is stored.
        values.put("batch_path", RestApiUrls.updateUrlForPlatform(url));
        // The caller's timestamp is stored as given, so the row records when the change was made
        // rather than when it is sent.
        values.put("batch_performed_at", timestamp);

        getContentResolver().insert(ApiContract.Batch.getBatchUri(), values);
    }

    /**
     * Delegates to login with type code 0, passing email and password and leaving both other
     * credential slots null.
     */
    public LoginResult classicLogin(String email, String password, boolean anonymousLogin) {
        return login(CLASSIC_LOGIN, email, password, null, null, anonymousLogin);
    }

    /**
     * Delegates to login with type code 2, passing only the Apple user id in the last credential
     * slot and nulls for email, password and the other slot.
     */
    public LoginResult appleLogin(String appleUserId, boolean anonymousLogin) {
        return login(APPLE_LOGIN, null, null, null, appleUserId, anonymousLogin);
    }

    /**
     * Returns true only when the server answers with a success status; being offline, being logged
     * out, a failure status or any exception all give false.
     */
    public boolean addToHistory(String channelId, String episodeId, int played, long rank, long updateTime, int duration) {

        // internet, settings checks
        if (!DeviceAndNetworkUtils.isOnline(this) || !Settings.getInstance(this).isLoggedIn()) {
            return false;
        }

        // build URL
        StringBuilder url = new StringBuilder();
        url.append(RestApiUrls.getSelectionsUrl());
        url.append("?selection[channelID]=");
        url.append(channelId);
        url.append("&selection[episodeID]=");
        url.append(episodeId);
        url.append("&selection[rank]=");
        url.append(rank);
        url.append("&selection[finish]=");
        url.append(played);
        url.append("&selection[editedAt]=");
        url.append(updateTime);

        // Duration is optional: with duration 0 the query ends at editedAt, while 1800 appends
        // "&selection[duration]=1800".
        if (duration > 0) {
            url.append("&selection[duration]=");
            url.append(duration);
        }

        HttpURLConnection conn = null;
        int responseCode = 0;
        String urlString = url.toString();
        try {
            // The platform rewrite runs inside the try, so a failure there is caught and logged
            // like a network error.
            urlString = RestApiUrls.updateUrlForPlatform(urlString);
            URL url2 = new URL(urlString);
            conn = (HttpURLConnection) url2.openConnection();
            setRequestProperties(conn, url2);
            // A null body is passed because every value travels in the query string, and no output
            // stream is ever written.
            setPostProperties(conn, null);

            // Each limit is 5000 ms, which bounds how long getResponseCode below can block for the
            // connect and the read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Accept", "application/json");

            // Reading the status code is what actually sends the request and waits for the reply.
            responseCode = conn.getResponseCode();

            if (isResponseStatusSuccess(responseCode)) {
                return true;
            } else {
                reportFailedApiCall(responseCode, urlString, conn);
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlString + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlString + " " + e.getMessage()));
            return false;
        } catch (IOException e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            return false;
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            return false;
        } finally {
            // The finally block also runs after the return statements above, so the connection is
            // released on every path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Same request flow and return rules as addToHistory, but it sends editedAt from timestamp,
     * has no finish flag and can attach segments.
     */
    public boolean createSelection(String channelId, String episodeId, long rank, long timestamp, String segments) {
        // internet, settings checks
        if (!DeviceAndNetworkUtils.isOnline(this) || !Settings.getInstance(this).isLoggedIn()) {
            return false;
        }

        // build URL
        StringBuilder url = new StringBuilder();
        url.append(RestApiUrls.getSelectionsUrl());
        url.append("?selection[channelID]=");
        url.append(channelId);
        url.append("&selection[episodeID]=");
        url.append(episodeId);
        url.append("&selection[rank]=");
        url.append(rank);
        url.append("&selection[editedAt]=");
        url.append(timestamp);

        // Null or empty segments are left out. Otherwise they are URL-encoded, so "0-30,45-60" is
        // sent as "0-30%2C45-60".
        if (!TextUtils.isEmpty(segments)) {
            try {
                String encoded = URLEncoder.encode(segments, "UTF-8");
                url.append("&selection[segments]=");
                url.append(encoded);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails the error is logged and the request still goes out, only
                // without the segments parameter.
                Alog.e(TAG, "failed to encode segments", e, true);
            }
        }

        HttpURLConnection conn = null;
        int responseCode = 0;
        String urlString = url.toString();
        try {
            urlString = RestApiUrls.updateUrlForPlatform(urlString);
            URL url2 = new URL(urlString);
            conn = (HttpURLConnection) url2.openConnection();
            setRequestProperties(conn, url2);
            setPostProperties(conn, null);

            // No timeouts are set here, unlike addToHistory, so whatever setRequestProperties or
            // the platform defaults apply.
            conn.setRequestProperty("Accept", "application/json");

            responseCode = conn.getResponseCode();

            if (isResponseStatusSuccess(responseCode)) {
                return true;
            } else {
                reportFailedApiCall(responseCode, urlString, conn);
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlString + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlString + " " + e.getMessage()));
            return false;
        } catch (IOException e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            return false;
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns an ApiResponse holding the parsed Series only on success. Being offline, being
     * logged out, a failure status or any exception all give null.
     */
    public ApiResponse addSeriesToServer(String url) {
        HttpURLConnection conn = null;
        int responseCode = 0;
        ApiResponse response = null;
        // This connectivity check can show a toast, so calling this method may surface UI feedback
        // even when it returns null.
        if (DeviceAndNetworkUtils.isOnlineShowToast(this) && Settings.getInstance(this).isLoggedIn()) {
            String urlString = RestApiUrls.updateUrlForPlatform(RestApiUrls.getSeriesUrl());
            try {
                // json
                JSONObject jsonSeries = new JSONObject();
                JSONObject temp = new JSONObject();
                temp.put("url", url);
                // The body has the form {"series":{"url":"<url>"}}.
                jsonSeries.putOpt("series", temp);

                String body = jsonSeries.toString();

                URL url2 = new URL(urlString);
                conn = (HttpURLConnection) url2.openConnection();

                setRequestProperties(conn, url2);
                // The body is handed over before getOutputStream so the connection is set up for
                // output before writing starts.
                setPostProperties(conn, body);

                conn.setRequestProperty("Accept", "application/json");

                // The body must be written before getResponseCode, because reading the response
                // commits the request and no more output can be sent.
                RestHelperUtils.writeStream(conn.getOutputStream(), body);

                responseCode = conn.getResponseCode();

                if (isResponseStatusSuccess(responseCode)) {
                    InputStream inputStream = conn.getInputStream();
                    InputStreamReader isReader = new InputStreamReader(inputStream);
                    Gson gson = new Gson();
                    // Gson reads the success body straight from the stream into a Series without
                    // buffering it into a string first.
                    Series result = gson.fromJson(isReader, Series.class);
                    response = new ApiResponse(responseCode, result, urlString);
                } else {
                    // On a failure status response stays null, so callers cannot tell a rejected
                    // request from an offline or logged-out one.
                    reportFailedApiCall(responseCode, urlString, conn);
                }
            } catch (UnsupportedEncodingException e) {
                Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlString + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlString + " " + e.getMessage()));
            } catch (IOException e) {
                Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            } catch (JSONException e) {
                Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            } catch (Exception e) {
                Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // checkMaintenance runs after disconnect on every path that got past the guard. It
                // receives 0 when an exception struck before any status was read.
                checkMaintenance(responseCode);
            }
        }

        return response;
    }

    /**
     * Unlike addSeriesToServer, a failure status still yields an ApiResponse carrying the code;
     * only exceptions and the guard give null.
     */
    public ApiResponse createChannel(String userId, String title, String shortTitle, boolean isPublic, String type) {
        HttpURLConnection conn = null;
        int responseCode = 0;
        ApiResponse response = null;
        // This guard uses the classic-popup variant of the connectivity check, so the user may see
        // feedback when offline.
        if (DeviceAndNetworkUtils.isOnlineShowClassicPopupToast(this) && Settings.getInstance(this).isLoggedIn()) {
            String urlString = RestApiUrls.updateUrlForPlatform(RestApiUrls.getCreateChannelUrl(userId));
            try {
                // json
                JSONObject body = new JSONObject();
                JSONObject jsonChannel = new JSONObject();
                jsonChannel.put("title", title);
                jsonChannel.put("short_title", shortTitle);
                jsonChannel.put("owner_id", userId);
                jsonChannel.put("type", type);
                // The boolean maps to the strings "public" or "private"; type is passed through as
                // given.
                jsonChannel.put("access", isPublic ? "public" : "private");
                // The body has the form {"channel":{title, short_title, owner_id, type, access},
                // "user_id": userId}, with the owner id sent twice.
                body.putOpt("channel", jsonChannel);
                body.putOpt("user_id", userId);

                String requestBody = body.toString();

                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();

                setRequestProperties(conn, url);
                setPostProperties(conn, requestBody);

                conn.setRequestProperty("Accept", "application/json");

                RestHelperUtils.writeStream(conn.getOutputStream(), requestBody);

                responseCode = conn.getResponseCode();

                if (isResponseStatusSuccess(responseCode)) {
                    InputStream inputStream = conn.getInputStream();
                    InputStreamReader isReader = new InputStreamReader(inputStream);
                    Gson gson = new Gson();
                    Channel result = gson.fromJson(isReader, Channel.class);
                    response = new ApiResponse(responseCode, result, urlString);
                } else {
                    // The code-only ApiResponse is built before reporting, so the caller gets the
                    // status even if reportFailedApiCall logs more.
                    response = new ApiResponse(responseCode, urlString);
                    reportFailedApiCall(responseCode, urlString, conn);
                }
            } catch (UnsupportedEncodingException e) {
                Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlString + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlString + " " + e.getMessage()));
            } catch (IOException e) {
                Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            } catch (JSONException e) {
                Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            } catch (Exception e) {
                Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + urlString + " " + e.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                checkMaintenance(responseCode);
            }
        }

        return response;
    }

    /**
     * Returns null for a placeholder user id, when the network or login check fails, or when an
     * exception occurs. Otherwise it returns the status with the raw response text.
     */
    public ApiResponse confirmUserEmail(String userId, String email, String code) {
        // This check comes before any connectivity test, so nothing reaches the network for a user
        // id that is not real.
        if (UploadValidationUtils.isPlaceholderUserId(userId)) {
            Alog.addLogMessageError(TAG, "confirmUserEmail: not a real user id, skipping");
            return null;
        }

        HttpURLConnection conn = null;
        int responseCode = 0;
        ApiResponse response = null;
        // The false argument is passed through to canRunNetworkOperation; login is also required.
        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, false)
                && Settings.getInstance(this).isLoggedIn()) {
            String urlString = RestApiUrls.updateUrlForPlatform(RestApiUrls.getUserApiUrl(userId));
            try {
                URL url = new URL(urlString);

                // an empty body is sent when it could not be built
                String requestBody = "";
                try {
                    JSONObject jsonUser = new JSONObject();
                    jsonUser.put("email", email);
                    jsonUser.put("email_verification_code", code);
                    JSONObject body = new JSONObject();
                    body.put("user", jsonUser);
                    requestBody = body.toString();
                } catch (JSONException e) {
                    Alog.addLogMessageError(TAG, "confirmUserEmail: could not build body: " + e.getMessage());
                }

                conn = (HttpURLConnection) url.openConnection();

                setRequestProperties(conn, url);

                // PUT is set directly instead of going through setPostProperties, and the JSON
                // content type is declared here.
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");

                RestHelperUtils.writeStream(conn.getOutputStream(), requestBody);

                responseCode = conn.getResponseCode();

                String responseBody;
                // The body is read from the input stream on success and from the error stream
                // otherwise, so the caller gets the server's text in both cases.
                if (isResponseStatusSuccess(responseCode)) {
                    responseBody = RestHelperUtils.readFully(conn.getInputStream());
                } else {
                    responseBody = RestHelperUtils.readStream(conn.getErrorStream());
                }
                response = new ApiResponse(responseCode, responseBody, urlString);
                Alog.addLogMessage(TAG, "confirmUserEmail: response code: " + responseCode);
            } catch (Exception e) {
                // A single catch logs the original exception; this method does not call
                // checkMaintenance.
                Alog.e(TAG, "There was a problem when sending the request to:" + urlString + " " + e.getMessage(), e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return response;
    }

    /*
     * Sends authenticated HTTP requests to the player's REST service and reduces each outcome to a
     * simple return value, and rebuilds a signed-in account from data kept on the device. The request
     * methods share one pattern: return early when the device cannot run network work, rewrite the URL
     * with RestApiUrls.updateUrlForPlatform, open an HttpURLConnection, apply the common headers,
     * write any body, and treat a success status as the result while passing any other status to
     * reportFailedApiCall. Every exception is logged instead of thrown, so callers only ever see null
     * or false on failure, and the connection is disconnected in finally. The account methods sign up
     * or log in, store the session fields in Settings and save them, then stop services and start a
     * full app synchronization.
     *
     * Extends ContextWrapper so the instance itself is the Context handed to Settings, QueryHelper,
     * the content resolver, ServiceHelper and the network checks; it must wrap a valid Context before
     * any method is called.
     */

    /**
     * POSTs body to url and returns the id of the Theme parsed from a successful response; returns
     * null when the device cannot run network work, on a non-success status, when the response
     * parses to null, or on any exception.
     */
    public String createTheme(String url, String body) {
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, false)) {
            return null;
        }

        URL urlObject;
        HttpURLConnection urlConnection = null;
        String result = null;
        try
        {
            // The URL is rewritten before the URL object is built, so the rewritten address is
            // also what the failure logs and reportFailedApiCall receive.
            url = RestApiUrls.updateUrlForPlatform(url);
            urlObject = new URL(url);
            urlConnection = (HttpURLConnection) urlObject.openConnection();

            // properties
            setRequestProperties(urlConnection, urlObject);
            // All headers must be set before getOutputStream below, because HttpURLConnection
            // rejects request property changes once it has connected.
            setPostProperties(urlConnection, body);

            // body
            RestHelperUtils.writeStream(urlConnection.getOutputStream(), body);

            // exec call
            int responseCode = urlConnection.getResponseCode();
            // getResponseCode above sends the request and blocks for the status;
            // isResponseStatusSuccess decides which codes count as success.
            if (isResponseStatusSuccess(responseCode))
            {
                Settings.getInstance(RestApi.this).getUserId();
                // get response
                InputStream inputStream = urlConnection.getInputStream();

                // Gson reads straight from the stream, so the response is never held as one
                // string; an empty body makes fromJson return null, which the check below covers.
                InputStreamReader reader = new InputStreamReader(inputStream);
                Gson gson = new Gson();
                Theme theme = gson.fromJson(reader, Theme.class);
                if (theme != null) {
                    result = theme.id;
                }
            }
            else
            {
                reportFailedApiCall(responseCode, url, urlConnection);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // UnsupportedEncodingException is a subclass of IOException, so it has to be caught
            // first or the code would not compile.
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage()));
        }
        catch (IOException e)
        {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        }
        catch (Exception e)
        {
            // Catches runtime failures as well, such as malformed JSON thrown by Gson, so this
            // method never throws to its caller.
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        }
        finally
        {
            if (urlConnection != null) {
                try {
                    // On an error status getInputStream throws; that is caught and printed so that
                    // disconnect below still runs.
                    urlConnection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                urlConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * Wraps the fields in {"selection": {...}} and POSTs them to the selections URL, returning
     * true only on a success status. It needs the device online and a logged-in user, else it
     * returns false without a request.
     */
    public boolean createSelectionWithBody(String channelId, String episodeId, long rank, long editedAt, String segmentsJson) {
        if (!DeviceAndNetworkUtils.isOnline(this) || !Settings.getInstance(this).isLoggedIn()) {
            return false;
        }

        boolean result = false;
        String url = RestApiUrls.getSelectionsUrl();
        URL urlObject;
        HttpURLConnection urlConnection = null;

        String body;
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject eventObject = new JSONObject();
            eventObject.put("channelID", channelId);
            eventObject.put("episodeID", episodeId);
            eventObject.put("rank", rank);
            eventObject.put("editedAt", editedAt);
            // segmentsJson is put as a string, so it is sent as a quoted JSON string value:
            // "[1,2]" becomes "segments":"[1,2]" and not a nested array.
            eventObject.put("segments", (segmentsJson));
            jsonObject.put("selection", eventObject);

            body = jsonObject.toString();
        } catch (JSONException e) {
            // A failure to build the body returns false before any connection is opened.
            Alog.e(TAG, "failed to create bookmark body", e, true);
            return result;
        }

        try
        {
            url = RestApiUrls.updateUrlForPlatform(url);
            urlObject = new URL(url);
            urlConnection = (HttpURLConnection) urlObject.openConnection();

            // set properties
            setRequestProperties(urlConnection, urlObject);
            setPostProperties(urlConnection, null);
            // Accept is set after the common properties so it is in place before the stream is
            // opened below.
            urlConnection.setRequestProperty("Accept", "application/json");

            // set body
            RestHelperUtils.writeStream(urlConnection.getOutputStream(), body);

            // exec call
            int responseCode = urlConnection.getResponseCode();
            if (isResponseStatusSuccess(responseCode))
            {
                result = true;
            }
            else
            {
                reportFailedApiCall(responseCode, url, urlConnection);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage()));
        }
        catch (IOException e)
        {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        }
        catch (Exception e)
        {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        }
        finally
        {
            if (urlConnection != null) {
                // Unlike createTheme and delete, the response body is never read here; only the
                // connection is released.
                urlConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * Creates a tourist account from what is stored locally: favorite channel ids become
     * ChannelOnboard entries for signup, and previously subscribed series are re-subscribed under
     * the new prime channel. If both signup attempts fail, nothing local is changed.
     */
    public void createTouristFromLocalUser() {
        Alog.addLogMessage(TAG, "createTouristFromLocalUser: ");
        ArrayList<Favorite> favorites = QueryHelper.getAllFavorites(this);
        ArrayList<ChannelOnboard> channelIds = new ArrayList<>();
        for (Favorite fav : favorites) {
            channelIds.add(new ChannelOnboard(fav.channel.id));
        }
        // Subscriptions backup
        ArrayList<String> subscribedSeries = QueryHelper.getSubscribedSeriesIds(this);
        // A second attempt is made only when the first returns null or an unsuccessful result,
        // with no delay between them.
        SignupResult tourist = signup(null, null, "tourist", channelIds, false, 0, "en", false);
        if (tourist == null || !tourist.isSuccess()) {
            tourist = signup(null, null, "tourist", channelIds, false, 0, "en", false);
        }
        if (tourist != null) {
            tourist.isSuccess();
        }
        if (tourist != null && tourist.isSuccess()) {
            // Login type 3 marks a tourist here and in createUserFromOnboardBackup; save()
            // persists all the fields set just above together.
            Settings.getInstance(RestApi.this).setLoginType(Settings.LOGGED_IN_TYPE_TOURIST);
            Settings.getInstance(RestApi.this).setUserName(tourist.getUserName());
            Settings.getInstance(RestApi.this).setLoggedInSessionValue(tourist.getSessionValue(), tourist.getSessionValueExpire());
            Settings.getInstance(RestApi.this).setUserId(tourist.getUserId());
            Settings.getInstance(RestApi.this).setUserPrimeChannelId(tourist.getPrimeChannelID());
            Settings.getInstance(RestApi.this).save();

            for (String seriesSlug:subscribedSeries) {
                // Each series is subscribed on the server, then a subscription row is inserted and
                // the series row flagged locally, so the local data matches at once; with two
                // series this means two requests, two inserts and two updates.
                setSubscribeSeries(tourist.getPrimeChannelID(), seriesSlug, true, null);
                // insert subscribed into DB
                ContentValues serieValues = new ContentValues();
                serieValues.put("channel_id", tourist.getPrimeChannelID());
                serieValues.put("series_id", seriesSlug);
                getContentResolver().insert(ApiContract.Subscriptions.getSubscriptionsUri(), serieValues);
                // update series table
                ContentValues contentValues = new ContentValues();
                contentValues.put("series_is_subscribed", true);
                getContentResolver().update(
                        ApiContract.Series.getSeriesUri(seriesSlug), contentValues, null, null);

            }
            // Runs after save(), so the synchronization started next sees the new tourist session.
            ServiceHelper.getInstance(this).stopServices();
            ServiceHelper.getInstance(this).synchronizeApp(true);
        }
    }

    /**
     * Restores an account from the saved onboarding model: a Google login (type 2), else a tourist
     * signup (type 3), else the bundled local_user.json (type 4). Any early return skips
     * stopServices, synchronizeApp and setupUser.
     */
    public void createUserFromOnboardBackup() {
        Alog.addLogMessage(TAG, "createUserFromOnboardBackup: ");
        boolean synchronizeChannels = false;
        UserOnboard user = OnboardingPresenter.loadUserOnboardModelBackup(this);
        if (user == null) {
            Alog.addLogMessage(TAG, "createUserFromOnboardBackup: user is NULL");
            return;
        } else {
            mUserOnboard = user;
        }
        Alog.addLogMessage(TAG, "createUserFromOnboardBackup: clear data");
        // The database and preferences are wiped before any network call, so a failed Google login
        // leaves the app cleared and unsynchronized.
        DataUtils.clearDatabaseAndPreferences(this);

        // The Google path needs the googleSignup flag and at least one of the two tokens;
        // otherwise the tourist path is taken.
        if (user.googleSignup && (user.authToken != null || user.IDtoken != null)) {
            LoginResult login = googleLogin(user.authToken, user.IDtoken, false);
            // Reduces to "login is null or not successful", which triggers exactly one retry.
            if (login == null || login != null && !login.isLoginSuccess()) {
                login = googleLogin(user.authToken, user.IDtoken, false);
            }

            if (login != null && login.isLoginSuccess()) {
                Settings.getInstance(RestApi.this).setLoginType(Settings.LOGGED_IN_TYPE_GOOGLE);
                Settings.getInstance(RestApi.this).setUserName(login.getUserName());
                Settings.getInstance(RestApi.this).setLoggedInSessionValue(login.getSessionValue(), login.getSessionValueExpire());
                Settings.getInstance(RestApi.this).setUserId(login.getUserId());
                Settings.getInstance(RestApi.this).setUserPrimeChannelId(login.getPrimeChannelID());
                Settings.getInstance(RestApi.this).save();
                FA.onboardingPassed(this, "google");
                synchronizeChannels = true;
            } else {
                String error = "createUserFromOnboardBackup: GOOGLE SIGNUP ERROR: ";
                if (login != null) {
                    error = error + login.getErrorReason();
                }
                Alog.addLogMessage(TAG, error);
                // The failure is reported and the method returns without synchronizing or calling
                // setupUser.
                ReportExceptionHandler.reportHandledException(error);
                return;
            }
        } else {
            // Channels and language come from the backup, retried once on a null or unsuccessful
            // result.
            SignupResult tourist = signupTourist(user.channels, user.language);
            if (tourist == null || !tourist.isSuccess()) {
                tourist = signupTourist(user.channels, user.language);
            }
            if (tourist != null && tourist.isSuccess()) {
                Settings.getInstance(RestApi.this).setLoginType(Settings.LOGGED_IN_TYPE_TOURIST);
                Settings.getInstance(RestApi.this).setUserName(tourist.getUserName());
                Settings.getInstance(RestApi.this).setLoggedInSessionValue(tourist.getSessionValue(), tourist.getSessionValueExpire());
                Settings.getInstance(RestApi.this).setUserId(tourist.getUserId());
                Settings.getInstance(RestApi.this).setUserPrimeChannelId(tourist.getPrimeChannelID());
                Settings.getInstance(RestApi.this).save();
                PrefUtils.setPassedOnboard(this);
                // A true event is posted for both the server tourist and the local fallback; false
                // is posted only when the local user cannot be loaded.
                EventBus.getDefault().post(new Events.TouristUserCreationEvent(true));
                FA.onboardingPassed(this, "tourist");
                FA.onboardingPassedTourist(this);

            } else {
                // fall back to the bundled local user
                User localUser = null;
                String localUserString;
                try {
                    // Any failure reading or parsing the asset leaves localUser null, which ends
                    // the method with a false event.
                    localUserString = FileUtils.getStringFromAssetsFile(getApplicationContext(), "local_user.json");
                    localUser = User.fromJson(localUserString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (localUser == null) {
                    EventBus.getDefault().post(
                            new Events.TouristUserCreationEvent(false));
                    return;
                }

                Settings.getInstance(RestApi.this).setLoginType(Settings.LOGGED_IN_TYPE_TOURIST_LOCAL);
                Settings.getInstance(RestApi.this).setUserName(localUser.name);
                // A local user has no server session, so both session value and expiry are stored
                // as null.
                Settings.getInstance(RestApi.this).setLoggedInSessionValue(null, null);
                Settings.getInstance(RestApi.this).setUserId(localUser.id);
                Settings.getInstance(RestApi.this).setUserPrimeChannelId(localUser.primeChannelID);
                Settings.getInstance(RestApi.this).save();
                PrefUtils.setPassedOnboard(this);
                EventBus.getDefault().post(new Events.TouristUserCreationEvent(true));
                FA.onboardingPassed(this, "local_tourist");
                FA.onboardingPassedTourist(this);
                // parse fills the handler's batch from localUser and applyBatch writes it, so
                // parse must come first.
                final UserHandler handler = new UserHandler(this);
                handler.parse(localUser);
                handler.applyBatch();
            }
        }
        ServiceHelper.getInstance(this).stopServices();
        ServiceHelper.getInstance(this).synchronizeApp(true);
        // starChannels runs only after a Google login; the tourist paths pass user.channels to
        // signupTourist instead.
        if (synchronizeChannels) {
            starChannels(user);
        }

        // Reached by the Google, tourist and local fallback paths alike.
        setupUser(user);
    }

    /**
     * Sends a DELETE to url and returns true only on a success status; returns false without a
     * request when the device cannot run network work or no user is logged in.
     */
    public boolean delete(String url) {
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, false)) {
            return false;
        }

        if (!Settings.getInstance(RestApi.this).isLoggedIn()){
            return false;
        }
        Settings.getInstance(RestApi.this).getUserId();

        URL urlObject;
        HttpURLConnection urlConnection = null;

        boolean result = false;
        try
        {
            url = RestApiUrls.updateUrlForPlatform(url);
            urlObject = new URL(url);
            urlConnection = (HttpURLConnection) urlObject.openConnection();

            // properties
            setRequestProperties(urlConnection, urlObject);
            // The method is set before getResponseCode connects; no body is written for this
            // request.
            urlConnection.setRequestMethod("DELETE");

            // exec call
            int responseCode = urlConnection.getResponseCode();
            if (isResponseStatusSuccess(responseCode))
            {
                result = true;
            }
            else
            {
                reportFailedApiCall(responseCode, url, urlConnection);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage()));
        }
        catch (IOException e)
        {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        }
        catch (Exception e)
        {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        }
        finally
        {
            if (urlConnection != null) {
                try {
                    // As in createTheme, an error status makes getInputStream throw; the exception
                    // is caught so disconnect still runs.
                    urlConnection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                urlConnection.disconnect();
            }
        }

        return result;
    }

    /*
     * Sends HTTP requests to the service's endpoints: DELETE calls for selections and channels, GETs
     * that return JSON, page or feed text, an integer version code or network info, and a download
     * that streams a response into a file. Each method builds its URL through RestApiUrls, passes it
     * through updateUrlForPlatform and opens an HttpURLConnection, some through OkUrlFactory and an
     * OkHttpClient. It then checks the status before reading the body and disconnects in a finally
     * block on every path. Failures are logged or printed and turned into false, null, -1 or an empty
     * ApiResponse rather than thrown.
     *
     * Passes itself as the Context to Settings, DeviceAndNetworkUtils and getApplicationContext, so
     * the wrapped base context must be set before any method runs.
     */

    /**
     * Returns false without sending anything when the network check fails or no user is logged in.
     * Otherwise it sends a DELETE with the channel, episode and edit time in the query string and
     * returns true only for a success status; every exception also maps to false.
     */
    public boolean deleteSelection(String channelId, String episodeId, long time) {
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, true) || !Settings.getInstance(this).isLoggedIn()) {
            return false;
        }

        StringBuilder url = new StringBuilder(); //prepare the URL.
        url.append(RestApiUrls.getSelectionsUrl()).append("?selection[channelID]=").append(channelId).append("&selection[episodeID]=").append(episodeId);
        url = new StringBuilder(MiscUtils2.appendKeyValue(time, "&selection[editedAt]=", url));

        HttpURLConnection connection = null;
        try {
            try {
                // The platform rewrite runs after all query parameters are appended, so it sees
                // the complete URL that is then requested and reported on failure.
                url = new StringBuilder(RestApiUrls.updateUrlForPlatform(url.toString()));
                URL urlLocal = new URL(url.toString());
                connection = (HttpURLConnection) urlLocal.openConnection();
                setRequestProperties(connection, urlLocal);
                connection.setRequestMethod("DELETE");
                connection.setRequestProperty("Content-Type", "application/json");

                // getResponseCode is what actually sends the request, so the method and headers
                // above must be set before this call.
                int responseCode = connection.getResponseCode();

                if (!isResponseStatusSuccess(responseCode)) {
                    reportFailedApiCall(responseCode, url.toString(), connection);
                    return false;
                }
            } catch (UnsupportedEncodingException e) {
                Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage()));
                return false;
            } catch (IOException e) {
                Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + e.getMessage()));
                return false;
            } catch (Exception e) {
                Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
                return false;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return true;
    }

    /**
     * Returns the response body only for exactly 200; any other status, including other 2xx codes,
     * gives null, as does any exception.
     */
    public String getBackupUrlJson(String episodeID, String channelID) {
        String userId = Settings.getInstance(this).getUserId();

        HttpURLConnection connection = null;

        try {
            String url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getEpisodeBackupJsonUrl(episodeID, channelID, userId));
            Alog.addLogMessage(TAG, "episode backup Url: " + url);

            URL urlLocal = new URL(url);

            OkHttpClient okHttpClient = OkHttpClientWrapper.getApiOkHttpClient(getApplicationContext());
            connection = new OkUrlFactory(okHttpClient).open(urlLocal);
            setRequestProperties(connection, urlLocal, true);

            connection.setInstanceFollowRedirects(true);
            // This static setter changes the default for every HttpURLConnection created
            // afterwards in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            int responseCode = connection.getResponseCode();

            String backupJSON = null;

            if (responseCode == 200) {
                InputStream in = connection.getInputStream();

                backupJSON = RestHelperUtils.readStream(in);
            }

            return backupJSON;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns null, not an empty ApiResponse, when the online check fails or no user is logged in,
     * so callers must handle both null and an ApiResponse built with the no-argument constructor.
     */
    public ApiResponse deleteChannel(String channelId, String favoriteId, boolean recursive) {

        if (!DeviceAndNetworkUtils.isOnlineShowClassicPopupToast(this) || !Settings.getInstance(this).isLoggedIn()) {
            return null;
        }

        String url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getDeleteChannelUrl(channelId, favoriteId, recursive));

        ApiResponse apiResponse = null;
        // Starting at 0 means checkMaintenance in the finally block receives 0 when no status was
        // ever read, for example after an exception while connecting.
        int responseCode = 0;

        HttpURLConnection connection = null;

        try {
            JSONObject object = new JSONObject();

            JSONObject channel = new JSONObject();
            channel.put("owner_id", channelId);
            object.putOpt("channel", channel);

            URL urlLocal = new URL(url);

            connection = (HttpURLConnection) urlLocal.openConnection();
            setRequestProperties(connection, urlLocal);

            connection.setRequestMethod("DELETE");
            connection.setRequestProperty("Accept", "application/json");

            responseCode = connection.getResponseCode();

            // A failed call carries only the code and URL; the body is not parsed.
            if (!RestApi.isResponseStatusSuccess(responseCode)) {
                apiResponse = new ApiResponse(responseCode, url);
                reportFailedApiCall(responseCode, url, connection);
            } else {
                InputStream in = connection.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);
                // On success, Gson parses the body directly from the stream into a Channel.
                Channel channel1 = new Gson().fromJson(reader, Channel.class);
                apiResponse = new ApiResponse(responseCode, channel1, url);
            }
        } catch (UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + e.getMessage()));
        } catch (IOException e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        } catch (JSONException e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // checkMaintenance runs after the disconnect on every path, including exceptions, with
            // the last status seen.
            checkMaintenance(responseCode);
        }

        // Any caught exception leaves apiResponse null, so it is replaced here and callers that
        // passed the checks always get a non-null ApiResponse.
        if (apiResponse == null) {
            apiResponse = new ApiResponse();
        }

        return apiResponse;
    }

    /**
     * Forwards url, method and keepSession to doApiHttpCall; all other arguments are fixed, with
     * no body and -1 in the eighth position.
     */
    public ApiResponse doApiHttpCallExpectingErrors(String url, int method, boolean keepSession) {
        return doApiHttpCall(url, false, null, method, keepSession, null, false, -1, true);
    }

    /**
     * Returns the body of the first 200 response, following 301, 302 and 303 redirects by hand. It
     * returns null for a malformed starting URL or when no 200 is reached within the attempt
     * limit.
     */
    public String getPageContent(String url) {

        URL urlLocal = null;
        try {
            url = RestApiUrls.updateUrlForPlatform(url);
            urlLocal = new URL(url);
            urlLocal = sanitateUrl(urlLocal);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (urlLocal != null) {

            HttpURLConnection connection = null;

            // Each pass makes one request. A redirect replaces urlLocal, while any other status or
            // an exception leaves it unchanged, so the same URL is requested again. For example,
            // three redirects followed by a 200 use four passes, and a server that keeps answering
            // 500 uses all 16 before null is returned.
            for (int i = 0; i < 16; i++) { // at most 16 attempts, redirects included
                try {
                    connection = (HttpURLConnection) urlLocal.openConnection();
                    // Built-in following does not cross between http and https, so such redirects
                    // still arrive here as 3xx codes and are handled by the switch.
                    connection.setInstanceFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);

                    int responseCode = connection.getResponseCode();

                    if (responseCode == 200) {
                        InputStream in = connection.getInputStream();
                        String page = RestHelperUtils.readFully(in);
                        return page;
                    } else {
                        switch (responseCode) {
                            case HttpURLConnection.HTTP_MOVED_PERM:
                            case HttpURLConnection.HTTP_MOVED_TEMP:
                            case HttpURLConnection.HTTP_SEE_OTHER:
                                String location = connection.getHeaderField("Location");
                                // Spaces are escaped before resolving, and a relative Location
                                // such as "/feed" is resolved against the current URL's host. A
                                // missing Location header throws here, and the catch then causes
                                // the same URL to be retried.
                                location = location.replace(" ", "%20");
                                URL base = urlLocal;
                                urlLocal = new URL(base, location);
                                urlLocal = sanitateUrl(urlLocal);
                                break;
                            default:
                                Alog.addLogMessage(TAG, "getPageContent: response: " + responseCode + ", " + connection.getResponseMessage());
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Fetches the feed with the same redirect and retry handling as getPageContent.
     */
    public String getSeriesFeed(String url) {
        return getPageContent(url);
    }

    /**
     * Returns true only when the status is exactly 200 and the whole body has been copied to path;
     * any other status or any exception returns false.
     */
    public boolean downloadFile(String url, String path) {
        int count;

        OkHttpClient okHttpClient = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
        HttpURLConnection connection = null;

        try {
            URL urlLocal = new URL(url);
            connection = (new OkUrlFactory(okHttpClient)).open(urlLocal);
            setRequestProperties(connection, urlLocal);

            // The method must be set before connect, because the request is fixed once the
            // connection is opened.
            connection.setRequestMethod("GET");
            connection.connect();

            int responseCode = connection.getResponseCode();

            if (responseCode != 200) {
                return false;
            }

            try (InputStream is = new BufferedInputStream(connection.getInputStream());
                 OutputStream os = new FileOutputStream(path)) {

                byte data[] = new byte[4096];

                // read returns -1 at end of stream and may fill fewer than 4096 bytes, so only count
                // bytes are written each time.
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                }
                os.flush();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Delegates to login with 1 as the first argument and null for the next two, passing the
     * remaining flags through unchanged.
     */
    public LoginResult googleLogin(String username, String password, boolean login, boolean showPopup, boolean deleteDb) {
        return login(GOOGLE_LOGIN, null, null, username, password, login, showPopup, deleteDb);
    }

    /**
     * Returns -1 when the request fails, the status is not a success, or the JSON has no integer
     * "latestVersionCode", because getInt then throws and the catch returns -1.
     */
    public int getLatestVersionCode() {
        HttpURLConnection connection = null;
        int latestVersionCode = -1;

        try {
            String url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getAppVersionInfoUrl());
            url = RestApiUrls.updateUrlForPlatform(url);

            URL urlLocal = new URL(url);
            connection = (HttpURLConnection) urlLocal.openConnection();
            connection.setInstanceFollowRedirects(true);
            HttpURLConnection.setFollowRedirects(true);
            int responseCode = connection.getResponseCode();

            if (isResponseStatusSuccess(responseCode)) {
                InputStream in = connection.getInputStream();
                String json = RestHelperUtils.readStream(in);
                JSONObject jsonObject = new JSONObject(json);
                latestVersionCode = jsonObject.getInt("latestVersionCode");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return latestVersionCode;
    }

    /**
     * Returns the raw body for exactly 200 and null for any other status or exception.
     */
    public String getNetworkInfo() {
        HttpURLConnection connection = null;

        try {
            String url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getCloudUtilNetworkInfoUrl());

            URL urlLocal = new URL(url);
            connection = (HttpURLConnection) urlLocal.openConnection();
            connection.setInstanceFollowRedirects(true);
            HttpURLConnection.setFollowRedirects(true);

            int responseCode = connection.getResponseCode();

            String clientNetworkInfo = null;

            if (responseCode == 200) {
                InputStream in = connection.getInputStream();
                clientNetworkInfo = RestHelperUtils.readStream(in);
            }

            return clientNetworkInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /*
     * Wraps a handful of HTTP calls to the server's API: importing a feed by URL, importing an OPML
     * document, logging in with an app-bundles user id, and logging out. Each call builds a
     * platform-adjusted URL through RestApiUrls, opens an HttpURLConnection (mostly through the shared
     * OkHttpClient), sets headers with setRequestProperties and setPostProperties, writes a JSON
     * body, and reads the status code. A success body is wrapped in an ApiResponse; failures go to
     * reportFailedApiCall, and exceptions are logged and swallowed. The connection is always
     * disconnected in a finally block, and the feed imports then pass the status to checkMaintenance.
     *
     * Extends ContextWrapper, so the instance itself is the Context handed to connectivity checks,
     * Settings and Alog.saveLogs.
     */

    /**
     * Returns null when offline, and also when an exception is thrown before a response is built.
     * Otherwise it returns an ApiResponse holding the status, the body and the request URI; for a
     * non-success status the body is the error stream's content. The user id from Settings is
     * folded into the import URL together with url and origin.
     */
    public ApiResponse importFeed(String url, String origin) {
        // Checked before the URI is built or any connection is opened, so nothing goes to the
        // network when the device is offline.
        if (!DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return null;
        }
        String uri = RestApiUrls.updateUrlForPlatform(RestApiUrls.getFeedImportUrl(
                url, origin, Settings.getInstance(this).getUserId()));

        ApiResponse response = null;
        // Stays 0 if the request fails before a response code is read, and that 0 is what
        // checkMaintenance receives in the finally block.
        int statusCode = 0;

        OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
        HttpURLConnection urlConnection = null;
        try {
            URL urlObj = new URL(uri);

            urlConnection = new OkUrlFactory(client).open(urlObj);

            // The body is an object with one key, "list", whose value is an array holding only the
            // url argument. It is serialised once so the same string is used for the post
            // properties and for the bytes written.
            JSONObject data = new JSONObject();
            JSONArray list = new JSONArray();
            list.put(url);
            data.putOpt("list", list);

            String feedJSON = data.toString();

            // set headers
            setRequestProperties(urlConnection, urlObj);
            // Request and post properties must be set before getOutputStream, because
            // HttpURLConnection rejects header changes once the connection has started writing.
            setPostProperties(urlConnection, feedJSON);
            urlConnection.setRequestProperty("Accept", "application/json");

            // write data to server
            OutputStream os = urlConnection.getOutputStream();
            RestHelperUtils.writeStream(os, feedJSON);

            // getResponseCode completes the request; it is read before either stream so the right
            // one is chosen.
            statusCode = urlConnection.getResponseCode();

            if (isResponseStatusSuccess(statusCode)) {
                String content = RestHelperUtils.readStream(urlConnection.getInputStream());
                response = new ApiResponse(statusCode, content, uri);
            } else {
                // Unlike importFeedUrl, the error body is kept in the response, so callers can
                // tell a rejected import from a thrown exception, which returns null.
                response = new ApiResponse(statusCode,RestHelperUtils.readStream(urlConnection.getErrorStream()), uri);
                reportFailedApiCall(statusCode, uri, urlConnection);
            }
        } catch (UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + uri + " " +
                    e.getMessage(), new UnsupportedEncodingException(
                    "A UrlEncodedFormEntity was created with an unsupported encoding to:" + uri + " " +
                            e.getMessage()));
        } catch (IOException e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + uri + " " +
                    e.getMessage(), new IOException("There was a problem when sending the request to:" + uri + " " +
                    e.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + uri + " " +
                    e.getMessage(), new Exception("There was a problem when sending the request to:" + uri + " " +
                    e.getMessage()));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Runs on every path, including after an exception, so checkMaintenance also sees the
            // initial 0.
            checkMaintenance(statusCode);
        }

        return response;
    }


    /**
     * Posts the same {"list": [feedUrl]} body as importFeed, but to the generic feeds URL and
     * without origin or user id. A non-success status is reported but returns null, the same as a
     * thrown exception.
     */
    @Deprecated
    public ApiResponse importFeedUrl(String feedUrl) {
        if (!DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return null;
        }
        String uri = RestApiUrls.updateUrlForPlatform(RestApiUrls.getFeedsUrl());

        ApiResponse response = null;
        int statusCode = 0;

        OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
        HttpURLConnection urlConnection = null;
        try {
            URL urlObj = new URL(uri);

            urlConnection = new OkUrlFactory(client).open(urlObj);

            JSONObject data = new JSONObject();
            JSONArray list = new JSONArray();
            list.put(feedUrl);
            data.putOpt("list", list);

            String feedJSON = data.toString();

            // set headers
            setRequestProperties(urlConnection, urlObj);
            setPostProperties(urlConnection, feedJSON);
            urlConnection.setRequestProperty("Accept", "application/json");

            // write data to server
            OutputStream os = urlConnection.getOutputStream();
            RestHelperUtils.writeStream(os, feedJSON);

            statusCode = urlConnection.getResponseCode();

            if (isResponseStatusSuccess(statusCode)) {
                String content = RestHelperUtils.readStream(urlConnection.getInputStream());
                response = new ApiResponse(statusCode, content, uri);
            } else {
                reportFailedApiCall(statusCode, uri, urlConnection);
            }
        } catch (UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + uri + " " +
                    e.getMessage(), new UnsupportedEncodingException(
                    "A UrlEncodedFormEntity was created with an unsupported encoding to:" + uri + " " +
                            e.getMessage()));
        } catch (IOException e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + uri + " " +
                    e.getMessage(), new IOException("There was a problem when sending the request to:" + uri + " " +
                    e.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + uri + " " +
                    e.getMessage(), new Exception("There was a problem when sending the request to:" + uri + " " +
                    e.getMessage()));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            checkMaintenance(statusCode);
        }

        return response;
    }

    /**
     * Streams an OPML document into a JSON body of the form {"opml": "..."} line by line, so the
     * whole file is never held as one string. Returns null when offline, on a non-success status,
     * or on any exception.
     */
    public ApiResponse importOpmlFeed(InputStream opmlStream) {
        if (!DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return null;
        }
        String uri = RestApiUrls.updateUrlForPlatform(RestApiUrls.getFeedsUrl());

        ApiResponse response = null;
        int statusCode = 0;

        OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
        HttpURLConnection urlConnection = null;
        try {
            URL urlObj = new URL(uri);

            urlConnection = new OkUrlFactory(client).open(urlObj);

            // set headers
            setRequestProperties(urlConnection, urlObj);
            // No body string is passed here because the body is produced while streaming rather
            // than built in advance.
            setPostProperties(urlConnection, null);
            urlConnection.setRequestProperty("Accept", "application/json");

            // write data to server
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    opmlStream));
            BufferedWriter myOutWriter = new BufferedWriter(new OutputStreamWriter(
                    urlConnection.getOutputStream()));

            // The opening key and quote are written by hand; each line's escaped content follows,
            // and the closing quote and brace come after the loop.
            myOutWriter.write("{\"opml\": \"");
            String thisLine;
            // readLine drops line terminators and nothing writes them back, so the lines are
            // joined directly in the value; an empty input stream yields {"opml": ""}.
            while ((thisLine = bufferedReader.readLine()) != null) {
                // quote escapes the line as a JSON string and wraps it in double quotes. For
                // example, <a b="c"> becomes "<a b=\"c\">", with a length of 12.
                thisLine = JSONObject.quote(thisLine);
                thisLine.replace("&", "&amp;");
                // skip the surrounding quotes added by JSONObject.quote
                for (int i = 1; i < thisLine.length() - 1; i++) {
                    myOutWriter.write(thisLine.charAt(i));
                }
                myOutWriter.flush();
            }
            myOutWriter.write("\"}");
            myOutWriter.flush();

            // Closing the writer also closes the connection's output stream, which has to happen
            // before getResponseCode. The caller's opmlStream is closed here as well, but only on
            // the success path.
            bufferedReader.close();
            myOutWriter.close();

            statusCode = urlConnection.getResponseCode();

            if (isResponseStatusSuccess(statusCode)) {
                InputStream stream = urlConnection.getInputStream();
                String content = RestHelperUtils.readStream(stream);

                response = new ApiResponse(statusCode, content, uri);
            } else {
                reportFailedApiCall(statusCode, uri, urlConnection);
            }
        } catch (UnsupportedEncodingException e) {
            String message = "A UrlEncodedFormEntity was created with an unsupported encoding to:" + uri + " " +
                    e.getMessage();
            Alog.e(TAG, message, new UnsupportedEncodingException(message));
            // Besides the error log, the message goes into the Alog message buffer, which the
            // other methods in this class do only for login and logout.
            Alog.addLogMessage(TAG, "importOpmlFeed: error: " + message);
        } catch (IOException e) {
            String message = "There was a problem when sending the request to:" + uri + " " +
                    e.getMessage();
            Alog.e(TAG, message, new IOException(message));
            Alog.addLogMessage(TAG, "importOpmlFeed: error: " + message);
        } catch (Exception e) {
            java.lang.String message = "There was a problem when sending the request to:" + uri + " " +
                    e.getMessage();
            Alog.e(TAG, message, new java.lang.Exception(message));
            Alog.addLogMessage(TAG, "importOpmlFeed: error: " + message);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            checkMaintenance(statusCode);
        }

        return response;
    }

    /**
     * Unlike the other methods, this one performs no connectivity check and never returns null.
     * When no status code is received, the result is the default LoginAppBundlesResult created
     * first; otherwise it is one built from the status code.
     */
    public LoginAppBundlesResult loginAppBundles(String appBundlesUserId) {

        // result of this method
        LoginAppBundlesResult result = new LoginAppBundlesResult();

        // The log messages added here are persisted by Alog.saveLogs at the end, which runs on
        // every path that returns.
        Alog.addLogMessage(TAG, "STARTING_APP_BUNDLES_LOGIN");

        String url = RestApiUrls.getAppBundlesLoginUrl();

        OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
        HttpURLConnection urlConnection = null;
        try {
            JSONObject data = new JSONObject();

            try {
                // A JSONException is only printed, so the request still goes out, with the body {}
                // in that case.
                data.put("app_bundles_user_id", appBundlesUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String loginJSON = data.toString();

            // The platform-adjusted URL replaces the local variable, so error logs and
            // reportFailedApiCall show the URL actually requested. An exception raised before this
            // line would log the unadjusted one.
            url = RestApiUrls.updateUrlForPlatform(url);
            URL urlObj = new URL(url);
            urlConnection = new OkUrlFactory(client).open(urlObj);

            // Unlike the feed imports, this overload is passed true as a third argument, as is
            // logout.
            setRequestProperties(urlConnection, urlObj, true);

            // set post params
            setPostProperties(urlConnection, loginJSON);

            // write data to server
            OutputStream os = urlConnection.getOutputStream();
            RestHelperUtils.writeStream(os, loginJSON);

            int statusCode = urlConnection.getResponseCode();
            // The result is replaced only after a status code has been read, so exceptions leave
            // the default result in place.
            result = new LoginAppBundlesResult(statusCode);

            if (isResponseStatusSuccess(statusCode)) {
                // On success, only the response headers are logged; the body is not read.
                logResponseHeaders(urlConnection, false);
            } else {
                reportFailedApiCall(statusCode, url, urlConnection);
            }
        } catch (SocketTimeoutException e) {
            Alog.e(TAG, "LoginAppBundles timeout: " + url.toString() + " " + e.getMessage(), new java.lang.Exception("LoginAppBundles timeout: " + url.toString() + " " +
                    e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url.toString() + " " +
                    e.getMessage(), new java.lang.Exception("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url.toString() + " " +
                    e.getMessage()));
        } catch (IOException e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url.toString() + " " +
                    e.getMessage(), new java.lang.Exception("There was a problem when sending the request to:" + url.toString() + " " +
                    e.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url.toString() + " " +
                    e.getMessage(), new java.lang.Exception("There was a problem when sending the request to:" + url.toString() + " " +
                    e.getMessage()));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // save logs
        Alog.saveLogs(this);
        return result;
    }

    /**
     * Returns true only if the connectivity check passes, no exception is thrown and the status
     * counts as success. Every failure is logged rather than thrown.
     */
    public boolean logout() {
        boolean result = true;

        // Unlike the other calls, this uses canRunNetworkOperation, and its offline message goes
        // into the Alog buffer.
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, true)) {
            Alog.addLogMessage(TAG, "Logout no internet connection");
            return false;
        }

        String url = RestApiUrls.updateUrlForPlatform(RestApiUrls.getSignOutUrl());

        HttpURLConnection urlConnection = null;
        try {
            URL urlObj = new URL(url);
            // Opened through URL.openConnection instead of the shared OkHttpClient that the
            // other methods use.
            urlConnection = (HttpURLConnection) urlObj.openConnection();

            // set headers
            setRequestProperties(urlConnection, urlObj, true);

            // set HTTP method
            urlConnection.setRequestMethod("DELETE");
            urlConnection.setRequestProperty("Content-Type", "application/json");

            int statusCode = urlConnection.getResponseCode();

            // A non-success status is reported with the platform-adjusted URL, and no maintenance
            // check is made here.
            if (!isResponseStatusSuccess(statusCode)) {
                reportFailedApiCall(statusCode, url, urlConnection);
                result = false;
            }
        } catch (UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " +
                    e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " +
                    e.getMessage()));
            result = false;
        } catch (IOException e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " +
                    e.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " +
                    e.getMessage()));
            result = false;
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " +
                    e.getMessage(), new java.lang.Exception("There was a problem when sending the request to:" + url + " " +
                    e.getMessage()));
            result = false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    /*
     * Sends HTTP calls to the player's REST API and turns each outcome into a boolean or an
     * ApiResponse. Every call follows one sequence: the URL goes through
     * RestApiUrls.updateUrlForPlatform, a HttpURLConnection is opened and set up by
     * setRequestProperties and, for posts, setPostProperties, an optional body is written, and
     * getResponseCode sends the request. A status accepted by isResponseStatusSuccess counts as
     * success, and any other status is passed to reportFailedApiCall. Exceptions are logged through
     * Alog and never rethrown, so callers see only false or null. The connection is disconnected in
     * finally whenever it was opened.
     *
     * Extends ContextWrapper so the instance itself can be passed as the Context to
     * DeviceAndNetworkUtils and Settings.getInstance.
     */

    /**
     * Sends a DELETE to the app-bundles logout URL and returns true only for a success status.
     * Unlike the post methods, it checks neither network nor login state before connecting, and it
     * passes true as the third argument of setRequestProperties.
     */
    public boolean logoutAppBundles() {
        String urlForCall = RestApiUrls.getAppBundlesLogoutUrl();
        HttpURLConnection connection = null;
        boolean result = false;
        try {
            urlForCall = RestApiUrls.updateUrlForPlatform(urlForCall);
            URL url = new URL(urlForCall);
            connection = (HttpURLConnection) url.openConnection();
            setRequestProperties(connection, url, true);

            // The method and content type are set after setRequestProperties but before
            // getResponseCode. getResponseCode is the call that connects, and changing the request
            // method after connecting throws.
            connection.setRequestMethod("DELETE");
            connection.setRequestProperty("Content-Type", "application/json");
            int statusCode = connection.getResponseCode();
            if (isResponseStatusSuccess(statusCode)) {

                result = true;
            } else {
                reportFailedApiCall(statusCode, urlForCall, connection);
            }

        } catch (UnsupportedEncodingException ex) {
            // UnsupportedEncodingException is a subclass of IOException, so Java requires this
            // handler to come before the IOException one. Each handler logs the URL and the
            // message and leaves result false.
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } catch (Exception ex) {
            // Also catches unchecked exceptions, so no failure escapes to the caller.
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new Exception("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Returns false without making any request when the device is offline or no user is logged in.
     * Otherwise it returns true only for a success status.
     */
    public boolean markPlayedUnplayed(String cId, String epId, int play, long timestamp) {

        if(!DeviceAndNetworkUtils.isOnline(this) || !Settings.getInstance(this).isLoggedIn()) {
            return false;
        }

        String urlForCall = RestApiUrls.getSelectionsUrl();

        // The fields travel in the query string, not in a body. For cId "c1", epId "e2", play 0
        // and timestamp 1000, the suffix is
        // ?selection[channelID]=c1&selection[episodeID]=e2&selection[playedAt]=null&selection[editedAt]=1000.
        // A play of 0 is sent as the text null, and any other value is sent as the number.
        urlForCall += "?selection[channelID]=" + cId
                        + "&selection[episodeID]=" + epId
                        + "&selection[playedAt]=" + (play == 0 ? "null" : play)
                        + "&selection[editedAt]=" + timestamp;

        HttpURLConnection connection = null;
        boolean result = false;
        try {
            urlForCall = RestApiUrls.updateUrlForPlatform(urlForCall);
            URL url = new URL(urlForCall);
            connection = (HttpURLConnection) url.openConnection();
            setRequestProperties(connection, url);
            // No body is written in this method, so the query string carries all the data.
            setPostProperties(connection, null);
            // Both timeouts are 5000 ms. A stalled connect or read makes getResponseCode throw
            // SocketTimeoutException, an IOException that the handler below logs before false is
            // returned.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Accept", "application/json");

            int statusCode = connection.getResponseCode();
            if (isResponseStatusSuccess(statusCode)) {

                result = true;
            } else {
                reportFailedApiCall(statusCode, urlForCall, connection);
            }

        } catch (UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } catch (Exception ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new Exception("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    public void me() {
        ApiResponse response = doApiHttpCall(RestApiUrls.getMeUrl(), User.class, 1);
        if (response != null) {
            response.getJsonAsString();
        }
    }

    /**
     * Returns false without connecting when canRunNetworkOperation (called with false) rejects the
     * call or no user is logged in. Otherwise it writes parameters as the body when they are not
     * null, and returns true only for a success status.
     */
    public boolean post(String urlForCall, String parameters) {

        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, false) || !Settings.getInstance(this).isLoggedIn()) {
            return false;
        }

        Settings.getInstance(this).getUserId();

        HttpURLConnection connection = null;
        boolean result = false;
        try {
            urlForCall = RestApiUrls.updateUrlForPlatform(urlForCall);
            URL url = new URL(urlForCall);
            connection = (HttpURLConnection) url.openConnection();
            setRequestProperties(connection, url);
            setPostProperties(connection, parameters);

            if (parameters != null) {
                // The body must be written before getResponseCode, because that call sends the
                // request. The output stream cannot be opened after the response has been read.
                RestHelperUtils.writeStream(connection.getOutputStream(), parameters);
            }

            int statusCode = connection.getResponseCode();
            if (isResponseStatusSuccess(statusCode)) {
                result = true;

            } else {
                reportFailedApiCall(statusCode, urlForCall, connection);
            }

        } catch (UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } catch (Exception ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new Exception("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } finally {
            if (connection != null) {
                try {
                    // Closes the response stream before disconnecting. For an error status
                    // getInputStream throws, and that is caught here so disconnect still runs.
                    connection.getInputStream().close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Performs the same steps as post without the network and login checks. The request is always
     * attempted, and failure shows only as a false result.
     */
    public boolean postIgnoreLoginAndNetwork(String urlForCall, String parameters) {

        HttpURLConnection connection = null;
        boolean result = false;
        try {
            urlForCall = RestApiUrls.updateUrlForPlatform(urlForCall);
            URL url = new URL(urlForCall);
            connection = (HttpURLConnection) url.openConnection();
            setRequestProperties(connection, url);
            setPostProperties(connection, parameters);

            if (parameters != null) {
                RestHelperUtils.writeStream(connection.getOutputStream(), parameters);
            }

            int statusCode = connection.getResponseCode();
            if (isResponseStatusSuccess(statusCode)) {
                result = true;

            } else {
                reportFailedApiCall(statusCode, urlForCall, connection);
            }

        } catch (UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } catch (Exception ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new Exception("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } finally {
            if (connection != null) {
                try {
                    connection.getInputStream().close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Sends the ticket's JSON to the tickets URL through post, so it returns false when offline or
     * logged out, just as post does.
     */
    public boolean postTicket(TicketPost post) {
        return post(RestApiUrls.getTicketsUrl(), post.toJson());
    }

    /**
     * Posts to the api without checking the login state; returns null when offline or on failure.
     * @param urlForCall
     * @param parameters
     * @param is_logged
     * @param resultClass If {@link Class} is provided then the result is parsed into it, if not then the result is returned as {@link String}
     * @return
     */
    public ApiResponse postUnconditionally(String urlForCall, String parameters, boolean is_logged, Class resultClass) {

        // Only the online state is checked, so this can post while logged out. is_logged is passed
        // on to setRequestProperties instead.
        if(!DeviceAndNetworkUtils.isOnline(this)) {
            return null;
        }
        ApiResponse returnData = null;

        Settings.getInstance(this).getUserId();
        HttpURLConnection connection = null;
        InputStreamReader reader = null;
        try {
            urlForCall = RestApiUrls.updateUrlForPlatform(urlForCall);

            URL url = new URL(urlForCall);
            connection = (HttpURLConnection) url.openConnection();
            setRequestProperties(connection, url, is_logged);
            setPostProperties(connection, parameters);
            // Redirects are not followed. A 3xx reply reaches getResponseCode as it is and is
            // judged by isResponseStatusSuccess rather than being followed to another URL.
            connection.setInstanceFollowRedirects(false);

            if(parameters != null) {
                RestHelperUtils.writeStream(connection.getOutputStream(), parameters);
            }

            int statusCode = connection.getResponseCode();
            if(isResponseStatusSuccess(statusCode)) {
                logResponseHeaders(connection, false);
                InputStream response = connection.getInputStream();
                // The reader is created before the branch so that finally can close it whichever
                // way the body is read.
                reader = new InputStreamReader(response);

                if (resultClass == null) {
                    // With no result class, the raw body is kept as a String inside the
                    // ApiResponse.
                    String resultAsString = RestHelperUtils.readFully(connection.getInputStream());
                    returnData = new ApiResponse(statusCode, resultAsString, urlForCall);
                } else {
                    Gson gson;
                    // TypeableResource gets a Gson with TypeableResourceGsonAdapter registered for
                    // that type. Every other class is parsed with a default Gson.
                    if(resultClass.equals(TypeableResource.class)) {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(TypeableResource.class, new TypeableResourceGsonAdapter());
                        gson = builder.create();
                    } else {
                        gson = new Gson();
                    }
                    // Gson reads straight from the stream. A body that does not fit resultClass
                    // throws an unchecked Gson exception, which the generic handler logs, and
                    // returnData stays null.
                    Object result = gson.fromJson(reader, resultClass);
                    returnData = new ApiResponse(statusCode, result, urlForCall);
                }

            } else {
                // On a failed status the method returns null, the same result as when offline or
                // after an exception.
                reportFailedApiCall(statusCode, urlForCall, connection);
            }

        } catch (UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + urlForCall + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } catch (Exception ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage(), new Exception("There was a problem when sending the request to:" + urlForCall + " " + ex.getMessage()));
        } finally {
            // The reader is closed first, then the connection's input stream is closed again
            // before disconnect. Failures in either step are only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                try {
                    connection.getInputStream().close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                connection.disconnect();
            }
        }

        // Non-null only when the status was a success and the body was read or parsed without
        // error.
        return returnData;
    }

    /*
     * Sends the app's account and library changes to the REST server over HttpURLConnection, and
     * retries a Google signup whose details were saved during onboarding. Each write method follows
     * the same path: check network and login, build the URL and pass it through
     * RestApiUrls.updateUrlForPlatform, open a connection, apply the shared request properties, then
     * set the verb and body. When the device cannot send or the user is logged out, starring, series
     * subscription and network subscription changes go into a local batch queue instead; a non-success
     * status queues them too and reports the failure. Settings and PrefUtils hold the state these
     * methods share, read and written through this object as the Context.
     *
     * Extends ContextWrapper so that this object can be passed as the Context to Settings, PrefUtils,
     * ServiceHelper and the network checks.
     */

    /**
     * Sends json to url as a PUT and returns true only for a success status; when the device can't
     * run network work or the user is logged out it returns false without opening a connection,
     * and nothing is queued for later.
     */
    public boolean put(String url, String json) {

        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, false)) {
            return false;
        }

        if (!Settings.getInstance(this).isLoggedIn()) {
            return false;
        }
        Settings.getInstance(this).getUserId();

        boolean success = false;
        HttpURLConnection urlConnection = null;
        try {
            // The platform rewrite must come before the URL object is built, because tmpUrl is
            // also passed to setRequestProperties.
            url = RestApiUrls.updateUrlForPlatform(url);
            final URL tmpUrl = new URL(url);
            urlConnection = (HttpURLConnection) tmpUrl.openConnection();
            setRequestProperties(urlConnection, tmpUrl);
            // The PUT properties are set before the output stream is opened, since headers and the
            // request method can't be changed once the body has started.
            setPutProperties(urlConnection, json);

            // A null json sends the PUT with no body.
            if (json != null) {
                RestHelperUtils.writeStream(urlConnection.getOutputStream(), json);
            }

            // Reading the status code is what sends the request and waits for the server's reply.
            int responseCode = urlConnection.getResponseCode();
            if (isResponseStatusSuccess(responseCode)) {
                success = true;
            } else {
                reportFailedApiCall(responseCode, url, urlConnection);
            }

        } catch (java.io.UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + ex.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        } finally {
            if (urlConnection != null) {
                try {
                    // Closing the input stream frees the connection; on an error status
                    // getInputStream throws, and the inner catch only prints that, so disconnect
                    // still runs.
                    urlConnection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                urlConnection.disconnect();
            }
        }

        return success;
    }

    /**
     * Returns true when nothing more needs to be done: there is no backup, the login worked, or
     * the failure is older than a day and the dialog flag has been set. Returns false when
     * offline, when the backup holds no Google signup token, when the web client id is empty, or
     * after a failure within the first day, so the caller can try again.
     */
    public boolean retryGoogleSignupFromOnboardBackup() {
        if (!DeviceAndNetworkUtils.isOnline(this)) {
            Alog.addLogMessage(TAG, "retryGoogleSignupFromOnboardBackup: offline");
            return false;
        }

        UserOnboard user = OnboardingPresenter.loadUserOnboardModelBackup(this);
        if (user == null) {
            Alog.addLogMessage(TAG, "retryGoogleSignupFromOnboardBackup: user is NULL");
            // With no saved onboarding data there is nothing to retry, so the failure dialog is
            // cleared and the work counts as done.
            PrefUtils.setGoogleSignupFailedShowDialog(this, false);
            return true;
        }

        // A retry needs either an auth token or an ID token from the backup; otherwise the method
        // returns false at the else branch.
        if (user.googleSignup && (user.authToken != null || user.IDtoken != null)) {
            // Request an ID token from the credential provider; the callback stores it on the user
            if (user.IDtoken != null) {
                String serverClientId = OAuthServiceConfig.getGoogleWebClientId();
                String nonce = null;
                if (!serverClientId.isEmpty()) {
                    // A fresh random nonce is made for each request, and it is only made when the
                    // server client id is present.
                    nonce = UUID.randomUUID().toString();
                } else {
                    ErrorReporter.report("serverClientId should not be empty");
                    return false;
                }

                GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setServerClientId(serverClientId)
                .setNonce(nonce)
                .build();

                ArrayList<GetGoogleIdOption> options = new ArrayList<>();
                options.add(googleIdOption);

                final GetCredentialRequest request = new GetCredentialRequest(options);

                CancellationSignal cancellationSignal = new CancellationSignal();
                final CountDownLatch credentialLatch = new CountDownLatch(1);

                CredentialManagerCallback<GetCredentialResponse, GetCredentialException> credentialCallback =
                        new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                            @Override
                            public void onResult(GetCredentialResponse result) {
                                // Only a credential of the Google ID token type is used; any other
                                // result leaves user.IDtoken as it was.
                                try {
                                Credential credential = result.getCredential();
                                if (credential instanceof CustomCredential &&
                                        credential.getType()
                                                .equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
                                    final Bundle credentialData = credential.getData();
                                    final GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credentialData);
                                    user.IDtoken = googleIdTokenCredential.getIdToken();
                                }
                                } finally {
                                    credentialLatch.countDown();
                                }
                            }

                            @Override
                            public void onError(GetCredentialException e) {
                                Alog.addLogMessage(TAG, "retryGoogleSignupFromOnboardBackup: credential error: " + e.getMessage());
                                credentialLatch.countDown();
                            }

                        };

                // When no credential provider is found, the callback's onError is called with a
                // configuration exception, so both outcomes go through the same callback.
                CredentialManager.create(this).getCredentialAsync(this, request, cancellationSignal,
                        Runnable::run, credentialCallback);
                try {
                    credentialLatch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }

            // Tourist state is read once and passed to both login attempts so that they send the
            // same request.
            boolean isTourist = Settings.getInstance(this).isLoggedInAsTourist();

            LoginResult result = googleLogin(user.authToken, user.IDtoken, isTourist);

            // A null result and a failed result are handled the same way, giving at most two login
            // calls.
            if (result == null || !result.isLoginSuccess()) {
                // retry 1x
                result = googleLogin(user.authToken, user.IDtoken, isTourist);
            }

            if (result != null && result.isLoginSuccess()) {
                Alog.addLogMessage(TAG, "retryGoogleSignupFromOnboardBackup: SUCCESS");
                //save login result in settings

                Settings.getInstance(this).setLoginType(Settings.LOGGED_IN_TYPE_GOOGLE);
                // The login type, user name, session value with its expiry, user id and prime
                // channel id are all set before save, which is called once for the whole group.
                Settings.getInstance(this).setUserName(result.getUserName());
                Settings.getInstance(this).setLoggedInSessionValue(result.getSessionValue(), result.getSessionValueExpire());
                Settings.getInstance(this).setUserId(result.getUserId());
                Settings.getInstance(this).setUserPrimeChannelId(result.getPrimeChannelID());
                Settings.getInstance(this).save();
                FA.onboardingPassed(this, "google");
                PrefUtils.setGoogleSignupFailedShowDialog(this, false);
                // Services are stopped before synchronizeApp(true) so the sync runs under the new
                // account's session.
                ServiceHelper.getInstance(this).stopServices();
                ServiceHelper.getInstance(this).synchronizeApp(true);

                //upload in-app purchase from onboarding
                if (user.purchaseDetails != null) {
                    MembershipUtils.uploadMemberships(this, user.purchaseDetails, false, null);
                }

                //upload language from onboarding
                uploadLanguage(user);

                // set receive email recommendations
                setReceiveEmailRecommendations(user);

                return true;
            } else {
                // The retry counter goes up on every failed attempt; the first-failure time is
                // only read here.
                int failCount = PrefUtils.getGoogleSignupBackgroundRetries(this);
                long failAtTime = PrefUtils.getOnboardingGoogleSignupFailedAt(this);
                PrefUtils.setGoogleSignupBackgroundRetries(this, failCount + 1);
                String log = "retryGoogleSignupFromOnboardBackup: GOOGLE SIGNUP ERROR: ";
                if (result != null) {
                    log += result.getErrorReason();
                }
                Alog.addLogMessage(TAG, log);
                ReportExceptionHandler.reportHandledException(log);

                // The dialog is shown only once a failure time has been recorded and more than
                // 86,400,000 ms (24 hours) have passed since it. Example: first failure 25 hours
                // ago gives 90,000,000 > 86,400,000, so the flag is set and the method returns
                // true; 10 hours ago returns false.
                if (failAtTime > 0 && System.currentTimeMillis() - failAtTime > 24 * 60 * 60 * 1000) {
                    PrefUtils.setGoogleSignupFailedShowDialog(this, true);
                    return true;
                }
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Builds the verification URL from email and redirect and returns the server's ApiResponse
     * through doApiHttpCallExpectingErrors.
     */
    public ApiResponse sendVerificationEmail(String email, String redirect) {
        String getUrl = RestApiUrls.getSendVerificationEmailUrl(email, redirect);
        return doApiHttpCallExpectingErrors(getUrl, 1, true);
    }

    /**
     * Stars the channel with POST or unstars it with DELETE, sending no request body.
     */
    public void setStarredChannel(String channelId, boolean starred, String source) {

        String userId = Settings.getInstance(this).getUserId();
        // The time of the user's action is taken in whole seconds before any network work, so a
        // queued change keeps the moment it was made and not the moment it is sent.
        int currentTime = (int) (System.currentTimeMillis() / 1000L);

        // When offline or logged out the change only goes into the batch queue.
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, true) || !Settings.getInstance(this).isLoggedIn()) {
            addStarredChannelToBatch(starred, channelId, userId, currentTime);
            return;
        }

        HttpURLConnection urlConnection = null;
        String url = RestApiUrls.getFavoritesUrl(userId, channelId, source);
        url = RestApiUrls.updateUrlForPlatform(url);
        try {
            final URL tmpUrl = new URL(url.toString());
            urlConnection = (HttpURLConnection) tmpUrl.openConnection();
            setRequestProperties(urlConnection, tmpUrl);
            if (starred) {
                urlConnection.setRequestMethod("POST");
            } else {
                urlConnection.setRequestMethod("DELETE");
            }
            urlConnection.setRequestProperty("Content-Type", "application/json");

            int responseCode = urlConnection.getResponseCode();

            // A non-success status both queues the change for a later batch upload and reports the
            // failed call; an exception is only logged and nothing is queued.
            if (!isResponseStatusSuccess(responseCode)) {
                addStarredChannelToBatch(starred, channelId, userId, currentTime);
                reportFailedApiCall(responseCode, url, urlConnection);
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + ex.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Returns 200 on every path: the change is sent now, or it is placed in the batch queue on
     * offline, logged-out or non-success status, so callers can't use the return value to tell
     * these apart.
     */
    public int setSubscribeSeries(String seriesId, String source, boolean subscribe, SubscriptionAnalytics sa) {

        int currentTime = (int) (System.currentTimeMillis() / 1000L);

        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, true) || !Settings.getInstance(this).isLoggedIn()) {
            addSubscriptionToBatch(seriesId, source, subscribe, currentTime);
            return 200;
        }

        HttpURLConnection urlConnection = null;
        String url = RestApiUrls.getSubscriptionsUrl(seriesId, source, sa);
        url = RestApiUrls.updateUrlForPlatform(url);

        try {
            final URL tmpUrl = new URL(url.toString());
            urlConnection = (HttpURLConnection) tmpUrl.openConnection();
            setRequestProperties(urlConnection, tmpUrl);

            // POST subscribes and DELETE unsubscribes on the same subscriptions URL, which
            // seriesId, source and sa build.
            if (subscribe) {
                urlConnection.setRequestMethod("POST");
            } else {
                urlConnection.setRequestMethod("DELETE");
            }

            urlConnection.setRequestProperty("Content-Type", "application/json");

            int responseCode = urlConnection.getResponseCode();

            if (!isResponseStatusSuccess(responseCode)) {
                addSubscriptionToBatch(seriesId, source, subscribe, currentTime);
                reportFailedApiCall(responseCode, url, urlConnection);
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + ex.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return 200;
    }

    /**
     * Tourist signup passes null for the two credential arguments, the "tourist" type, the
     * onboarding channels and deviceId to signup.
     */
    public SignupResult signupTourist(ArrayList<ChannelOnboard> channelIds, String deviceId) {
        return signup(null, null, "tourist", channelIds, false, 10, deviceId, true);
    }

    /**
     * Sends the network subscription as a JSON POST body; offline, logged out or a non-success
     * status puts the whole request into the batch queue with the time of the call.
     */
    public void subscribeToNetwork(NetworkUserRequest userRequest) {

        int currentTime = (int) (System.currentTimeMillis() / 1000L);

        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, true) || !Settings.getInstance(this).isLoggedIn()) {
            addNetworkSubscriptionToBatch(userRequest, currentTime);
            return;
        }

        HttpURLConnection urlConnection = null;
        String url = RestApiUrls.getNetworkSubscriptionsUrl();
        url = RestApiUrls.updateUrlForPlatform(url);

        try {
            // The body is serialized before the connection opens, so a failure in toJson is caught
            // below without opening a connection.
            String json = userRequest.toJson();
            final URL tmpUrl = new URL(url.toString());
            urlConnection = (HttpURLConnection) tmpUrl.openConnection();
            setRequestProperties(urlConnection, tmpUrl);
            // The POST properties are set before the output stream is opened, because they can't
            // change once the body is being written.
            setPostProperties(urlConnection, json);

            if (json != null) {
                RestHelperUtils.writeStream(urlConnection.getOutputStream(), json);
            }

            int responseCode = urlConnection.getResponseCode();

            // On success the response headers are logged; on failure the same userRequest object
            // is queued.
            if (isResponseStatusSuccess(responseCode)) {
                userRequest.toJson();
                logResponseHeaders(urlConnection, false);
            } else {
                addNetworkSubscriptionToBatch(userRequest, currentTime);
                reportFailedApiCall(responseCode, url, urlConnection);
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            // Unlike the other methods, the original exception is passed to Alog here and is not
            // wrapped.
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage(), ex);
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    /**
     * Sends a DELETE with no body to the unsubscribe URL built from networkId and userId; offline,
     * logged out or a non-success status queues the same pair with the time of the call.
     */
    public void unsubscribeFromNetwork(long networkId, String userId) {

        int currentTime = (int) (System.currentTimeMillis() / 1000L);

        if (!DeviceAndNetworkUtils.canRunNetworkOperation(this, true) || !Settings.getInstance(this).isLoggedIn()) {
            addNetworkUnsubscriptionToBatch(networkId, userId, currentTime);
            return;
        }

        HttpURLConnection urlConnection = null;
        String url = RestApiUrls.getNetworkUnsubscribeUrl(networkId, userId);
        url = RestApiUrls.updateUrlForPlatform(url);

        try {
            final URL tmpUrl = new URL(url.toString());
            urlConnection = (HttpURLConnection) tmpUrl.openConnection();
            setRequestProperties(urlConnection, tmpUrl);
            urlConnection.setRequestMethod("DELETE");
            urlConnection.setRequestProperty("Content-Type", "application/json");

            int responseCode = urlConnection.getResponseCode();

            // The queued entry carries currentTime from the start of the call, which matches the
            // other batch-backed methods.
            if (!isResponseStatusSuccess(responseCode)) {
                addNetworkUnsubscriptionToBatch(networkId, userId, currentTime);
                reportFailedApiCall(responseCode, url, urlConnection);
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding to:" + url + " " + ex.getMessage()));
        } catch (IOException ex) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + ex.getMessage(), new IOException("There was a problem when sending the request to:" + url + " " + ex.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request to:" + url + " " + e.getMessage()));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    /*
     * Sends JSON PUT requests that update the signed-in user's profile, a channel, and the user's
     * nextAndroidReviewAfter value, and turns each outcome into a status value the caller can check.
     * Each method first requires the device to be online and the user logged in. It then builds its
     * URL through RestApiUrls, wraps the fields in a single-key JSON envelope, writes it with
     * RestHelperUtils and reads the status code. Error statuses go through reportFailedApiCall, and
     * exceptions are only logged, never rethrown. An opened connection is disconnected in a finally
     * block, and the first two methods also pass the last status code to checkMaintenance.
     *
     * Extends ContextWrapper so that this instance serves as the Context passed to
     * Settings.getInstance and the DeviceAndNetworkUtils online checks.
     */

    /**
     * Returns 0 on success, and 1, 2 or 3 when a client-error body mentions "name", "email" or
     * both. It returns -1 when offline or logged out, on any other error status, on a client error
     * whose body mentions neither word, or on an exception. Only on success is the local Settings
     * copy of name, access and, if changed, email updated and saved; mailDigest and language are
     * sent but not stored locally.
     */
    public int updateUserProfile(String userName, boolean userAccess, String email, boolean mailDigest, String language) {
        String url = "";
        HttpURLConnection conn = null;
        int responseCode = 0;
        // Starts at -1 so every path that never assigns it reports failure.
        int success = -1;

        String userId = Settings.getInstance(this).getUserId();

        // Returns -1 before any URL is built or request sent.
        if(!(DeviceAndNetworkUtils.isOnlineShowClassicPopupToast(this) && Settings.getInstance(this).isLoggedIn())) {
            return -1;
        }

        url = RestApiUrls.getUpdateUserApiUrl(userId);
        url = RestApiUrls.updateUrlForPlatform(url);

        // The label lets break REQUEST leave the try on an error status while the finally block
        // still runs, which skips the local Settings update and success = 0.
        REQUEST:
        try {
            url = RestApiUrls.updateUrlForPlatform(url);

            URL urlObject = new URL(url);

            boolean emailChanged = false;
            // emailChanged is true only for a non-empty email that differs from the stored one.
            // For example, stored a@x and given b@x gives true, while given a@x again gives false,
            // so the email field is left out of the body.
            if (!TextUtils.isEmpty(email)) {
                if (!email.equals(Settings.getInstance(this).getUserEmail())) {
                    emailChanged = true;
                }
            }

            String postParameters = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", userName);
                jsonObject.put("access", userAccess ? "public" : "private");

                if(emailChanged) {
                    jsonObject.put("email", email);
                }
                // mailDigest is sent with any non-empty email, whether or not it changed; with an
                // empty email it is omitted entirely.
                if (!TextUtils.isEmpty(email)) {
                    jsonObject.put("mailDigest", mailDigest);
                }
                if (!TextUtils.isEmpty(language)) {
                    jsonObject.put("language", language);
                }

                // The fields are nested under one key, producing a body such as
                // {"user":{"name":"n","access":"private"}}.
                JSONObject jsonObjectOneLevelUp = new JSONObject();
                jsonObjectOneLevelUp.put("user", jsonObject);
                postParameters = jsonObjectOneLevelUp.toString();
            } catch (JSONException e) {
                //will not happen
            }

            conn = (HttpURLConnection) urlObject.openConnection();
            setRequestProperties(conn, urlObject);
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");

            // The body is written before getResponseCode, which waits for the server's reply.
            RestHelperUtils.writeStream(conn.getOutputStream(), postParameters);
            responseCode = conn.getResponseCode();

            if (!isResponseStatusSuccess(responseCode)) {
                if (isResponseStatusClientError(responseCode)) {
                    // Check for validation errors
                    String response = RestHelperUtils.readStream(conn.getErrorStream());

                    // The three checks run in order and later ones overwrite earlier ones, so a
                    // body containing both words ends at 3. The match is a plain substring test on
                    // the raw error text.
                    if (response.contains("name")) {
                        success = 1;
                    }

                    if (response.contains("email")) {
                        success = 2;
                    }

                    if (response.contains("name") && response.contains("email")) {
                        success = 3;
                    }

                    reportFailedApiCall(responseCode, url, conn);

                } else {
                    reportFailedApiCall(responseCode, url, conn);
                }

                break REQUEST;
            }

            // Reached only on a success status, so the stored profile mirrors what the server
            // accepted.
            Settings.getInstance(this).setUserName(userName);
            // A changed email is saved together with an email-confirmed state of 2.
            if (emailChanged) {
                Settings.getInstance(this).setUserEmail(email);
                Settings.getInstance(this).setUserEmailConfirmedState(2);
            }
            Settings.getInstance(this).setUserAccess(userAccess ? "public" : "private");
            Settings.getInstance(this).save();

            success = 0;
        } catch (final UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding" + " to:" + url + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding" + " to:" + url + " " + e.getMessage()));
        } catch (final IOException e) {
            Alog.e(TAG, "There was a problem when sending the request" + " to:" + url + " " + e.getMessage(), new IOException("There was a problem when sending the request" + " to:" + url + " " + e.getMessage()));
        } catch (final Exception e) {
            Alog.e(TAG, "There was a problem when sending the request" + " to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request" + " to:" + url + " " + e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // responseCode is still 0 here when the exception occurred before a status was read.
            checkMaintenance(responseCode);
        }

        return success;
    }

    /**
     * Returns null only when offline or logged out. Otherwise it returns an ApiResponse holding
     * the status and parsed Channel on success, the status alone on an error status, or a
     * no-argument ApiResponse when an exception left no response.
     */
    public ApiResponse updateChannel(String ownerId, String channelId, String title, String shortTitle, String summary, Boolean access, String type, Boolean trackPosition) {
        String url = "";
        HttpURLConnection conn = null;
        ApiResponse updateChannelResponse = null;
        int responseCode = 0;

        if (!(DeviceAndNetworkUtils.isOnlineShowClassicPopupToast(this) && Settings.getInstance(this).isLoggedIn())) {
            return null;
        }

        url = RestApiUrls.getUpdateChannelUrl(ownerId, channelId);
        url = RestApiUrls.updateUrlForPlatform(url);

        try {
            URL urlObject = new URL(url);

            String postParameters = "";
            JSONObject jsonObjectOneLevelUp = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            // Null arguments are left out of the body so only the given fields are sent, while
            // owner_id is always included. A null access or trackPosition Boolean is skipped
            // rather than unboxed, which avoids a NullPointerException.
            if(title != null) {
                jsonObject.put("title", title);
            }
            if (shortTitle != null) {
                jsonObject.put("short_title", shortTitle);
            }
            if (summary != null) {
                jsonObject.put("summary", summary);
            }
            jsonObject.put("owner_id", ownerId);
            if (type != null) {
                jsonObject.put("type", type);
            }
            if(access != null) {
                jsonObject.put("access", access ? "public" : "private");
            }
            if(trackPosition != null) {
                jsonObject.put("trackPosition", trackPosition);
            }
            // Produces a body such as {"channel":{"owner_id":"o","title":"t"}}.
            jsonObjectOneLevelUp.putOpt("channel", jsonObject);
            postParameters = jsonObjectOneLevelUp.toString();

            conn = (HttpURLConnection) urlObject.openConnection();
            setRequestProperties(conn, urlObject);
            // setPutProperties receives the body as well as the connection, and Accept is added
            // after it.
            setPutProperties(conn, postParameters);
            conn.setRequestProperty("Accept", "application/json");

            RestHelperUtils.writeStream(conn.getOutputStream(), postParameters);
            responseCode = conn.getResponseCode();

            if (isResponseStatusSuccess(responseCode)) {
                // Gson maps the success body directly onto a Channel, and the result is returned
                // with the status code and URL.
                Channel channel = new Gson().fromJson(new InputStreamReader(conn.getInputStream()), Channel.class);
                updateChannelResponse = new ApiResponse(responseCode, channel, url);
            } else {
                updateChannelResponse = new ApiResponse(responseCode, url);
                reportFailedApiCall(responseCode, url, conn);
            }

        } catch (final UnsupportedEncodingException e) {
            Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding" + " to:" + url + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding" + " to:" + url + " " + e.getMessage()));
        } catch (IOException e) {
            Alog.e(TAG, "There was a problem when sending the request" + " to:" + url + " " + e.getMessage(), new IOException("There was a problem when sending the request" + " to:" + url + " " + e.getMessage()));
        } catch (JSONException e) {
            Alog.e(TAG, "There was a problem when sending the request" + " to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request" + " to:" + url + " " + e.getMessage()));
        } catch (Exception e) {
            Alog.e(TAG, "There was a problem when sending the request" + " to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request" + " to:" + url + " " + e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            checkMaintenance(responseCode);
        }

        // updateChannelResponse stays null only when an exception was caught, so callers past the
        // login check never receive null.
        if (updateChannelResponse == null) {
            return new ApiResponse();
        }

        return updateChannelResponse;
    }

    /**
     * Sends the given value to the user endpoint as user.nextAndroidReviewAfter. It returns true
     * only on a success status, and false when offline, logged out, on an error status or on an
     * exception. It makes no checkMaintenance call and does not touch Settings.
     */
    public boolean updateNextAndroidReviewAfter(long nextAndroidReviewAfter) {
        String url = "";
        HttpURLConnection conn = null;
        int responseCode = 0;
        boolean success = false;

        // Breaking out of this labeled block skips the request and goes straight to the return
        // with success false.
        REQUEST: {
            String userId = Settings.getInstance(this).getUserId();

            // This method uses isOnlineShowToast, while the other two use
            // isOnlineShowClassicPopupToast.
            if (!(DeviceAndNetworkUtils.isOnlineShowToast(this) && Settings.getInstance(this).isLoggedIn())) {
                success = false;
                break REQUEST;
            }

            url = RestApiUrls.getUpdateUserApiUrl(userId);
            url = RestApiUrls.updateUrlForPlatform(url);

            try {
                url = RestApiUrls.updateUrlForPlatform(url);

                URL urlObject = new URL(url);

                String postParameters = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Produces a body such as {"user":{"nextAndroidReviewAfter":N}} with N passed
                    // through unchanged.
                    jsonObject.put("nextAndroidReviewAfter", nextAndroidReviewAfter);

                    JSONObject jsonObjectOneLevelUp = new JSONObject();
                    jsonObjectOneLevelUp.put("user", jsonObject);
                    postParameters = jsonObjectOneLevelUp.toString();
                } catch (JSONException e) {
                    //will not happen
                }

                conn = (HttpURLConnection) urlObject.openConnection();
                setRequestProperties(conn, urlObject);
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");

                RestHelperUtils.writeStream(conn.getOutputStream(), postParameters);
                responseCode = conn.getResponseCode();

                // Any status that isResponseStatusSuccess rejects leaves success false and is
                // reported through reportFailedApiCall.
                if (isResponseStatusSuccess(responseCode)) {
                    success = true;
                } else {
                    reportFailedApiCall(responseCode, url, conn);

                }
            } catch (final UnsupportedEncodingException e) {
                Alog.e(TAG, "A UrlEncodedFormEntity was created with an unsupported encoding" + " to:" + url + " " + e.getMessage(), new UnsupportedEncodingException("A UrlEncodedFormEntity was created with an unsupported encoding" + " to:" + url + " " + e.getMessage()));
            } catch (final IOException e) {
                Alog.e(TAG, "There was a problem when sending the request" + " to:" + url + " " + e.getMessage(), new IOException("There was a problem when sending the request" + " to:" + url + " " + e.getMessage()));
            } catch (final Exception e) {
                Alog.e(TAG, "There was a problem when sending the request" + " to:" + url + " " + e.getMessage(), new Exception("There was a problem when sending the request" + " to:" + url + " " + e.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return success;
    }

    /*
     * Replays stored batch API calls against the API host and uploads one series setting. The other
     * methods are thin overloads that fill in default arguments and pass them on. For each batch, its
     * method and path build a URL. A fresh connection gets default headers, plus optional performed-at
     * and retry headers. A success status notifies the callback and deletes the matching stored rows.
     * A failure is reported and the batch goes to a failure handler. Both upload methods first require
     * a network check and a logged-in user, and always disconnect in a finally block.
     *
     * Uses itself as the Context for settings, network checks, the application client and the content
     * resolver, so it needs a valid base context before any call.
     */

    /**
     * Called once for each batch the server accepts, before that batch's rows are deleted, so a
     * listener sees progress even if later batches fail.
     */
    public interface UploadBatchPartialResultCallback {
        void uploadSuccessful(Batch batch);
    }

    /**
     * Each batch is tried even after earlier ones fail, and any skipped or failed batch makes
     * success false. The returned list holds only the accepted batches, in input order. Failing
     * the network or login check sends nothing and returns false with an empty list. With an empty
     * batches list and both checks passing, the result is true with an empty list.
     */
    public BatchUploadResult uploadBatchAsDeferredCalls(ArrayList<Batch> batches, int radioToUse, UploadBatchPartialResultCallback uploadBatchPartialResultCallback) {
        boolean success = true;
        ArrayList<Batch> batchesThatWereSent = new ArrayList<>();

        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, false)
                && Settings.getInstance(this).isLoggedIn()) {
            Settings.getInstance(this).getUserId();

            // One client is shared by every connection opened in the loop below.
            OkHttpClient client = OkHttpClientWrapper.getApiOkHttpClient(getApplicationContext());

            for (Batch batch : batches) {
                HttpURLConnection urlConnection = null;
                String method = batch.method;
                String path = batch.path;
                int performedAt = batch.performedAt;

                // The path is appended to the host name, then the whole URL goes through the
                // platform adjustment. An empty path gives just the adjusted host.
                String apiUrl = RestApiUrls.updateUrlForPlatform(RestApiUrls.getHostname() + path);
                // Checked per batch: a batch whose URL can't be used over the given radio is
                // skipped, stays stored and marks the run unsuccessful.
                boolean isValidUrl = DeviceAndNetworkUtils.checkCanUseNetwork(this, radioToUse, apiUrl);

                if (!isValidUrl) {
                    LogUtils.log("uploadBatchAsDeferredCalls: can't use network, batch not uploaded: ", apiUrl, TAG);
                    success = false;
                    continue;
                }

                try {
                    URL url = new URL(apiUrl);
                    urlConnection = new OkUrlFactory(client).open(url);

                    Map<String, String> extraRequestHeader = null;
                    // The header is added only for a positive performedAt, so zero or negative
                    // sends none.
                    if (performedAt > 0) {
                        extraRequestHeader = new HashMap<>(1);
                        extraRequestHeader.put("x-performed-at", String.valueOf(performedAt));
                    }

                    // Retry header: firstFailedAt holds seconds, so it is multiplied by 1000 for
                    // the formatter, and fails + 1 counts this attempt. For example, a batch with
                    // fails = 2 gets the UTC date followed by " (try 3)".
                    if (batch.firstFailedAt > 0) {
                        if (extraRequestHeader == null) {
                            extraRequestHeader = new HashMap<>(1);
                        }

                        // Fixing the zone to UTC makes the header text the same whatever the
                        // device's own time zone.
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
                        format.setTimeZone(tz);
                        String headerVal = format.format(batch.firstFailedAt * 1000L) + " (try " + (batch.fails + 1) + ")";
                        extraRequestHeader.put("x-playerfm-batch", headerVal);
                    }

                    // All headers, the method and the timeouts must be set before getResponseCode,
                    // because that call sends the request.
                    setRequestProperties(urlConnection, url, true, extraRequestHeader);
                    urlConnection.setRequestMethod(method.toUpperCase());
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    // Connect and read each allow 60 seconds, so one stalled batch can hold the
                    // loop for up to about two minutes.
                    urlConnection.setConnectTimeout(60 * 1000);
                    urlConnection.setReadTimeout(60 * 1000);

                    // Blocks until a status arrives. A timeout or connection error throws and
                    // lands in the IOException handler below.
                    int responseStatus = urlConnection.getResponseCode();

                    if (isBatchResponseStatusSuccess(responseStatus)) {
                        if (uploadBatchPartialResultCallback != null) {
                            uploadBatchPartialResultCallback.uploadSuccessful(batch);
                        }
                        batchesThatWereSent.add(batch);
                        // delete batch from table as it was uploaded
                        getContentResolver().delete(
                                ApiContract.Batch.getBatchUri(),
                                "batch_method=? AND batch_path=? ",
                                new String[]{method, path}
                        );
                    } else {
                        Alog.addLogMessage(TAG, "uploadBatch: Batch not uploaded status code: " + responseStatus + ", uri: " + apiUrl);
                        // Reported while the connection is still open, since the finally block
                        // disconnects it. The handler then gets the status and no message.
                        reportFailedApiCall(responseStatus, apiUrl, urlConnection);
                        handleFailedBatchAsDeferredCall(batch, responseStatus, null);
                        success = false;
                    }
                } catch (UnsupportedEncodingException e) {
                    // This handler must come before the IOException one, because
                    // UnsupportedEncodingException is a subclass of IOException. All exception
                    // paths pass -1 as the status, together with a message.
                    String message = "A UrlEncodedFormEntity was created with an unsupported encoding to:" + apiUrl + " " + e.getMessage();
                    Alog.e(TAG, message, new UnsupportedEncodingException(message));
                    handleFailedBatchAsDeferredCall(batch, -1, message);
                    success = false;
                } catch (IOException e) {
                    String message = "There was a problem when sending the request to:" + apiUrl + " " + e.getMessage();
                    Alog.e(TAG, message, new IOException(message));
                    handleFailedBatchAsDeferredCall(batch, -1, message);
                    success = false;
                } catch (Exception e) {
                    // Catches any other error, such as a runtime exception from the connection, so
                    // one bad batch never stops the loop.
                    String message = "There was a problem when sending the request to:" + apiUrl + " " + e.getMessage();
                    Alog.e(TAG, message, new Exception(message));
                    handleFailedBatchAsDeferredCall(batch, -1, message);
                    success = false;
                } finally {
                    // urlConnection is still null if building the URL threw, which is why it is
                    // checked before disconnecting.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }

        } else {
            success = false;
        }

        return new BatchUploadResult(success, batchesThatWereSent);
    }

    /**
     * Sends one batch and, on success, marks that series' settings row as synced. Unlike the batch
     * loop, it opens the connection from the URL itself rather than the shared client, and adds no
     * retry header. It also never calls the failure handler, and returns false on any failure,
     * including failed network or login checks.
     */
    public boolean uploadInitialSeriesSetting(String seriesId, Batch batch) {
        boolean success = false;

        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, false)
                && Settings.getInstance(this).isLoggedIn()) {

            String method = batch.method;
            String path = batch.path;
            int performedAt = batch.performedAt;
            String apiUrl = RestApiUrls.updateUrlForPlatform(RestApiUrls.getHostname() + path);
            HttpURLConnection urlConnection = null;

            try {
                URL url = new URL(apiUrl);
                // The cast assumes an http or https URL. Any other scheme makes the cast throw,
                // and the generic Exception handler catches it.
                urlConnection = (HttpURLConnection) url.openConnection();

                Map<String, String> extraRequestHeader = null;
                if (performedAt > 0) {
                    extraRequestHeader = new HashMap<>(1);
                    extraRequestHeader.put("x-performed-at", String.valueOf(performedAt));
                }

                setRequestProperties(urlConnection, url, true, extraRequestHeader);
                urlConnection.setRequestMethod(method.toUpperCase());
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setConnectTimeout(60 * 1000);
                urlConnection.setReadTimeout(60 * 1000);

                int responseStatus = urlConnection.getResponseCode();

                if (isBatchResponseStatusSuccess(responseStatus)) {
                    ContentValues values = new ContentValues();
                    // Only the synced flag changes. Rows are matched by series id, so nothing is
                    // updated if no row has that id.
                    values.put("series_settings_synced", Boolean.TRUE);
                    getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values, "series_settings_series_id=?",
                            new String[]{seriesId});

                    success = true;
                } else {
                    Alog.addLogMessage(TAG, "uploadInitialSeriesSetting: Batch not uploaded status code: " + responseStatus + ", uri: " + apiUrl);
                    reportFailedApiCall(responseStatus, apiUrl, urlConnection);
                }
            } catch (UnsupportedEncodingException e) {
                String message = "A UrlEncodedFormEntity was created with an unsupported encoding to:" + apiUrl + " " + e.getMessage();
                Alog.e(TAG, message, new UnsupportedEncodingException(message));
            } catch (IOException e) {
                String message = "There was a problem when sending the request to:" + apiUrl + " " + e.getMessage();
                Alog.e(TAG, message, new IOException(message));
            } catch (Exception e) {
                String message = "There was a problem when sending the request to:" + apiUrl + " " + e.getMessage();
                Alog.e(TAG, message, new Exception(message));
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        return success;
    }

    public ApiResponse verifyEmailCode(String email, String code) {
        // Passes the verify URL on with the fixed arguments 1 and true.
        return doApiHttpCallExpectingErrors(RestApiUrls.getVerifyEmailUrl(email, code), 1, true);
    }

    public LoginResult googleLogin(String idToken, String code, boolean validateFM) {
        // Login type 1 with no email or password, passing only the token, the code and the
        // validation flag.
        return login(GOOGLE_LOGIN, null, null, idToken, code, validateFM);
    }

    /**
     * Adds no extra headers. The two-argument form below turns default headers on, so both end in
     * the four-argument version.
     */
    private void setRequestProperties(HttpURLConnection connection, URL url, boolean addDefaultHeaders) {
        setRequestProperties(connection, url, addDefaultHeaders, null);
    }

    private void setRequestProperties(HttpURLConnection connection, URL url) {
        setRequestProperties(connection, url, true);
    }

    public ApiResponse updateChannel(String ownerId, String channelId, String title, String shortTitle, String summary,
            Boolean access, String type) {
        // Passes null for the final argument of the full update.
        return updateChannel(ownerId, channelId, title, shortTitle, summary, access, type, null);
    }

    public SignupResult signup(String email, String password, boolean emailOptIn) {
        // Fills in the role "member", null, 0, null and true around the caller's email, password
        // and opt-in flag.
        return signup(email, password, "member", null, emailOptIn, 0, null, true);
    }

    /**
     * Public overloads reorder their arguments so that post comes second for the private chain.
     * When not given, the defaults are GET, cacheable, no extra headers, no expected errors and a
     * timeout of -1.
     */
    public ApiResponse doApiHttpCall(String url, Class resultClass, boolean post, int radioToUse, boolean cacheable) {
        return doApiHttpCall(url, post, resultClass, radioToUse, cacheable);
    }

    public ApiResponse doApiHttpCall(String url, Class resultClass, int radioToUse) {
        return doApiHttpCall(url, false, resultClass, radioToUse, true);
    }

    public ApiResponse doApiHttpCall(String url, Class resultClass, int radioToUse, Map<String, String> extraHeaders,
            boolean expectErrors) {
        // This is the only public form that takes extra headers and the expectErrors flag. The
        // request is always a cacheable GET with timeout -1.
        return doApiHttpCall(url, false, resultClass, radioToUse, true, extraHeaders, expectErrors, -1);
    }

    public ApiResponse doApiHttpCall(String url, Class resultClass, int radioToUse, boolean cacheable, int timeout) {
        return doApiHttpCall(url, false, resultClass, radioToUse, cacheable, null, false, timeout);
    }

    private ApiResponse doApiHttpCall(String url, boolean post, Class resultClass, int radioToUse, boolean cacheable) {
        return doApiHttpCall(url, post, resultClass, radioToUse, cacheable, null, false, -1);
    }

    /**
     * The last step of the chain shown here adds a final false before calling the full version.
     */
    private ApiResponse doApiHttpCall(String url, boolean post, Class resultClass, int radioToUse, boolean cacheable,
            Map<String, String> extraHeaders, boolean expectErrors, int timeout) {
        return doApiHttpCall(url, post, resultClass, radioToUse, cacheable, extraHeaders, expectErrors, timeout, false);
    }

    public ApiResponse doApiHttpCall(String url, Class resultClass, int radioToUse, boolean cacheable) {
        return doApiHttpCall(url, false, resultClass, radioToUse, cacheable);
    }

    private LoginResult login(int loginType, String email, String password, String idToken, String code,
            boolean validateFM) {
        // Fills in two true flags for the full login call.
        return login(loginType, email, password, idToken, code, validateFM, true, true);
    }
}
