/*
 * Holds the resume state for EventReporter.report. invokeSuspend stores the incoming value in
 * result, ORs Integer.MIN_VALUE into stateFlags and re-enters report with 0 and null plus this
 * object.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.EventData;
import com.moloco.sdk.internal.publisher.SdkFlags;

import unnamed.ResumableContinuation;

public final class ReportEventsContinuation extends ResumableContinuation {
    public Object result;
    public int stateFlags;
    public final EventReporter this$0;
    public EventReporter reporter;
    /**
     * reporter, publisherInfo, timeoutMillis and the three EventData fields are slots for report;
     * nothing in this class sets them.
     */
    public SdkFlags publisherInfo;
    public long timeoutMillis;
    public EventData payload;
    public EventData response;
    public EventData request;

    public ReportEventsContinuation(EventReporter owner, ResumableContinuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.this$0.report(0L, null, this);
    }
}
