/*
 * Holds the resume state for SdkInitializer.initRecorder. invokeSuspend stores the incoming value,
 * sets the top bit of stateFlags and calls initRecorder again with two nulls and this object,
 * whose recorder and tracker fields stay available to it.
 */
package com.moloco.sdk.internal.services.init;

import unnamed.ResumableContinuation;

public final class RecorderInitContinuation extends ResumableContinuation {
    public int stateFlags;
    public final SdkInitializer owner;
    public com.moloco.sdk.acm.recorder.MetricsRecorder recorder;
    public com.moloco.sdk.acm.MetricsTracker tracker;
    public Object result;

    public RecorderInitContinuation(SdkInitializer owner, ResumableContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.initRecorder(null, null, this);
    }
}
