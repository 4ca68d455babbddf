/*
 * A key singleton that adds no bytes to a disk cache digest and prints as EmptySignature.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    @Override
    public final void updateDiskCacheKey(MessageDigest messagedigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }

    public static final EmptySignature INSTANCE = new EmptySignature();
}
