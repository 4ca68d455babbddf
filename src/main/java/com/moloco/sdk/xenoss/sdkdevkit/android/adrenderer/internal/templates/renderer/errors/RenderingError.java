/*
 * Abstract base for rendering errors that carries a message, a retryable flag and a fatal flag,
 * all fixed at construction. It also holds a static DEFAULT_ERRORS holder that wraps a
 * LazyFactory.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

import com.moloco.sdk.service_locator.LazyFactory;

import unnamed.SynchronizedLazy;

public abstract class RenderingError {

    public final String errorMessage;
    public final boolean isRetryable;
    public final boolean isFatal;

    public static final SynchronizedLazy DEFAULT_ERRORS = new SynchronizedLazy(new LazyFactory(9));

    public RenderingError(String errorMessage, boolean isRetryable, boolean isFatal) {
        this.errorMessage = errorMessage;
        this.isRetryable = isRetryable;
        this.isFatal = isFatal;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
