/*
 * Wraps one of four static AutoMediaBrowserService calls as a Runnable so it can be run later.
 * Whichever call kind selects receives the same service and pending BrowseResult.
 */
package unnamed;

import fm.player.auto.AutoMediaBrowserService;

final public class MediaBrowserTask implements Runnable {
    final public int kind;
    final public AutoMediaBrowserService service;
    final public BrowseResult pending;

    public MediaBrowserTask(AutoMediaBrowserService service, BrowseResult pending, int kind) {
        this.kind = kind;
        this.service = service;
        this.pending = pending;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AutoMediaBrowserService.loadIntoResult(this.service, this.pending);
                break;
            case 1:
                AutoMediaBrowserService.refreshIntoResult(this.service, this.pending);
                break;
            case 2:
                AutoMediaBrowserService.fillPendingResult(this.service, this.pending);
                break;
            default:
                // Kind 3, and any value not listed above, completes the pending result.
                AutoMediaBrowserService.completePendingResult(this.service, this.pending);
        }
    }
}
