/*
 * Returns the extension version the device reports for SDK level 31, through a single shared
 * INSTANCE.
 */
package unnamed;

import android.os.ext.SdkExtensions;

public final class SdkExtensionsHelper {
    public static final SdkExtensionsHelper INSTANCE = new SdkExtensionsHelper();

    public final int getExtensionVersion() {
        return SdkExtensions.getExtensionVersion(31);
    }
}
