/*
 * Builder for a config message, adding nothing to the protobuf-lite base builder that wraps the
 * given message.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConfigBuilder extends
        GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public ConfigBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
