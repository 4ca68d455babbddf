/*
 * Wraps a handful of HTTP calls to the server's API: importing a feed by URL, importing an OPML
 * document, logging in with an app-bundles user id, and logging out. Each call builds a
 * platform-adjusted URL through RestApiUrls, opens an HttpURLConnection (mostly through the shared
 * PlayerFmHttpClient), sets headers with setRequestProperties and setPostProperties, writes a JSON
 * body, and reads the status code. A success body is wrapped in an ApiResponse; failures go to
 * reportFailedApiCall, and exceptions are logged and swallowed. The connection is always
 * disconnected in a finally block, and the feed imports then pass the status to checkMaintenance.
 */
package fm.player.data.api;
import android.content.ContextWrapper;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.LoginAppBundlesResult;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.PlayerFmHttpClient;

/**
 * Extends ContextWrapper, so the instance itself is the Context handed to connectivity checks,
 * Settings and Alog.saveLogs.
 */
public class RestApi extends ContextWrapper {
    private static final String TAG;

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

        PlayerFmHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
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

        PlayerFmHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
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

        PlayerFmHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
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

        PlayerFmHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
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
            // Opened through URL.openConnection instead of the shared PlayerFmHttpClient that the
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

}
