/*
 * An empty final class with no fields or methods; it holds no state and does nothing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

public final class WebViewMarker {}
