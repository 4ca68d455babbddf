/*
 * Sends a login or signup request for classic credentials, Google tokens or an Apple token to the
 * player server and turns the HTTP outcome into a LoginResult. login checks that network work may
 * run, builds a JSON body under a "user" key, posts it through an OkUrlFactory connection, then
 * parses the success JSON or records failure details. Every failure path produces a LoginResult
 * with loginSuccess false and an error log message that includes the headers gathered by
 * logResponseHeaders. The finally block always disconnects and passes the last response code to
 * checkMaintenance, and the collected logs are saved before returning.
 */
package fm.player.data.api;

import android.content.ContextWrapper;
import android.text.TextUtils;

import fm.player.analytics.AnalyticsUtils;
import fm.player.data.io.models.LoginResult;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;
import fm.player.utils.ReportExceptionHandler;
import j$.util.Objects;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.HttpClient;

public class RestApi extends ContextWrapper {

    /**
     * Tag passed to every Alog call in this class.
     */
    private static final String TAG;

    /**
     * Each label is chosen by its own condition, so the message can hold more than one. For
     * example, online without WIFI adds " 3G ", WIFI adds " WIFI ", and neither online nor WIFI
     * adds only " None ".
     */
    private void logNetworkType() {
        String networkType = "Current network: ";
        networkType +=  (DeviceAndNetworkUtils.isOnline(this) && !DeviceAndNetworkUtils.isOnWIFI(this)) ? " 3G " : "";
        networkType += DeviceAndNetworkUtils.isOnWIFI(this) ? " WIFI " : "";
        networkType += !(DeviceAndNetworkUtils.isOnWIFI(this) || DeviceAndNetworkUtils.isOnline(this)) ? " None " : "";
        Alog.addLogMessage(TAG, networkType);
    }

    /**
     * Returns the URL plus one "key: value" line per header value, or null when the connection is
     * null or reading the headers throws. Callers append the result after "\nheaders: ", so a null
     * return shows up as the text "null".
     */
    private String logResponseHeaders(HttpURLConnection httpResponse, boolean logAsError) {

        if (httpResponse == null) {
            return null;
        }

        try {
            StringBuilder headersStringBuilder = new StringBuilder();
            headersStringBuilder.append("logResponseHeaders for: " + httpResponse.getURL().toString());

            Map<String, List<String>> map = httpResponse.getHeaderFields();
            // A header with several values repeats its key on one line per value.
            for (String key : map.keySet()) {
                for (String val : map.get(key)) {
                    headersStringBuilder.append("\n");
                    headersStringBuilder.append(key);
                    headersStringBuilder.append(": ");
                    headersStringBuilder.append(val);
                }
            }

            // Failure paths pass true so the dump is logged as an error, while the success path
            // adds it only as a plain log message.
            if (logAsError) {
                Alog.e(TAG, headersStringBuilder.toString());
            } else {
                Alog.addLogMessage(TAG, headersStringBuilder.toString());
            }

            return headersStringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Alog.e(TAG, e.getMessage(), e, true);

            return null;
        }
    }

