/*
 * Builder for a DeviceInfo2 message: each method first copies the wrapped message with
 * copyOnWrite, then forwards to the matching DeviceInfo2 method, so later calls leave messages
 * already built unchanged.
 */
package com.moloco.sdk;

import android.os.Build;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DeviceInfoBuilder extends
        GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public DeviceInfoBuilder(GeneratedMessageLite lite) {
        super(lite);
    }


    public final void setModel(String value) {
        copyOnWrite();
        ((DeviceInfo2) instance).setModel(value);
    }

    public final void setPlatform(Platform value) {
        copyOnWrite();
        ((DeviceInfo2) instance).setPlatform(value);
    }

    /**
     * Forwards to DeviceInfo2.clearState on the copied message and takes no argument.
     */
    public final void clearState() {
        // The release string is read but not passed on
        String string = Build.VERSION.RELEASE;
        copyOnWrite();
        ((DeviceInfo2) instance).clearState();
    }

    public final void setScale(float value) {
        copyOnWrite();
        ((DeviceInfo2) instance).setScale(value);
    }

}
