/*
 * Reports whether a number names a VerifiedEnum constant: true exactly when VerifiedEnum.forNumber
 * returns non-null.
 */
package com.moloco.sdk;

import com.google.protobuf.Internal;

public final class EnumRangeVerifier implements Internal.EnumVerifier {

    public static final EnumRangeVerifier INSTANCE = new EnumRangeVerifier();

    @Override // com.google.protobuf.Internal.EnumVerifier
    public final boolean isInRange(int i) {
        return VerifiedEnum.forNumber(i) != null;
    }
}
