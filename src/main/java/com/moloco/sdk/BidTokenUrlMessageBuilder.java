/*
 * Protobuf lite builder that only hands the given default instance to the base builder class.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class BidTokenUrlMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public BidTokenUrlMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
