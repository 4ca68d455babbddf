/*
 * Ignores every lifecycle event except destroy, where it sets the processor's field e to null so
 * the processor stops holding that value once the owner ends.
 */
package com.lansano.otpublishers.headless.cmp.ui.helper;

import com.moloco.sdk.acm.eventprocessing.d;

import unnamed.HasLifecycle;
import unnamed.LifecycleCallbacks;

public final class ProcessorLifecycleObserver implements LifecycleCallbacks {
    public final d processor;

    public ProcessorLifecycleObserver(d eventProcessor) {
        this.processor = eventProcessor;
    }

    @Override
    public final void onPause(HasLifecycle hasLifecycle) {
    }

    @Override
    public final void onResume(HasLifecycle hasLifecycle) {
    }

    @Override
    public final void onStart(HasLifecycle hasLifecycle) {
    }

    @Override
    public final void onStop(HasLifecycle hasLifecycle) {
    }

    @Override
    public final void onCreate(HasLifecycle hasLifecycle) {
    }

    @Override
    public final void onDestroy(HasLifecycle hasLifecycle) {
        // Each observer clears the same shared processor, so whichever owner is destroyed last
        // leaves e null.
        this.processor.e = null;
    }
}
