/*
 * Builder for Url2 messages, which Url2 creates from its default instance; it adds no setters.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UrlBuilder extends
        GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public UrlBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
