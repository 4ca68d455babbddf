/*
 * Records a one-time cancellation and forwards it to a CancelListener and a CancellationSignal.
 * Callbacks run outside the lock, while the running flag and wait/notifyAll make setCancelListener
 * wait for an in-progress cancel() before swapping listeners.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.core.os.OperationCanceledException;

public final class CancellationHandle {
    public boolean cancelled;
    public boolean running;
    public CancelListener cancelListener;
    public CancellationSignal signal;

    public final void cancel() {
        CancelListener listener;
        CancellationSignal signal;
        synchronized (this) {
            // Only the first cancel() acts; later calls return at once.
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            this.running = true;
            listener = this.cancelListener;
            signal = this.signal;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (signal != null) {
                signal.cancel();
            }
        } finally {
            // Cleared in finally, so waiters wake even if a callback throws.
            synchronized (this) {
                this.running = false;
                notifyAll();
            }
        }
    }

    public final void setCancelListener(CancelListener listener) {
        synchronized (this) {
            // Waits until a running cancel() has notified the previous listener
            while (this.running) {
                try {
                    // Interrupts are swallowed, and waiting resumes.
                    wait();
                } catch (InterruptedException ignore) {}
            }
            if (this.cancelListener == listener) {
                return;
            }
            this.cancelListener = listener;
            // A listener set after cancellation is called at once, outside the lock; setting the
            // same listener again does nothing.
            if (!this.cancelled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }

    public final void throwIfCanceled() {
        boolean isCanceled;
        synchronized (this) {
            isCanceled = this.cancelled;
        }
        if (isCanceled) {
            throw new OperationCanceledException();
        }
    }
}
