/*
 * Fills in a DeviceInfo message one field at a time: each method calls copyOnWrite before touching
 * the held instance, so a message already returned by build() is copied instead of changed, and
 * then forwards to the matching DeviceInfo method. Nothing is validated or converted on the way,
 * and the setters return void, so calls cannot be chained.
 */
package com.moloco.sdk;

import android.os.Build;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DeviceInfoBuilder2 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setAppName(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setAppName(value);
    }

    public final void setBundleId(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setBundleId(value);
    }

    /**
     * Any long, zero or negative included, is forwarded without a range check.
     */
    public final void setTimestamp(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setTimestamp(value);
    }

    /**
     * Width, height, density and orientation are plain ints passed through unchecked, so zero or
     * negative values reach DeviceInfo as given.
     */
    public final void setWidth(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setWidth(value);
    }

    public final void setFormat(FilterCallback value) {
        copyOnWrite();
        ((DeviceInfo) instance).setFormat(value);
    }

    public final void setHeight(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setHeight(value);
    }

    public final void setCountry(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setCountry(value);
    }

    public final void setTestMode(boolean value) {
        copyOnWrite();
        ((DeviceInfo) instance).setTestMode(value);
    }

    public final void setModel(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setModel(value);
    }

    public final void clearOsVersion() {
        copyOnWrite();
        ((DeviceInfo) instance).clearOsVersion();
    }

    public final void setManufacturer(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setManufacturer(value);
    }

    /**
     * Forwards to DeviceInfo.setLanguage; only the builder method carries the 2 suffix.
     */
    public final void setLanguage2(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLanguage(value);
    }

    public final void setVersion(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setVersion(value);
    }

    public final void setUserAgent(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setUserAgent(value);
    }

    public final void setTimezone(String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setTimezone(value);
    }

    public final void setConnection(ConnectionType value) {
        copyOnWrite();
        ((DeviceInfo) instance).setConnection(value);
    }

    /**
     * Like every method here, clearing runs copyOnWrite first, so a message built earlier keeps
     * its connection.
     */
    public final void clearConnection() {
        copyOnWrite();
        ((DeviceInfo) instance).clearConnection();
    }

    /**
     * Takes no argument: the stored version is decided inside DeviceInfo.setOsVersion, so callers
     * cannot pass a custom string.
     */
    public final void setOsVersion() {
        String str = Build.VERSION.RELEASE;
        copyOnWrite();
        ((DeviceInfo) instance).setOsVersion();
    }

    public final void setDensity(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setDensity(value);
    }

    public final void setScale(double value) {
        copyOnWrite();
        ((DeviceInfo) instance).setScale(value);
    }

    public final void setOrientation(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setOrientation(value);
    }

    public final void setBatteryLevel(float value) {
        copyOnWrite();
        ((DeviceInfo) instance).setBatteryLevel(value);
    }

    public final void setVolume(float value) {
        copyOnWrite();
        ((DeviceInfo) instance).setVolume(value);
    }

    /**
     * lite's mutable copy must be a DeviceInfo, otherwise each method fails with
     * ClassCastException at its cast.
     */
    public DeviceInfoBuilder2(GeneratedMessageLite lite) {
        super(lite);
    }
}
