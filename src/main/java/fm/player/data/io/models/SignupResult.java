/*
 * Holds the outcome of a signup, set through setters and read through getters. On failure the HTTP
 * status and response body are kept for the caller. Unset fields stay at false, 0 or null, so a
 * result that was never filled in reads as failed with response code 0.
 */
package fm.player.data.io.models;

/** The outcome of a signup (full or tourist): the new user and session, or the status and body of the failure. */
public class SignupResult {

    private boolean mSuccess;
    /**
     * Stays 0 until setResponseCode is called.
     */
    private int mResponseCode;
    /**
     * The raw response body text, which isn't parsed here.
     */
    private String mResponseString;
    private String mUserId;
    private String mUserName;
    private String mPrimeChannelID;
    private String mSessionValue;
    private String mSessionValueExpire;

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public String getResponseString() {
        return mResponseString;
    }

    public void setResponseString(String responseString) {
        mResponseString = responseString;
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
        mSessionValue = sessionValue;
        mSessionValueExpire = sessionValueExpire;
    }

    public String getSessionValue() {
        return mSessionValue;
    }

    public String getSessionValueExpire() {
        return mSessionValueExpire;
    }
}
