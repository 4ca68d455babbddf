/*
 * Builder whose three setters each call copyOnWrite before writing one field to the underlying
 * RequestFields message.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class RequestFieldsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setItems(List list) {
        // Must run before the write so a message already returned by build() is not changed.
        copyOnWrite();
        ((RequestFields) this.instance).setItems(list);
    }

    public final void setNumber(long j) {
        copyOnWrite();
        ((RequestFields) this.instance).setNumber(j);
    }

    public final void setLabel(String str) {
        copyOnWrite();
        ((RequestFields) this.instance).setLabel(str);
    }

    public RequestFieldsBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
