/*
 * Replays stored batch API calls against the API host and uploads one series setting. The other
 * methods are thin overloads that fill in default arguments and pass them on. For each batch, its
 * method and path build a URL. A fresh connection gets default headers, plus optional performed-at
 * and retry headers. A success status notifies the callback and deletes the matching stored rows.
 * A failure is reported and the batch goes to a failure handler. Both upload methods first require
 * a network check and a logged-in user, and always disconnect in a finally block.
 */
package fm.player.data.api;

import android.content.ContentValues;
import android.content.ContextWrapper;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.BatchUploadResult;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.SignupResult;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;

import j$.util.DesugarTimeZone;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import unnamed.LogUtils;
import unnamed.NetworkClient;

/**
 * Uses itself as the Context for settings, network checks, the application client and the content
 * resolver, so it needs a valid base context before any call.
 */
public class RestApi extends ContextWrapper {

    /**
     * Log tag used by every log and error message written here.
     */
    private static final String TAG;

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
            NetworkClient client = OkHttpClientWrapper.getApiOkHttpClient(getApplicationContext());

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
                        TimeZone tz = DesugarTimeZone.getTimeZone("UTC");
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
        return login(1, null, null, idToken, code, validateFM);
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

    public ApiResponse updateChannel(String channelId, String title, String description, String kind, String order,
            Boolean shared, String image) {
        // Passes null for the final argument of the full update.
        return updateChannel(channelId, title, description, kind, order, shared, image, null);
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
