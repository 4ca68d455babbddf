/*
 * Holds the resume state for EventReporter.buildUrl. invokeSuspend records the value it is resumed
 * with and sets the top bit (Integer.MIN_VALUE) of stateFlags, keeping the lower bits. It then
 * calls buildUrl again with zero and null arguments plus this object.
 */
package com.moloco.sdk.internal.services.events;

import unnamed.ResumableContinuation;

public final class EventUrlContinuation extends ResumableContinuation {
    public Object result;
    public int stateFlags;
    public String url;
    public final EventReporter this$0;

    public EventUrlContinuation(EventReporter owner, ResumableContinuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.this$0.buildUrl(0L, null, null, this);
    }
}
