/*
 * Listens for fired tracking URLs and ignores the success and failure events. onFinally reports
 * each fired tracker, as its type, URL and status code, to the NextGen reporting controller, and
 * only when a controller exists.
 */
package unnamed;

import com.smaato.sdk.ng.NextGen;
import com.smaato.sdk.ng.analytics.tracker.ReportingTracker;
import com.smaato.sdk.ng.api.ApiClient;

public final class ReportingTrackUrlListener implements ApiClient.TrackUrlListener {
    @Override // com.smaato.sdk.ng.api.ApiClient.TrackUrlListener
    public final void onFailure(Throwable error) {
    }

    @Override // com.smaato.sdk.ng.api.ApiClient.TrackUrlListener
    public final void onFinally(String url, String type, int code) {
        // The controller is fetched again for the report call after this null check.
        if (NextGen.getReportingController() != null) {
            NextGen.getReportingController().reportFiredTracker(new ReportingTracker(type, url, code));
        }
    }

    @Override // com.smaato.sdk.ng.api.ApiClient.TrackUrlListener
    public final void onSuccess() {
    }
}
