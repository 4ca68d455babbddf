/*
 * Resolves a wire number to its Platform constant for protobuf-lite enum lookups.
 */
package com.moloco.sdk;

import com.google.protobuf.Internal;

public final class PlatformEnumMap implements Internal.EnumLiteMap
{
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return Platform.forNumber(number);
    }
}
