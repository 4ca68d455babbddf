/*
 * Callback for a session result. On failure, the error goes to the controller's fail. On success,
 * it stores the result and builds a Request. It then sets the controller state to 1 under the
 * write lock, drains the pending items, and posts them to the handler as a PendingDispatch.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class SessionSubscriber extends Delay {
    public final SessionBinding holder;

    public SessionSubscriber(SessionBinding binding) {
        this.holder = binding;
    }

    @Override // unnamed.Delay
    public final void onFailure(Throwable th) {
        this.holder.controller.fail(th);
    }

    @Override // unnamed.Delay
    public final void onSuccess(SessionResult result) {
        SessionBinding binding = this.holder;
        binding.result = result;
        // The last argument depends on SDK level: an empty int-array set from API 34 onward, and
        // ObjectUtils.createDefault() below it.
        binding.request = new Request(binding.result, binding.controller.options, binding.controller.extras, Build.VERSION.SDK_INT >= 34 ? IntArraySets.emptyIntArraySet() : ObjectUtils.createDefault());
        SessionController controller = binding.controller;
        ArrayList arrayList = new ArrayList();
        ((ReadWriteLock) controller.lock).writeLock().lock();
        try {
            // Setting the state and draining pending in one write-lock section makes them a single
            // step for anyone else holding this lock.
            controller.state = 1;
            arrayList.addAll(controller.pending);
            controller.pending.clear();
        } finally {
            ((ReadWriteLock) controller.lock).writeLock().unlock();
        }
        // Dispatch runs after the unlock, on the handler, with the copied list, so the callbacks
        // do not run while the lock is held.
        controller.handler.post(new PendingDispatch(arrayList, controller.state, null));
    }
}
