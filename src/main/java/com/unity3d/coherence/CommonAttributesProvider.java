/*
 * Fetches the common attribute bytes from the native library, using the handle of the manager it
 * was built with.
 */
package com.unity3d.coherence;

import unnamed.TypeCodec;

public final class CommonAttributesProvider {
    public final CoherenceManager manager;

    public CommonAttributesProvider(CoherenceManager manager) {
        this.manager = manager;
    }

    public final byte[] getAttributes(TypeCodec codec) {
        return CoherenceBridge.getCommonAttributes(this.manager.handle, 0, 0);
    }
}
