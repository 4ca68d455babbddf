/*
 * Sends HTTP calls to the player's REST API and turns each outcome into a boolean or an
 * ApiResponse. Every call follows one sequence: the URL goes through
 * RestApiUrls.updateUrlForPlatform, a HttpURLConnection is opened and set up by
 * setRequestProperties and, for posts, setPostProperties, an optional body is written, and
 * getResponseCode sends the request. A status accepted by isResponseStatusSuccess counts as
 * success, and any other status is passed to reportFailedApiCall. Exceptions are logged through
 * Alog and never rethrown, so callers see only false or null. The connection is disconnected in
 * finally whenever it was opened.
 */
package fm.player.data.api;
import android.content.ContextWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.TicketPost;
import fm.player.data.io.models.TypeableResource;
import fm.player.data.io.models.TypeableResourceGsonAdapter;
import fm.player.data.io.models.User;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Extends ContextWrapper so the instance itself can be passed as the Context to
 * DeviceAndNetworkUtils and Settings.getInstance.
 */
public class RestApi extends ContextWrapper{

    private static final String TAG;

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
        response.getJsonAsString();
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
}
