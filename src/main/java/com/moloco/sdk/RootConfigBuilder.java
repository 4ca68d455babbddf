/*
 * Assembles a RootConfig from ready-made parts, such as a DeviceInfo that DeviceInfoBuilder2 can
 * fill or a StringValue that StringValueBuilder can fill, each handed to its own setter. Every
 * setter runs copyOnWrite before delegating, so RootConfig messages built earlier are not altered.
 * The setters return void, so each call stands in its own statement.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RootConfigBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setFirst(FirstSection value) {
        copyOnWrite();
        ((RootConfig) instance).setFirst(value);
    }

    public final void setSecond(SecondSection value) {
        copyOnWrite();
        ((RootConfig) instance).setSecond(value);
    }

    public final void setThird(ThirdSection value) {
        copyOnWrite();
        ((RootConfig) instance).setThird(value);
    }

    public final void setFourth(FourthSection value) {
        copyOnWrite();
        ((RootConfig) instance).setFourth(value);
    }

    public final void setDeviceInfo(DeviceInfo value) {
        copyOnWrite();
        ((RootConfig) instance).setDeviceInfo(value);
    }

    public final void setFifth(FifthSection value) {
        copyOnWrite();
        ((RootConfig) instance).setFifth(value);
    }

    /**
     * The sixth slot holds a DisclosureHelper rather than a section type like its neighbours.
     */
    public final void setSixth(DisclosureHelper value) {
        copyOnWrite();
        ((RootConfig) instance).setSixth(value);
    }

    public final void setSeventh(SeventhSection value) {
        copyOnWrite();
        ((RootConfig) instance).setSeventh(value);
    }

    public final void setEighth(EighthSection value) {
        copyOnWrite();
        ((RootConfig) instance).setEighth(value);
    }

    public final void setNinth(NinthSection value) {
        copyOnWrite();
        ((RootConfig) instance).setNinth(value);
    }

    public final void setTenth(TenthSection value) {
        copyOnWrite();
        ((RootConfig) instance).setTenth(value);
    }

    /**
     * The eleventh slot takes a StringValue, which StringValueBuilder fills through setValue.
     */
    public final void setEleventh(StringValue value) {
        copyOnWrite();
        ((RootConfig) instance).setEleventh(value);
    }

    /**
     * lite's mutable copy must be a RootConfig, or every setter's cast throws ClassCastException.
     */
    public RootConfigBuilder(GeneratedMessageLite lite) {
        super(lite);
    }
}
