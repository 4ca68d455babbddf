/*
 * Holds the resume state for UserTracker.track. invokeSuspend stores the incoming value, sets the
 * top bit of stateFlags and calls track with only this object.
 */
package com.moloco.sdk.internal.services.usertracker;

import unnamed.ResumableContinuation;

public final class UserTrackerContinuation extends ResumableContinuation {
    public Object state;
    public Object result;
    public final UserTracker owner;
    public int stateFlags;
    public Object input;

    public UserTrackerContinuation(UserTracker owner, ResumableContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.track(this);
    }
}
