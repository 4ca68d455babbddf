/*
 * Sends JSON PUT requests that update the signed-in user's profile, a channel, and the user's
 * nextAndroidReviewAfter value, and turns each outcome into a status value the caller can check.
 * Each method first requires the device to be online and the user logged in. It then builds its
 * URL through RestApiUrls, wraps the fields in a single-key JSON envelope, writes it with
 * RestHelperUtils and reads the status code. Error statuses go through reportFailedApiCall, and
 * exceptions are only logged, never rethrown. An opened connection is disconnected in a finally
 * block, and the first two methods also pass the last status code to checkMaintenance.
 */
package fm.player.data.api;

import android.content.ContextWrapper;
import android.text.TextUtils;
import com.google.gson.Gson;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Channel;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ContextWrapper so that this instance serves as the Context passed to
 * Settings.getInstance and the DeviceAndNetworkUtils online checks.
 */
public class RestApi extends ContextWrapper {

    /**
     * Tag passed to Alog.e for every error this class logs.
     */
    private static final String TAG;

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



}
