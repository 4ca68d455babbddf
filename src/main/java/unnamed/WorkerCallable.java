/*
 * Wraps a Worker as a no-argument Kotlin function: variant 0 returns its foreground info, and any
 * other variant runs doWork and returns its result.
 */
package unnamed;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

public final class WorkerCallable extends KotlinLambda implements Function0 {
    public final int variant;
    public final Worker worker;

    public WorkerCallable(Worker worker, int i) {
        super(0);
        this.variant = i;
        this.worker = worker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        Worker worker = this.worker;
        switch (i) {
            case 0:
                return worker.getForegroundInfo();
            default:
                return worker.doWork();
        }
    }
}
