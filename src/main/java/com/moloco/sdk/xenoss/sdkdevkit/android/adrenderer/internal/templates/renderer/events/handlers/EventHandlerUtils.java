package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

/**
 * This class declares no fields or methods.
 */
public final class EventHandlerUtils {
}
