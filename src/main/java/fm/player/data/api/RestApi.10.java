/*
 * Sends the app's account and library changes to the REST server over HttpURLConnection, and
 * retries a Google signup whose details were saved during onboarding. Each write method follows
 * the same path: check network and login, build the URL and pass it through
 * RestApiUrls.updateUrlForPlatform, open a connection, apply the shared request properties, then
 * set the verb and body. When the device cannot send or the user is logged out, starring, series
 * subscription and network subscription changes go into a local batch queue instead; a non-success
 * status queues them too and reports the failure. Settings and PrefUtils hold the state these
 * methods share, read and written through this object as the Context.
 */
package fm.player.data.api;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException;

import fm.player.analytics.FA;
import fm.player.analytics.SubscriptionAnalytics;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.NetworkUserRequest;
import fm.player.data.io.models.SignupResult;
import fm.player.data.settings.Settings;
import fm.player.login.OAuthServiceConfig;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.OnboardingPresenter;
import fm.player.onboarding.models.UserOnboard;
import fm.player.premium.MembershipUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;
import unnamed.f3;
import unnamed.g11;
import unnamed.hn0;
import unnamed.i11;
import unnamed.mk2;
import unnamed.ni2;
import unnamed.oi2;
import unnamed.pi2;
import unnamed.v2;
import unnamed.w21;
import unnamed.yx4;
import unnamed.zk;

/**
 * Extends ContextWrapper so that this object can be passed as the Context to Settings, PrefUtils,
 * ServiceHelper and the network checks.
 */
public class RestApi extends ContextWrapper {

    /**
     * Log tag used by every Alog call in this class.
     */
    private static final String TAG;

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
                    yx4.p("serverClientId should not be empty");
                    return false;
                }

                pi2 googleIdOption = new pi2(serverClientId, nonce);

                ArrayList<pi2> options = new ArrayList<>();
                options.add(googleIdOption);

                final ni2 request = new ni2(hn0.r0(options));

                CancellationSignal cancellationSignal = new CancellationSignal();

                g11<oi2, GetCredentialException> credentialCallback =
                        new g11<oi2, GetCredentialException>() {
                            @Override
                            public void onResult(oi2 result) {
                                // Only a credential of the Google ID token type is used; any other
                                // result leaves user.IDtoken as it was.
                                v2 credential = result.a;
                                if (credential instanceof w21 &&
                                        ((String) credential.b)
                                                .equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                                    final Bundle credentialData = (Bundle) credential.c;
                                    final mk2 googleIdTokenCredential = f3.a(credentialData);
                                    user.IDtoken = googleIdTokenCredential.d;
                                }
                            }

                            @Override
                            public void onError(GetCredentialException e) {

                            }

                        };

                // When no credential provider is found, the callback's onError is called with a
                // configuration exception, so both outcomes go through the same callback.
                i11 provider = zk.a(new zk(this), request);
                if (provider == null) {
                    credentialCallback.onError(new GetCredentialProviderConfigurationException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
                } else {
                    provider.onGetCredential(this, request, cancellationSignal, null, credentialCallback);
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

                Settings.getInstance(this).setLoginType(2);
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

}
