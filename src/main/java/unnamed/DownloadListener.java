/*
 * Callbacks that a DownloadController sends to its observers: per-download changes and removals,
 * pause state, idle and initialization events, and requirement updates. Each call passes the
 * controller, so one listener can serve several controllers.
 */
package unnamed;

import com.google.android.exoplayer2.scheduler.Requirements;

public interface DownloadListener {
    void onDownloadChanged(DownloadController controller, DownloadRecord download, Exception exception);

    void onDownloadRemoved(DownloadController controller, DownloadRecord download);

    void onDownloadsPausedChanged(DownloadController controller, boolean paused);

    void onIdle(DownloadController controller);

    void onInitialized(DownloadController controller);

    void onRequirementsStateChanged(DownloadController controller, Requirements requirements, int notMetRequirements);

    void onWaitingForRequirementsChanged(DownloadController controller, boolean waiting);
}
