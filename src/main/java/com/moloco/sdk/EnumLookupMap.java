/*
 * Resolves a wire enum number to its constant by delegating to MappedEnum.forNumber.
 */
package com.moloco.sdk;

import com.google.protobuf.Internal;

public final class EnumLookupMap implements Internal.EnumLiteMap {

    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final Internal.EnumLite findValueByNumber(int i) {
        return MappedEnum.forNumber(i);
    }
}
