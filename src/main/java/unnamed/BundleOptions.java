/*
 * A concrete subclass that passes all seven constructor arguments unchanged to BaseBundleOptions
 * and adds nothing.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

public final class BundleOptions extends BaseBundleOptions {
    public BundleOptions(int icon, Bundle b, Bundle parameters, String title, Set hashMap, boolean z, boolean z2) {
        super(icon, b, parameters, title, hashMap, z, z2);
    }
}
