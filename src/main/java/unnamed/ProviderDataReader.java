/*
 * Copies the two title strings from a Bundle into the wrapped provider and logs errors with the
 * bundle under a fixed tag. A missing key makes getString return null, which overwrites that
 * title.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public final class ProviderDataReader {
    public final TransferTitles provider;

    public ProviderDataReader(TransferTitles provider) {
        this.provider = provider;
    }

    public static void logError(String msg, Bundle data) {
        Log.d("MediaRouteProviderProxy", "Error: " + msg + ", data: " + data);
    }

    public final void readTitles(Bundle data) {
        provider.groupableTitle = data.getString("groupableTitle");
        provider.transferableTitle = data.getString("transferableTitle");
    }

}
