package fm.player.data.io.models;

/**
 * The outcome of one API call: the HTTP status, the parsed model (when the call named a class)
 * or the raw body text, the URL, the cache status and the Last-Modified header. A response made
 * without a status (code 0) is not a success.
 */
public class ApiResponse {

    private int mResponseCode;
    private Object mResponseObject;
    private String mJsonAsString;
    private String mUrl;
    private String mCacheStatus;
    private String mLastModified;

    public ApiResponse() {
    }

    public ApiResponse(int responseCode, String url) {
        mResponseCode = responseCode;
        mUrl = url;
    }

    /** A response whose body is kept as text. */
    public ApiResponse(int responseCode, String json, String url) {
        this(responseCode, url);
        mJsonAsString = json;
    }

    /** A response whose body was parsed into responseObject. */
    public ApiResponse(int responseCode, Object responseObject, String url) {
        this(responseCode, url);
        mResponseObject = responseObject;
    }

    public ApiResponse(int responseCode, Object responseObject, String url, String cacheStatus) {
        this(responseCode, responseObject, url);
        mCacheStatus = cacheStatus;
    }

    /** 2xx, or 304 for a conditional call whose data has not changed. */
    public boolean isSuccess() {
        return (mResponseCode >= 200 && mResponseCode <= 299) || mResponseCode == 304;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public Object getResponseObject() {
        return mResponseObject;
    }

    public String getJsonAsString() {
        return mJsonAsString;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCacheStatus() {
        return mCacheStatus;
    }

    public String getLastModified() {
        return mLastModified;
    }

    public void setLastModified(String lastModified) {
        mLastModified = lastModified;
    }
}
