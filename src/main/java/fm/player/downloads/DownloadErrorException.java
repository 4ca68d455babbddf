/*
 * Throwable that carries an episode id and status text so a download failure can be reported with
 * a fixed, readable trace.
 */
package fm.player.downloads;

public class DownloadErrorException extends Throwable {

    private String mEpisodeId;
    private String mErrorStatusMessage;

    public DownloadErrorException(String episodeId, String statusMessage, String message){
        super(message);

        mEpisodeId = episodeId;
        mErrorStatusMessage = statusMessage;
    }

    /**
     * Replaces the real call stack with two synthetic frames that put the message, episode id and
     * status into the class, method and file fields.
     */
    @Override
    public StackTraceElement[] getStackTrace() {

        StackTraceElement[] trace = new StackTraceElement[]{
                new StackTraceElement(this.getMessage(), "onDownloadError()", "Download Error - episode: " + mEpisodeId + " , " + mErrorStatusMessage, 0),
                new StackTraceElement("Download Error", "onDownloadError()", "Download Error", 0)
        };

        return trace;
    }
}
