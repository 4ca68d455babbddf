/*
 * Builder that sets the content type on a wrapped ContentInfo2 message.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ContentInfoBuilder extends
        GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public ContentInfoBuilder(GeneratedMessageLite lite) {
        super(lite);
    }

    public final void setContentType(ContentType2 value) {
        // Copies the wrapped message first, so earlier built messages and the default instance
        // stay unchanged.
        copyOnWrite();
        ((ContentInfo2) instance).setContentType(value);
    }

}
