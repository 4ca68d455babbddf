/*
 * Resolves a wire number to its ContentType2 constant for protobuf-lite enum lookups.
 */
package com.moloco.sdk;

import com.google.protobuf.Internal;

public final class ContentTypeEnumMap implements Internal.EnumLiteMap
{
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return ContentType2.forNumber(number);
    }
}
