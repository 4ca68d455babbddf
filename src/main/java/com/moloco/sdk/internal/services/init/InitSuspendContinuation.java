/*
 * Holds the resume state for InitFetcher.fetch. invokeSuspend records the incoming value and sets
 * the top bit of stateFlags, keeping the lower bits. It then calls fetch with three nulls and this
 * object, so fetch can reach the stored result and fields.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.internal.services.CacheService;
import com.moloco.sdk.internal.services.SdkService;

import unnamed.ResumableContinuation;

public final class InitSuspendContinuation extends ResumableContinuation {
    /**
     * key and callback are typed Object, so whatever fetch stores in them must be cast back when
     * read.
     */
    public Object key;
    public Object callback;
    public Object result;
    public int stateFlags;
    public final InitFetcher owner;
    public com.moloco.sdk.acm.recorder.MetricsRecorder recorder;
    public com.moloco.sdk.acm.MetricsTracker tracker;
    public InitFetcher initializer;
    public SdkService service;
    public CacheService cacheService;

    public InitSuspendContinuation(InitFetcher owner, ResumableContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.fetch(null, null, null, this);
    }
}
