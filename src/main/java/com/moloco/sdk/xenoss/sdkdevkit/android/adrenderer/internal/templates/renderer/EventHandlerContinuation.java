/*
 * Carries the state of a suspended SuspendingHandler.handle call across a resume. It keeps the
 * handler type and a cached handler; on resume it stores the result and re-enters handle with null
 * and this object.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.SuspendingHandler;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandlerType;

import kotlin.coroutines.Continuation;

import unnamed.ResumableContinuation;

public final class EventHandlerContinuation extends ResumableContinuation {
    public final SuspendingHandler owner;
    public EventHandlerType handlerType;
    public SuspendingHandler cachedHandler;
    public int stateBits;
    public Object lastResult;

    public EventHandlerContinuation(SuspendingHandler handler, Continuation completion) {
        super(completion);
        owner = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastResult = result;
        // Sets the top bit of stateBits before re-entering handle, so handle receives this object
        // rather than a new one.
        stateBits |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
