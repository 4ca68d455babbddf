/*
 * Carries the outcome of importing a feed: the resulting series, plus the HTTP status and raw
 * response body so the caller can tell why an import failed.
 */
package fm.player.data.io.models;

import android.text.TextUtils;

public class ImportFeedResult {

    private final Series series;
    private final int responseCode;
    private final String apiResponse;

    public ImportFeedResult(Series series, int responseCode, String apiResponse) {
        this.series = series;
        this.responseCode = responseCode;
        this.apiResponse = apiResponse;
    }

    public Series getSeries() {
        return series;
    }

    public boolean isImportForbidden() {
        // Counts as forbidden only when the status is 403 and the body contains the refusal
        // phrase; a 403 with any other body does not.
        return responseCode == 403 && !TextUtils.isEmpty(apiResponse) && apiResponse.contains("You are not allowed to add series");
    }
}
