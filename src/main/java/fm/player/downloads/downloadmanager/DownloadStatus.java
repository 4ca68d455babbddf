/*
 * Defines the numeric download statuses and turns a status into an English label for display.
 * isStatusError splits the numbers into final failures and everything else. statusToString names
 * each known code and falls back on isStatusError for any number it has no label for.
 */
package fm.player.downloads.downloadmanager;

import android.content.Context;

/**
 * The download states and outcomes, as numbers in the style of HTTP codes: 1xx waiting or
 * running, 200 done, 4xx/5xx failures (a few small numbers are the app's own failures, such as 3
 * for an unsupported file type).
 */
public class DownloadStatus {

    /**
     * The only named status below 100; isStatusError counts it as a failure through its 1..99
     * range.
     */
    public static final int STATUS_UNSUPPORTED_FILE_TYPE = 3;
    /**
     * 190 to 199 are waiting or running states, and isStatusError returns false for every one of
     * them.
     */
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_WAITING_TO_RETRY = 194;
    public static final int STATUS_WAITING_FOR_NETWORK = 195;
    public static final int STATUS_QUEUED_FOR_WIFI = 196;
    public static final int STATUS_INSUFFICIENT_SPACE_WAITING = 198;
    public static final int STATUS_DEVICE_NOT_FOUND_WAITING = 199;
    /**
     * 200 is the single success code; it is neither a waiting state nor an error.
     */
    public static final int STATUS_SUCCESS = 200;
    /**
     * 400 to 412 reuse HTTP client-error codes, so an HTTP 4xx answer can be stored directly as a
     * status.
     */
    public static final int STATUS_BAD_REQUEST = 400;
    public static final int STATUS_NOT_ACCEPTABLE = 406;
    public static final int STATUS_LENGTH_REQUIRED = 411;
    public static final int STATUS_PRECONDITION_FAILED = 412;
    /**
     * 488 to 499 are the app's own failure reasons placed inside the 4xx range, so isStatusError
     * treats them as failures just like an HTTP 4xx.
     */
    public static final int STATUS_FILE_ALREADY_EXISTS = 488;
    public static final int STATUS_CANNOT_RESUME = 489;
    public static final int STATUS_CANCELED = 490;
    public static final int STATUS_UNKNOWN_ERROR = 491;
    public static final int STATUS_FILE_ERROR = 492;
    public static final int STATUS_UNHANDLED_REDIRECT = 493;
    public static final int STATUS_UNHANDLED_HTTP_CODE = 494;
    public static final int STATUS_HTTP_DATA_ERROR = 495;
    public static final int STATUS_HTTP_EXCEPTION = 496;
    public static final int STATUS_TOO_MANY_REDIRECTS = 497;
    public static final int STATUS_INSUFFICIENT_SPACE_ERROR = 498;
    public static final int STATUS_DEVICE_NOT_FOUND_ERROR = 499;

    /** A final failure: a 4xx or 5xx code, or one of the app's own small failure codes. */
    public static boolean isStatusError(int status) {
        // For example, 3 and 404 give true, while 0, 192, 200 and 600 give false. Zero and
        // negative numbers fall outside both ranges.
        return (status >= 400 && status < 600) || (status > 0 && status < 100);
    }

    public static String statusToString(Context context, int status) {
        // Every label is a literal string and the context is never read, so a null context is
        // accepted; Request.getErrorStatusMessage passes null.
        switch (status) {
            case STATUS_UNSUPPORTED_FILE_TYPE: return "Unsupported file type";
            case STATUS_PENDING: return "Pending";
            case STATUS_RUNNING: return "Downloading";
            case STATUS_PAUSED_BY_APP: return "Paused";
            case STATUS_WAITING_TO_RETRY: return "Waiting to retry";
            case STATUS_WAITING_FOR_NETWORK: return "Waiting for network";
            case STATUS_QUEUED_FOR_WIFI: return "Waiting for Wi-Fi";
            case STATUS_INSUFFICIENT_SPACE_WAITING: return "Waiting for free space";
            case STATUS_DEVICE_NOT_FOUND_WAITING: return "Waiting for storage";
            case STATUS_SUCCESS: return "Downloaded";
            case STATUS_BAD_REQUEST: return "Bad request";
            case STATUS_NOT_ACCEPTABLE: return "Not acceptable";
            case STATUS_LENGTH_REQUIRED: return "Length required";
            case STATUS_PRECONDITION_FAILED: return "Precondition failed";
            case STATUS_FILE_ALREADY_EXISTS: return "File already exists";
            case STATUS_CANNOT_RESUME: return "Download cannot be resumed";
            case STATUS_CANCELED: return "Canceled";
            case STATUS_UNKNOWN_ERROR: return "Unknown error";
            case STATUS_FILE_ERROR: return "File error";
            case STATUS_UNHANDLED_REDIRECT: return "Unhandled redirect";
            case STATUS_UNHANDLED_HTTP_CODE: return "Unhandled HTTP code";
            case STATUS_HTTP_DATA_ERROR: return "Network data error";
            case STATUS_HTTP_EXCEPTION: return "Network error";
            case STATUS_TOO_MANY_REDIRECTS: return "Too many redirects";
            case STATUS_INSUFFICIENT_SPACE_ERROR: return "Not enough free space";
            case STATUS_DEVICE_NOT_FOUND_ERROR: return "Storage not found";
            default:
                // For unnamed codes, 403 gives "HTTP error 403" and 150 gives "Status 150". 7
                // gives "HTTP error 7", because isStatusError counts 1..99 as failures.
                return isStatusError(status) ? "HTTP error " + status : "Status " + status;
        }
    }
}