    /**
     * Returns null without sending anything when canRunNetworkOperation refuses. Otherwise it
     * always returns a LoginResult, either filled from the server's JSON or marked as failed with
     * a reason or log text. googleIdToken also carries the Apple ID token when loginType is 2, and
     * any loginType other than 0, 1 or 2 leaves jsonData empty while still posting.
     */
    private LoginResult login(int loginType, String usernameOrEmail, String password,
                              String googleAuthToken, String googleIdToken, boolean loginAnonymously,
                              boolean allowNewAccountCreation, boolean allowLoginToExistingAccount) {
        Alog.addLogMessage(TAG, "STARTING_LOGIN");
        LoginResult loginResult = null;
        StringBuilder sb;

        // The true argument is passed through to canRunNetworkOperation, and a false return takes
        // the "no internet connection" log path.
        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, true)) {
            // Every login type posts to the same classic login URL, adjusted for the platform
            // before use.
            String url = RestApiUrls.getClassicLoginUrl();
            url = RestApiUrls.updateUrlForPlatform(url);
            HttpURLConnection httpResponse = null;
            String jsonData = "";
            HttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientPlayerFMServerInstance();
            // Stays 0 when the request fails before getResponseCode, and that 0 is what
            // checkMaintenance then receives.
            int responseCode = 0;
            try {

                // 0: classic login, 1: Google, 2: Apple
                if (loginType == 0) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject userDataJson = new JSONObject();
                    // A JSONException here is only printed, so the body serializes whatever was
                    // put before the failure.
                    try {
                        userDataJson.put("login", usernameOrEmail);
                        userDataJson.put("password", password);
                        // rememberMe is always sent as true for classic logins.
                        userDataJson.put("rememberMe", true);
                        // "tourist" as currentRole marks an anonymous login. The Google and Apple
                        // branches add it the same way.
                        if (loginAnonymously) {
                            userDataJson.put("currentRole", "tourist");
                        }
                        jsonObject.put("user", userDataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonData = jsonObject.toString();

                } else if (loginType == 1) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject userDataJson = new JSONObject();
                    try {
                        // Missing tokens are only reported, and the request is still sent.
                        if (TextUtils.isEmpty(googleAuthToken) && TextUtils.isEmpty(googleIdToken)) {
                            ReportExceptionHandler.reportHandledException("Google login error: both authToken and IDtoken are NULL");
                        }

                        // The ID token wins whenever it is non-null, even if empty. For example,
                        // googleIdToken "" with a valid auth token sends googleOAuthIDToken "" and
                        // omits the access token.
                        if (googleIdToken == null) {
                            userDataJson.put("googleOAuthAccessToken", googleAuthToken);
                        } else {
                            userDataJson.put("googleOAuthIDToken", googleIdToken);
                        }

                        if (loginAnonymously) {
                            userDataJson.put("currentRole", "tourist");
                        }

                        // on signup only allowed, we do not allow login
                        if (!allowLoginToExistingAccount) {
                            // The allow flags are written only when false, so with both true the
                            // body carries neither key.
                            userDataJson.put("allow_login", allowLoginToExistingAccount);
                        }
                        // on login only allowed, we do not allow signup
                        if (!allowNewAccountCreation) {
                            userDataJson.put("allow_signup", allowNewAccountCreation);
                        }

                        jsonObject.put("user", userDataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonData = jsonObject.toString();

                } else if (loginType == 2) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject userDataJson = new JSONObject();
                    try {
                        // An empty Apple token is reported but still sent as appleOAuthIDToken.
                        if (TextUtils.isEmpty(googleIdToken)) {
                            ReportExceptionHandler.reportHandledException("Apple login error: IDtoken is NULL");
                        }

                        userDataJson.put("appleOAuthIDToken", googleIdToken);

                        if (loginAnonymously) {
                            userDataJson.put("currentRole", "tourist");
                        }

                        jsonObject.put("user", userDataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonData = jsonObject.toString();
                }

                URL requestUrl = new URL(url);
                httpResponse = new OkUrlFactory(client).open(requestUrl);
                // The request properties and POST properties must be set before getOutputStream
                // opens the body for writing.
                setRequestProperties(httpResponse, requestUrl, false);
                setPostProperties(httpResponse, jsonData);
                RestHelperUtils.writeStream(httpResponse.getOutputStream(), jsonData);
                // getResponseCode finishes the exchange and blocks until the server answers, so a
                // SocketTimeoutException can surface here.
                responseCode = httpResponse.getResponseCode();

                loginResult = new LoginResult();
                // loginSuccess is set to true before the body is parsed, and the parse-failure
                // path replaces the whole result so that flag does not survive.
                if (isResponseStatusSuccess(responseCode)) {
                    Objects.toString(httpResponse.getHeaderFields());
                    logResponseHeaders(httpResponse, false);
                    loginResult.setLoginSuccess(true);
                    String response = RestHelperUtils.readStream(httpResponse.getInputStream());

                    try {
                        // getString and getBoolean throw JSONException when id, name, new or
                        // primeChannelID is missing, so all four are required for success.
                        JSONObject jsonObject = new JSONObject(response);
                        String userID = jsonObject.getString("id");
                        String userName = jsonObject.getString("name");
                        boolean isNewAccount = jsonObject.getBoolean("new");
                        String primeChannelID = jsonObject.getString("primeChannelID");

                        // Analytics events fire only for classic (0) and Google (1). An Apple
                        // success records none.
                        if (isNewAccount && (loginType == 0)) {
                            AnalyticsUtils.eventSignupClassic();
                        } else if (isNewAccount && (loginType == 1)) {
                            AnalyticsUtils.eventSignupGPlus();
                        } else if (!isNewAccount && (loginType == 0)) {
                            AnalyticsUtils.eventLoginClassic();
                        } else if (!isNewAccount && (loginType == 1)) {
                            AnalyticsUtils.eventLoginGPlus();
                        }

                        loginResult.setUserId(userID);
                        loginResult.setUserName(userName);
                        loginResult.setNewUser(isNewAccount);
                        loginResult.setPrimeChannelID(primeChannelID);
                        // Reads the session pair from the response, and index 0 and 1 become the
                        // two pfm session arguments.
                        String[] session = parseSession(httpResponse);
                        loginResult.setPfmSessionValue(session[0], session[1]);
                    } catch (JSONException e) {
                        Alog.e(TAG, "JSON response Exception", new JSONException("Login response JSON Exception. " + e.getMessage()));
                        Alog.e(TAG, "Failed to parse json response", e);
                        // A fresh LoginResult drops the user fields already set, leaving only the
                        // failure and its reason.
                        loginResult = new LoginResult();
                        loginResult.setLoginSuccess(false);
                        loginResult.setErrorReason("Failed to parse json response");
                    }
                } else {
                    // HTTP 412 is how the server signals that a Google request was refused by the
                    // allow_login or allow_signup restriction. For example,
                    // allowLoginToExistingAccount false with allowNewAccountCreation true means
                    // the account already exists.
                    if (responseCode == HttpURLConnection.HTTP_PRECON_FAILED) {
                        if (allowLoginToExistingAccount || allowNewAccountCreation) {
                            if (!allowLoginToExistingAccount) {
                                // signup only requested, but the account already exists
                                loginResult.setGoogleSignupOnlyRequestedButFailedBecauseAccountExists(true);
                            } else if (!allowNewAccountCreation) {
                                // login only requested, but the account does not exist
                                loginResult.setGoogleLoginOnlyRequestedButFailedBecauseAccountDoesNotExist(true);
                            }
                        } else {
                            // With both flags false the 412 is treated like any other failed call.
                            reportFailedApiCall(responseCode, url, httpResponse);
                            loginResult.setLoginSuccess(false);
                        }
                    } else {
                        // Any other non-success code is reported, and the error body is read to
                        // build a detailed log message.
                        reportFailedApiCall(responseCode, url, httpResponse);
                        loginResult.setLoginSuccess(false);
                        sb = new StringBuilder();
                        sb.append("Failed api call. ");
                        sb.append("Response: ");
                        sb.append(responseCode);
                        sb.append(" url: ");
                        sb.append(requestUrl);

                        String content;
                        try {
                            // A failure while reading the error stream puts the exception message
                            // into the log text in place of the body.
                            content = RestHelperUtils.readStream(httpResponse.getErrorStream());
                        } catch (Exception e) {
                            content = e.getMessage();
                        }
                        sb.append("\nresponse content: ");
                        sb.append(content);

                        loginResult.setErrorLogMessage(sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true));
                    }
                }


            } catch (SocketTimeoutException e) {
                // Each catch starts a new LoginResult because the one from the try block may be
                // null or partly filled.
                loginResult = new LoginResult();
                loginResult.setLoginSuccess(false);
                loginResult.setErrorReason("Connection timeout. Try again later.");

                sb = new StringBuilder();
                sb.append("Login timeout: ");
                sb.append(url);
                sb.append(" ");
                sb.append(e.getMessage());

                Alog.e(TAG, sb.toString(), new Exception(sb.toString()));
                // httpResponse is still null if the failure came before the connection opened, and
                // logResponseHeaders then returns null.
                String errorLogMessage = sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true);
                loginResult.setErrorLogMessage(errorLogMessage);
                Alog.addLogMessage(TAG, errorLogMessage);
            } catch (UnsupportedEncodingException e) {
                loginResult = new LoginResult();
                loginResult.setLoginSuccess(false);
                loginResult.setErrorReason("Login failed. Try again later.");

                sb = new StringBuilder();
                sb.append("A UrlEncodedFormEntity was created with an unsupported encoding to:");
                sb.append(url);
                sb.append(" ");
                sb.append(e.getMessage());

                Alog.e(TAG, sb.toString(), new Exception(sb.toString()));
                String errorLogMessage = sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true);
                loginResult.setErrorLogMessage(errorLogMessage);
                Alog.addLogMessage(TAG, errorLogMessage);

            } catch (IOException e) {
                loginResult = new LoginResult();
                loginResult.setLoginSuccess(false);
                loginResult.setErrorReason("Login failed. Try again later.");

                sb = new StringBuilder();
                sb.append("There was a problem when sending the request to:");
                sb.append(url);
                sb.append(" ");
                sb.append(e.getMessage());

                Alog.e(TAG, sb.toString(), new Exception(sb.toString()));
                String errorLogMessage = sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true);
                loginResult.setErrorLogMessage(errorLogMessage);
                Alog.addLogMessage(TAG, errorLogMessage);
            } catch (Exception e) {
                loginResult = new LoginResult();
                loginResult.setLoginSuccess(false);
                loginResult.setErrorReason("Login failed. Try again later.");

                sb = new StringBuilder();
                sb.append("There was a problem when sending the request to:");
                sb.append(url);
                sb.append(" ");
                sb.append(e.getMessage());

                Alog.e(TAG, sb.toString(), new Exception(sb.toString()));
                String errorLogMessage = sb.toString() + "\nheaders: " + logResponseHeaders(httpResponse, true);
                loginResult.setErrorLogMessage(errorLogMessage);
                Alog.addLogMessage(TAG, errorLogMessage);
            } finally {
                // The connection is released on every path, including after an exception.
                if (httpResponse != null) {
                    httpResponse.disconnect();
                }

                // Runs after every attempt, success or failure, with 0 when no response code was
                // obtained.
                checkMaintenance(responseCode);
            }
        } else {
            Alog.addLogMessage(TAG, "Login no internet connection");
        }

        // Logs are saved on both the network and no-network paths before returning.
        Alog.saveLogs(this);

        return loginResult;
    }
}
