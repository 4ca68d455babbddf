/*
 * Builder for a Component message whose setters each call copyOnWrite, so messages already built
 * stay unchanged, and then store the value on the held Component.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ComponentBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setPrimary(PrimaryPart value) {
        copyOnWrite();
        ((Component) instance).setPrimary(value);
    }

    public final void setSecondary(SecondaryPart value) {
        copyOnWrite();
        ((Component) instance).setSecondary(value);
    }

    public final void setLevel(PriorityThreadFactory value) {
        copyOnWrite();
        ((Component) instance).setLevel(value);
    }

    /**
     * lite's mutable copy must be a Component, or every setter's cast throws ClassCastException.
     */
    public ComponentBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
