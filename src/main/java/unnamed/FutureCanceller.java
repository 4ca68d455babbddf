/*
 * Lets a ScheduledFuture be cancelled from two sides: as a Tasks API OnCompleteListener it cancels
 * the future without interrupting a run already in progress, and as an Ff.a its cancel() passes
 * the future to J5.b.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.Ff;
import com.ironsource.J5;

import java.util.concurrent.ScheduledFuture;

public final class FutureCanceller implements Ff.a, OnCompleteListener {

    public final ScheduledFuture future;

    public FutureCanceller(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public void cancel() {
        J5.b(this.future);
    }

    @Override
    public void onComplete(Task task) {
        this.future.cancel(false);
    }
}
