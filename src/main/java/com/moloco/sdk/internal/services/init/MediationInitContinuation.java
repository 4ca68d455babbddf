/*
 * Holds the resume state for SdkInitializer.initialize. invokeSuspend saves the value it resumes
 * with and ORs Integer.MIN_VALUE into stateFlags. It then re-enters initialize with three nulls
 * and this object, which also carries the mediation name, info and recorder slots.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.publisher.MediationInfo;

import unnamed.ResumableContinuation;

public final class MediationInitContinuation extends ResumableContinuation {
    public int stateFlags;
    public final SdkInitializer owner;
    public String mediationName;
    public MediationInfo mediationInfo;
    public com.moloco.sdk.acm.recorder.MetricsRecorder recorder;
    public SdkInitializer initializer;
    public Object result;

    public MediationInitContinuation(SdkInitializer owner, ResumableContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.initialize(null, null, null, this);
    }
}
