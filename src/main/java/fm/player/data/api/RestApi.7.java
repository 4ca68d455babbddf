/*
 * Sends HTTP requests to the service's endpoints: DELETE calls for selections and channels, GETs
 * that return JSON, page or feed text, an integer version code or network info, and a download
 * that streams a response into a file. Each method builds its URL through RestApiUrls, passes it
 * through updateUrlForPlatform and opens an HttpURLConnection, some through OkUrlFactory and an
 * OkHttpClient. It then checks the status before reading the body and disconnects in a finally
 * block on every path. Failures are logged or printed and turned into false, null, -1 or an empty
 * ApiResponse rather than thrown.
 */
package fm.player.data.api;
import android.content.ContextWrapper;
import com.google.gson.Gson;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.LoginResult;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.OkHttpClient;
import unnamed.MiscUtils2;

/**
 * Passes itself as the Context to Settings, DeviceAndNetworkUtils and getApplicationContext, so
 * the wrapped base context must be set before any method runs.
 */
public class RestApi extends ContextWrapper {

    private static final String TAG;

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

            InputStream is = new BufferedInputStream(connection.getInputStream());
            OutputStream os = new FileOutputStream(path);

            byte data[] = new byte[4096];

            // read returns -1 at end of stream and may fill fewer than 4096 bytes, so only count
            // bytes are written each time.
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
            }
            os.flush();
            os.close();
            is.close();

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
        return login(1, null, null, username, password, login, showPopup, deleteDb);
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
}
