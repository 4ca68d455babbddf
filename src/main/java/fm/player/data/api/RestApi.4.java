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
package fm.player.data.api;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import fm.player.analytics.FA;
import fm.player.common.LocaleHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SignupResult;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.models.UserOnboard;
import fm.player.premium.MembershipUtils;
import fm.player.ui.asynctask.StarUnstarChannelTask;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.JsonUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;
import fm.player.utils.StringUtils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.tv1;

public class RestApi extends android.content.ContextWrapper {

    /**
     * Log tag passed to every Alog call in this class.
     */
    private static final String TAG;

    /**
     * Counts onSubscribeFinished callbacks from subscribeSuggestions. It is shared by all the
     * listeners that one call creates, so finishSetup runs once the count reaches the number of
     * subscribed series.
     */
    private int mSubscribedFinished;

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
                tv1.b().f(new Events.ShowReloginEvent());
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
        tv1.b().f(new Events.AutomaticSubscriptionsHideClearOption());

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

}
