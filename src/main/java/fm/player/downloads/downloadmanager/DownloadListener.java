package fm.player.downloads.downloadmanager;

/** Progress and outcome of the queued downloads, as DownloadManager and DownloadThread report them. */
public interface DownloadListener {

    void onDownloadStarted(Request request);

    void onDownloadError(Request request, String message, DownloadThread downloadThread);

    void onDownloadFinished(Request request, DownloadThread downloadThread);

    void onProgressUpdate(Request request, int currentBytes, int fullBytes, int progress, String dataRate);

    void noMoreRequestInQueue();
}
