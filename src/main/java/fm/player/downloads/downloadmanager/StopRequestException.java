package fm.player.downloads.downloadmanager;

/**
 * Stops a download with a final status (see DownloadStatus): 4xx/5xx failures, 19x states to
 * retry later, and the app's own small codes.
 */
public class StopRequestException extends Exception {

    private final int mFinalStatus;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        mFinalStatus = finalStatus;
    }

    public StopRequestException(int finalStatus, Throwable cause) {
        super(cause);
        mFinalStatus = finalStatus;
    }

    public StopRequestException(int finalStatus, String message, Throwable cause) {
        super(message, cause);
        mFinalStatus = finalStatus;
    }

    public int getFinalStatus() {
        return mFinalStatus;
    }

    /** An HTTP answer the download cannot use: 4xx/5xx keep their code, 3xx are unhandled redirects, the rest unhandled codes. */
    public static void throwUnhandledHttpError(int code, String message) throws StopRequestException {
        String error = "Unhandled HTTP response: " + code + " " + message;
        if (code >= 400 && code < 600) {
            throw new StopRequestException(code, error);
        } else if (code >= 300 && code < 400) {
            throw new StopRequestException(DownloadStatus.STATUS_UNHANDLED_REDIRECT, error);
        } else {
            throw new StopRequestException(DownloadStatus.STATUS_UNHANDLED_HTTP_CODE, error);
        }
    }
}
