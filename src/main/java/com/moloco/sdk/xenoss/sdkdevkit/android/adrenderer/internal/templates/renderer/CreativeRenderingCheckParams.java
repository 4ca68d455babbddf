/*
 * Immutable value of an event URL, a creative type and an opacity rate, with field-by-field
 * equality, hashing and text output.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import unnamed.DrawUtil;
import unnamed.LogUtils;

/**
 * Represents the parameters needed to check whether a creative has been rendered.
 */
public final class CreativeRenderingCheckParams {

    public final String eventUrl;
    public final String creativeType;
    public final float opacityRate;

    /**
     * The constructor takes opacityRate first, unlike the field order and the toString order, so
     * callers must pass the float before the two strings.
     */
    public CreativeRenderingCheckParams(float opacityRate, String eventUrl, String creativeType) {
        this.eventUrl = eventUrl;
        this.creativeType = creativeType;
        this.opacityRate = opacityRate;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreativeRenderingCheckParams) {
                CreativeRenderingCheckParams that = (CreativeRenderingCheckParams) other;
                // A null eventUrl or creativeType throws NullPointerException here. Float.compare
                // treats NaN as equal to NaN and 0.0f as different from -0.0f.
                if (eventUrl.equals(that.eventUrl) && creativeType.equals(that.creativeType)
                        && Float.compare(opacityRate, that.opacityRate) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = DrawUtil.combineHash(eventUrl.hashCode() * 31, 31, creativeType);
        // floatToIntBits agrees with Float.compare: equal opacities give the same bits, and 0.0f
        // and -0.0f give different bits. Equal objects therefore add the same term to the hash.
        return Float.floatToIntBits(opacityRate) + result;
    }

    @Override
    public String toString() {
        return LogUtils.appendAndClose(new StringBuilder("CreativeRenderingCheckParams(eventUrl=").append(eventUrl)
                .append(", creativeType=").append(creativeType).append(", opacityRate="), opacityRate, ')');
    }
}
