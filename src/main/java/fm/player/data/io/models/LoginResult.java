/*
 * Holds the outcome of a login attempt, filled through setters by the login code and read through
 * getters. Fields that are never set keep the Java defaults, false or null. That means a fresh
 * object reads as a failed login with no user, session or error.
 */
package fm.player.data.io.models;

/**
 * The outcome of a login (email, Google or Apple): the user and session on success, the error
 * reason and log text on failure.
 */
public class LoginResult {

    private boolean mLoginSuccess;
    /**
     * Set when the login created an account rather than using an existing one.
     */
    private boolean mNewUser;
    private String mUserId;
    private String mUserName;
    private String mPrimeChannelID;
    private String mSessionValue;
    private String mSessionValueExpire;
    private String mAccessToken;
    /**
     * mErrorReason and mErrorLogMessage are separate fields with separate setters, so each must be
     * set on its own.
     */
    private String mErrorReason;
    private String mErrorLogMessage;
    /**
     * These two flags record that a Google login-only request or signup-only request was refused
     * because of the account's existence. They default to false.
     */
    private boolean mGoogleLoginOnlyRequestedButFailedBecauseAccountDoesNotExist;
    private boolean mGoogleSignupOnlyRequestedButFailedBecauseAccountExists;

    public boolean isLoginSuccess() {
        return mLoginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        mLoginSuccess = loginSuccess;
    }

    public boolean isNewUser() {
        return mNewUser;
    }

    public void setNewUser(boolean newUser) {
        mNewUser = newUser;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPrimeChannelID() {
        return mPrimeChannelID;
    }

    public void setPrimeChannelID(String primeChannelID) {
        mPrimeChannelID = primeChannelID;
    }

    /** The pfm-session cookie value and its expiry date text. */
    public void setPfmSessionValue(String sessionValue, String sessionValueExpire) {
        // Both parts are set together. Calling this with nulls clears any stored session.
        mSessionValue = sessionValue;
        mSessionValueExpire = sessionValueExpire;
    }

    public String getSessionValue() {
        return mSessionValue;
    }

    public String getSessionValueExpire() {
        return mSessionValueExpire;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getErrorReason() {
        return mErrorReason;
    }

    public void setErrorReason(String errorReason) {
        mErrorReason = errorReason;
    }

    public String getErrorLogMessage() {
        return mErrorLogMessage;
    }

    public void setErrorLogMessage(String errorLogMessage) {
        mErrorLogMessage = errorLogMessage;
    }

    public boolean isGoogleLoginOnlyRequestedButFailedBecauseAccountDoesNotExist() {
        return mGoogleLoginOnlyRequestedButFailedBecauseAccountDoesNotExist;
    }

    public void setGoogleLoginOnlyRequestedButFailedBecauseAccountDoesNotExist(boolean value) {
        mGoogleLoginOnlyRequestedButFailedBecauseAccountDoesNotExist = value;
    }

    public boolean isGoogleSignupOnlyRequestedButFailedBecauseAccountExists() {
        return mGoogleSignupOnlyRequestedButFailedBecauseAccountExists;
    }

    public void setGoogleSignupOnlyRequestedButFailedBecauseAccountExists(boolean value) {
        mGoogleSignupOnlyRequestedButFailedBecauseAccountExists = value;
    }
}
