/*
 * Maps protobuf wire numbers to PriorityThreadFactory constants via forNumber, for the runtime's
 * enum lookups.
 */
package com.moloco.sdk;

import com.google.protobuf.Internal;

public final class EnumValueFinder implements Internal.EnumLiteMap {
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final Internal.EnumLite findValueByNumber(int i) {
        return PriorityThreadFactory.forNumber(i);
    }
}
