/*
 * Attaches a new ProcessorLifecycleObserver to each non-null lifecycle owner it is handed, so that
 * owner's destroy clears the shared processor's field.
 */
package com.lansano.otpublishers.headless.cmp.ui.helper;

import com.moloco.sdk.acm.eventprocessing.d;

import unnamed.HasLifecycle;
import unnamed.Scheduler;

public final class LifecycleAttachObserver implements Scheduler {
    public final d processor;

    public LifecycleAttachObserver(d eventProcessor) {
        this.processor = eventProcessor;
    }

    @Override
    public final void onChanged(Object obj) {
        HasLifecycle hasLifecycle = (HasLifecycle) obj;
        // A null value is skipped, which is what LiveData of a fragment's view lifecycle owner
        // emits once the view is gone.
        if (hasLifecycle != null) {
            hasLifecycle.getLifecycle().addObserver(new ProcessorLifecycleObserver(this.processor));
        }
    }
}
