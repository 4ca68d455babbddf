/*
 * Declares an empty final class with no members and no behavior.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation;

public final class OrientationHelper {
}
