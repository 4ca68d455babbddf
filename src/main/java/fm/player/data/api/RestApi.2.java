/*
 * Sends API requests over an OkHttp-backed HttpURLConnection and turns the replies into
 * ApiResponse objects. It also keeps the database rows for failed deferred batch calls up to date
 * and finishes onboarding from a backup. doApiHttpCall is the main path. It checks that the
 * network may be used, rewrites the URL, picks the client and timeouts, sends the request, and
 * then parses, keeps or reports the body. Its finally block always closes the reader, disconnects,
 * and runs the maintenance check for network calls. The static status helpers sort HTTP codes for
 * the callers. handleFailedBatchAsDeferredCall matches batch rows by method and path, and it
 * counts failures from the time of the first one.
 */
package fm.player.data.api;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import fm.player.analytics.FA;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.TypeableResource;
import fm.player.data.io.models.TypeableResourceGsonAdapter;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.onboarding.OnboardingPresenter;
import fm.player.onboarding.models.UserOnboard;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import unnamed.HttpClient;
import unnamed.HttpClientBuilder;
import unnamed.HttpUtil;

/**
 * Extends ContextWrapper so that `this` can act as the Context for settings, the content resolver,
 * logging and notifications.
 */
public class RestApi extends ContextWrapper {

    private static final String TAG;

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

        HttpClient client = OkHttpClientWrapper.getApiOkHttpClient(getApplicationContext());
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
                HttpClientBuilder outClientBuilder = client.newBuilder();
                outClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                outClientBuilder.readTimeout = HttpUtil.checkDuration(60L, TimeUnit.SECONDS);
                // A new client is built here, so in this case the "Reused connection" check in the
                // success log always prints false.
                client = new HttpClient(outClientBuilder);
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
}
