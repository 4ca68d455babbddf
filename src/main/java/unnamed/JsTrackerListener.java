/*
 * Reports each successful JavaScript tracker result string to the reporting controller when one
 * exists, and ignores failures.
 */
package unnamed;

import com.smaato.sdk.ng.NextGen;
import com.smaato.sdk.ng.analytics.tracker.ReportingTracker;
import com.smaato.sdk.ng.api.ApiClient;

public final class JsTrackerListener implements ApiClient.TrackJSListener {

    @Override
    public final void onSuccess(final String str) {
        // Without a controller the result is dropped rather than queued.
        if (NextGen.getReportingController() != null) {
            NextGen.getReportingController().reportFiredTracker(
                    new ReportingTracker(
                            "JavaScript",
                            str
                    )
            );
        }
    }

    @Override
    public final void onFailure(final Throwable th) {
    }
}
