/*
 * Builder wrapping a single string in a StringValue message; setValue runs copyOnWrite on a built
 * instance before storing the string.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class StringValueBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setValue(String value) {
        copyOnWrite();
        ((StringValue) instance).setValue(value);
    }

    public StringValueBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
