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
 */
package fm.player.data.api;

import android.content.ContentValues;
import android.content.ContextWrapper;
import com.google.gson.Gson;
import fm.player.analytics.FA;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.handlers.UserHandler;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.SignupResult;
import fm.player.data.io.models.Theme;
import fm.player.data.io.models.User;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.OnboardingPresenter;
import fm.player.onboarding.models.UserOnboard;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.EventBus;

/**
 * Extends ContextWrapper so the instance itself is the Context handed to Settings, QueryHelper,
 * the content resolver, ServiceHelper and the network checks; it must wrap a valid Context before
 * any method is called.
 */
public class RestApi extends ContextWrapper {
    private static final String TAG;

    /**
     * Assigned only by createUserFromOnboardBackup, to the onboarding model loaded from the
     * backup.
     */
    private UserOnboard mUserOnboard;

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
            Settings.getInstance(RestApi.this).setLoginType(3);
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
                Settings.getInstance(RestApi.this).setLoginType(2);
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
                Settings.getInstance(RestApi.this).setLoginType(3);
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

                Settings.getInstance(RestApi.this).setLoginType(4);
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
}
