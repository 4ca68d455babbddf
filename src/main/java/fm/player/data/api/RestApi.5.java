/*
 * Sends the user's account-bound changes to the REST server. Subscription changes are queued as
 * batch rows through the content resolver. History, selection, series, channel and
 * email-confirmation calls open an HttpURLConnection directly. Each direct call first checks
 * connectivity and login, builds its URL from RestApiUrls and passes it through
 * updateUrlForPlatform, then applies setRequestProperties before its own headers. Status codes are
 * judged by isResponseStatusSuccess and failures go to reportFailedApiCall. Every connection is
 * disconnected in a finally block, and errors are logged rather than thrown, so callers only ever
 * see false or null.
 */
package fm.player.data.api;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.text.TextUtils;
import com.google.gson.Gson;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.UploadValidationUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ContextWrapper so the instance itself is the Context handed to the content resolver, the
 * connectivity checks and Settings.
 */
public class RestApi extends ContextWrapper {

    /**
     * Log tag used by every Alog call in the class.
     */
    private static final String TAG;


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
        return login(0, email, password, null, null, anonymousLogin);
    }

    /**
     * Delegates to login with type code 2, passing only the Apple user id in the last credential
     * slot and nulls for email, password and the other slot.
     */
    public LoginResult appleLogin(String appleUserId, boolean anonymousLogin) {
        return login(2, null, null, null, appleUserId, anonymousLogin);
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
}
