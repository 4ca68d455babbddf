/*
 * IInterface subtype whose only member is the descriptor constant, built at class initialization
 * by turning each dollar sign into a dot.
 */
package unnamed;

import android.os.IInterface;

public interface TrustedWebActivityServiceDescriptor extends IInterface {
    /**
     * Binder interface descriptor of ITrustedWebActivityService.
     */
    public static final String descriptor = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');
}
