/*
 * Between create and destroy of the owner it observes, it watches the view lifecycle owner
 * LiveData of the fragment held in the processor's c_3 field. Each view lifecycle that appears is
 * passed to LifecycleAttachObserver, which hooks a ProcessorLifecycleObserver onto it.
 */
package com.lansano.otpublishers.headless.cmp.ui.helper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.moloco.sdk.acm.eventprocessing.d;

import unnamed.HasLifecycle;
import unnamed.LifecycleCallbacks;

public final class ViewLifecycleBinder implements LifecycleCallbacks {
    public final d processor;
    public final LifecycleAttachObserver observer;

    public ViewLifecycleBinder(d eventProcessor) {
        this.processor = eventProcessor;
        // Built once so onDestroy removes the very instance that onCreate registered;
        // observeForever keeps it until that removal.
        this.observer = new LifecycleAttachObserver(eventProcessor);
    }

    @Override
    public final void onCreate(HasLifecycle hasLifecycle) {
        ((BottomSheetDialogFragment) this.processor.c_3).getViewLifecycleOwnerLiveData().observeForever(this.observer);
    }

    @Override
    public final void onDestroy(HasLifecycle hasLifecycle) {
        ((BottomSheetDialogFragment) this.processor.c_3).getViewLifecycleOwnerLiveData().removeObserver(this.observer);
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
}
