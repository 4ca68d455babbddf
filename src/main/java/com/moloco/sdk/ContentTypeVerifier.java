/*
 * Tells protobuf-lite whether a wire number names a known ContentType2 constant.
 */
package com.moloco.sdk;

import com.google.protobuf.Internal;

public final class ContentTypeVerifier implements Internal.EnumVerifier
{
    /**
     * Shared single instance, since the verifier keeps no state.
     */
    public static final ContentTypeVerifier INSTANCE = new ContentTypeVerifier();

    @Override
    public final boolean isInRange(int number) {
        return ContentType2.forNumber(number) != null;
    }
}
