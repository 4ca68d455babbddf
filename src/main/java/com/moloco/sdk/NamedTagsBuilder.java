/*
 * Builder for a NamedTags message with an id, a name and tags; each method runs copyOnWrite on a
 * built instance before delegating to NamedTags.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class NamedTagsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * The whole list goes to NamedTags.addAllTags in one copyOnWrite step.
     */
    public final void addAllTags2(List values) {
        copyOnWrite();
        ((NamedTags) instance).addAllTags(values);
    }

    public final void setId(int id) {
        copyOnWrite();
        ((NamedTags) instance).setId(id);
    }

    public final void setName2(String value) {
        copyOnWrite();
        ((NamedTags) instance).setName(value);
    }

    public NamedTagsBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
