/*
 * Builder that sets the byte size on a wrapped DataSize message.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DataSizeBuilder extends
        GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public DataSizeBuilder(GeneratedMessageLite lite) {
        super(lite);
    }


    public final void setDsizeBytes(long value) {
        // Copy first, then DataSize.setDsizeBytes sets presence bit 1 and stores the value.
        copyOnWrite();
        ((DataSize) instance).setDsizeBytes(value);
    }

}
